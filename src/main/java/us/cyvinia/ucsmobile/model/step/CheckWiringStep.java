/*
 * Adds a description and thumbnail id to the base step; the constructor always sets the type to
 * CHECK_WIRING_STEP.
 */
package us.cyvinia.ucsmobile.model.step;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;
import org.parceler.ParcelConstructor;

@Parcel
public class CheckWiringStep extends BaseStep {

    private String description;
    @SerializedName("thumbnail_id")
    private String thumbnailId;

    /**
     * Parceler rebuilds instances through this constructor, so its parameter order must match the
     * read order in CheckWiringStep$$Parcelable.
     */
    @ParcelConstructor
    public CheckWiringStep(String heading, String category, String description, String thumbnailId) {
        super(StepType.CHECK_WIRING_STEP, heading, category);
        this.description = description;
        this.thumbnailId = thumbnailId;
    }

    public String getDescription() {
        return description;
    }

    public String getThumbnailId() {
        return thumbnailId;
    }
}

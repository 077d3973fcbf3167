/*
 * Same shape as a check-wiring step, description plus thumbnail id, but the constructor always
 * sets the type to COMPLEX_STEP.
 */
package us.cyvinia.ucsmobile.model.step;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;
import org.parceler.ParcelConstructor;

@Parcel
public class ComplexStep extends BaseStep {

    private String description;
    @SerializedName("thumbnail_id")
    private String thumbnailId;

    /**
     * Parceler calls this when unparceling, reading heading, category, description and thumbnailId
     * in exactly this order.
     */
    @ParcelConstructor
    public ComplexStep(String heading, String category, String description, String thumbnailId) {
        super(StepType.COMPLEX_STEP, heading, category);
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

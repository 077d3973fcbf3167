/*
 * Adds only a thumbnail id to the base step, with the type always set to SIMPLE_STEP at
 * construction.
 */
package us.cyvinia.ucsmobile.model.step;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;
import org.parceler.ParcelConstructor;

@Parcel
public class SimpleStep extends BaseStep {

    /**
     * Gson maps this to the JSON key thumbnail_id.
     */
    @SerializedName("thumbnail_id")
    private String thumbnailId;

    @ParcelConstructor
    public SimpleStep(String heading, String category, String thumbnailId) {
        super(StepType.SIMPLE_STEP, heading, category);
        this.thumbnailId = thumbnailId;
    }

    public String getThumbnailId() {
        return thumbnailId;
    }
}

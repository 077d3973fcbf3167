/*
 * Holds one device model's name, the path of its installation steps file and its thumbnail
 * drawable id. Parceler rebuilds it through the @ParcelConstructor. The package-private fields are
 * read directly by Device$$Parcelable.
 */
package us.cyvinia.ucsmobile.model.device;

import org.parceler.Parcel;
import org.parceler.ParcelConstructor;

@Parcel
public class Device {
    String name;
    String filePath;
    int thumbnailId;

    @ParcelConstructor
    public Device(String name, String filePath, int thumbnailId) {
        this.name = name;
        this.filePath = filePath;
        this.thumbnailId = thumbnailId;
    }

    public String getName() {
        return name;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getThumbnailId() {
        return thumbnailId;
    }
}

/*
 * Holds a device found by a scan: display name, thumbnail drawable id, IP address and serial
 * number. Parceler rebuilds it through the @ParcelConstructor. The wrapper reads name and
 * thumbnailId directly and reads the two private fields by name using reflection.
 */
package us.cyvinia.ucsmobile.model.device.scan;

import org.parceler.Parcel;
import org.parceler.ParcelConstructor;

@Parcel
public class ScanDevice {
    String name;
    int thumbnailId;
    private String ipAddress;
    private String serialNumber;

    @ParcelConstructor
    public ScanDevice(String name, int thumbnailId, String ipAddress, String serialNumber) {
        this.name = name;
        this.thumbnailId = thumbnailId;
        this.ipAddress = ipAddress;
        this.serialNumber = serialNumber;
    }

    public String getName() {
        return name;
    }

    public int getThumbnailId() {
        return thumbnailId;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public String getSerialNumber() {
        return serialNumber;
    }
}

package us.cyvinia.ucsmobile.model.dashboard;

import java.util.List;

/**
 * Card of type DEVICE_INFO. The id is the device model code as a string (for example "65"), and
 * all four texts stay null until their setters run.
 */
public class InfoCard extends DashboardCard {
    private String id;
    private String deviceName;
    private String serialNumber;
    private String firmware;

    public InfoCard(String name, List<String> variables) {
        super(name, CardType.DEVICE_INFO, variables);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getFirmware() {
        return firmware;
    }

    public void setFirmware(String firmware) {
        this.firmware = firmware;
    }
}

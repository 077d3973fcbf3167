/*
 * Plain holder for one device's description: series, byte order, firmware-update flag and bulk
 * write length, plus its variable set, dashboard, name, AVModel and numeric id. It has no logic:
 * each getter returns the field set by its setter or by a mapper, and unset primitives read as
 * false or 0.
 */
package us.cyvinia.ucsmobile.utils.mapping.wm;

import us.cyvinia.ucsmobile.model.dashboard.AVModel;

public class DeviceJson {
    private String series;
    private String endianness;
    private boolean firmwareUpdate;
    private int bulkWriteLength;

    /**
     * Stored as variables but reached through getVariable and setVariable, so a mapper keyed on
     * field names sees variables, not variable.
     */
    private Variable variables;
    private Dashboard dashboard;

    private String deviceName;
    private AVModel deviceAV;
    /**
     * A short holds -32768 to 32767, so a wider id has to be narrowed by the caller before
     * setDeviceId.
     */
    private short deviceId;

    public String getSeries() {
        return series;
    }

    public void setSeries(String series) {
        this.series = series;
    }

    public String getEndianness() {
        return endianness;
    }

    public void setEndianness(String endianness) {
        this.endianness = endianness;
    }

    public int getBulkWriteLength() {
        return bulkWriteLength;
    }

    public void setBulkWriteLength(int bulkWriteLength) {
        this.bulkWriteLength = bulkWriteLength;
    }

    public boolean isFirmwareUpdate() {
        return firmwareUpdate;
    }

    public void setFirmwareUpdate(boolean firmwareUpdate) {
        this.firmwareUpdate = firmwareUpdate;
    }

    public Variable getVariable() {
        return this.variables;
    }

    public void setVariable(Variable variables) {
        this.variables = variables;
    }

    public Dashboard getDashboard() {
        return dashboard;
    }

    public void setDashboard(Dashboard dashboard) {
        this.dashboard = dashboard;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public AVModel getDeviceAV() {
        return deviceAV;
    }

    public void setDeviceAV(AVModel avModel) {
        this.deviceAV = avModel;
    }

    public void setDeviceId(short deviceId) {
        this.deviceId = deviceId;
    }

    public short getDeviceId() {
        return deviceId;
    }
}

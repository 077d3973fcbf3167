/*
 * Abstract base for gauge and bar chart cards: the subclass picks the CardType and passes the
 * device, and labels, title, unit, scale, ratios and model flags are filled in through setters
 * afterwards. Until its setter runs, each object field reads null, each float 0 and each flag
 * false.
 */
package us.cyvinia.ucsmobile.model.dashboard;

import java.util.List;

import us.cyvinia.ucsmobile.utils.mapping.wm.DeviceJson;

public abstract class BaseGaugeChartCard extends DashboardCard {
    private List<String> labels;
    private String title;
    private String unit;
    private FullScale scale;
    /**
     * Stored ratios with no default, so an unset ratio reads 0. SingleGaugeChartCard overrides
     * both getters and setters with its own fields that report 1 in place of 0, so that subclass
     * never reads or writes these two fields.
     */
    private float currentRatio;
    private float voltageRatio;
    private AVModel avModel;
    private boolean wm50Model;
    private boolean wm15Model;
    private DeviceJson currentDevice;

    /**
     * currentDevice is the only field set at construction, and setCurrentDevice can replace it
     * later.
     */
    public BaseGaugeChartCard(String name, CardType cardType, List<String> variables, DeviceJson currentDevice) {
        super(name, cardType, variables);
        this.currentDevice = currentDevice;
    }

    public List<String> getLabels() {
        return labels;
    }

    public void setLabels(List<String> labels) {
        this.labels = labels;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public FullScale getScale() {
        return scale;
    }

    public void setScale(FullScale scale) {
        this.scale = scale;
    }

    public float getCurrentRatio() {
        return currentRatio;
    }

    public float getVoltageRatio() {
        return voltageRatio;
    }

    public void setCurrentRatio(float currentRatio) {
        this.currentRatio = currentRatio;
    }

    public void setVoltageRatio(float voltageRatio) {
        this.voltageRatio = voltageRatio;
    }

    public boolean isWm50Model() {
        return wm50Model;
    }

    public void setWm50Model(boolean wm50Model) {
        this.wm50Model = wm50Model;
    }

    public boolean isWm15Model() {
        return wm15Model;
    }

    public void setWm15Model(boolean wm15Model) {
        this.wm15Model = wm15Model;
    }

    public DeviceJson getCurrentDevice() {
        return currentDevice;
    }

    public void setCurrentDevice(DeviceJson currentDevice) {
        this.currentDevice = currentDevice;
    }

}

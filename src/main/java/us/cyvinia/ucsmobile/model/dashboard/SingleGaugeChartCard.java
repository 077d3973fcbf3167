/*
 * Single-value gauge card that adds a float reading, an invalid flag, and its own current and
 * voltage ratios, which read as 1 whenever they are stored as 0.
 */
package us.cyvinia.ucsmobile.model.dashboard;

import java.util.List;

import us.cyvinia.ucsmobile.utils.mapping.wm.DeviceJson;

public class SingleGaugeChartCard extends BaseGaugeChartCard {
    private float value;
    private boolean isValueInvalid = false;
    /**
     * These fields shadow the base class fields; the overrides below read and write only these,
     * never the base copies.
     */
    private float currentRatio;
    private float voltageRatio;

    public SingleGaugeChartCard(String name, List<String> variables, DeviceJson currentDevice) {
        super(name, CardType.SINGLE_GAUGE_CHART, variables, currentDevice);
    }

    public float getValue() {
        return value;
    }

    /**
     * Boxes the primitive flag, so the result is never null.
     */
    public Boolean getValueInvalid() {
        return isValueInvalid;
    }

    @Override
    public float getCurrentRatio() {
        // Both 0 and the unset default map to 1; a ratio of 0.5 stays 0.5, and negative values
        // pass through.
        return currentRatio != 0 ? currentRatio : 1;
    }

    @Override
    public float getVoltageRatio() {
        return voltageRatio != 0 ? voltageRatio : 1;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public void setIsValueInvalid(boolean isValueInvalid) {
        this.isValueInvalid = isValueInvalid;
    }

    @Override
    public void setCurrentRatio(float currentRatio) {
        this.currentRatio = currentRatio;
    }

    @Override
    public void setVoltageRatio(float voltageRatio) {
        this.voltageRatio = voltageRatio;
    }
}

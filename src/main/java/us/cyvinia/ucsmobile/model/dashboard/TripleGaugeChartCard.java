/*
 * Holds the state of a dashboard card that shows three gauge readings. Each reading is a float
 * paired with a nullable Boolean invalid flag, alongside current and voltage ratios and a bi-phase
 * flag fixed at construction. The base class always receives CardType.TRIPLE_GAUGE_CHART. Setters
 * overwrite fields with no checks. The ratio getters replace a zero ratio with 1, so a card whose
 * ratios were never set scales by 1 rather than 0.
 */
package us.cyvinia.ucsmobile.model.dashboard;

import java.util.List;

import us.cyvinia.ucsmobile.utils.mapping.wm.DeviceJson;

public class TripleGaugeChartCard extends BaseGaugeChartCard {

    private float firstVarValue;
    private float secondVarValue;
    private float thirdVarValue;
    /**
     * Both ratios start at the float default 0 until their setters run; the getters treat 0 as
     * "unset".
     */
    private float currentRatio;
    private float voltageRatio;

    private boolean biPhase;

    /**
     * Boxed Booleans let a setter store null; a getter returns null only after null was passed to
     * its setter.
     */
    private Boolean isFirstVarValueInvalid;
    private Boolean isSecondVarValueInvalid;
    private Boolean isThirdVarValueInvalid;

    public TripleGaugeChartCard(String name, List<String> voltageInputsNames, boolean biPhase, DeviceJson deviceJson) {
        super(name, CardType.TRIPLE_GAUGE_CHART, voltageInputsNames, deviceJson);
        this.biPhase = biPhase;
        // The constructor starts all three flags at false rather than leaving them null.
        this.isFirstVarValueInvalid = this.isSecondVarValueInvalid = this.isThirdVarValueInvalid = false;
    }

    public float getFirstVarValue() {
        return firstVarValue;
    }

    public float getSecondVarValue() {
        return secondVarValue;
    }

    public float getThirdVarValue() {
        return thirdVarValue;
    }

    @Override
    public float getCurrentRatio() {
        // For example, an unset ratio of 0 is returned as 1, while 2.5 is returned as 2.5.
        // Negative values pass through unchanged.
        return currentRatio == 0 ? 1 : currentRatio;
    }

    public Boolean getFirstValueInvalid() {
        return isFirstVarValueInvalid;
    }

    public Boolean getSecondValueInvalid() {
        return isSecondVarValueInvalid;
    }

    public Boolean getThirdValueInvalid() {
        return isThirdVarValueInvalid;
    }

    @Override
    public float getVoltageRatio() {
        return voltageRatio == 0 ? 1 : voltageRatio;
    }

    public void setFirstVarValue(float firstVarValue) {
        this.firstVarValue = firstVarValue;
    }

    public void setSecondVarValue(float secondVarValue) {
        this.secondVarValue = secondVarValue;
    }

    public void setThirdVarValue(float thirdVarValue) {
        this.thirdVarValue = thirdVarValue;
    }

    public void setIsFirstVarValueInvalid(Boolean firstVarValueInvalid) {
        isFirstVarValueInvalid = firstVarValueInvalid;
    }

    public void setIsSecondVarValueInvalid(Boolean secondVarValueInvalid) {
        isSecondVarValueInvalid = secondVarValueInvalid;
    }

    public void setIsThirdVarValueInvalid(Boolean thirdVarValueInvalid) {
        isThirdVarValueInvalid = thirdVarValueInvalid;
    }

    @Override
    public void setCurrentRatio(float currentRatio) {
        this.currentRatio = currentRatio;
    }

    @Override
    public void setVoltageRatio(float voltageRatio) {
        this.voltageRatio = voltageRatio;
    }

    public boolean isBiPhase() {
        return biPhase;
    }
}

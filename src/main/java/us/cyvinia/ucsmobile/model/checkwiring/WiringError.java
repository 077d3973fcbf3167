/*
 * Immutable record of one wiring correction: the position to move from, the position to swap with,
 * and flags for voltage versus current, inversion and the three-way case. The positions are boxed
 * Integers, so the getters return whatever was passed, including null.
 */
package us.cyvinia.ucsmobile.model.checkwiring;

public class WiringError {

    private Integer intialPosition;
    private Integer toSwapPosition;
    private boolean isVoltage;
    private boolean isInverted;
    private boolean isTripleCase;

    /**
     * This constructor leaves isTripleCase at Java's default of false.
     */
    public WiringError(Integer intialPosition, Integer toSwapPosition, boolean isVoltage, boolean isInverted) {
        this.intialPosition = intialPosition;
        this.toSwapPosition = toSwapPosition;
        this.isVoltage = isVoltage;
        this.isInverted = isInverted;
    }

    public WiringError(Integer intialPosition, Integer toSwapPosition, boolean isVoltage, boolean isInverted, boolean isTripleCase) {
        this.intialPosition = intialPosition;
        this.toSwapPosition = toSwapPosition;
        this.isVoltage = isVoltage;
        this.isInverted = isInverted;
        this.isTripleCase = isTripleCase;
    }

    public Integer getIntialPosition() {
        return intialPosition;
    }

    public Integer getToSwapPosition() {
        return toSwapPosition;
    }

    public boolean isVoltage() {
        return isVoltage;
    }

    public boolean isInverted() {
        return isInverted;
    }

    public boolean isTripleCase() {
        return isTripleCase;
    }

}

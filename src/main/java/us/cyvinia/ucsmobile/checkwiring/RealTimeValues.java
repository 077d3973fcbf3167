/*
 * Numbers the fifteen per-phase real-time readings, with codes 0 to 14 in declaration order, and
 * maps a code back to its constant.
 */
package us.cyvinia.ucsmobile.checkwiring;

public enum RealTimeValues {
    e_Vl1n(0),
    e_Vl2n(1),
    e_Vl3n(2),
    e_I1(3),
    e_I2(4),
    e_I3(5),
    e_PF1(6),
    e_PF2(7),
    e_PF3(8),
    e_W1(9),
    e_W2(10),
    e_W3(11),
    e_var1(12),
    e_var2(13),
    e_var3(14);

    private int value;

    RealTimeValues(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Overloads the built-in valueOf(String) and finds the constant by linear scan. For example,
     * valueOf(4) returns e_I2, while 15 or -1 throws IllegalArgumentException.
     */
    public static RealTimeValues valueOf(int val) {
        for(RealTimeValues realTimeValue : RealTimeValues.values()) {
            if (realTimeValue.value == val) {
                return realTimeValue;
            }
        }

        throw new IllegalArgumentException("RealTimeValues not found");
    }
}

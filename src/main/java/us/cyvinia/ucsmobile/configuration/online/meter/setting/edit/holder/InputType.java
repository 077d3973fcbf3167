/*
 * Kinds of input a variable can use, each with an integer code; fromInt maps a code to its kind.
 */
package us.cyvinia.ucsmobile.configuration.online.meter.setting.edit.holder;

public enum  InputType {
    NONE(0),
    RATIO(1),
    SELECT(2),
    NUMBER(3),
    PASSWORD(4),
    DATE(5),
    TIME(6),
    GROUPED(7),
    MESSAGE(8),
    BITWISE(9),
    MULTINUMBER(10),
    PROFIBUS_SELECT(11),
    TOGGLE(12),
    READONLY(13),
    HIDDEN(14);

    private int value;

    InputType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Linear scan of all constants by code; any code with no match, such as 99, yields NONE
     * instead of null.
     */
    public static InputType fromInt(int value) {
        for(InputType inputType : InputType.values()) {
            if(inputType.getValue() == value) {
                return inputType;
            }
        }
        return NONE;
    }
}

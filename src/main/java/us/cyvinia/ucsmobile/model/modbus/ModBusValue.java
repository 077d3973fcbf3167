/*
 * Carries one decoded value with its key, FormatType and optional unit, and hands the value back
 * through a Class cast. getLength gives the register width that follows from the format. equals
 * treats two values as equal when their keys match ignoring case and their raw values are equal.
 */
package us.cyvinia.ucsmobile.model.modbus;

import us.cyvinia.ucsmobile.model.bluetooth.FormatType;

public class ModBusValue {

    private final String key;
    private final FormatType formatType;
    private Object value;
    /**
     * Not final, and left null when the three-argument constructor is used.
     */
    private String unit;

    public ModBusValue(String key, FormatType formatType, Object value) {
        this.key = key;
        this.formatType = formatType;
        this.value = value;
    }

    public ModBusValue(String key, FormatType formatType, Object value, String unit) {
        this.key = key;
        this.formatType = formatType;
        this.value = value;
        this.unit = unit;
    }

    public String getKey() {
        return key;
    }

    public FormatType getFormatType() {
        return formatType;
    }


    public String getUnit() {
        return unit;
    }

    /**
     * Uses Class.cast, so asking for a class the value is not an instance of throws
     * ClassCastException, while a null value comes back as null.
     */
    public <T> T getValue(Class<T> c) {
        return c.cast(this.value);
    }

    /**
     * Number of registers (words) the value occupies.
     */
    public int getLength() {
        // The default label sits with INT, so any format not listed, such as UINT or STRING,
        // counts as one register; UINT32 counts as two and UINT64 as four.
        switch(formatType) {
            default:
            case INT:
                return 1;

            case FLOAT:
            case UINT32:
            case INT32:
                return 2;

            case UINT64:
                return 4;
        }
    }

    @Override
    public boolean equals(Object o) {
        if(o instanceof ModBusValue) {
            ModBusValue o2 = (ModBusValue)o;
            if(o2.getKey().equalsIgnoreCase(this.getKey()) && o2.getValue().equals(this.getValue())) {
                return true;
            }
        }
        return false;
    }

    private Object getValue() {
        return this.value;
    }

    /**
     * Returns the raw value as an Object.
     */
    public Object getValueAsObject() {
        return value;
    }

}

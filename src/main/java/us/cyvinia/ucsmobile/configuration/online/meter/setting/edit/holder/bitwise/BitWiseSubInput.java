/*
 * Holds the state of one bit inside a Modbus register value: its label key, the option labels, and
 * the currently chosen option index. It also keeps the whole register value it was read from and
 * the bit position it maps to.
 */
package us.cyvinia.ucsmobile.configuration.online.meter.setting.edit.holder.bitwise;

import java.util.List;

public class BitWiseSubInput {
    private String key;
    private int value;
    /**
     * A boxed Integer or Short, matching the register format; it is the base onto which edited
     * bits are written back.
     */
    private Object originalModBusValue;
    private int bitPosition;
    private List<String> subInputValues;

    public BitWiseSubInput(String key, int value, Object originalModBusValue, int bitPosition, List<String> subInputValues) {
        this.key = key;
        this.value = value;
        this.originalModBusValue = originalModBusValue;
        this.bitPosition = bitPosition;
        this.subInputValues = subInputValues;
    }

    public String getKey() {
        return key;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public Object getOriginalModBusValue() {
        return originalModBusValue;
    }

    public int getBitPosition() {
        return bitPosition;
    }

    public List<String> getSubInputValues() {
        return subInputValues;
    }
}

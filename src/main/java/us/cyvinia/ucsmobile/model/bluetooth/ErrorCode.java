/*
 * Modbus exception function codes: 0x86 is write-single-register (0x06) with the exception bit
 * 0x80 set.
 */
package us.cyvinia.ucsmobile.model.bluetooth;

public enum ErrorCode {

    WRITE_HOLDING_REGISTER_ERROR(0x86);

    private int value;

    ErrorCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}

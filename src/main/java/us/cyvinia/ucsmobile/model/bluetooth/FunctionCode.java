/*
 * Modbus function codes a request can use: getValue is the byte written into the frame, and
 * BTResponse uses the constant to size the reply it expects.
 */
package us.cyvinia.ucsmobile.model.bluetooth;

public enum FunctionCode {
    READ_HOLDING_REGISTER(0x03),
    READ_INPUT_REGISTER(0x04),
    WRITE_HOLDING_REGISTER(0x06),
    WRITE_MULTIPLE_REGISTER(0x10);

    private int value;

    FunctionCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}

/*
 * Maps each WM50 electrical system wiring type to a fixed short code, 0 through 2 in declaration
 * order.
 */
package us.cyvinia.ucsmobile.utils;

public enum WM50ElectricalSystem {

    MONOPHASE2WIRE((short)0),
    BIPHASE3WIRE((short)1),
    TRIPHASE4WIRE((short)2);

    private short value;

    WM50ElectricalSystem(short value) {
        this.value = value;
    }

    public short getValue() {
        return value;
    }
}

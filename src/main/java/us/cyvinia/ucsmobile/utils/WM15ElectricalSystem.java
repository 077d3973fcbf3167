/*
 * Maps each WM15 electrical system type to a fixed short code, 0 through 3 in declaration order.
 */
package us.cyvinia.ucsmobile.utils;

public enum WM15ElectricalSystem {

    TRIPHASEANDNEUTRAL((short)0),
    TRIPHASE((short)1),
    BIPHASE((short)2),
    MONOPHASE((short)3);

    private short value;

    WM15ElectricalSystem(short value) {
        this.value = value;
    }

    public short getValue() {
        return value;
    }
}

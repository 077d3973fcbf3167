/*
 * Lists the electrical system configurations, each tied to a fixed short code from 0 to 5 that
 * getValue returns.
 */
package us.cyvinia.ucsmobile.utils;

/**
 * All possible system electrical configurations.
 */
public enum ElectricalSystem {
    MONOPHASE2WIRE((short)0),
    BIPHASE3WIRE((short)1),
    TRIPHASE3WIRE((short)2),
    TRIPHASE2WIRE((short)3),
    TRIPHASE4WIRE((short)4),
    TRIPHASEANDNEUTRAL((short)5);

    private short value;

    ElectricalSystem(short value) {
        this.value = value;
    }

    public short getValue() {
        return this.value;
    }
}

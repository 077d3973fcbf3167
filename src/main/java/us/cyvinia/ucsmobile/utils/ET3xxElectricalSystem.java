package us.cyvinia.ucsmobile.utils;

/**
 * Represents the different possible values for the system electrical
 * configuration in the ET3xx devices.
 */
public enum ET3xxElectricalSystem {
    /**
     * The short codes 0 to 2 are the device values; use getValue rather than the ordinal.
     */
    TRIPHASEANDNEUTRAL((short)0),
    TRIPHASE((short)1),
    BIPHASEANDNEUTRAL((short)2);

    private short value;

    ET3xxElectricalSystem(short value) {
        this.value = value;
    }

    public short getValue() {
        return this.value;
    }
}

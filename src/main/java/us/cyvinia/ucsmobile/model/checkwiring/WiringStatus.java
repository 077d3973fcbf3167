/*
 * Wiring check outcomes with fixed integer codes 0..3, for storage or for exchange with the
 * device.
 */
package us.cyvinia.ucsmobile.model.checkwiring;

public enum WiringStatus {
    OK(0),
    NEED_TO_FIX(1),
    ERROR_CONFIGURATION(2),
    CONFIGURATION_FIX_APPLIED(3);

    private int value;
    private WiringStatus(int value) {
        this.value = value;
    }

    public int getValue(){return this.value;}

    /**
     * Overloads the built-in valueOf(String) to look up by code with a linear scan; for example, 3
     * gives CONFIGURATION_FIX_APPLIED. An unknown code throws IllegalArgumentException instead of
     * returning null.
     */
    public static WiringStatus valueOf(int type){
        for(WiringStatus wiringStatus : WiringStatus.values()){
            if(wiringStatus.value==type) return wiringStatus;
        }
        throw new IllegalArgumentException("WiringStatus not found");
    }
}

/*
 * Wraps one short value, set at construction and read through getElectricalSystem.
 */
package us.cyvinia.ucsmobile.model.event;

public class ElectricalSystemChangedEvent {
    private short electricalSystem;

    public ElectricalSystemChangedEvent(short electricalSystem) {
        this.electricalSystem = electricalSystem;
    }

    public short getElectricalSystem() {
        return electricalSystem;
    }

    /**
     * The value stays writable after construction, so a reader may see a value other than the one
     * first passed in.
     */
    public void setElectricalSystem(short electricalSystem) {
        this.electricalSystem = electricalSystem;
    }
}

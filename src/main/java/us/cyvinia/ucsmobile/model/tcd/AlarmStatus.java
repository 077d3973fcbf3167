/*
 * Immutable alarm record holding a numeric id, a name and a triggered flag, passed between
 * components through AlarmStatus$$Parcelable.
 */
package us.cyvinia.ucsmobile.model.tcd;

import org.parceler.Parcel;
import org.parceler.ParcelConstructor;

@Parcel
public class AlarmStatus {
    private int id;
    private String name;
    private boolean triggered;

    /**
     * Parceler builds read instances through this constructor, so parameter order must match the
     * wrapper's call.
     */
    @ParcelConstructor
    public AlarmStatus(int id, String name, boolean triggered) {
        this.id = id;
        this.name = name;
        this.triggered = triggered;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isTriggered() {
        return triggered;
    }
}

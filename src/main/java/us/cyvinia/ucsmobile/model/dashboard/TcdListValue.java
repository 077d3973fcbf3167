/*
 * Parceler-serialisable row of one channel id, a float value and an int phase, used as the entries
 * of TcdListCard.
 */
package us.cyvinia.ucsmobile.model.dashboard;

import org.parceler.Parcel;
import org.parceler.ParcelConstructor;

@Parcel
public class TcdListValue {
    private int channelId;
    private float value;
    private int phase;

    /**
     * Parceler rebuilds instances through this constructor with channelId, value and phase,
     * matching the order the wrapper writes them.
     */
    @ParcelConstructor
    public TcdListValue(int channelId, float value, int phase) {
        this.channelId = channelId;
        this.value = value;
        this.phase = phase;
    }

    public int getChannelId() {
        return channelId;
    }

    public float getValue() {
        return value;
    }

    public int getPhase() {
        return phase;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public void setPhase(int phase) {
        this.phase = phase;
    }

}

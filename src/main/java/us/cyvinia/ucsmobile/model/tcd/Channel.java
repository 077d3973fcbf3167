package us.cyvinia.ucsmobile.model.tcd;

import org.parceler.Parcel;
import org.parceler.ParcelConstructor;

/**
 * One TCD channel. Ids are 1-based across the whole chain, so the TCD at topology position 2 holds
 * ids 25 to 36. Phase 0 means no phase, 1 to 3 are L1 to L3. The parcel adapter reads both fields
 * by name, so renaming one needs the same change there.
 */
@Parcel
public class Channel {
    private int id;
    private int phase;

    @ParcelConstructor
    public Channel(int id, int phase) {
        this.id = id;
        this.phase = phase;
    }

    public int getId() {
        return id;
    }

    public int getPhase() {
        return phase;
    }

    /**
     * Only the phase can change after construction; the id is fixed.
     */
    public void setPhase(int phase) {
        this.phase = phase;
    }
}

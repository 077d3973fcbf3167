package us.cyvinia.ucsmobile.model.tcd;

import java.util.List;

import org.parceler.Parcel;
import org.parceler.ParcelConstructor;

/**
 * A group of one to three channels, stored by channel id. The id list is held as passed, not
 * copied. The parcel adapter reads both fields by name, so renaming one needs the same change
 * there.
 */
@Parcel
public class Group {
    private int id;
    private List<Integer> channelIds;

    @ParcelConstructor
    public Group(int id, List<Integer> channelIds) {
        this.id = id;
        this.channelIds = channelIds;
    }

    public int getId() {
        return id;
    }

    public List<Integer> getChannelIds() {
        return channelIds;
    }
}

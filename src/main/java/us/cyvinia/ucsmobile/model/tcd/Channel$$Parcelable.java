package us.cyvinia.ucsmobile.model.tcd;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcel adapter for Channel. The parcel carries no field names, so read must take id, then phase,
 * in the order write puts them.
 */
public class Channel$$Parcelable
    implements Parcelable, ParcelWrapper<us.cyvinia.ucsmobile.model.tcd.Channel>
{

    private us.cyvinia.ucsmobile.model.tcd.Channel channel$$0;
    public static final Parcelable.Creator<Channel$$Parcelable> CREATOR = (new Parcelable.Creator<Channel$$Parcelable>() {


        public Channel$$Parcelable createFromParcel(Parcel parcel) {
            return new Channel$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public Channel$$Parcelable[] newArray(int size) {
            return new Channel$$Parcelable[size];
        }

    }
);

    public Channel$$Parcelable(us.cyvinia.ucsmobile.model.tcd.Channel channel1) {
        channel$$0 = channel1;
    }

    public us.cyvinia.ucsmobile.model.tcd.Channel getParcel() {
        return channel$$0;
    }

    /**
     * A repeated identity returns the instance already built, so a channel written twice in one
     * parcel, for example by two Tcds, reads back as one object.
     */
    public static us.cyvinia.ucsmobile.model.tcd.Channel read(Parcel parcel, IdentityCollection identitycollection) {
        int identity = parcel.readInt();
        if(identitycollection.containsKey(identity))
        {
            // Reserved means this channel's constructor has not run yet, which is a loop that
            // cannot be resolved.
            if(identitycollection.isReserved(identity))
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            else
                return (us.cyvinia.ucsmobile.model.tcd.Channel)identitycollection.get(identity);
        }
        int reservation = identitycollection.reserve();
        int id = parcel.readInt();
        int phase = parcel.readInt();
        // Both fields pass through the constructor, so no reflection is needed on this side.
        us.cyvinia.ucsmobile.model.tcd.Channel channel1 = new us.cyvinia.ucsmobile.model.tcd.Channel(id, phase);
        identitycollection.put(reservation, channel1);
        identitycollection.put(identity, channel1);
        return channel1;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * A fresh identity table per top-level write, so keys refer only within this parcel.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        write(channel$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(us.cyvinia.ucsmobile.model.tcd.Channel channel1, Parcel parcel, int flags, IdentityCollection identitycollection) {
        // -1 means first sight, which writes a new key and both fields. Otherwise only the
        // existing key is written.
        int key = identitycollection.getKey(channel1);
        if(key != -1)
        {
            parcel.writeInt(key);
        } else
        {
            parcel.writeInt(identitycollection.put(channel1));
            parcel.writeInt(InjectionUtil.getField(Integer.TYPE, us.cyvinia.ucsmobile.model.tcd.Channel.class, channel1, "id").intValue());
            parcel.writeInt(InjectionUtil.getField(Integer.TYPE, us.cyvinia.ucsmobile.model.tcd.Channel.class, channel1, "phase").intValue());
        }
    }

}

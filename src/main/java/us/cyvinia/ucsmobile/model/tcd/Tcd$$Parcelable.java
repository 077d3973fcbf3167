/*
 * Parcels a Tcd and its channel list for Android through the Parceler runtime. The stream holds an
 * identity key, seven ints, a channel count with one Channel record per element, and finally the
 * disabled flag as 1 or 0. read consumes exactly that order. Channels are written and read with
 * the same IdentityCollection as their Tcd, so keys stay unique across the nested objects. Because
 * disabled is not a constructor parameter, read injects it after building the instance.
 */
package us.cyvinia.ucsmobile.model.tcd;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Tcd$$Parcelable
    implements Parcelable, ParcelWrapper<us.cyvinia.ucsmobile.model.tcd.Tcd>
{

    private us.cyvinia.ucsmobile.model.tcd.Tcd tcd$$3;
    /**
     * Used by Android to recreate the wrapper; each call starts its own identity collection, so
     * keys never carry over between separate parcels.
     */
    public static final Parcelable.Creator<Tcd$$Parcelable> CREATOR = (new Parcelable.Creator<Tcd$$Parcelable>() {


        public Tcd$$Parcelable createFromParcel(Parcel parcel) {
            return new Tcd$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public Tcd$$Parcelable[] newArray(int size) {
            return new Tcd$$Parcelable[size];
        }

    }
);

    public Tcd$$Parcelable(us.cyvinia.ucsmobile.model.tcd.Tcd tcd1) {
        tcd$$3 = tcd1;
    }

    public us.cyvinia.ucsmobile.model.tcd.Tcd getParcel() {
        return tcd$$3;
    }

    public static us.cyvinia.ucsmobile.model.tcd.Tcd read(Parcel parcel, IdentityCollection identitycollection) {
        int identity = parcel.readInt();
        // A known identity returns the cached Tcd. One that is still only reserved means the
        // stream refers back to a Tcd that is still being built, and read throws.
        if(identitycollection.containsKey(identity))
        {
            if(identitycollection.isReserved(identity))
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            else
                return (us.cyvinia.ucsmobile.model.tcd.Tcd)identitycollection.get(identity);
        }
        // The slot is reserved before the channels are read, so nested reads that happen while
        // this Tcd is incomplete see it as reserved.
        int reservation = identitycollection.reserve();
        int idPositionInLayout = parcel.readInt();
        int xCoord = parcel.readInt();
        int yCoord = parcel.readInt();
        int daisyChainPosition = parcel.readInt();
        int topologyPosition = parcel.readInt();
        int channelOrder = parcel.readInt();
        int rotation = parcel.readInt();
        int channelCount = parcel.readInt();
        ArrayList<us.cyvinia.ucsmobile.model.tcd.Channel> arraylist;
        // a negative count marks a null channel list
        if(channelCount < 0)
        {
            arraylist = null;
        } else
        {
            // Example: a count of 3 makes a list sized 3 and reads three Channel records in turn,
            // while a count of 0 yields an empty list rather than null.
            arraylist = new ArrayList<>(channelCount);
            for(int index = 0; index < channelCount; index++)
                arraylist.add(us.cyvinia.ucsmobile.model.tcd.Channel$$Parcelable.read(parcel, identitycollection));

        }
        // Arguments follow read order: idPositionInLayout, x, y, daisy chain position, topology
        // position, channel order, rotation, then the channel list.
        us.cyvinia.ucsmobile.model.tcd.Tcd tcd1 = new us.cyvinia.ucsmobile.model.tcd.Tcd(idPositionInLayout, xCoord, yCoord, daisyChainPosition, topologyPosition, channelOrder, rotation, arraylist);
        identitycollection.put(reservation, tcd1);
        // disabled sits last in the stream, after all channel records, and is injected into the
        // finished instance because the constructor leaves it false.
        InjectionUtil.setField(us.cyvinia.ucsmobile.model.tcd.Tcd.class, tcd1, "disabled", parcel.readInt() == 1);
        identitycollection.put(identity, tcd1);
        return tcd1;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(tcd$$3, parcel, flags, new IdentityCollection());
    }

    /**
     * A repeat of the same instance within one collection writes only its key; otherwise put
     * yields a new key, which is written before the fields.
     */
    public static void write(us.cyvinia.ucsmobile.model.tcd.Tcd tcd1, Parcel parcel, int flags, IdentityCollection identitycollection) {
        int key = identitycollection.getKey(tcd1);
        if(key != -1)
        {
            parcel.writeInt(key);
        } else
        {
            parcel.writeInt(identitycollection.put(tcd1));
            parcel.writeInt(InjectionUtil.getField(Integer.TYPE, us.cyvinia.ucsmobile.model.tcd.Tcd.class, tcd1, "idPositionInLayout").intValue());
            parcel.writeInt(InjectionUtil.getField(Integer.TYPE, us.cyvinia.ucsmobile.model.tcd.Tcd.class, tcd1, "xCoord").intValue());
            parcel.writeInt(InjectionUtil.getField(Integer.TYPE, us.cyvinia.ucsmobile.model.tcd.Tcd.class, tcd1, "yCoord").intValue());
            parcel.writeInt(InjectionUtil.getField(Integer.TYPE, us.cyvinia.ucsmobile.model.tcd.Tcd.class, tcd1, "daisyChainPosition").intValue());
            parcel.writeInt(InjectionUtil.getField(Integer.TYPE, us.cyvinia.ucsmobile.model.tcd.Tcd.class, tcd1, "topologyPosition").intValue());
            parcel.writeInt(InjectionUtil.getField(Integer.TYPE, us.cyvinia.ucsmobile.model.tcd.Tcd.class, tcd1, "channelOrder").intValue());
            parcel.writeInt(InjectionUtil.getField(Integer.TYPE, us.cyvinia.ucsmobile.model.tcd.Tcd.class, tcd1, "rotation").intValue());
            // A null list is marked with -1 so read can tell it apart from an empty list, which
            // writes 0 and no records.
            if(InjectionUtil.getField(List.class, us.cyvinia.ucsmobile.model.tcd.Tcd.class, tcd1, "channels") == null)
            {
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(InjectionUtil.getField(List.class, us.cyvinia.ucsmobile.model.tcd.Tcd.class, tcd1, "channels").size());
                // Each Channel goes through Channel$$Parcelable.write with this same collection
                // and flags, in list order, which read relies on.
                for(Iterator iterator = InjectionUtil.getField(List.class, us.cyvinia.ucsmobile.model.tcd.Tcd.class, tcd1, "channels").iterator(); iterator.hasNext();)
                    us.cyvinia.ucsmobile.model.tcd.Channel$$Parcelable.write((us.cyvinia.ucsmobile.model.tcd.Channel)iterator.next(), parcel, flags, identitycollection);
            }
            // Written after the channels to match read, which expects the flag at the very end.
            parcel.writeInt(InjectionUtil.getField(Boolean.TYPE, us.cyvinia.ucsmobile.model.tcd.Tcd.class, tcd1, "disabled").booleanValue() ? 1 : 0);
        }
    }

}

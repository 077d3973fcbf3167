/*
 * Turns a Group into a flat sequence of ints in an Android Parcel and rebuilds it. write and read
 * pass an IdentityCollection that maps integer keys to Group instances, so a Group already written
 * in the same call is written again only as its key. A new Group is written as a fresh key, its
 * id, a count of channel ids (-1 for a null list), and then each id as a presence marker followed
 * by the value. read walks the same sequence and builds the Group through its two-argument
 * constructor. CREATOR and writeToParcel each start a new IdentityCollection, so keys are shared
 * only within one top-level read or write.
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

/**
 * Parcel adapter for Group. read must consume values in exactly the order write emits them: the
 * id, the channel id count, then each channel id behind its own null marker.
 */
public class Group$$Parcelable
    implements Parcelable, ParcelWrapper<us.cyvinia.ucsmobile.model.tcd.Group>
{

    /**
     * The wrapped Group, returned by getParcel; it is null only if null was passed to the
     * constructor.
     */
    private us.cyvinia.ucsmobile.model.tcd.Group group$$0;
    public static final Parcelable.Creator<Group$$Parcelable> CREATOR = (new Parcelable.Creator<Group$$Parcelable>() {


        public Group$$Parcelable createFromParcel(Parcel parcel) {
            // A new IdentityCollection here means back-references resolve only within this one
            // parcel.
            return new Group$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public Group$$Parcelable[] newArray(int size) {
            return new Group$$Parcelable[size];
        }

    }
);

    public Group$$Parcelable(us.cyvinia.ucsmobile.model.tcd.Group group1) {
        group$$0 = group1;
    }

    public us.cyvinia.ucsmobile.model.tcd.Group getParcel() {
        return group$$0;
    }

    /**
     * A repeated identity returns the instance already built, so one Group written twice reads
     * back as one object.
     */
    public static us.cyvinia.ucsmobile.model.tcd.Group read(Parcel parcel, IdentityCollection identitycollection) {
        int identity = parcel.readInt();
        if(identitycollection.containsKey(identity))
        {
            // Reserved means this Group's constructor arguments are still being read, so a
            // back-reference cannot be resolved.
            if(identitycollection.isReserved(identity))
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            else
                return (us.cyvinia.ucsmobile.model.tcd.Group)identitycollection.get(identity);
        }
        // The reservation is taken before any field is read, and it stays in place until both puts
        // below store the finished object.
        int reservation = identitycollection.reserve();
        int id = parcel.readInt();
        int channelIdCount = parcel.readInt();
        ArrayList<Integer> arraylist;
        // a negative count marks a null id list
        if(channelIdCount < 0)
        {
            arraylist = null;
        } else
        {
            // Example after the key and id: the ints 2, -1, 1, 7 give a count of 2, then null,
            // then the marker 1 with value 7, so the list is [null, 7].
            arraylist = new ArrayList<>(channelIdCount);
            for(int index = 0; index < channelIdCount; index++)
            {
                // A negative marker stands for a null element; otherwise the value follows.
                Integer channelId;
                if(parcel.readInt() < 0)
                    channelId = null;
                else
                    channelId = Integer.valueOf(parcel.readInt());
                arraylist.add(channelId);
            }

        }
        us.cyvinia.ucsmobile.model.tcd.Group group1 = new us.cyvinia.ucsmobile.model.tcd.Group(id, arraylist);
        // Both the reservation and the written key now map to the finished Group, so later
        // occurrences of that key return this instance.
        identitycollection.put(reservation, group1);
        identitycollection.put(identity, group1);
        return group1;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(group$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(us.cyvinia.ucsmobile.model.tcd.Group group1, Parcel parcel, int flags, IdentityCollection identitycollection) {
        // A key of -1 means this Group has not been written in this call, so its fields follow;
        // otherwise only the key is written.
        int key = identitycollection.getKey(group1);
        if(key != -1)
        {
            parcel.writeInt(key);
        } else
        {
            parcel.writeInt(identitycollection.put(group1));
            // The fields are read by name through InjectionUtil and not through getters, so the
            // names here must match Group's fields.
            parcel.writeInt(InjectionUtil.getField(Integer.TYPE, us.cyvinia.ucsmobile.model.tcd.Group.class, group1, "id").intValue());
            if(InjectionUtil.getField(List.class, us.cyvinia.ucsmobile.model.tcd.Group.class, group1, "channelIds") == null)
            {
                // read treats any negative count as a null list.
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(InjectionUtil.getField(List.class, us.cyvinia.ucsmobile.model.tcd.Group.class, group1, "channelIds").size());
                for(Iterator iterator = InjectionUtil.getField(List.class, us.cyvinia.ucsmobile.model.tcd.Group.class, group1, "channelIds").iterator(); iterator.hasNext();)
                {
                    Integer channelId = (Integer)iterator.next();
                    if(channelId == null)
                    {
                        parcel.writeInt(-1);
                    } else
                    {
                        // read checks only whether the marker is negative, so any value of 0 or
                        // more would count as present.
                        parcel.writeInt(1);
                        parcel.writeInt(channelId.intValue());
                    }
                }
            }
        }
    }

}

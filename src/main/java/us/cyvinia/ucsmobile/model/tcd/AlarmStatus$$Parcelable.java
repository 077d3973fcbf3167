/*
 * Wraps an AlarmStatus so Android can pass it in a Parcel, using the Parceler runtime.
 * writeToParcel and the CREATOR each start a fresh IdentityCollection and hand it to the static
 * write and read methods. Other wrappers can also call those methods and share one collection.
 * write emits an identity key followed by id, name and triggered, and read must consume the same
 * values in the same order. A change to either side must therefore be mirrored in the other.
 */
package us.cyvinia.ucsmobile.model.tcd;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class AlarmStatus$$Parcelable
    implements Parcelable, ParcelWrapper<us.cyvinia.ucsmobile.model.tcd.AlarmStatus>
{

    private us.cyvinia.ucsmobile.model.tcd.AlarmStatus alarmStatus$$3;
    /**
     * Android looks this public static field up by name to rebuild the wrapper, and each rebuild
     * reads the parcel with its own empty identity collection.
     */
    public static final Parcelable.Creator<AlarmStatus$$Parcelable> CREATOR = (new Parcelable.Creator<AlarmStatus$$Parcelable>() {


        public AlarmStatus$$Parcelable createFromParcel(Parcel parcel) {
            return new AlarmStatus$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public AlarmStatus$$Parcelable[] newArray(int size) {
            return new AlarmStatus$$Parcelable[size];
        }

    }
);

    public AlarmStatus$$Parcelable(us.cyvinia.ucsmobile.model.tcd.AlarmStatus alarmStatus1) {
        alarmStatus$$3 = alarmStatus1;
    }

    public us.cyvinia.ucsmobile.model.tcd.AlarmStatus getParcel() {
        return alarmStatus$$3;
    }

    /**
     * Returns the instance already registered under this identity instead of reading fields again;
     * for a new identity the field values follow it in the stream.
     */
    public static us.cyvinia.ucsmobile.model.tcd.AlarmStatus read(Parcel parcel, IdentityCollection identitycollection) {
        int identity = parcel.readInt();
        us.cyvinia.ucsmobile.model.tcd.AlarmStatus alarmstatus;
        int reservation;
        boolean triggered;
        if(identitycollection.containsKey(identity))
        {
            // A key that is present but still only reserved means the stream refers back to an
            // object still being built, which a constructor-built object cannot satisfy, so
            // reading stops.
            if(identitycollection.isReserved(identity))
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            else
                return (us.cyvinia.ucsmobile.model.tcd.AlarmStatus)identitycollection.get(identity);
        }
        // The reservation is held while the fields are read and is filled once the instance
        // exists.
        reservation = identitycollection.reserve();
        int id = parcel.readInt();
        String name = parcel.readString();
        // Only the value 1 reads as true; 0 or any other int reads as false.
        if(parcel.readInt() == 1)
            triggered = true;
        else
            triggered = false;
        alarmstatus = new us.cyvinia.ucsmobile.model.tcd.AlarmStatus(id, name, triggered);
        identitycollection.put(reservation, alarmstatus);
        // Registering under the stream identity lets a later occurrence of the same key return
        // this very instance.
        identitycollection.put(identity, alarmstatus);
        return alarmstatus;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(alarmStatus$$3, parcel, flags, new IdentityCollection());
    }

    /**
     * A repeat of the same instance within one collection writes only its key, for example 1, and
     * no fields; a new instance gets a fresh key from put and then its fields.
     */
    public static void write(us.cyvinia.ucsmobile.model.tcd.AlarmStatus alarmstatus, Parcel parcel, int flags, IdentityCollection identitycollection) {
        int key = identitycollection.getKey(alarmstatus);
        if(key != -1)
        {
            parcel.writeInt(key);
        } else
        {
            parcel.writeInt(identitycollection.put(alarmstatus));
            // Fields are fetched through InjectionUtil by their string names because they are
            // private, so renaming a field in AlarmStatus requires changing the string here too.
            parcel.writeInt(InjectionUtil.getField(Integer.TYPE, us.cyvinia.ucsmobile.model.tcd.AlarmStatus.class, alarmstatus, "id").intValue());
            parcel.writeString(InjectionUtil.getField(String.class, us.cyvinia.ucsmobile.model.tcd.AlarmStatus.class, alarmstatus, "name"));
            parcel.writeInt(InjectionUtil.getField(Boolean.TYPE, us.cyvinia.ucsmobile.model.tcd.AlarmStatus.class, alarmstatus, "triggered").booleanValue() ? 1 : 0);
        }
    }

}

/*
 * Parcels a TcdOnline for Android with the Parceler runtime. write emits an identity key and then
 * six ints and two strings in field order. read consumes them in that same order before calling
 * the eight-argument constructor. Fields are fetched by name through InjectionUtil, so both the
 * names and the order here must follow TcdOnline. A repeated instance within one
 * IdentityCollection is written as its key only.
 */
package us.cyvinia.ucsmobile.model.tcd;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class TcdOnline$$Parcelable
    implements Parcelable, ParcelWrapper<us.cyvinia.ucsmobile.model.tcd.TcdOnline>
{

    private us.cyvinia.ucsmobile.model.tcd.TcdOnline tcdOnline$$8;
    /**
     * Android calls this to rebuild the wrapper, and each rebuild reads with a fresh identity
     * collection, so identities never carry across separate parcels.
     */
    public static final Parcelable.Creator<TcdOnline$$Parcelable> CREATOR = (new Parcelable.Creator<TcdOnline$$Parcelable>() {


        public TcdOnline$$Parcelable createFromParcel(Parcel parcel) {
            return new TcdOnline$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public TcdOnline$$Parcelable[] newArray(int size) {
            return new TcdOnline$$Parcelable[size];
        }

    }
);

    public TcdOnline$$Parcelable(us.cyvinia.ucsmobile.model.tcd.TcdOnline tcdonline) {
        tcdOnline$$8 = tcdonline;
    }

    public us.cyvinia.ucsmobile.model.tcd.TcdOnline getParcel() {
        return tcdOnline$$8;
    }

    public static us.cyvinia.ucsmobile.model.tcd.TcdOnline read(Parcel parcel, IdentityCollection identitycollection) {
        int identity = parcel.readInt();
        // A known key returns the instance built earlier. A key that is still only reserved means
        // the stream refers back to an object under construction, and read throws.
        if(identitycollection.containsKey(identity))
        {
            if(identitycollection.isReserved(identity))
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            else
                return (us.cyvinia.ucsmobile.model.tcd.TcdOnline)identitycollection.get(identity);
        }
        // A slot is reserved while the fields are read and filled by the put just after
        // construction.
        int reservation = identitycollection.reserve();
        int daisyChainPosition = parcel.readInt();
        int topologyPosition = parcel.readInt();
        // readString matches the writeString call in write, so a null serial number comes back as
        // null.
        String serialNumber = parcel.readString();
        int state = parcel.readInt();
        int warning = parcel.readInt();
        int previousDaisyChainPosition = parcel.readInt();
        String serialNumberIfWarning = parcel.readString();
        int daisyChainPositionIfWarning = parcel.readInt();
        // Arguments go in read order: the two positions, serialNumber, state, warning, the
        // previous position, and then the two fields ending in IfWarning.
        us.cyvinia.ucsmobile.model.tcd.TcdOnline tcdonline = new us.cyvinia.ucsmobile.model.tcd.TcdOnline(daisyChainPosition, topologyPosition, serialNumber, state, warning, previousDaisyChainPosition, serialNumberIfWarning, daisyChainPositionIfWarning);
        identitycollection.put(reservation, tcdonline);
        identitycollection.put(identity, tcdonline);
        return tcdonline;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(tcdOnline$$8, parcel, flags, new IdentityCollection());
    }

    /**
     * Writing the same TcdOnline twice with one collection writes the full record the first time
     * and only its key the second time.
     */
    public static void write(us.cyvinia.ucsmobile.model.tcd.TcdOnline tcdonline, Parcel parcel, int flags, IdentityCollection identitycollection) {
        int key = identitycollection.getKey(tcdonline);
        if(key != -1)
        {
            parcel.writeInt(key);
        } else
        {
            parcel.writeInt(identitycollection.put(tcdonline));
            parcel.writeInt(InjectionUtil.getField(Integer.TYPE, us.cyvinia.ucsmobile.model.tcd.TcdOnline.class, tcdonline, "daisyChainPosition").intValue());
            parcel.writeInt(InjectionUtil.getField(Integer.TYPE, us.cyvinia.ucsmobile.model.tcd.TcdOnline.class, tcdonline, "topologyPosition").intValue());
            parcel.writeString(InjectionUtil.getField(String.class, us.cyvinia.ucsmobile.model.tcd.TcdOnline.class, tcdonline, "serialNumber"));
            parcel.writeInt(InjectionUtil.getField(Integer.TYPE, us.cyvinia.ucsmobile.model.tcd.TcdOnline.class, tcdonline, "state").intValue());
            parcel.writeInt(InjectionUtil.getField(Integer.TYPE, us.cyvinia.ucsmobile.model.tcd.TcdOnline.class, tcdonline, "warning").intValue());
            parcel.writeInt(InjectionUtil.getField(Integer.TYPE, us.cyvinia.ucsmobile.model.tcd.TcdOnline.class, tcdonline, "previousDaisyChainPosition").intValue());
            // The second string sits between two ints, so read must call readString at exactly
            // this position or every later value shifts.
            parcel.writeString(InjectionUtil.getField(String.class, us.cyvinia.ucsmobile.model.tcd.TcdOnline.class, tcdonline, "serialNumberIfWarning"));
            parcel.writeInt(InjectionUtil.getField(Integer.TYPE, us.cyvinia.ucsmobile.model.tcd.TcdOnline.class, tcdonline, "daisyChainPositionIfWarning").intValue());
        }
    }

}

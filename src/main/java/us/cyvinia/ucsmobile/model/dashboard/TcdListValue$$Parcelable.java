/*
 * Android Parcelable wrapper for TcdListValue using Parceler's identity scheme. write emits an int
 * key and, the first time it sees an instance, channelId, value and phase in that order. read
 * consumes them in the same order and rebuilds the row through its three-argument constructor.
 */
package us.cyvinia.ucsmobile.model.dashboard;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class TcdListValue$$Parcelable
    implements Parcelable, ParcelWrapper<TcdListValue>
{

    private TcdListValue tcdListValue$$0;
    /**
     * Android reads this static CREATOR to unmarshal the wrapper, and each createFromParcel starts
     * a fresh IdentityCollection.
     */
    public final static Creator<TcdListValue$$Parcelable> CREATOR = new Creator<TcdListValue$$Parcelable>() {


        @Override
        public TcdListValue$$Parcelable createFromParcel(Parcel parcel) {
            return new TcdListValue$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public TcdListValue$$Parcelable[] newArray(int size) {
            return new TcdListValue$$Parcelable[size] ;
        }

    }
    ;

    public TcdListValue$$Parcelable(TcdListValue tcdListValue$$2) {
        tcdListValue$$0 = tcdListValue$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(tcdListValue$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(TcdListValue tcdListValue, Parcel parcel, int flags, IdentityCollection identity) {
        // getKey gives -1 for a row not yet written in this pass. A repeated row writes only its
        // earlier key, so the reader returns the same instance for it.
        int identityKey = identity.getKey(tcdListValue);
        if (identityKey != (-1)) {
            parcel.writeInt(identityKey);
        } else {
            identityKey = identity.put(tcdListValue);
            parcel.writeInt(identityKey);
            // The fields are looked up by these name strings, so renaming a TcdListValue field
            // means changing the matching string here.
            int class$int$channelId = InjectionUtil.<Integer>getField(int.class, TcdListValue.class, tcdListValue, "channelId");
            parcel.writeInt(class$int$channelId);
            float class$float$value = InjectionUtil.<Float>getField(float.class, TcdListValue.class, tcdListValue, "value");
            parcel.writeFloat(class$float$value);
            int class$int$phase = InjectionUtil.<Integer>getField(int.class, TcdListValue.class, tcdListValue, "phase");
            parcel.writeInt(class$int$phase);
        }
    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public TcdListValue getParcel() {
        return tcdListValue$$0;
    }

    public static TcdListValue read(Parcel parcel, IdentityCollection identity) {
        int identityKey = parcel.readInt();
        // A reserved key means that row is still being built further up the read, so it cannot be
        // returned and reading stops with an exception.
        if (identity.containsKey(identityKey)) {
            if (identity.isReserved(identityKey)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((TcdListValue) identity.get(identityKey));
        }
        int reservedKey = identity.reserve();
        // This order must match write: int channelId, float value, int phase. Reading phase before
        // value would mix up an int and a float and corrupt every field after it.
        int int$channelId = parcel.readInt();
        float class$float$value = parcel.readFloat();
        int class$int$phase = parcel.readInt();
        TcdListValue tcdListValue = new TcdListValue(int$channelId, class$float$value, class$int$phase);
        // The row is stored under both the reserved key and the written key so that later
        // references resolve to this instance.
        identity.put(reservedKey, tcdListValue);
        identity.put(identityKey, tcdListValue);
        return tcdListValue;
    }

}

/*
 * Android Parcelable wrapper for SimpleValue using Parceler's identity scheme. write emits an int
 * key and, the first time it sees an instance, the fields value, label, unit and scaleFactor in
 * that order. read consumes them in the same order and rebuilds the object through its
 * four-argument constructor.
 */
package us.cyvinia.ucsmobile.model.dashboard;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class SimpleValue$$Parcelable
    implements Parcelable, ParcelWrapper<SimpleValue>
{

    private SimpleValue simpleValue$$0;
    /**
     * Android reads this static CREATOR to unmarshal the wrapper, and each createFromParcel starts
     * a fresh IdentityCollection.
     */
    public final static Creator<SimpleValue$$Parcelable> CREATOR = new Creator<SimpleValue$$Parcelable>() {


        @Override
        public SimpleValue$$Parcelable createFromParcel(Parcel parcel) {
            return new SimpleValue$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public SimpleValue$$Parcelable[] newArray(int size) {
            return new SimpleValue$$Parcelable[size] ;
        }

    }
    ;

    public SimpleValue$$Parcelable(SimpleValue simpleValue$$2) {
        simpleValue$$0 = simpleValue$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Because each call gets a new IdentityCollection, repeated references are collapsed only
        // within this one write.
        write(simpleValue$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(SimpleValue simpleValue, Parcel parcel, int flags, IdentityCollection identity) {
        // getKey gives -1 for an instance not yet written in this pass. A repeat writes only its
        // earlier key, so a SimpleValue that is shared is serialised once.
        int identityKey = identity.getKey(simpleValue);
        if (identityKey != (-1)) {
            parcel.writeInt(identityKey);
        } else {
            identityKey = identity.put(simpleValue);
            parcel.writeInt(identityKey);
            // The fields are looked up by these name strings, so renaming a field in SimpleValue
            // means changing the matching string here as well.
            String class$String$value = InjectionUtil.<String>getField(String.class, SimpleValue.class, simpleValue, "value");
            parcel.writeString(class$String$value);
            String class$String$label = InjectionUtil.<String>getField(String.class, SimpleValue.class, simpleValue, "label");
            parcel.writeString(class$String$label);
            String class$String$unit = InjectionUtil.<String>getField(String.class, SimpleValue.class, simpleValue, "unit");
            parcel.writeString(class$String$unit);
            float class$float$scaleFactor = InjectionUtil.<Float>getField(float.class, SimpleValue.class, simpleValue, "scaleFactor");
            parcel.writeFloat(class$float$scaleFactor);
        }
    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public SimpleValue getParcel() {
        return simpleValue$$0;
    }

    public static SimpleValue read(Parcel parcel, IdentityCollection identity) {
        int identityKey = parcel.readInt();
        // A known key means the instance was already read. A key that is still reserved means that
        // instance is still being built, which is a loop that constructor-based rebuilding cannot
        // resolve.
        if (identity.containsKey(identityKey)) {
            if (identity.isReserved(identityKey)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((SimpleValue) identity.get(identityKey));
        }
        // Reserving a key before reading the fields marks the object as in progress for the check
        // above.
        int reservedKey = identity.reserve();
        // This order must mirror write exactly: value, label, unit, scaleFactor. For example,
        // swapping the label and unit reads here would silently swap them in the rebuilt object.
        String string$value = parcel.readString();
        String string$label = parcel.readString();
        String string$unit = parcel.readString();
        float class$float$scaleFactor = parcel.readFloat();
        SimpleValue simpleValue = new SimpleValue(string$value, string$label, string$unit, class$float$scaleFactor);
        // The object is stored under both keys so that later occurrences of the same key return
        // this instance.
        identity.put(reservedKey, simpleValue);
        identity.put(identityKey, simpleValue);
        return simpleValue;
    }

}

/*
 * Turns a SharedVirtualAlarm into an Android Parcel and back, wrapping one instance so it can be
 * passed wherever a Parcelable is expected. writeToParcel and CREATOR each start a new
 * IdentityCollection and hand it to the static write and read. Those also pass it down to
 * VirtualAlarm$$Parcelable, so an object met twice in one graph is written in full once and
 * afterwards only as its identity key. The order written (identity key, id, type name, name, list
 * size, then each element) must match the order read exactly. Fields are read by their string
 * names, so these names must follow any field rename in SharedVirtualAlarm.
 */
package us.cyvinia.ucsmobile.model.virtualalarm;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class SharedVirtualAlarm$$Parcelable implements Parcelable, ParcelWrapper<us.cyvinia.ucsmobile.model.virtualalarm.SharedVirtualAlarm> {

    /**
     * The wrapped instance given to the constructor or rebuilt by CREATOR; getParcel returns it
     * unchanged.
     */
    private us.cyvinia.ucsmobile.model.virtualalarm.SharedVirtualAlarm sharedVirtualAlarm$$0;

    @SuppressWarnings({
            "unchecked",
            "rawtypes"
    })
    public static final Parcelable.Creator<us.cyvinia.ucsmobile.model.virtualalarm.SharedVirtualAlarm$$Parcelable> CREATOR = new Parcelable.Creator<us.cyvinia.ucsmobile.model.virtualalarm.SharedVirtualAlarm$$Parcelable>() {


        @Override
        public us.cyvinia.ucsmobile.model.virtualalarm.SharedVirtualAlarm$$Parcelable createFromParcel(Parcel parcel$$2) {
            // Each top-level unparcel gets a fresh IdentityCollection, so identity keys only have
            // meaning within one parcel.
            return new us.cyvinia.ucsmobile.model.virtualalarm.SharedVirtualAlarm$$Parcelable(us.cyvinia.ucsmobile.model.virtualalarm.SharedVirtualAlarm$$Parcelable.read(parcel$$2, new org.parceler.IdentityCollection()));
        }

        @Override
        public us.cyvinia.ucsmobile.model.virtualalarm.SharedVirtualAlarm$$Parcelable[] newArray(int size) {
            return new us.cyvinia.ucsmobile.model.virtualalarm.SharedVirtualAlarm$$Parcelable[size];
        }
    };

    public SharedVirtualAlarm$$Parcelable(us.cyvinia.ucsmobile.model.virtualalarm.SharedVirtualAlarm sharedVirtualAlarm$$2) {
        sharedVirtualAlarm$$0 = sharedVirtualAlarm$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        // Mirrors createFromParcel: a fresh IdentityCollection per top-level write, matching the
        // fresh one used when reading.
        write(sharedVirtualAlarm$$0, parcel$$0, flags, new org.parceler.IdentityCollection());
    }

    public static void write(us.cyvinia.ucsmobile.model.virtualalarm.SharedVirtualAlarm sharedVirtualAlarm$$1, Parcel parcel$$1, int flags$$0, org.parceler.IdentityCollection identity$$0) {
        // getKey gives -1 for an object not yet written; then a new key from put is written
        // followed by all fields, otherwise only the existing key is written as a back-reference.
        int identity$$1 = identity$$0.getKey(sharedVirtualAlarm$$1);
        if (identity$$1 != -1) {
            parcel$$1.writeInt(identity$$1);
        } else {
            parcel$$1.writeInt(identity$$0.put(sharedVirtualAlarm$$1));
            parcel$$1.writeInt(org.parceler.InjectionUtil.getField(java.lang.Integer.TYPE, us.cyvinia.ucsmobile.model.virtualalarm.SharedVirtualAlarm.class, sharedVirtualAlarm$$1, "id"));
            us.cyvinia.ucsmobile.model.virtualalarm.SharedVirtualAlarm.Type type$$0 = org.parceler.InjectionUtil.getField(us.cyvinia.ucsmobile.model.virtualalarm.SharedVirtualAlarm.Type.class, us.cyvinia.ucsmobile.model.virtualalarm.SharedVirtualAlarm.class, sharedVirtualAlarm$$1, "type");
            // The enum goes in by constant name, with null written as a null string so that read
            // can map it back to null.
            parcel$$1.writeString(type$$0 != null ? ((us.cyvinia.ucsmobile.model.virtualalarm.SharedVirtualAlarm.Type) type$$0).name() : null);
            parcel$$1.writeString(org.parceler.InjectionUtil.getField(java.lang.String.class, us.cyvinia.ucsmobile.model.virtualalarm.SharedVirtualAlarm.class, sharedVirtualAlarm$$1, "name"));
            // A null list is written as size -1 and an empty list as size 0 with no elements, so
            // read can tell the two apart.
            if (org.parceler.InjectionUtil.getField(java.util.List.class, us.cyvinia.ucsmobile.model.virtualalarm.SharedVirtualAlarm.class, sharedVirtualAlarm$$1, "alarmStatusList") == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(org.parceler.InjectionUtil.getField(java.util.List.class, us.cyvinia.ucsmobile.model.virtualalarm.SharedVirtualAlarm.class, sharedVirtualAlarm$$1, "alarmStatusList").size());
                for (java.lang.Object alarmStatus$$1 : org.parceler.InjectionUtil.getField(java.util.List.class, us.cyvinia.ucsmobile.model.virtualalarm.SharedVirtualAlarm.class, sharedVirtualAlarm$$1, "alarmStatusList")) {
                    // Each element must be a VirtualAlarm for this cast to succeed, and it shares
                    // the same identity collection so repeated alarms become back-references.
                    us.cyvinia.ucsmobile.model.setting.VirtualAlarm$$Parcelable.write((us.cyvinia.ucsmobile.model.setting.VirtualAlarm) alarmStatus$$1, parcel$$1, flags$$0, identity$$0);
                }
            }
        }
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public us.cyvinia.ucsmobile.model.virtualalarm.SharedVirtualAlarm getParcel() {
        return sharedVirtualAlarm$$0;
    }

    public static us.cyvinia.ucsmobile.model.virtualalarm.SharedVirtualAlarm read(Parcel parcel$$3, org.parceler.IdentityCollection identity$$2) {
        // The first int is always the identity key written by write, whether for a full object or
        // a back-reference.
        int identity$$3 = parcel$$3.readInt();
        if (identity$$2.containsKey(identity$$3)) {
            // A reserved key is one whose object is still being built. Meeting it again means a
            // child refers back to this object, which cannot be returned yet because the
            // constructor needs every child first.
            if (identity$$2.isReserved(identity$$3)) {
                throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (us.cyvinia.ucsmobile.model.virtualalarm.SharedVirtualAlarm) identity$$2.get(identity$$3);
        } else {
            // The slot is reserved before any child is read, so a nested back-reference to this
            // object reaches the loop check above.
            int id$$2 = identity$$2.reserve();
            us.cyvinia.ucsmobile.model.virtualalarm.SharedVirtualAlarm sharedVirtualAlarm$$3;
            int id$$0 = parcel$$3.readInt();
            String temp$$0 = parcel$$3.readString();
            // Enum.valueOf throws IllegalArgumentException if the stored name matches no Type
            // constant.
            us.cyvinia.ucsmobile.model.virtualalarm.SharedVirtualAlarm.Type type$$1 = temp$$0 == null ? null : java.lang.Enum.valueOf(us.cyvinia.ucsmobile.model.virtualalarm.SharedVirtualAlarm.Type.class, temp$$0);
            String name$$0 = parcel$$3.readString();
            int alarmStatusListSize$$0 = parcel$$3.readInt();
            java.util.List<us.cyvinia.ucsmobile.model.setting.VirtualAlarm> alarmStatusList$$0;
            // Negative sizes come only from the -1 that write uses for a null list.
            if (alarmStatusListSize$$0 < 0) {
                alarmStatusList$$0 = null;
            } else {
                // Presized to the count read, for example 3 for a list of three alarms.
                alarmStatusList$$0 = new java.util.ArrayList<us.cyvinia.ucsmobile.model.setting.VirtualAlarm>(alarmStatusListSize$$0);
                for (int alarmStatusListItemIndex$$0 = 0; alarmStatusListItemIndex$$0 < alarmStatusListSize$$0; alarmStatusListItemIndex$$0++) {
                    us.cyvinia.ucsmobile.model.setting.VirtualAlarm virtualAlarm$$0 = us.cyvinia.ucsmobile.model.setting.VirtualAlarm$$Parcelable.read(parcel$$3, identity$$2);
                    alarmStatusList$$0.add(virtualAlarm$$0);
                }
            }
            sharedVirtualAlarm$$3 = new us.cyvinia.ucsmobile.model.virtualalarm.SharedVirtualAlarm(id$$0, type$$1, name$$0, alarmStatusList$$0);
            // The object is stored under both the reserved slot and the key read from the parcel,
            // so later back-references carrying that key return this same instance.
            identity$$2.put(id$$2, sharedVirtualAlarm$$3);
            identity$$2.put(identity$$3, sharedVirtualAlarm$$3);
            return sharedVirtualAlarm$$3;
        }
    }
}

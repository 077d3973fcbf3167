/*
 * Lets a VirtualAlarm travel in an Android Parcel through Parceler. write sends an identity int,
 * then name, enabled, variable, setPoint1 and setPoint2. read takes them back in that exact order
 * and calls the five-argument constructor. A per-pass IdentityCollection lets an alarm that
 * appears more than once be written once and rebuilt as one shared object.
 */
package us.cyvinia.ucsmobile.model.setting;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class VirtualAlarm$$Parcelable implements Parcelable, ParcelWrapper<VirtualAlarm> {

	public static final Parcelable.Creator<VirtualAlarm$$Parcelable> CREATOR = new Parcelable.Creator<VirtualAlarm$$Parcelable>() {
		@Override
		public VirtualAlarm$$Parcelable createFromParcel(Parcel parcel) {
			return new VirtualAlarm$$Parcelable(VirtualAlarm$$Parcelable.read(parcel, new IdentityCollection()));
		}

		@Override
		public VirtualAlarm$$Parcelable[] newArray(int size) {
			return new VirtualAlarm$$Parcelable[size];
		}
	};
	private VirtualAlarm virtualAlarm;

	public VirtualAlarm$$Parcelable(VirtualAlarm alarm) {
		virtualAlarm = alarm;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		write(virtualAlarm, parcel, flags, new IdentityCollection());
	}

	public static void write(VirtualAlarm virtualAlarm, Parcel parcel, int flags, IdentityCollection collection) {
		// -1 means this alarm is new in this pass; a known alarm is written as its identity alone,
		// and read then returns the stored object.
		int identity = collection.getKey(virtualAlarm);
		if (identity != -1) {
			parcel.writeInt(identity);
		} else {
			parcel.writeInt(collection.put(virtualAlarm));
			// Fields are pulled by name through InjectionUtil, so these strings must match
			// VirtualAlarm's field names.
			parcel.writeString(InjectionUtil.getField(String.class, VirtualAlarm.class, virtualAlarm, "name"));
			// enabled is written as 1 or 0 and is read back as true only for exactly 1.
			parcel.writeInt((InjectionUtil.getField(Boolean.TYPE, VirtualAlarm.class, virtualAlarm, "enabled").booleanValue()) ? 1 : 0);
			parcel.writeString(InjectionUtil.getField(String.class, VirtualAlarm.class, virtualAlarm, "variable"));
			parcel.writeFloat(InjectionUtil.getField(Float.TYPE, VirtualAlarm.class, virtualAlarm, "setPoint1").floatValue());
			parcel.writeFloat(InjectionUtil.getField(Float.TYPE, VirtualAlarm.class, virtualAlarm, "setPoint2").floatValue());
		}
	}

	@Override
	public VirtualAlarm getParcel() {
		return virtualAlarm;
	}

	public static VirtualAlarm read(Parcel parcel, IdentityCollection collection) {
		int identity = parcel.readInt();
		if (collection.containsKey(identity)) {
			if (collection.isReserved(identity)) {
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			return (VirtualAlarm) collection.get(identity);
		} else {
			// The reservation stands for the alarm while its fields are read; reaching a
			// still-reserved identity raises ParcelerRuntimeException instead of looping.
			int reservation = collection.reserve();
			VirtualAlarm virtualAlarm;
			String name = parcel.readString();
			boolean enabled = parcel.readInt() == 1;
			String variable = parcel.readString();
			float setPoint1 = parcel.readFloat();
			float setPoint2 = parcel.readFloat();
			virtualAlarm = new VirtualAlarm(name, enabled, variable, setPoint1, setPoint2);
			collection.put(reservation, virtualAlarm);

			collection.put(identity, virtualAlarm);
			return virtualAlarm;
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}
}

/*
 * Lets a Device travel through an Android Parcel using the Parceler library. write numbers each
 * Device in an IdentityCollection. The first time it meets an instance, it writes the id followed
 * by name, filePath and thumbnailId; for a repeat it writes only the id. read follows the same
 * order: it returns the instance already built for a known id, or reads the three fields and calls
 * the Device constructor. CREATOR rebuilds the wrapper starting from an empty identity map.
 */
package us.cyvinia.ucsmobile.model.device;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

@SuppressWarnings({"unchecked", "varargs"})
public class Device$$Parcelable
    implements Parcelable, ParcelWrapper<us.cyvinia.ucsmobile.model.device.Device>
{

  private us.cyvinia.ucsmobile.model.device.Device device$$0;

  public Device$$Parcelable(us.cyvinia.ucsmobile.model.device.Device device$$2) {
    device$$0 = device$$2;
  }

  public void writeToParcel(Parcel parcel$$0, int flags) {
    // Each top-level write starts a new IdentityCollection, so ids only have meaning within one
    // parcel.
    write(device$$0, parcel$$0, flags, new IdentityCollection());
  }

  public static void write(us.cyvinia.ucsmobile.model.device.Device device$$1, Parcel parcel$$1, int flags$$0, IdentityCollection identityMap$$0) {
    int identity$$0 = identityMap$$0.getKey(device$$1);
    // getKey returns -1 for an instance not yet written. Otherwise only its id goes out, so a
    // Device referenced twice is stored once.
    if (identity$$0 != -1) {
      parcel$$1 .writeInt(identity$$0);
    } else {
      parcel$$1 .writeInt(identityMap$$0 .put(device$$1));
      // The write order name, filePath, thumbnailId must match the read order in read, or fields
      // land in the wrong variables.
      parcel$$1 .writeString(device$$1 .name);
      parcel$$1 .writeString(device$$1 .filePath);
      parcel$$1 .writeInt(device$$1 .thumbnailId);
    }
  }

  public us.cyvinia.ucsmobile.model.device.Device getParcel() {
    return device$$0;
  }

  public static us.cyvinia.ucsmobile.model.device.Device read(Parcel parcel$$2, IdentityCollection identityMap$$1) {
    int identity$$1 = parcel$$2 .readInt();
    if (identityMap$$1 .containsKey(identity$$1)) {
      // A known id that is still reserved belongs to an instance whose construction is in
      // progress, so returning it is impossible and read throws instead.
      if (identityMap$$1 .isReserved(identity$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return ((us.cyvinia.ucsmobile.model.device.Device) identityMap$$1 .get(identity$$1));
    }
    // The slot is reserved before the fields are read, so a nested read that reaches this instance
    // again hits the reserved check above.
    int reserve$$0 = identityMap$$1 .reserve();
    String name$$0 = parcel$$2 .readString();
    String filePath$$0 = parcel$$2 .readString();
    int thumbnailId$$0 = parcel$$2 .readInt();
    us.cyvinia.ucsmobile.model.device.Device device$$2 = new us.cyvinia.ucsmobile.model.device.Device(name$$0, filePath$$0, thumbnailId$$0);
    // Storing under both the reserved slot and the written id replaces the reservation, so later
    // references to either id resolve to this Device.
    identityMap$$1 .put(reserve$$0, device$$2);
    identityMap$$1 .put(identity$$1, device$$2);
    return device$$2;
  }

  public int describeContents() {
    return  0;
  }

  public final static Parcelable.Creator<us.cyvinia.ucsmobile.model.device.Device$$Parcelable > CREATOR = new Parcelable.Creator<us.cyvinia.ucsmobile.model.device.Device$$Parcelable >() {


    public us.cyvinia.ucsmobile.model.device.Device$$Parcelable createFromParcel(Parcel parcel$$3) {
      return new us.cyvinia.ucsmobile.model.device.Device$$Parcelable(read(parcel$$3, new IdentityCollection()));
    }

    public us.cyvinia.ucsmobile.model.device.Device$$Parcelable[] newArray(int size) {
      return new us.cyvinia.ucsmobile.model.device.Device$$Parcelable[size] ;
    }

  }
  ;

}

/*
 * Lets a ScanDevice travel through an Android Parcel using the Parceler library. write numbers
 * each instance in an IdentityCollection. On first sight it writes the id, then name, thumbnailId,
 * ipAddress and serialNumber; for a repeat it writes only the id. read mirrors that order,
 * returning an already-built instance for a known id or calling the four-argument constructor.
 * CREATOR starts each rebuild with an empty identity map.
 */
package us.cyvinia.ucsmobile.model.device.scan;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

@SuppressWarnings({"unchecked", "varargs"})
public class ScanDevice$$Parcelable
    implements Parcelable, ParcelWrapper<us.cyvinia.ucsmobile.model.device.scan.ScanDevice>
{

  private us.cyvinia.ucsmobile.model.device.scan.ScanDevice scanDevice$$0;

  public ScanDevice$$Parcelable(us.cyvinia.ucsmobile.model.device.scan.ScanDevice scanDevice$$2) {
    scanDevice$$0 = scanDevice$$2;
  }

  public void writeToParcel(Parcel parcel$$0, int flags) {
    // A new IdentityCollection per top-level write keeps ids local to one parcel.
    write(scanDevice$$0, parcel$$0, flags, new IdentityCollection());
  }

  public static void write(us.cyvinia.ucsmobile.model.device.scan.ScanDevice scanDevice$$1, Parcel parcel$$1, int flags$$0, IdentityCollection identityMap$$0) {
    int identity$$0 = identityMap$$0 .getKey(scanDevice$$1);
    // getKey gives -1 for an unseen instance; a seen one is written as its id alone.
    if (identity$$0 != -1) {
      parcel$$1 .writeInt(identity$$0);
    } else {
      parcel$$1 .writeInt(identityMap$$0 .put(scanDevice$$1));
      parcel$$1 .writeString(scanDevice$$1 .name);
      parcel$$1 .writeInt(scanDevice$$1 .thumbnailId);
      // The two private fields are fetched by name through InjectionUtil.getField. Renaming
      // ipAddress or serialNumber in ScanDevice therefore fails at run time rather than at compile
      // time.
      parcel$$1 .writeString(InjectionUtil.getField(java.lang.String.class, us.cyvinia.ucsmobile.model.device.scan.ScanDevice.class, scanDevice$$1, "ipAddress"));
      parcel$$1 .writeString(InjectionUtil.getField(java.lang.String.class, us.cyvinia.ucsmobile.model.device.scan.ScanDevice.class, scanDevice$$1, "serialNumber"));
    }
  }

  public us.cyvinia.ucsmobile.model.device.scan.ScanDevice getParcel() {
    return scanDevice$$0;
  }

  public static us.cyvinia.ucsmobile.model.device.scan.ScanDevice read(Parcel parcel$$2, IdentityCollection identityMap$$1) {
    int identity$$1 = parcel$$2 .readInt();
    if (identityMap$$1 .containsKey(identity$$1)) {
      // A reserved id means that instance is still being constructed, so read throws rather than
      // return an unfinished object.
      if (identityMap$$1 .isReserved(identity$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return ((us.cyvinia.ucsmobile.model.device.scan.ScanDevice) identityMap$$1 .get(identity$$1));
    }
    // The slot is reserved before the fields are read, so re-entering this instance during
    // construction is detected above.
    int reserve$$0 = identityMap$$1 .reserve();
    String name$$0 = parcel$$2 .readString();
    int thumbnailId$$0 = parcel$$2 .readInt();
    String ipAddress$$0 = parcel$$2 .readString();
    String serialNumber$$0 = parcel$$2 .readString();
    // The constructor argument order matches the read order: name, thumbnailId, ipAddress,
    // serialNumber.
    us.cyvinia.ucsmobile.model.device.scan.ScanDevice scanDevice$$2 = new us.cyvinia.ucsmobile.model.device.scan.ScanDevice(name$$0, thumbnailId$$0, ipAddress$$0, serialNumber$$0);
    // Registering under both the reserved slot and the written id lets later references to either
    // id resolve to this instance.
    identityMap$$1 .put(reserve$$0, scanDevice$$2);
    identityMap$$1 .put(identity$$1, scanDevice$$2);
    return scanDevice$$2;
  }

  public int describeContents() {
    return  0;
  }

  public final static Parcelable.Creator<us.cyvinia.ucsmobile.model.device.scan.ScanDevice$$Parcelable > CREATOR = new Parcelable.Creator<us.cyvinia.ucsmobile.model.device.scan.ScanDevice$$Parcelable >() {


    public us.cyvinia.ucsmobile.model.device.scan.ScanDevice$$Parcelable createFromParcel(Parcel parcel$$3) {
      // Each unparcel builds a fresh identity map, matching the fresh map used by writeToParcel.
      return new us.cyvinia.ucsmobile.model.device.scan.ScanDevice$$Parcelable(read(parcel$$3, new IdentityCollection()));
    }

    public us.cyvinia.ucsmobile.model.device.scan.ScanDevice$$Parcelable[] newArray(int size) {
      return new us.cyvinia.ucsmobile.model.device.scan.ScanDevice$$Parcelable[size] ;
    }

  }
  ;

}

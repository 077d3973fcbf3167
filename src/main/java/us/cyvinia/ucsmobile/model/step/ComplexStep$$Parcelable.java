/*
 * Moves a ComplexStep through an Android Parcel by wrapping it. The wrapper's writeToParcel and
 * its CREATOR start a new IdentityCollection per top-level call and pass to the static write and
 * read, which share one layout: identity int, heading, category, description, thumbnailId, then
 * the StepType name or null. Fields are reached reflectively with InjectionUtil; pageNumber is
 * left out, so it reads back as 0.
 */
package us.cyvinia.ucsmobile.model.step;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ComplexStep$$Parcelable implements Parcelable, ParcelWrapper<us.cyvinia.ucsmobile.model.step.ComplexStep>
{
  private us.cyvinia.ucsmobile.model.step.ComplexStep complexStep$$0;
  public static final Creator<ComplexStep$$Parcelable> CREATOR = new Creator<ComplexStep$$Parcelable>()
  {
    @Override
    public ComplexStep$$Parcelable createFromParcel(Parcel parcel$$2)
    {
      return new ComplexStep$$Parcelable(read(parcel$$2, new IdentityCollection()));
    }

    @Override
    public ComplexStep$$Parcelable[] newArray(int size)
    {
      return new ComplexStep$$Parcelable[size];
    }

  }
;

  public ComplexStep$$Parcelable(us.cyvinia.ucsmobile.model.step.ComplexStep complexStep$$2)
  {
    this.complexStep$$0 = complexStep$$2;
  }

  /**
   * Each call tracks identities afresh, so instances are not deduplicated across separate writes.
   */
  @Override
  public void writeToParcel(Parcel parcel$$0, int flags)
  {
    write(complexStep$$0, parcel$$0, flags, new IdentityCollection());
  }

  public static void write(us.cyvinia.ucsmobile.model.step.ComplexStep complexStep$$1, Parcel parcel$$1, int flags$$0, IdentityCollection identityMap$$0)
  {
    // getKey returns -1 for an unseen instance; a seen one is written as its identity alone and
    // its fields are not repeated.
    int identity$$0 = identityMap$$0.getKey(complexStep$$1);
    if (identity$$0 != -1)
    {
      parcel$$1.writeInt(identity$$0);
    }
    else
    {
      parcel$$1.writeInt(identityMap$$0.put(complexStep$$1));
      parcel$$1.writeString(InjectionUtil.getField(java.lang.String.class, us.cyvinia.ucsmobile.model.step.BaseStep.class, complexStep$$1, "heading"));
      parcel$$1.writeString(InjectionUtil.getField(java.lang.String.class, us.cyvinia.ucsmobile.model.step.BaseStep.class, complexStep$$1, "category"));
      parcel$$1.writeString(InjectionUtil.getField(java.lang.String.class, us.cyvinia.ucsmobile.model.step.ComplexStep.class, complexStep$$1, "description"));
      parcel$$1.writeString(InjectionUtil.getField(java.lang.String.class, us.cyvinia.ucsmobile.model.step.ComplexStep.class, complexStep$$1, "thumbnailId"));
      // A null type round-trips as a null string; a non-null one is stored by enum name.
      if (InjectionUtil.getField(us.cyvinia.ucsmobile.model.step.StepType.class, us.cyvinia.ucsmobile.model.step.BaseStep.class, complexStep$$1, "type") == null)
      {
        parcel$$1.writeString(null);
      }
      else
      {
        parcel$$1.writeString(((us.cyvinia.ucsmobile.model.step.StepType) InjectionUtil.getField(us.cyvinia.ucsmobile.model.step.StepType.class, us.cyvinia.ucsmobile.model.step.BaseStep.class, complexStep$$1, "type")).name());
      }
    }
  }

  @Override
  public us.cyvinia.ucsmobile.model.step.ComplexStep getParcel()
  {
    return complexStep$$0;
  }

  @Override
  public int describeContents()
  {
    return 0;
  }

  public static us.cyvinia.ucsmobile.model.step.ComplexStep read(Parcel parcel$$3, IdentityCollection identityMap$$1)
  {
    us.cyvinia.ucsmobile.model.step.ComplexStep complexStep$$3;
    int identity$$1 = parcel$$3.readInt();
    // Identities come from the same IdentityCollection for the whole read; a reserved one is an
    // object still under construction, so reaching it again is treated as a loop.
    if (identityMap$$1.containsKey(identity$$1))
    {
      if (identityMap$$1.isReserved(identity$$1))
      {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (us.cyvinia.ucsmobile.model.step.ComplexStep) identityMap$$1.get(identity$$1);
    }
    // The slot is reserved before the constructor arguments are read, then filled with the new
    // instance.
    int reservation$$0 = identityMap$$1.reserve();
    complexStep$$3 = new us.cyvinia.ucsmobile.model.step.ComplexStep(
      parcel$$3.readString(), 
      parcel$$3.readString(), 
      parcel$$3.readString(), 
      parcel$$3.readString());
    identityMap$$1.put(reservation$$0, complexStep$$3);
    java.lang.String stepType$$0 = parcel$$3.readString();
    // Type is applied after construction and replaces COMPLEX_STEP with whatever was written,
    // including null; an unrecognised name throws from valueOf.
    InjectionUtil.setField(us.cyvinia.ucsmobile.model.step.BaseStep.class, complexStep$$3, "type", (stepType$$0 == null ? null : us.cyvinia.ucsmobile.model.step.StepType.valueOf(stepType$$0)));
    identityMap$$1.put(identity$$1, complexStep$$3);
    return complexStep$$3;
  }
}

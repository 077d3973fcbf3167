/*
 * Carries a CheckWiringStep across an Android Parcel. writeToParcel and CREATOR each open a fresh
 * IdentityCollection and delegate to the static write and read, whose formats must match: an
 * identity int, then heading, category, description and thumbnailId as strings, then the StepType
 * name or null. Private fields are read and set through InjectionUtil, and pageNumber is not part
 * of the format, so an unparceled step has pageNumber 0.
 */
package us.cyvinia.ucsmobile.model.step;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class CheckWiringStep$$Parcelable implements Parcelable, ParcelWrapper<us.cyvinia.ucsmobile.model.step.CheckWiringStep>
{
  private us.cyvinia.ucsmobile.model.step.CheckWiringStep checkWiringStep$$0;
  /**
   * Android finds this static CREATOR to rebuild the wrapper from a Parcel.
   */
  public static final Creator<CheckWiringStep$$Parcelable> CREATOR = new Creator<CheckWiringStep$$Parcelable>()
  {
    @Override
    public CheckWiringStep$$Parcelable createFromParcel(Parcel parcel$$2)
    {
      return new CheckWiringStep$$Parcelable(read(parcel$$2, new IdentityCollection()));
    }

    @Override
    public CheckWiringStep$$Parcelable[] newArray(int size)
    {
      return new CheckWiringStep$$Parcelable[size];
    }

  }
;

  public CheckWiringStep$$Parcelable(us.cyvinia.ucsmobile.model.step.CheckWiringStep checkWiringStep$$2)
  {
    this.checkWiringStep$$0 = checkWiringStep$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags)
  {
    write(checkWiringStep$$0, parcel$$0, flags, new IdentityCollection());
  }

  /**
   * If this identityMap already holds the same instance, only its identity is written, so repeated
   * references within one write become back-references; otherwise put assigns a new identity that
   * precedes the fields.
   */
  public static void write(us.cyvinia.ucsmobile.model.step.CheckWiringStep checkWiringStep$$1, Parcel parcel$$1, int flags$$0, IdentityCollection identityMap$$0)
  {
    int identity$$0 = identityMap$$0.getKey(checkWiringStep$$1);
    if (identity$$0 != -1)
    {
      parcel$$1.writeInt(identity$$0);
    }
    else
    {
      parcel$$1.writeInt(identityMap$$0.put(checkWiringStep$$1));
      parcel$$1.writeString(InjectionUtil.getField(java.lang.String.class, us.cyvinia.ucsmobile.model.step.BaseStep.class, checkWiringStep$$1, "heading"));
      parcel$$1.writeString(InjectionUtil.getField(java.lang.String.class, us.cyvinia.ucsmobile.model.step.BaseStep.class, checkWiringStep$$1, "category"));
      parcel$$1.writeString(InjectionUtil.getField(java.lang.String.class, us.cyvinia.ucsmobile.model.step.CheckWiringStep.class, checkWiringStep$$1, "description"));
      parcel$$1.writeString(InjectionUtil.getField(java.lang.String.class, us.cyvinia.ucsmobile.model.step.CheckWiringStep.class, checkWiringStep$$1, "thumbnailId"));
      // Null is written as a null string; otherwise the constant's name is written, which read
      // turns back with StepType.valueOf.
      if (InjectionUtil.getField(us.cyvinia.ucsmobile.model.step.StepType.class, us.cyvinia.ucsmobile.model.step.BaseStep.class, checkWiringStep$$1, "type") == null)
      {
        parcel$$1.writeString(null);
      }
      else
      {
        parcel$$1.writeString(((us.cyvinia.ucsmobile.model.step.StepType) InjectionUtil.getField(us.cyvinia.ucsmobile.model.step.StepType.class, us.cyvinia.ucsmobile.model.step.BaseStep.class, checkWiringStep$$1, "type")).name());
      }
    }
  }

  @Override
  public us.cyvinia.ucsmobile.model.step.CheckWiringStep getParcel()
  {
    return checkWiringStep$$0;
  }

  @Override
  public int describeContents()
  {
    return 0;
  }

  /**
   * A known identity returns the instance built earlier in this read, unless it is still reserved,
   * meaning it was requested while its own constructor arguments were being read, which throws.
   */
  public static us.cyvinia.ucsmobile.model.step.CheckWiringStep read(Parcel parcel$$3, IdentityCollection identityMap$$1)
  {
    us.cyvinia.ucsmobile.model.step.CheckWiringStep checkWiringStep$$3;
    int identity$$1 = parcel$$3.readInt();
    if (identityMap$$1.containsKey(identity$$1))
    {
      if (identityMap$$1.isReserved(identity$$1))
      {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (us.cyvinia.ucsmobile.model.step.CheckWiringStep) identityMap$$1.get(identity$$1);
    }
    // Arguments are evaluated left to right, matching write: heading, category, description,
    // thumbnailId.
    int reservation$$0 = identityMap$$1.reserve();
    checkWiringStep$$3 = new us.cyvinia.ucsmobile.model.step.CheckWiringStep(
      parcel$$3.readString(), 
      parcel$$3.readString(), 
      parcel$$3.readString(), 
      parcel$$3.readString());
    identityMap$$1.put(reservation$$0, checkWiringStep$$3);
    java.lang.String stepType$$0 = parcel$$3.readString();
    // Overwrites the type the constructor chose, so a type changed via setStepType survives the
    // round trip; an unknown name makes valueOf throw IllegalArgumentException.
    InjectionUtil.setField(us.cyvinia.ucsmobile.model.step.BaseStep.class, checkWiringStep$$3, "type", (stepType$$0 == null ? null : us.cyvinia.ucsmobile.model.step.StepType.valueOf(stepType$$0)));
    identityMap$$1.put(identity$$1, checkWiringStep$$3);
    return checkWiringStep$$3;
  }
}

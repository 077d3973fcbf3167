/*
 * Parcels a SimpleStep for Android. writeToParcel and CREATOR each create an IdentityCollection
 * and call the static write and read, which must agree on order: identity int, heading, category,
 * thumbnailId, then the StepType name or null. Unlike the other step wrappers there is no
 * description string. InjectionUtil reaches the private fields, and pageNumber is not stored, so
 * it comes back as 0.
 */
package us.cyvinia.ucsmobile.model.step;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class SimpleStep$$Parcelable implements Parcelable, ParcelWrapper<us.cyvinia.ucsmobile.model.step.SimpleStep>
{
  private us.cyvinia.ucsmobile.model.step.SimpleStep simpleStep$$0;
  /**
   * Static CREATOR required by Parcelable; it unwraps via read with an empty IdentityCollection.
   */
  public static final Creator<SimpleStep$$Parcelable> CREATOR = new Creator<SimpleStep$$Parcelable>()
  {
    @Override
    public SimpleStep$$Parcelable createFromParcel(Parcel parcel$$2)
    {
      return new SimpleStep$$Parcelable(read(parcel$$2, new IdentityCollection()));
    }

    @Override
    public SimpleStep$$Parcelable[] newArray(int size)
    {
      return new SimpleStep$$Parcelable[size];
    }

  }
;

  public SimpleStep$$Parcelable(us.cyvinia.ucsmobile.model.step.SimpleStep simpleStep$$2)
  {
    this.simpleStep$$0 = simpleStep$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags)
  {
    write(simpleStep$$0, parcel$$0, flags, new IdentityCollection());
  }

  /**
   * First sighting writes the new identity from put followed by the fields; a repeat within the
   * same write emits only the identity.
   */
  public static void write(us.cyvinia.ucsmobile.model.step.SimpleStep simpleStep$$1, Parcel parcel$$1, int flags$$0, IdentityCollection identityMap$$0)
  {
    int identity$$0 = identityMap$$0.getKey(simpleStep$$1);
    if (identity$$0 != -1)
    {
      parcel$$1.writeInt(identity$$0);
    }
    else
    {
      parcel$$1.writeInt(identityMap$$0.put(simpleStep$$1));
      parcel$$1.writeString(InjectionUtil.getField(java.lang.String.class, us.cyvinia.ucsmobile.model.step.BaseStep.class, simpleStep$$1, "heading"));
      parcel$$1.writeString(InjectionUtil.getField(java.lang.String.class, us.cyvinia.ucsmobile.model.step.BaseStep.class, simpleStep$$1, "category"));
      parcel$$1.writeString(InjectionUtil.getField(java.lang.String.class, us.cyvinia.ucsmobile.model.step.SimpleStep.class, simpleStep$$1, "thumbnailId"));
      // Stores the enum name rather than the ordinal, so read needs a constant with exactly that
      // name; null stays null.
      if (InjectionUtil.getField(us.cyvinia.ucsmobile.model.step.StepType.class, us.cyvinia.ucsmobile.model.step.BaseStep.class, simpleStep$$1, "type") == null)
      {
        parcel$$1.writeString(null);
      }
      else
      {
        parcel$$1.writeString(((us.cyvinia.ucsmobile.model.step.StepType) InjectionUtil.getField(us.cyvinia.ucsmobile.model.step.StepType.class, us.cyvinia.ucsmobile.model.step.BaseStep.class, simpleStep$$1, "type")).name());
      }
    }
  }

  @Override
  public us.cyvinia.ucsmobile.model.step.SimpleStep getParcel()
  {
    return simpleStep$$0;
  }

  @Override
  public int describeContents()
  {
    return 0;
  }

  public static us.cyvinia.ucsmobile.model.step.SimpleStep read(Parcel parcel$$3, IdentityCollection identityMap$$1)
  {
    us.cyvinia.ucsmobile.model.step.SimpleStep simpleStep$$3;
    int identity$$1 = parcel$$3.readInt();
    // Returns the already-built instance for a repeated identity; if that identity is still only
    // reserved, the step is being requested from inside its own construction and reading stops
    // with ParcelerRuntimeException.
    if (identityMap$$1.containsKey(identity$$1))
    {
      if (identityMap$$1.isReserved(identity$$1))
      {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (us.cyvinia.ucsmobile.model.step.SimpleStep) identityMap$$1.get(identity$$1);
    }
    int reservation$$0 = identityMap$$1.reserve();
    // Three strings, read in write order: heading, category, thumbnailId.
    simpleStep$$3 = new us.cyvinia.ucsmobile.model.step.SimpleStep(
      parcel$$3.readString(), 
      parcel$$3.readString(), 
      parcel$$3.readString());
    identityMap$$1.put(reservation$$0, simpleStep$$3);
    java.lang.String stepType$$0 = parcel$$3.readString();
    // Set after the constructor, so the written type, not SIMPLE_STEP, is what the instance ends
    // with.
    InjectionUtil.setField(us.cyvinia.ucsmobile.model.step.BaseStep.class, simpleStep$$3, "type", (stepType$$0 == null ? null : us.cyvinia.ucsmobile.model.step.StepType.valueOf(stepType$$0)));
    identityMap$$1.put(identity$$1, simpleStep$$3);
    return simpleStep$$3;
  }
}

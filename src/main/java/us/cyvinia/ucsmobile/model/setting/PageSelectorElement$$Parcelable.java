/*
 * Lets a PageSelectorElement travel in an Android Parcel through the Parceler library. write puts
 * an identity int and then pageId, picked, previousValue and isHome as ints, in that order. read
 * takes them back in the same order and builds the element through its four-argument constructor.
 * An IdentityCollection shared across one write or read pass tracks instances, so an element
 * already written is sent as just its identity and comes back as the same object.
 */
package us.cyvinia.ucsmobile.model.setting;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class PageSelectorElement$$Parcelable implements Parcelable, ParcelWrapper<PageSelectorElement> {

	public static final Parcelable.Creator<PageSelectorElement$$Parcelable> CREATOR = new Parcelable.Creator<PageSelectorElement$$Parcelable>() {
		@Override
		public PageSelectorElement$$Parcelable createFromParcel(Parcel parcel) {
			// Each unparcelling starts a fresh IdentityCollection, so identities only link objects
			// within one parcel.
			return new PageSelectorElement$$Parcelable(PageSelectorElement$$Parcelable.read(parcel, new IdentityCollection()));
		}

		@Override
		public PageSelectorElement$$Parcelable[] newArray(int size) {
			return new PageSelectorElement$$Parcelable[size];
		}
	};
	private PageSelectorElement pageSelectorElement;

	public PageSelectorElement$$Parcelable(PageSelectorElement element) {
		pageSelectorElement = element;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		write(pageSelectorElement, parcel, flags, new IdentityCollection());
	}

	public static void write(PageSelectorElement pageSelectorElement, Parcel parcel, int flags, IdentityCollection collection) {
		// A result of -1 means this instance has not yet been written in this pass, so its fields
		// follow; otherwise only the earlier identity is written.
		int identity = collection.getKey(pageSelectorElement);
		if (identity != -1) {
			parcel.writeInt(identity);
		} else {
			parcel.writeInt(collection.put(pageSelectorElement));
			parcel.writeInt(InjectionUtil.getField(Integer.TYPE, PageSelectorElement.class, pageSelectorElement, "pageId").intValue());
			// Booleans go out as 1 for true and 0 for false, matching the == 1 test in read.
			parcel.writeInt((InjectionUtil.getField(Boolean.TYPE, PageSelectorElement.class, pageSelectorElement, "picked").booleanValue()) ? 1 : 0);
			parcel.writeInt(InjectionUtil.getField(Integer.TYPE, PageSelectorElement.class, pageSelectorElement, "previousValue").intValue());
			parcel.writeInt((InjectionUtil.getField(Boolean.TYPE, PageSelectorElement.class, pageSelectorElement, "isHome").booleanValue()) ? 1 : 0);
		}
	}

	@Override
	public PageSelectorElement getParcel() {
		return pageSelectorElement;
	}

	public static PageSelectorElement read(Parcel parcel, IdentityCollection collection) {
		int identity = parcel.readInt();
		if (collection.containsKey(identity)) {
			if (collection.isReserved(identity)) {
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			return (PageSelectorElement) collection.get(identity);
		} else {
			// Reserving a slot before the fields are read lets the isReserved check above catch an
			// identity that is reached again while its object is still being built.
			int reservation = collection.reserve();
			PageSelectorElement pageSelectorElement;
			int pageId = parcel.readInt();
			boolean picked = parcel.readInt() == 1;
			int previousValue = parcel.readInt();
			boolean isHome = parcel.readInt() == 1;
			pageSelectorElement = new PageSelectorElement(pageId, picked, previousValue, isHome);
			// The finished element fills the reservation and is also stored under the identity
			// read from the parcel, so later references to that identity return this same object.
			collection.put(reservation, pageSelectorElement);

			collection.put(identity, pageSelectorElement);
			return pageSelectorElement;
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}
}

/*
 * Copies the launching intent's extras into PagePickerActivity. The string under EXTRA_KEY must be
 * present or binding throws. The page selector list is read through ListPageSelectorSerializer,
 * which receives the field's current value along with the extra name.
 */
package us.cyvinia.ucsmobile.configuration.online.meter.setting.pagefilter;

import android.content.Intent;

import pocketknife.internal.IntentBinding;

import us.cyvinia.ucsmobile.pocketknife.serializer.ListPageSelectorSerializer;

public class PagePickerActivity$$IntentAdapter<T extends PagePickerActivity> implements IntentBinding<T>  {
	@Override
	public void bindExtras(T target, Intent source) {
		if (source == null) throw new java.lang.IllegalStateException("intent is null");
		if (!source.hasExtra("EXTRA_KEY")) throw new IllegalStateException("Required Extra with key 'EXTRA_KEY' was not found for 'key'.If this is not required add '@NotRequired' annotation.");
		target.key = source.getStringExtra("EXTRA_KEY");
		target.pageSelectorElements = new ListPageSelectorSerializer().get(source, target.pageSelectorElements, "EXTRA_PAGE_SELECTOR_ELEMENTS");
	}
}

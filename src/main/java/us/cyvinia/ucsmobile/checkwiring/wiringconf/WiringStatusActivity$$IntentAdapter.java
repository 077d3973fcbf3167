/*
 * Copies the extras of the launching Intent into a WiringStatusActivity: a required integer status
 * plus two integer lists read through ListIntegerSerializer under their own keys. A missing status
 * stops binding with an IllegalStateException.
 */
package us.cyvinia.ucsmobile.checkwiring.wiringconf;

import android.content.Intent;

import pocketknife.internal.IntentBinding;

import us.cyvinia.ucsmobile.pocketknife.serializer.ListIntegerSerializer;

public class WiringStatusActivity$$IntentAdapter<T extends WiringStatusActivity> implements IntentBinding<T> {
  @Override
  public void bindExtras(T target, Intent intent) {
    if (intent == null) {
      throw new IllegalStateException("intent is null");
    }

    if (!intent.hasExtra("EXTRA_CURRENT_STATUS")) {
      throw new IllegalStateException("Required Extra with key 'EXTRA_CURRENT_STATUS' was not found for 'currentStatus'." + "If this is not required add '@NotRequired' annotation.");
    }
    // The hasExtra check above means the field's current value only serves as the fallback when
    // the stored extra is not an int.
    target.currentStatus = intent.getIntExtra("EXTRA_CURRENT_STATUS", target.currentStatus);
    // The two lists get no presence check; the serializer receives the field's current value along
    // with the key.
    target.currentWiring = new ListIntegerSerializer().get(intent, target.currentWiring, "EXTRA_CURRENT_WIRING");
    target.toFixWiring = new ListIntegerSerializer().get(intent, target.toFixWiring, "EXTRA_TO_FIX_WIRING");
  }
}

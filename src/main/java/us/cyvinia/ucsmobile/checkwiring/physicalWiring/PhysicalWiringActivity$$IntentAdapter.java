/*
 * Copies intent extras into PhysicalWiringActivity fields. The status extra is required, and the
 * three wiring lists are read through ListIntegerSerializer.
 */
package us.cyvinia.ucsmobile.checkwiring.physicalWiring;

import android.content.Intent;

import pocketknife.internal.IntentBinding;

import us.cyvinia.ucsmobile.pocketknife.serializer.ListIntegerSerializer;

public class PhysicalWiringActivity$$IntentAdapter<T extends PhysicalWiringActivity> implements IntentBinding<T> {

  @Override public void bindExtras(T target, Intent intent) {
    // A null intent or a missing status extra stops binding with IllegalStateException before any
    // field is touched.
    if (intent == null) {
      throw new IllegalStateException("intent is null");
    } else if (!intent.hasExtra("EXTRA_CURRENT_STATUS")) {
      throw new IllegalStateException("Required Extra with key 'EXTRA_CURRENT_STATUS' was not found for 'currentStatus'.If this is not required add '@NotRequired' annotation.");
    } else {
      // The hasExtra check above guarantees the key exists, so the default argument is never
      // returned here.
      target.currentStatus = intent.getIntExtra("EXTRA_CURRENT_STATUS", target.currentStatus);
    }
    // Each list is read with the field's current value passed as the serializer's fallback.
    target.currentWiring = new ListIntegerSerializer().get(intent, target.currentWiring, "EXTRA_CURRENT_WIRING");
    target.toFixWiring = new ListIntegerSerializer().get(intent, target.toFixWiring, "EXTRA_TO_FIX_WIRING");
    target.toFixWiringForPhysical = new ListIntegerSerializer().get(intent, target.toFixWiringForPhysical, "EXTRA_TO_FIX_WIRING_FOR_PHYSICAL");
  }
}

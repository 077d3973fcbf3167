/*
 * Copies the two intent extras into an EditSharedVirtualAlarmActivity. Each serializer reads its
 * key from the intent, given the field's current value, and the result is written back to the
 * field. A null intent fails at once with IllegalStateException.
 */
package us.cyvinia.ucsmobile.configuration.online.meter.setting.sharedvirtualalarm.edit;

import android.content.Intent;

import pocketknife.internal.IntentBinding;

import us.cyvinia.ucsmobile.pocketknife.serializer.ConnectionTypeSerializer;
import us.cyvinia.ucsmobile.pocketknife.serializer.ListVirtualAlarmSerializer;

public class EditSharedVirtualAlarmActivity$$IntentAdapter<T extends EditSharedVirtualAlarmActivity> implements IntentBinding<T> {

  @Override public void bindExtras(final T target, Intent intent) {
    if (intent == null) {
      throw new IllegalStateException("intent is null");
    }
    target.virtualAlarmList = new ListVirtualAlarmSerializer().get(intent, target.virtualAlarmList, "EXTRA_VIRTUAL_ALARMS");
    target.connectionType = new ConnectionTypeSerializer().get(intent, target.connectionType, "EXTRA_CONNECTION_TYPE");
  }
}

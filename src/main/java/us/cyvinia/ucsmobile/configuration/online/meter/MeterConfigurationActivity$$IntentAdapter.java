/*
 * Copies the connection type extra, stored under the key EXTRA_CONNECTION_TYPE, from the launching
 * Intent into MeterConfigurationActivity.connectionType, decoding it with
 * ConnectionTypeSerializer.
 */
package us.cyvinia.ucsmobile.configuration.online.meter;

import android.content.Intent;

import pocketknife.internal.IntentBinding;

import us.cyvinia.ucsmobile.pocketknife.serializer.ConnectionTypeSerializer;

public class MeterConfigurationActivity$$IntentAdapter<T extends MeterConfigurationActivity> implements IntentBinding<T> {
  @Override public void bindExtras(T target, Intent intent) {
    // A null intent fails at once rather than leaving connectionType unset.
    if (intent == null) throw new IllegalStateException("intent is null");
    target.connectionType = new ConnectionTypeSerializer().get(intent, target.connectionType, "EXTRA_CONNECTION_TYPE");
  }
}

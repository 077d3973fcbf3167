/*
 * Copies the connection type extra from the launching Intent into a BTConnectActivity by passing
 * the key and the field's current value to ConnectionTypeSerializer; a null Intent throws
 * IllegalStateException.
 */
package us.cyvinia.ucsmobile.configuration.online.bluetooth;

import android.content.Intent;

import pocketknife.internal.IntentBinding;

import us.cyvinia.ucsmobile.pocketknife.serializer.ConnectionTypeSerializer;

public class BTConnectActivity$$IntentAdapter<T extends BTConnectActivity> implements IntentBinding<T> {
  @Override public void bindExtras(T target, Intent intent) {
    if (intent == null) {
      throw new IllegalStateException("intent is null");
    }
    target.connectionType = new ConnectionTypeSerializer().get(intent, target.connectionType, "EXTRA_CONNECTION_TYPE");
  }
}

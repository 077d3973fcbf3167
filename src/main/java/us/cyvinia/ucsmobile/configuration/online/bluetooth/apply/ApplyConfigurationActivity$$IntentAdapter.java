/*
 * Copies the launch intent's extras onto an ApplyConfigurationActivity. The configuration id is
 * required, and the connection type is decoded when present. A null intent or a missing id throws
 * IllegalStateException.
 */
package us.cyvinia.ucsmobile.configuration.online.bluetooth.apply;

import android.content.Intent;

import pocketknife.internal.IntentBinding;

import us.cyvinia.ucsmobile.pocketknife.serializer.ConnectionTypeSerializer;

public class ApplyConfigurationActivity$$IntentAdapter<T extends ApplyConfigurationActivity> implements IntentBinding<T> {

  @Override
  public void bindExtras(T target, Intent source) {
    if (source == null) throw new IllegalStateException("intent is null");

    // hasExtra is checked first, so a missing id always fails rather than silently keeping the
    // field's existing value.
    if (source.hasExtra("EXTRA_CONFIGURATION_ID") ) {
      target.configurationId = source.getIntExtra("EXTRA_CONFIGURATION_ID", target.configurationId);
    } else {
      throw new IllegalStateException("Required Extra with key 'EXTRA_CONFIGURATION_ID' was not found for 'configurationId'.If this is not required add '@NotRequired' annotation.");
    }
    // ConnectionTypeSerializer reads EXTRA_CONNECTION_TYPE and receives the field's current value
    // as its default.
    target.connectionType = new ConnectionTypeSerializer().get(source, target.connectionType, "EXTRA_CONNECTION_TYPE");

  }
}

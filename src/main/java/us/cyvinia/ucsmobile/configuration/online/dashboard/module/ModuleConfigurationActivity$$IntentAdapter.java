/*
 * Copies extras from the Intent that started a ModuleConfigurationActivity onto its fields.
 * moduleKey is required: a null intent or a missing "EXTRA_MODULE_KEY" throws
 * IllegalStateException. connectionType is read through ConnectionTypeSerializer, with the field's
 * current value passed in.
 */
package us.cyvinia.ucsmobile.configuration.online.dashboard.module;

import android.content.Intent;

import pocketknife.internal.IntentBinding;

import us.cyvinia.ucsmobile.pocketknife.serializer.ConnectionTypeSerializer;

public class ModuleConfigurationActivity$$IntentAdapter<T extends ModuleConfigurationActivity> implements IntentBinding<T> {

  @Override
  public void bindExtras(final T host, final Intent intent) {
    if (intent == null) throw new IllegalStateException("intent is null");
    if (!intent.hasExtra("EXTRA_MODULE_KEY"))
      throw new IllegalStateException("Required Extra with key 'EXTRA_MODULE_KEY' was not found for 'moduleKey'.If this is not required add '@NotRequired' annotation.");
    host.moduleKey = intent.getStringExtra("EXTRA_MODULE_KEY");
	  host.connectionType = new ConnectionTypeSerializer().get(intent, host.connectionType, "EXTRA_CONNECTION_TYPE");
  }
}

/*
 * Copies the launching Intent's extras into a CreateConfigurationActivity's fields. The device is
 * read through DeviceSerializer under "EXTRA_DEVICE", while the edit-mode flag and the
 * configuration id must both be present, or binding fails with IllegalStateException.
 */
package us.cyvinia.ucsmobile.configuration.offline.config;

import android.content.Intent;

import pocketknife.internal.IntentBinding;

import us.cyvinia.ucsmobile.pocketknife.serializer.DeviceSerializer;

public class CreateConfigurationActivity$$IntentAdapter<T extends CreateConfigurationActivity> implements IntentBinding<T> {
  @Override public void bindExtras(T target, Intent intent) {
    if (intent == null) {
      throw new IllegalStateException("intent is null");
    }
    // No presence check is made for the device; the field's current value is handed to the
    // serializer along with the key.
    target.device = new DeviceSerializer().get(intent, target.device, "EXTRA_DEVICE");
    if (!intent.hasExtra("EXTRA_IS_EDIT_MODE")) {
      throw new IllegalStateException("Required Extra with key 'EXTRA_IS_EDIT_MODE' was not found for 'isEditMode'.If this is not required add '@NotRequired' annotation.");
    }
    // The hasExtra check above means a missing key fails loudly instead of leaving the field at
    // its default.
    target.isEditMode = intent.getBooleanExtra("EXTRA_IS_EDIT_MODE", target.isEditMode);
    if (!intent.hasExtra("EXTRA_CONFIG_ID")) {
      throw new IllegalStateException("Required Extra with key 'EXTRA_CONFIG_ID' was not found for 'configId'.If this is not required add '@NotRequired' annotation.");
    }
    target.configId = intent.getIntExtra("EXTRA_CONFIG_ID", target.configId);
  }
}

/*
 * Fills the activity's configuration field from the intent extra "EXTRA_CONFIGURATION" through
 * ConfigurationSerializer, passing the field's current value along. A null intent throws
 * IllegalStateException.
 */
package us.cyvinia.ucsmobile.tcd;

import android.content.Intent;

import pocketknife.internal.IntentBinding;

import us.cyvinia.ucsmobile.pocketknife.serializer.ConfigurationSerializer;

public class TcdConfigurationActivity$$IntentAdapter<T extends TcdConfigurationActivity> implements IntentBinding<T> {
  @Override
  public void bindExtras(T target, Intent intent) {
    if (intent == null) throw new IllegalStateException("intent is null");

    target.configuration = new ConfigurationSerializer().get(intent, target.configuration, "EXTRA_CONFIGURATION"); 
  }
}

package us.cyvinia.ucsmobile.configuration.online.scan;

import android.content.Intent;

import pocketknife.internal.IntentBinding;

import us.cyvinia.ucsmobile.pocketknife.serializer.ConnectionTypeSerializer;

/**
 * Class that provides the functionality for pulling values out of an {@link Intent}
 * for the {@link ScanActivity}.
 */
public class ScanActivity$$IntentAdapter<T extends ScanActivity> implements IntentBinding<T> {
  /**
   * Bind the values in the {@link Intent} to the corresponding fields of the target object.
   *
   * @param target the object to bind to
   * @param intent the {@link Intent} containing the values to bind
   * @throws IllegalStateException if the intent is null
   */
  @Override
  public void bindExtras(final T target, Intent intent) {
    // A null intent fails here at once instead of leaving connectionType unset.
    if (intent == null) {
      throw new IllegalStateException("intent is null");
    }

    // The key must match the extra name the launching intent uses.
    target.connectionType = new ConnectionTypeSerializer().get(intent, target.connectionType, "EXTRA_CONNECTION_TYPE");
  }
}

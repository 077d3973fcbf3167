/*
 * Fills the extraDevice field of a DeviceSerializerClass from an Intent by delegating to
 * DeviceSerializer.get.
 */
package us.cyvinia.ucsmobile.pocketknife.serializer;

import android.content.Intent;

import pocketknife.internal.IntentBinding;

public class DeviceSerializerClass$$IntentAdapter<T extends DeviceSerializerClass> implements IntentBinding<T> {

  @Override public void bindExtras(T target, Intent extras) { 
    if (extras == null) {
      throw new IllegalStateException("intent is null");
    }
    // The prefix here is "EXTRA_EXTRA_DEVICE", so the keys read are "EXTRA_EXTRA_DEVICE.NAME" and
    // its two siblings.
    target.extraDevice = new DeviceSerializer().get(extras, target.extraDevice, "EXTRA_EXTRA_DEVICE");
  }
}

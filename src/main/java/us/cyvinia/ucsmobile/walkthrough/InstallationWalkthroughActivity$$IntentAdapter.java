/*
 * Binds the installation walkthrough's extras. The base adapter first reads currentPage and throws
 * if it is missing; then the device is read from EXTRA_DEVICE through a DeviceSerializer.
 */
package us.cyvinia.ucsmobile.walkthrough;

import android.content.Intent;

import us.cyvinia.ucsmobile.pocketknife.serializer.DeviceSerializer;

public class InstallationWalkthroughActivity$$IntentAdapter<T extends InstallationWalkthroughActivity> extends BaseWalkthroughActivity$$IntentAdapter<T> {

  @Override public void bindExtras(T target, Intent intent) {
    // The base call runs its own null-intent and page checks first, so the null check below only
    // ever sees a non-null intent.
    super.bindExtras(target, intent);
    if (intent == null) {
      throw new IllegalStateException("intent is null");
    }
    DeviceSerializer deviceSerializer = new DeviceSerializer();
    target.device = deviceSerializer.get(intent, target.device, "EXTRA_DEVICE");
  }
}

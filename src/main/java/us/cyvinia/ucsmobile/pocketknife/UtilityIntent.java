/*
 * Declares builders for system intents so that callers do not depend on Android action constants.
 */
package us.cyvinia.ucsmobile.pocketknife;

import android.content.Intent;
import android.net.Uri;

public interface UtilityIntent {

	Intent getBluetoothEnableIntent();

	Intent getWifiEnableIntent();

	Intent getMailIntent(Uri uri);

	Intent getBluetoothSettingsIntent();

	Intent getBrowserIntent(Uri uri);
}

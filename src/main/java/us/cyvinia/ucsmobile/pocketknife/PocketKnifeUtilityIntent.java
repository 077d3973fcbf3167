/*
 * Builds implicit Intents for system screens and outside apps: the Bluetooth enable request, Wi-Fi
 * and Bluetooth settings, mail and browser links. None of them sets a class, so Android resolves
 * each one by action and data.
 */
package us.cyvinia.ucsmobile.pocketknife;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

public class PocketKnifeUtilityIntent implements UtilityIntent {

	public static final String EXTRA_URI = "EXTRA_URI";

	private final Context context;

	public PocketKnifeUtilityIntent(Context context) {
		this.context = context;
	}

	@Override
	public Intent getBluetoothEnableIntent() {
		Intent intent = new Intent();
		intent.setAction(BluetoothAdapter.ACTION_REQUEST_ENABLE);

		return intent;
	}

	@Override
	public Intent getWifiEnableIntent() {
		Intent intent = new Intent();
		intent.setAction(android.provider.Settings.ACTION_WIFI_SETTINGS);

		return intent;
	}

	@Override
	public Intent getMailIntent(Uri uri) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_SENDTO);

		// From Jelly Bean on, setDataAndNormalize lowercases the Uri scheme, so "MAILTO:x" still
		// matches handlers registered for "mailto". Older versions pass the Uri as given.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			intent.setDataAndNormalize(uri);
		} else {
			intent.setData(uri);
		}

		return intent;
	}

	@Override
	public Intent getBluetoothSettingsIntent() {
		Intent intent = new Intent();
		intent.setAction(android.provider.Settings.ACTION_BLUETOOTH_SETTINGS);

		return intent;
	}

	@Override
	public Intent getBrowserIntent(Uri uri) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);

		// Same scheme normalization as getMailIntent; for example, "HTTP" becomes "http".
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			intent.setDataAndNormalize(uri);
		} else {
			intent.setData(uri);
		}

		return intent;
	}
}

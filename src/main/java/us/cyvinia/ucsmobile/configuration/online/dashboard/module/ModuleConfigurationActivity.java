package us.cyvinia.ucsmobile.configuration.online.dashboard.module;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.palaima.smoothbluetooth.Device;

import java.util.List;

import us.cyvinia.ucsmobile.R;
import us.cyvinia.ucsmobile.UcsMobileApplication;
import us.cyvinia.ucsmobile.base.presenter.BaseBTPresenter;
import us.cyvinia.ucsmobile.base.view.BaseMvpActivity;
import us.cyvinia.ucsmobile.bluetooth.OptoProgManager;
import us.cyvinia.ucsmobile.configuration.online.bluetooth.BTComponent;
import us.cyvinia.ucsmobile.configuration.online.dashboard.module.modal.ModuleSettingFragmentBuilder;
import us.cyvinia.ucsmobile.configuration.online.meter.setting.edit.SettingFragment;
import us.cyvinia.ucsmobile.configuration.online.meter.setting.edit.SettingFragmentBuilder;
import us.cyvinia.ucsmobile.model.device.scan.ScanDevice;
import us.cyvinia.ucsmobile.pocketknife.PocketKnifeUtilityIntent;
import us.cyvinia.ucsmobile.utils.mapping.wm.DeviceJson;

/**
 * Activity for module configuration.
 */
public class ModuleConfigurationActivity
		extends BaseMvpActivity<ModuleConfigurationView, ModuleConfigurationPresenter>
		implements ModuleConfigurationView {

	/**
	 * Set from the launching Intent by the intent adapter and left package-private so it can
	 * assign them. onCreate passes both to SettingFragmentBuilder, so they must already be bound
	 * when it runs.
	 */
	BaseBTPresenter.ConnectionType connectionType;
	String moduleKey;

	/**
	 * Package-private so the view binding can assign them; all are null after unbind.
	 */
	Toolbar mToolbar;
	LinearLayout mBTDiscoveryProgressBarLayout;
	TextView mBTDiscoveryTextView;
	LinearLayout mBTDisabledLayout;
	Button mRetryConnectButton;
	NestedScrollView mModuleScrollView;

	/**
	 * Set before super.onPause and cleared after super.onResume, so callbacks arriving while
	 * paused skip the enable prompt and device identification.
	 */
	private boolean isPaused;
	private BTComponent mBTComponent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_module_configuration);
		setSupportActionBar(mToolbar);
		//noinspection ConstantConditions
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// onBackPressed looks the fragment up by the tag "SettingFragment", so both strings must
		// match. The replace runs only on a fresh start; a restored fragment is kept.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
									   .replace(R.id.module_fragment_container,
												new SettingFragmentBuilder(connectionType, moduleKey).build(),
												"SettingFragment"
									   ).commit();
		}
		// The module's current settings open first in its modal; closing it leaves the editor.
		if (savedInstanceState == null) {
			new ModuleSettingFragmentBuilder(connectionType, moduleKey).build()
					.show(getSupportFragmentManager(), "ModuleSettingFragment");
		}

	}

	@Override
	protected void onPause() {
		isPaused = true;
		super.onPause();
	}

	@Override
	protected void onResume() {
		// Need to know when activity is there.
		super.onResume();
		isPaused = false;
	}

	@Override
	public void onBackPressed() {
		// See if there were changes made if there is just ask if user want to save
		SettingFragment mSettingFragment = (SettingFragment) getSupportFragmentManager().findFragmentByTag("SettingFragment");
		// Back is consumed while the fragment reports pending changes; if no fragment is found,
		// normal back handling runs.
		if (mSettingFragment != null && mSettingFragment.isPendingChanges) {
			mSettingFragment.showConfirmDialog();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void injectDependencies() {
		// Setup dagger
		super.injectDependencies();
		// createPresenter reads mBTComponent, so this assignment must happen before it.
		mBTComponent = UcsMobileApplication.getBTComponents();

	}

	@Override
	public ModuleConfigurationPresenter createPresenter() {
		return mBTComponent.moduleConfigurationPresenter();
	}

	@Override
	public void onBluetoothNotEnabled() {
		// Show UI and ask to enable.
		mBTDiscoveryProgressBarLayout.setVisibility(View.GONE);
		mBTDisabledLayout.setVisibility(View.VISIBLE);
		// The layouts change even while paused; only the enable prompt is skipped.
		if (!isPaused) {
			// Show option to enable Bluetooth.
			Intent enableBluetoothIntent = new PocketKnifeUtilityIntent(getApplicationContext())
					.getBluetoothEnableIntent();
			// onActivityResult matches this request code to decide whether to retry.
			startActivityForResult(enableBluetoothIntent, OptoProgManager.REQUEST_ENABLE_BT);
		}
	}

	/**
	 * Identification starts only when the activity is not paused and the presenter has not yet
	 * identified the device.
	 */
	@Override
	public void onConnected() {
		// Check if device already identified
		if (!isPaused && !presenter.isDeviceIdentified()) {
			// Identify and fetch.
			mBTDisabledLayout.setVisibility(View.GONE);
			mBTDiscoveryTextView.setText(getString(R.string.label_bluetooth_identifying_device));
			presenter.identifyDevice();
		}
	}

	@Override
	public void onDisconnected() {
		// Bluetooth disconnected show retry option.
		mModuleScrollView.setVisibility(View.GONE);
		mBTDiscoveryProgressBarLayout.setVisibility(View.GONE);
		mBTDisabledLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onDeviceIdentified(DeviceJson json) {
		// Hide the views as device is identified and shown
		mBTDiscoveryProgressBarLayout.setVisibility(View.GONE);
		mBTDisabledLayout.setVisibility(View.GONE);
		mModuleScrollView.setVisibility(View.VISIBLE);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result other than RESULT_OK leaves the disabled layout showing; the retry button is
		// then the only way back.
		if (requestCode == OptoProgManager.REQUEST_ENABLE_BT && resultCode == RESULT_OK) {
			// Bluetooth enabled, try connecting
			retryConnection();
		}
	}

	public void onRetryConnectButtonClicked() {
		retryConnection();
	}

	/**
	 * The progress layout stays visible until a later connection callback hides it.
	 */
	private void retryConnection() {
		// Try BT connection again
		// Reset the UI and try connection
		presenter.tryConnection(BaseBTPresenter.ConnectionType.BLUETOOTH);
		mBTDisabledLayout.setVisibility(View.GONE);
		mBTDiscoveryProgressBarLayout.setVisibility(View.VISIBLE);
	}

	// Callbacks not used by this screen.
	@Override
	public void onConnectionFailed(Device device) {}
	@Override
	public void onDeviceIdentifying() {}
	@Override
	public void onOptoProgNotFound() {}
	@Override
	public void onWifiNotEnabled() {}
	@Override
	public void onBluetoothNotSupported() {}
	@Override
	public void onWifiDeviceList(List<ScanDevice> devices) {}
	@Override
	public void onProgressUpdate(int percent, int progressState) {}
}

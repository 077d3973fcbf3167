/*
 * Shows the meter configuration screen for a device reached over Bluetooth or Ethernet, as given
 * by connectionType from the launch Intent. onCreate sets the progress text and asks the presenter
 * for settings, passing eight topology position keys. The presenter answers through showSettings,
 * which swaps a setting list fragment into the container. The connection callbacks switch between
 * three panels: discovery progress, the disabled layout with its retry button, and the meter
 * scroll view, which only onDeviceIdentified makes visible. isPaused stops the activity from
 * launching the system screens that turn the radio on, or starting device identification, while it
 * is in the background.
 */
package us.cyvinia.ucsmobile.configuration.online.meter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.common.collect.Lists;

import io.palaima.smoothbluetooth.Device;

import java.util.List;

import us.cyvinia.ucsmobile.R;
import us.cyvinia.ucsmobile.UcsMobileApplication;
import us.cyvinia.ucsmobile.base.presenter.BaseBTPresenter;
import us.cyvinia.ucsmobile.base.view.BaseMvpActivity;
import us.cyvinia.ucsmobile.bluetooth.EthernetManager;
import us.cyvinia.ucsmobile.bluetooth.OptoProgManager;
import us.cyvinia.ucsmobile.configuration.online.bluetooth.BTComponent;
import us.cyvinia.ucsmobile.configuration.online.meter.setting.SettingListFragmentBuilder;
import us.cyvinia.ucsmobile.configuration.online.meter.setting.edit.SettingFragment;
import us.cyvinia.ucsmobile.model.device.scan.ScanDevice;
import us.cyvinia.ucsmobile.model.modbus.ModBusValue;
import us.cyvinia.ucsmobile.pocketknife.PocketKnifeUtilityIntent;
import us.cyvinia.ucsmobile.utils.CollectionUtils;
import us.cyvinia.ucsmobile.utils.mapping.wm.DeviceJson;

/**
 * Activity for Meter Configuration view
 */
public class MeterConfigurationActivity extends BaseMvpActivity<MeterConfigurationView,
    MeterConfigurationPresenter> implements MeterConfigurationView {

  /**
   * Assigned by MeterConfigurationActivity_ViewBinding; they are null before binding and again
   * after unbind.
   */
  Toolbar mToolbar;
  LinearLayout mBTDiscoveryProgressBarLayout;
  TextView mBTDiscoveryTextView;
  LinearLayout mBTDisabledLayout;
  Button mRetryConnectButton;
  NestedScrollView mMeterScrollView;

  /**
   * Set in onPause and cleared in onResume; it is checked before starting the system enable
   * screens or device identification.
   */
  private boolean isPaused;

  /**
   * createPresenter dereferences this field, so injectDependencies must assign it before the
   * presenter is created.
   */
  private BTComponent mBTComponent;

  /**
   * Scroll offset saved by scrollToTop so that scrollToPreviousY can return to it; it is 0 until
   * the first scrollToTop.
   */
  private int previousScrollY;

  /**
   * Package-private so that the IntentAdapter can write the value it reads from the launch Intent.
   */
  BaseBTPresenter.ConnectionType connectionType;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_meter_configuration);
    setSupportActionBar(mToolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    // Bluetooth starts with the discovery message; any other connection type starts directly at
    // the identifying-device message.
    mBTDiscoveryTextView.setText(connectionType == BaseBTPresenter.ConnectionType.BLUETOOTH ? R.string.label_bluetooth_discovery : R.string.label_bluetooth_identifying_device);
    loadSettings();
  }

  @Override protected void onPause() {
    isPaused = true;
    super.onPause();
  }

  @Override protected void onResume() {
    super.onResume();
    isPaused = false;
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // Ends the presenter's RxBus subscription, which its constructor opened, so bus scroll events
    // stop reaching this screen.
    presenter.clearSubscriptions();
  }

  @Override public void onBackPressed() {
    SettingFragment settingFragment = (SettingFragment) getSupportFragmentManager()
        .findFragmentByTag("SettingFragment");
    // Only a fragment added under the tag "SettingFragment" is found. While it reports unsaved
    // changes, back asks for confirmation instead of leaving.
    if (settingFragment != null && settingFragment.isPendingChanges) {
      settingFragment.showConfirmDialog();
    } else {
      super.onBackPressed();
    }
  }

  @Override protected void injectDependencies() {
    super.injectDependencies();
    mBTComponent = UcsMobileApplication.getBTComponents();
  }

  @Override public MeterConfigurationPresenter createPresenter() {
    return mBTComponent.meterConfigurationPresenter();
  }

  @Override public void loadSettings() {
    // Register keys for topology positions 0 to 7. For a WM50 meter the presenter reads them from
    // the device, and the returned values give the tcd count used by showSettings.
    presenter.loadSettings(connectionType, Lists.newArrayList(
        "conf.topology.position#0",
        "conf.topology.position#1",
        "conf.topology.position#2",
        "conf.topology.position#3",
        "conf.topology.position#4",
        "conf.topology.position#5",
        "conf.topology.position#6",
        "conf.topology.position#7"
    ));
  }

  @Override public void showSettings(List<String> settingList, List<ModBusValue> tcdsList) {
    // replace removes any earlier list fragment, so repeated loads do not stack. The tcd count
    // comes from CollectionUtils.getConfiguredTcdCount over the values, which is an empty list
    // when the presenter read none.
    getSupportFragmentManager().beginTransaction().replace(R.id.meter_fragment_container,
        new SettingListFragmentBuilder(connectionType, settingList, CollectionUtils.getConfiguredTcdCount(tcdsList)).build()
    ).commit();
  }

  @Override public void scrollToTop() {
    // The offset is saved before scrolling so that scrollToPreviousY restores the user's position.
    previousScrollY = mMeterScrollView.getScrollY();
    mMeterScrollView.smoothScrollTo(0, 0);
  }

  @Override public void scrollToPreviousY() {
    mMeterScrollView.smoothScrollTo(0, previousScrollY);
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Only the Bluetooth enable request leads to a retry, and only when the user accepted it.
    if (requestCode == OptoProgManager.REQUEST_ENABLE_BT) {
      if (resultCode == RESULT_OK) {
        retryConnection();
      }
    }
  }


  @Override public void onBluetoothNotSupported() {
  }

  /**
   * Replaces the progress panel with the retry panel. If the activity is in the foreground, it
   * asks the system to turn Bluetooth on, and the answer comes back in onActivityResult.
   */
  @Override public void onBluetoothNotEnabled() {
    mBTDiscoveryProgressBarLayout.setVisibility(View.GONE);
    mBTDisabledLayout.setVisibility(View.VISIBLE);
    if (!isPaused) {
      PocketKnifeUtilityIntent intent = new PocketKnifeUtilityIntent(getApplicationContext());
      startActivityForResult(intent.getBluetoothEnableIntent(),
          OptoProgManager.REQUEST_ENABLE_BT
      );
    }
  }

  /**
   * Same panel swap as for Bluetooth, then it asks the system to enable Wi-Fi under
   * EthernetManager.REQUEST_ENABLE_WIFI.
   */
  @Override public void onWifiNotEnabled() {
    mBTDiscoveryProgressBarLayout.setVisibility(View.GONE);
    mBTDisabledLayout.setVisibility(View.VISIBLE);
    if (!isPaused) {
      PocketKnifeUtilityIntent intent = new PocketKnifeUtilityIntent(getApplicationContext());
      startActivityForResult(intent.getWifiEnableIntent(),
          EthernetManager.REQUEST_ENABLE_WIFI
      );
    }
  }

  @Override public void onConnected() {
    if (!isPaused) {
      // Once the presenter reports the device as identified, later connect callbacks leave the
      // screen unchanged.
      if (!presenter.isDeviceIdentified()) {
        mBTDisabledLayout.setVisibility(View.GONE);
        mBTDiscoveryTextView.setText(getString(R.string.label_bluetooth_identifying_device));
        presenter.identifyDevice();
      }
    }
  }

  @Override public void onWifiDeviceList(List<ScanDevice> scanDevices) {
  }

  @Override public void onConnectionFailed(Device device) {

  }

  /**
   * Hides both the settings and the progress panel, so only the retry panel remains.
   */
  @Override public void onDisconnected() {
    mMeterScrollView.setVisibility(View.GONE);
    mBTDiscoveryProgressBarLayout.setVisibility(View.GONE);
    mBTDisabledLayout.setVisibility(View.VISIBLE);
  }

  @Override public void onOptoProgNotFound() {

  }

  @Override public void onProgressUpdate(int progress, int total) {

  }

  @Override public void onDeviceIdentifying() {

  }

  @Override public void onDeviceIdentified(DeviceJson deviceJson) {
    mBTDiscoveryProgressBarLayout.setVisibility(View.GONE);
    mBTDisabledLayout.setVisibility(View.GONE);
    mMeterScrollView.setVisibility(View.VISIBLE);
  }

  public void onRetryConnectButtonClicked() {
    retryConnection();
  }

  /**
   * Restarts the connection for the same connectionType, then shows the progress panel in place of
   * the retry panel.
   */
  private void retryConnection() {
    presenter.tryConnection(connectionType);
    mBTDisabledLayout.setVisibility(View.GONE);
    mBTDiscoveryProgressBarLayout.setVisibility(View.VISIBLE);
  }
}

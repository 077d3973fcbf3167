/*
 * Lets the user enter either one IPv4 address or a first-to-last range, plus a port, then checks
 * the octet and port fields and asks the presenter to scan over Ethernet. The presenter answers
 * through the ScanView callbacks. Each callback switches which of these is visible: the progress
 * layout, the disabled/retry layout, the content layout, the result list or the no-device text.
 * Tapping a listed device passes its IP and the scan's port to the presenter, sets RESULT_OK and
 * closes the screen. The isPaused flag, set in onPause and cleared in onResume, stops callbacks
 * that arrive in the background from starting other activities. createPresenter reads the
 * component stored by injectDependencies, so it relies on that having run first.
 */
package us.cyvinia.ucsmobile.configuration.online.scan;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cyvinia.us.androidtoggleswitch.widgets.BaseToggleSwitch;
import cyvinia.us.androidtoggleswitch.widgets.ToggleSwitch;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.rengwuxian.materialedittext.validation.RegexpValidator;

import io.palaima.smoothbluetooth.Device;

import java.util.List;

import us.cyvinia.ucsmobile.R;
import us.cyvinia.ucsmobile.UcsMobileApplication;
import us.cyvinia.ucsmobile.base.presenter.BaseBTPresenter;
import us.cyvinia.ucsmobile.base.view.BaseMvpActivity;
import us.cyvinia.ucsmobile.bluetooth.EthernetManager;
import us.cyvinia.ucsmobile.bluetooth.OptoProgManager;
import us.cyvinia.ucsmobile.configuration.online.bluetooth.BTComponent;
import us.cyvinia.ucsmobile.model.device.scan.ScanDevice;
import us.cyvinia.ucsmobile.pocketknife.PocketKnifeAppIntent;
import us.cyvinia.ucsmobile.pocketknife.PocketKnifeUtilityIntent;
import us.cyvinia.ucsmobile.utils.DialogUtils;
import us.cyvinia.ucsmobile.utils.KeyboardUtils;
import us.cyvinia.ucsmobile.utils.StringUtils;
import us.cyvinia.ucsmobile.utils.mapping.wm.DeviceJson;

public class ScanActivity extends BaseMvpActivity<ScanView, ScanPresenter> implements ScanView, ActivityCompat.OnRequestPermissionsResultCallback, DialogUtils.DialogListenerNoNeutral, ScanDeviceAdapter.ScanDeviceListener{

    public static final int REQUEST_FINE_LOCATION = 1;
    public static final int REQUEST_SCAN_ACTIVITY = 100;
    public static final int REQUEST_CODE_DRAW_OVERLAYS = 2;

    /**
     * These view fields are filled by ScanActivity_ViewBinding from the layout set in onCreate,
     * and are set back to null by its unbind.
     */
    Toolbar mToolbar;
    LinearLayout mScanDiscoveryProgressBarLayout;
    TextView mScanDiscoveryTextView;
    LinearLayout mBTDisabledLayout;
    Button mRetryConnectButton;
    RelativeLayout mScanRelativeLayout;
    RelativeLayout mContentLayout;
    RecyclerView mDeviceScannedRecyclerView;
    TextView mToTextView;
    LinearLayout mLastIpLayout;
    ToggleSwitch mIpToggleSwitch;
    CardView mScanCardView;
    TextView mNoDeviceFoundTextView;
    MaterialEditText mFirstIpANumberEditText;
    MaterialEditText mFirstIpBNumberEditText;
    MaterialEditText mFirstIpCNumberEditText;
    MaterialEditText mFirstIpDNumberEditText;
    MaterialEditText mLastIpANumberEditText;
    MaterialEditText mLastIpBNumberEditText;
    MaterialEditText mLastIpCNumberEditText;
    MaterialEditText mLastIpDNumberEditText;
    MaterialEditText mPortNumberEditText;

    /**
     * Filled from the EXTRA_CONNECTION_TYPE intent extra by the intent adapter and passed
     * unchanged to the connect screen opened in onDeviceIdentified.
     */
    BaseBTPresenter.ConnectionType connectionType;
    private BTComponent mBTComponent;
    private ScanDeviceAdapter mScanDeviceAdapter;
    /**
     * Port parsed when a scan starts; it is kept across recreation through onSaveInstanceState and
     * sent along with the chosen device's IP.
     */
    private int mScannedPort;

    /**
     * True between onPause and onResume; callbacks check it before calling startActivity or
     * startActivityForResult, so nothing is launched while the screen is not in front.
     */
    private boolean isPaused;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        // A scan that ends after the screen is recreated still stores the port it used.
        if (savedInstanceState != null) {
            mScannedPort = savedInstanceState.getInt("scannedPort");
        }

        setSupportActionBar(mToolbar);
        // The Up arrow this enables is routed through onOptionsItemSelected to onBackPressed, so
        // it gets the same leave confirmation.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mDeviceScannedRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Position 1 scans a range of addresses, so the last IP fields are shown
        mIpToggleSwitch.setOnToggleSwitchChangeListener(new BaseToggleSwitch.OnToggleSwitchChangeListener() {
            @Override
            public void onToggleSwitchChangeListener(int position, boolean isChecked) {
                mToTextView.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
                mLastIpLayout.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
                // In range mode, focus moves from the last first-IP octet to the first last-IP
                // octet; in single mode it jumps to the port, so the keyboard never lands on a
                // hidden field.
                mFirstIpDNumberEditText.setNextFocusDownId(position == 1 ? R.id.last_ip_a_number : R.id.port_number_edit_text);
            }
        });

        // Each octet field gets two validators: a non-empty check, then a 0-255 pattern. The
        // pattern's three branches cover 0-199 (a leading 0 or 1 is allowed, e.g. 007), 200-249
        // and 250-255.
        mFirstIpANumberEditText.addValidator(new RegexpValidator(getString(R.string.validation_field_required), "\\S+"));
        mFirstIpANumberEditText.addValidator(new RegexpValidator(getString(R.string.validation_field_between_0_255), "([01]?[0-9]?[0-9]|2[0-4][0-9]|25[0-5])"));
        mFirstIpBNumberEditText.addValidator(new RegexpValidator(getString(R.string.validation_field_required), "\\S+"));
        mFirstIpBNumberEditText.addValidator(new RegexpValidator(getString(R.string.validation_field_between_0_255), "([01]?[0-9]?[0-9]|2[0-4][0-9]|25[0-5])"));
        mFirstIpCNumberEditText.addValidator(new RegexpValidator(getString(R.string.validation_field_required), "\\S+"));
        mFirstIpCNumberEditText.addValidator(new RegexpValidator(getString(R.string.validation_field_between_0_255), "([01]?[0-9]?[0-9]|2[0-4][0-9]|25[0-5])"));
        mFirstIpDNumberEditText.addValidator(new RegexpValidator(getString(R.string.validation_field_required), "\\S+"));
        mFirstIpDNumberEditText.addValidator(new RegexpValidator(getString(R.string.validation_field_between_0_255), "([01]?[0-9]?[0-9]|2[0-4][0-9]|25[0-5])"));

        mLastIpANumberEditText.addValidator(new RegexpValidator(getString(R.string.validation_field_required), "\\S+"));
        mLastIpANumberEditText.addValidator(new RegexpValidator(getString(R.string.validation_field_between_0_255), "([01]?[0-9]?[0-9]|2[0-4][0-9]|25[0-5])"));
        mLastIpBNumberEditText.addValidator(new RegexpValidator(getString(R.string.validation_field_required), "\\S+"));
        mLastIpBNumberEditText.addValidator(new RegexpValidator(getString(R.string.validation_field_between_0_255), "([01]?[0-9]?[0-9]|2[0-4][0-9]|25[0-5])"));
        mLastIpCNumberEditText.addValidator(new RegexpValidator(getString(R.string.validation_field_required), "\\S+"));
        mLastIpCNumberEditText.addValidator(new RegexpValidator(getString(R.string.validation_field_between_0_255), "([01]?[0-9]?[0-9]|2[0-4][0-9]|25[0-5])"));
        mLastIpDNumberEditText.addValidator(new RegexpValidator(getString(R.string.validation_field_required), "\\S+"));
        mLastIpDNumberEditText.addValidator(new RegexpValidator(getString(R.string.validation_field_between_0_255), "([01]?[0-9]?[0-9]|2[0-4][0-9]|25[0-5])"));

        // The port field only gets the non-empty check; no range pattern is attached to it.
        mPortNumberEditText.addValidator(new RegexpValidator(getString(R.string.validation_field_required), "\\S+"));
    }

    /**
     * Invoked by the scan button's listener in ScanActivity_ViewBinding. Old results and the
     * keyboard are hidden before validation, so a failed check leaves an empty result area and no
     * progress layout.
     */
    public void onScanButtonClicked(){
        KeyboardUtils.hideKeyboard(mScanRelativeLayout);
        mDeviceScannedRecyclerView.setVisibility(View.GONE);
        mNoDeviceFoundTextView.setVisibility(View.GONE);
        if (mIpToggleSwitch.getCheckedTogglePosition() == 0){
            // Single mode checks only the first IP and the port. Because || stops at the first
            // invalid field, the fields after it are not validated on that click.
            if (!mFirstIpANumberEditText.validate() || !mFirstIpBNumberEditText.validate() || !mFirstIpCNumberEditText.validate() || !mFirstIpDNumberEditText.validate() || !mPortNumberEditText.validate())
                return;
        } else {
            if (!mFirstIpANumberEditText.validate() || !mFirstIpBNumberEditText.validate() || !mFirstIpCNumberEditText.validate() || !mFirstIpDNumberEditText.validate() ||
                    !mLastIpANumberEditText.validate() || !mLastIpBNumberEditText.validate() || !mLastIpCNumberEditText.validate() || !mLastIpDNumberEditText.validate() || !mPortNumberEditText.validate())
                return;
        }

        // The parsed port is stored before the scan starts; onSaveInstanceState persists it.
        mScannedPort = Integer.parseInt(mPortNumberEditText.getText().toString());

        mScanDiscoveryProgressBarLayout.setVisibility(View.VISIBLE);
        String firstIp = StringUtils.concatenateIpSection(mFirstIpANumberEditText.getText().toString(), mFirstIpBNumberEditText.getText().toString(), mFirstIpCNumberEditText.getText().toString(), mFirstIpDNumberEditText.getText().toString());
        if (mIpToggleSwitch.getCheckedTogglePosition() == 0) {
            // A single address is scanned as a range whose two ends are the same string.
            presenter.scanDevice(BaseBTPresenter.ConnectionType.ETHERNET, firstIp, firstIp, mScannedPort);
        } else
            presenter.scanDevice(BaseBTPresenter.ConnectionType.ETHERNET, firstIp, StringUtils.concatenateIpSection(mLastIpANumberEditText.getText().toString(), mLastIpBNumberEditText.getText().toString(), mLastIpCNumberEditText.getText().toString(), mLastIpDNumberEditText.getText().toString()), mScannedPort);
    }

    @Override
    protected void onPause() {
        isPaused = true;
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPaused = false;
    }

    /**
     * Once a device is identified, leaving needs confirmation. This activity is passed as the
     * dialog listener, so its positive button lands in onPositiveButtonClicked, which finishes the
     * screen.
     */
    @Override
    public void onBackPressed() {
        if (presenter.isDeviceIdentified())
            DialogUtils.showConfirmLeaveDialog(this, this);
        else
            super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBluetoothNotSupported() {

    }

    /**
     * Hides the form and all results and shows the disabled layout with its retry button. If the
     * screen is in front, it also asks the system to enable Wi-Fi; a RESULT_OK answer reaches
     * onActivityResult, which brings the form back.
     */
    @Override
    public void onWifiNotEnabled() {
        mScanDiscoveryProgressBarLayout.setVisibility(View.GONE);
        mScanCardView.setVisibility(View.GONE);
        mDeviceScannedRecyclerView.setVisibility(View.GONE);
        mNoDeviceFoundTextView.setVisibility(View.GONE);
        mBTDisabledLayout.setVisibility(View.VISIBLE);

        if (!isPaused)
            startActivityForResult(new PocketKnifeUtilityIntent(getApplicationContext()).getWifiEnableIntent(), EthernetManager.REQUEST_ENABLE_WIFI);
    }

    @Override
    public void onWifiDeviceList(List<ScanDevice> scanDeviceList) {
        mScanDiscoveryProgressBarLayout.setVisibility(View.GONE);

        // An empty list shows the no-device text instead. Each non-empty result gets a new adapter
        // that replaces the previous list.
        if (scanDeviceList.size() > 0) {
            mDeviceScannedRecyclerView.setVisibility(View.VISIBLE);
            mScanDeviceAdapter = new ScanDeviceAdapter(this, this, scanDeviceList);
            mDeviceScannedRecyclerView.setAdapter(mScanDeviceAdapter);
        }
        else
            mNoDeviceFoundTextView.setVisibility(View.VISIBLE);
    }


    @Override
    public void onBluetoothNotEnabled() {
        // onActivityResult has no case for the Bluetooth request code, so from here the retry
        // button is what returns to the form.
        mScanDiscoveryProgressBarLayout.setVisibility(View.GONE);
        mBTDisabledLayout.setVisibility(View.VISIBLE);

        if (!isPaused)
            startActivityForResult(new PocketKnifeUtilityIntent(getApplicationContext()).getBluetoothEnableIntent(), OptoProgManager.REQUEST_ENABLE_BT);
    }

    @Override
    public void onConnected() {
        // The options menu is rebuilt on each connection state change.
        invalidateOptionsMenu();

        // Identification starts only when the screen is in front and no device has been identified
        // yet, so a repeated connect does not identify twice.
        if (!isPaused && !presenter.isDeviceIdentified()){
            mBTDisabledLayout.setVisibility(View.GONE);
            mScanDiscoveryTextView.setText(getString(R.string.label_bluetooth_identifying_device));
            presenter.identifyDevice();
        }
    }

    @Override
    public void onDeviceIdentifying() {

    }

    @Override
    public void onConnectionFailed(Device device) {
        // A failed connection leaves the disabled layout showing, so the user can retry.
        mScanDiscoveryProgressBarLayout.setVisibility(View.GONE);
        mBTDisabledLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDisconnected() {
        invalidateOptionsMenu();
        mScanDiscoveryProgressBarLayout.setVisibility(View.GONE);
        // On disconnect the content layout is hidden as well, not only the progress layout.
        mContentLayout.setVisibility(View.GONE);
        mBTDisabledLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDeviceIdentified(DeviceJson deviceJson) {
        invalidateOptionsMenu();
        mBTDisabledLayout.setVisibility(View.GONE);
        mScanDiscoveryProgressBarLayout.setVisibility(View.GONE);
        mContentLayout.setVisibility(View.VISIBLE);

        // Opens the connect screen with the connectionType from the starting intent, but only
        // while the screen is in front.
        if (!isPaused)
            startActivity(new PocketKnifeAppIntent(this).getBTConnectIntent(connectionType));
    }

    @Override
    public void onOptoProgNotFound() {
        mScanDiscoveryProgressBarLayout.setVisibility(View.GONE);
        mBTDisabledLayout.setVisibility(View.VISIBLE);
        // The positive button opens the system Bluetooth settings; the negative button only closes
        // the dialog.
        DialogUtils.showOptoprogNotFoundDialog(this, new DialogUtils.DialogListenerNoNeutral() {
            @Override
            public void onPositiveButtonClicked(DialogInterface dialog) {
                startActivity(new PocketKnifeUtilityIntent(getApplicationContext()).getBluetoothSettingsIntent());
            }

            @Override
            public void onNegativeButtonClicked(DialogInterface dialog) {

            }
        });
    }

    @Override
    public void onProgressUpdate(int percentageCount, int timeRemaining) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After the activity's own teardown, the presenter is stopped and its subscriptions are
        // cleared.
        presenter.stop();
        presenter.clearSubscriptions();

    }

    @Override
    public ScanPresenter createPresenter() {
        // Reads the component set in injectDependencies.
        return mBTComponent.scanPresenter();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the Wi-Fi enable request is handled. RESULT_OK returns to the scan form; any other
        // result leaves the disabled layout shown.
        switch (requestCode){
            case EthernetManager.REQUEST_ENABLE_WIFI:
                if (resultCode == RESULT_OK)
                    retryConnection();
                break;

        }
    }

    /**
     * Bound to the retry button by ScanActivity_ViewBinding.
     */
    public void onRetryConnectButtonClicked(){
        retryConnection();
    }

    /**
     * Only swaps the layouts back to the scan form; it does not start a scan by itself.
     */
    private void retryConnection() {
        mBTDisabledLayout.setVisibility(View.GONE);
        mScanCardView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void injectDependencies() {
        super.injectDependencies();
        mBTComponent = UcsMobileApplication.getBTComponents();
    }

    @Override
    public void onPositiveButtonClicked(DialogInterface dialog) {
        // Confirming the leave dialog finishes without calling setResult, so a caller waiting for
        // a result gets RESULT_CANCELED unless one was set earlier.
        finish();
    }

    @Override
    public void onNegativeButtonClicked(DialogInterface dialog) {

    }

    public Toolbar getToolbar() {
        return mToolbar;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one read in onCreate.
        outState.putInt("scannedPort", mScannedPort);
    }

    /**
     * Called by ScanDeviceAdapter's listener. The presenter stores the IP and port before
     * RESULT_OK is set and the screen closes.
     */
    @Override
    public void onDeviceClicked(ScanDevice scanDevice) {
        // The port stored is the one the scan used, so editing the field after a scan does not
        // change it.
        presenter.setIpAddressAndPort(scanDevice.getIpAddress(), mScannedPort);
        setResult(RESULT_OK);
        finish();
    }
}

/*
 * Shows a list of shared virtual alarms for editing and hands the edited list back when the user
 * leaves. onCreate takes the list from the intent, sets up the toolbar and the adapter, and passes
 * the connection type to the presenter. Bluetooth callbacks from the presenter switch the screen
 * between the list, a progress layout and a disabled layout with a retry button. A returned
 * enable-Bluetooth request retries the connection. Edits from switches or from the set-points
 * dialog set isUpdateNeeded, and onBackPressed then sends the adapter's list through the presenter
 * before the screen closes.
 */
package us.cyvinia.ucsmobile.configuration.online.meter.setting.sharedvirtualalarm.edit;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import io.palaima.smoothbluetooth.Device;

import java.util.List;

import org.parceler.Parcels;

import pocketknife.BindExtra;
import pocketknife.IntentSerializer;

import us.cyvinia.ucsmobile.R;
import us.cyvinia.ucsmobile.UcsMobileApplication;
import us.cyvinia.ucsmobile.base.presenter.BaseBTPresenter;
import us.cyvinia.ucsmobile.base.view.BaseMvpActivity;
import us.cyvinia.ucsmobile.bluetooth.OptoProgManager;
import us.cyvinia.ucsmobile.configuration.online.bluetooth.BTComponent;
import us.cyvinia.ucsmobile.model.device.scan.ScanDevice;
import us.cyvinia.ucsmobile.model.setting.VirtualAlarm;
import us.cyvinia.ucsmobile.pocketknife.PocketKnifeUtilityIntent;
import us.cyvinia.ucsmobile.pocketknife.serializer.ConnectionTypeSerializer;
import us.cyvinia.ucsmobile.pocketknife.serializer.ListVirtualAlarmSerializer;
import us.cyvinia.ucsmobile.utils.DialogUtils;
import us.cyvinia.ucsmobile.utils.mapping.wm.DeviceJson;

public class EditSharedVirtualAlarmActivity extends BaseMvpActivity<EditSharedVirtualAlarmView, EditSharedVirtualAlarmPresenter>
        implements EditSharedVirtualAlarmView, EditSharedVirtualAlarmAdapter.SharedVirtualAlarmListener,
        DialogUtils.DialogListenerMultiSetPoint {
    /**
     * onCreate reassigns this field from the parcel under EXTRA_VIRTUAL_ALARMS.VIRTUAL_ALARM,
     * replacing any earlier value. That same list object is then handed to the adapter, so row
     * edits land in it.
     */
    @IntentSerializer(ListVirtualAlarmSerializer.class)
    @BindExtra("EXTRA_VIRTUAL_ALARMS")
    List<VirtualAlarm> virtualAlarmList;

    /**
     * Passed to presenter.initConnection in onCreate. Retries ignore it and always ask for
     * Bluetooth.
     */
    @IntentSerializer(ConnectionTypeSerializer.class)
    @BindExtra("EXTRA_CONNECTION_TYPE")
    BaseBTPresenter.ConnectionType connectionType;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.bt_discovery_progress_bar_layout)
    LinearLayout mBTDiscoveryProgressBarLayout;

    @BindView(R.id.bt_progress_bar_text_view)
    TextView mBTDiscoveryTextView;

    @BindView(R.id.bt_disabled_layout)
    LinearLayout mBTDisabledLayout;

    @BindView(R.id.retry_connect_button)
    Button mRetryConnectButton;

    @BindView(R.id.edit_virtual_alarm_recycler_view)
    RecyclerView mEditVirtualAlarmRecyclerView;

    private EditSharedVirtualAlarmAdapter mAdapter;
    private BTComponent mBTComponent;
    /**
     * True between onPause and onResume. While it is set, onConnected and onBluetoothNotSupported
     * skip device identification and the enable-Bluetooth request.
     */
    private boolean isPaused;
    /**
     * Set by any switch toggle or any confirmed set-points dialog, and never cleared. It decides
     * whether onBackPressed publishes the list.
     */
    private boolean isUpdateNeeded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_shared_virtual_alarm);

        // Parceler unwraps the list from its own extra key, overriding whatever the field held
        // before this line.
        virtualAlarmList = Parcels.unwrap(getIntent().getParcelableExtra("EXTRA_VIRTUAL_ALARMS.VIRTUAL_ALARM"));

        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.label_virtual_alarm));

        mEditVirtualAlarmRecyclerView.setNestedScrollingEnabled(false);

        presenter.initConnection(connectionType);
        // Creates mAdapter. onBackPressed and onPositiveButtonClicked dereference it, so it has to
        // exist before either of them can fire.
        showVirtualAlarmStatus(virtualAlarmList);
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

    @Override
    public void onBackPressed() {
        if (isUpdateNeeded) {
            // The adapter returns the same list instance that the switches wrote into, so toggles
            // and dialog edits are all in it. The presenter posts it on the bus before super
            // finishes the screen.
            presenter.updateVirtualAlarms(mAdapter.getUpdatedVirtualAlarmList());
        }
        super.onBackPressed();
    }

    /**
     * Shows the list and hides both status layouts. It then builds a fresh adapter over the given
     * list, with this activity as listener for toggles and row taps.
     */
    void showVirtualAlarmStatus(List<VirtualAlarm> virtualAlarmList) {
        mEditVirtualAlarmRecyclerView.setVisibility(View.VISIBLE);
        mBTDiscoveryProgressBarLayout.setVisibility(View.GONE);
        mBTDisabledLayout.setVisibility(View.GONE);

        mAdapter = new EditSharedVirtualAlarmAdapter(this, virtualAlarmList, this);
        mEditVirtualAlarmRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mEditVirtualAlarmRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public EditSharedVirtualAlarmPresenter createPresenter() {
        // mBTComponent is assigned only in injectDependencies, so that has to have run before the
        // presenter is created.
        return mBTComponent.editSharedVirtualAlarmPresenter();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                // The Up arrow goes through onBackPressed so that it also publishes pending edits.
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the bus subscription that the presenter opened in its constructor.
        presenter.clearSubscription();
    }

    @Override
    protected void injectDependencies() {
        super.injectDependencies();
        mBTComponent = UcsMobileApplication.getBTComponents();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void onBluetoothNotEnabled() {

    }

    @Override
    public void onBluetoothNotSupported() {
        mBTDiscoveryProgressBarLayout.setVisibility(View.GONE);
        mBTDisabledLayout.setVisibility(View.VISIBLE);

        // Asks the user to enable Bluetooth only while in the foreground. The answer comes back
        // through onActivityResult with REQUEST_ENABLE_BT.
        if (!isPaused) {
            PocketKnifeUtilityIntent pocketKnifeUtilityIntent = new PocketKnifeUtilityIntent(getApplicationContext());
            startActivityForResult(
                    pocketKnifeUtilityIntent.getBluetoothEnableIntent(),
                    OptoProgManager.REQUEST_ENABLE_BT
            );
        }
    }

    @Override
    public void onConnected() {
        // Identification starts only in the foreground and only while the presenter reports the
        // device as not yet identified, so a repeated connect does not restart it.
        if (!isPaused && !presenter.isDeviceIdentified()) {
            mBTDisabledLayout.setVisibility(View.GONE);

            mBTDiscoveryTextView.setText(getString(R.string.label_bluetooth_identifying_device));
            presenter.identifyDevice();
        }
    }

    @Override
    public void onDisconnected() {
        mEditVirtualAlarmRecyclerView.setVisibility(View.GONE);
        mBTDiscoveryProgressBarLayout.setVisibility(View.GONE);
        mBTDisabledLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onOptoProgNotFound() {

    }

    @Override
    public void onConnectionFailed(Device device) {

    }

    @Override
    public void onDeviceIdentifying() {

    }

    @Override
    public void onDeviceIdentified(DeviceJson deviceJson) {
        mBTDiscoveryProgressBarLayout.setVisibility(View.GONE);
        mBTDisabledLayout.setVisibility(View.GONE);
        mEditVirtualAlarmRecyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onWifiDeviceList(List<ScanDevice> deviceList) {
        // Nothing
    }

    @Override
    public void onWifiNotEnabled() {
        // Nothing
    }

    @Override
    public void onProgressUpdate(int step, int total) {
        // Nothing
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case OptoProgManager.REQUEST_ENABLE_BT:
                // Only an accepted enable request retries. A refused one leaves the disabled
                // layout and its retry button visible.
                if (resultCode == Activity.RESULT_OK) {
                    retryConnection();
                }
                break;
        }
    }

    @OnClick(R.id.retry_connect_button)
    public void onRetryConnectButtonClicked() {
        retryConnection();
    }

    /**
     * Always retries over Bluetooth, whatever connectionType was passed in. It swaps the disabled
     * layout for the progress layout until a later connection callback changes them again.
     */
    private void retryConnection() {
        presenter.tryConnection(BaseBTPresenter.ConnectionType.BLUETOOTH);
        mBTDisabledLayout.setVisibility(View.GONE);
        mBTDiscoveryProgressBarLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onVirtualAlarmModified() {
        isUpdateNeeded = true;
    }

    @Override
    public void onVirtualAlarmClicked(VirtualAlarm virtualAlarm) {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.view_setpoints_dialog, null);

        // The dialog reports back to this activity through onPositiveButtonClicked or
        // onNegativeButtonClicked.
        DialogUtils.showSetPointsDialog(this, dialogView, virtualAlarm, this);
    }

    @Override
    public void onPositiveButtonClicked(DialogInterface dialog, VirtualAlarm virtualAlarm) {
        isUpdateNeeded = true;
        mAdapter.updateVirtualAlarm(virtualAlarm);
        // The row is found by case-insensitive name. getVirtualAlarmPosition throws
        // InvalidParameterException if no alarm in the list has that name.
        mAdapter.notifyItemChanged(mAdapter.getVirtualAlarmPosition(virtualAlarm));
    }

    @Override
    public void onNegativeButtonClicked(DialogInterface dialog) {

    }
}

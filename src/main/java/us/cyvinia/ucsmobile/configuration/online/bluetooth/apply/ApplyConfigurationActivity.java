/*
 * Runs the screen that writes a stored configuration to a device, acting as the view the presenter
 * calls back into. onCreate asks the presenter to connect with the intent's connection type.
 * onConnected starts device identification, and onDeviceIdentified loads the configuration by id.
 * applyResetCommands and applyConfiguration check that the device is compatible before starting
 * writes, and onProgressUpdate drives the percentage bar. Four layouts (disabled, discovery,
 * write, applied) are swapped by visibility. isPaused and isLoadPending defer steps that need the
 * foreground until onResume.
 */
package us.cyvinia.ucsmobile.configuration.online.bluetooth.apply;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import io.palaima.smoothbluetooth.Device;

import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import us.cyvinia.ucsmobile.R;
import us.cyvinia.ucsmobile.UcsMobileApplication;
import us.cyvinia.ucsmobile.base.presenter.BaseBTPresenter;
import us.cyvinia.ucsmobile.base.view.BaseMvpActivity;
import us.cyvinia.ucsmobile.bluetooth.OptoProgManager;
import us.cyvinia.ucsmobile.configuration.online.bluetooth.BTComponent;
import us.cyvinia.ucsmobile.model.device.scan.ScanDevice;
import us.cyvinia.ucsmobile.persistance.Configuration;
import us.cyvinia.ucsmobile.pocketknife.PocketKnifeUtilityIntent;
import us.cyvinia.ucsmobile.utils.DialogUtils;
import us.cyvinia.ucsmobile.utils.mapping.wm.DeviceJson;

public class ApplyConfigurationActivity extends BaseMvpActivity<ApplyConfigurationView,ApplyConfigurationPresenter> implements ApplyConfigurationView,
        ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * Filled from the required EXTRA_CONFIGURATION_ID extra and passed to
     * presenter.loadConfiguration once the device is identified.
     */
    int configurationId;

    /**
     * Read from EXTRA_CONNECTION_TYPE. It selects the connection tryConnection opens, and ETHERNET
     * switches writes to the indefinite spinner.
     */
    BaseBTPresenter.ConnectionType connectionType;

    /**
     * This field and the view fields below are assigned by ApplyConfigurationActivity_ViewBinding
     * and are set back to null by its unbind.
     */
    Toolbar mToolbar;

    LinearLayout mBTDiscoveryProgressBarLayout;

    TextView mBTDiscoveryTextView;

    LinearLayout mBTDisabledLayout;

    RelativeLayout mBTRelativeLayout;

    LinearLayout mBTWriteLayout;

    TextView mBTWriteTextView;

    MaterialProgressBar mProgressBar;

    CircularProgressBar mIndefiniteProgressBar;

    LinearLayout mAppliedConfigurationLayout;

    TextView mAppliedConfigurationTextView;

    ImageView mAppliedConfigurationImageView;

    /**
     * True between onPause and onResume. Callbacks that would launch another activity, start
     * identification or load the configuration check it first.
     */
    private boolean isPaused;
    /**
     * Set when identification ends while paused, so onResume loads the configuration then.
     */
    private boolean isLoadPending;
    /**
     * Holds the slave address last read from the presenter's OptoProgManager during
     * identification. It starts at 1, and only values above 1 are shown in the status text.
     */
    private int mDeviceSlaveAdddress = 1;
    private BTComponent mBTComponent;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_configuration);

        // The toolbar must be installed as the action bar before getSupportActionBar, or that call
        // returns no bar to enable Up on.
        setSupportActionBar(mToolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Only starts the attempt; the outcome arrives later through onConnected,
        // onConnectionFailed, onBluetoothNotEnabled or onOptoProgNotFound.
        presenter.tryConnection(connectionType);

        // The success icon is tinted with the accent colour here;
        // showConfigurationAppliedWithErrors replaces it with a red cross.
        Drawable appliedIcon = ContextCompat.getDrawable(ApplyConfigurationActivity.this, R.drawable.ic_done_black_512dp_2x);
        appliedIcon.setColorFilter(ContextCompat.getColor(ApplyConfigurationActivity.this, R.color.colorAccent), PorterDuff.Mode.SRC_ATOP);
        mAppliedConfigurationImageView.setImageDrawable(appliedIcon);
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
        // Consumes the load deferred by onDeviceIdentified and clears the flag first, so the load
        // runs once per identification.
        if (isLoadPending) {
            isLoadPending = false;
            presenter.loadConfiguration(configurationId);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops the presenter's connection work after the activity is torn down.
        presenter.stop();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's Up arrow behaves exactly like the system back action.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public ApplyConfigurationPresenter createPresenter() {
        // Depends on injectDependencies having already stored mBTComponent; if it has not, this
        // call fails with a null component.
        return mBTComponent.applyConfigurationPresenter();

    }

    @Override
    protected void injectDependencies() {
        super.injectDependencies();
        mBTComponent = UcsMobileApplication.getBTComponents();
    }


    @Override
    public void onBluetoothNotEnabled() {
        mBTDiscoveryProgressBarLayout.setVisibility(View.GONE);
        mBTWriteLayout.setVisibility(View.GONE);
        mAppliedConfigurationLayout.setVisibility(View.GONE);
        mBTDisabledLayout.setVisibility(View.VISIBLE);

        // The enable-Bluetooth prompt is launched only in the foreground. While paused, the
        // disabled layout with its retry button is left showing.
        if (!isPaused) {
            startActivityForResult(new PocketKnifeUtilityIntent(this.getApplicationContext()).getBluetoothEnableIntent(),OptoProgManager.REQUEST_ENABLE_BT);
        }
    }

    @Override
    public void onBluetoothNotSupported() {
    }

    @Override
    public void onConnected() {
        invalidateOptionsMenu();

        // Identification begins only while in the foreground and only if the presenter has not yet
        // identified the device, so a repeated connect does not restart it.
        if (!isPaused && !presenter.isDeviceIdentified()) {
            mBTDisabledLayout.setVisibility(View.GONE);
            mBTDiscoveryTextView.setText(getString(R.string.label_bluetooth_identifying_device));
            presenter.identifyDevice();
        }
    }

    @Override
    public void onWifiDeviceList(List<ScanDevice> deviceList) {
    }

    @Override
    public void onConnectionFailed(Device device) {
        // A failed connection falls back to the disabled layout, whose retry button calls
        // retryConnection.
        mBTDiscoveryProgressBarLayout.setVisibility(View.GONE);
        mBTWriteLayout.setVisibility(View.GONE);
        mAppliedConfigurationLayout.setVisibility(View.GONE);

        mBTDisabledLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDisconnected() {
        // The options menu is rebuilt on each connection-state change (connect, disconnect,
        // identification).
        invalidateOptionsMenu();

        mBTDiscoveryProgressBarLayout.setVisibility(View.GONE);
        mBTWriteLayout.setVisibility(View.GONE);
        mAppliedConfigurationLayout.setVisibility(View.GONE);

        mBTDisabledLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onOptoProgNotFound() {
        mBTDiscoveryProgressBarLayout.setVisibility(View.GONE);
        mBTDisabledLayout.setVisibility(View.VISIBLE);
        // The dialog's positive button opens the system Bluetooth settings, and its negative
        // button does nothing.
        DialogUtils.showOptoprogNotFoundDialog(this, new DialogUtils.DialogListenerNoNeutral() {

            @Override
            public void onPositiveButtonClicked(DialogInterface dialog) {
                startActivity(new PocketKnifeUtilityIntent(ApplyConfigurationActivity.this.getApplicationContext()).getBluetoothSettingsIntent());
            }

            @Override
            public void onNegativeButtonClicked(DialogInterface dialog) {
            }
        });
    }

    @Override
    public void onWifiNotEnabled() {
    }

    @Override
    public void onDeviceIdentifying() {
        // The view update is posted with runOnUiThread, so this callback may be invoked off the UI
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Skips the update if the presenter or its manager is not yet set.
                if (presenter != null && presenter.optoProgManager!=null) {
                    mDeviceSlaveAdddress = presenter.optoProgManager.getDeviceSlaveAddress();
                    // For example, an address of 3 fills the address-specific label with 3, while
                    // an address of 1 or less shows the generic identifying label.
                    if (mDeviceSlaveAdddress > 1) {
                        mBTDiscoveryTextView.setText(String.format(getString(R.string.label_bluetooth_identifying_device_address), mDeviceSlaveAdddress));
                    } else {
                        mBTDiscoveryTextView.setText(getString(R.string.label_bluetooth_identifying_device));
                    }
                }
            }
        });
    }

    @Override
    public void onDeviceIdentified(DeviceJson devicejson) {
        invalidateOptionsMenu();

        mBTDisabledLayout.setVisibility(View.GONE);
        mBTDiscoveryProgressBarLayout.setVisibility(View.GONE);

        // When paused, the configuration is loaded on resume.
        if(!isPaused) {
            presenter.loadConfiguration(configurationId);
        } else {
            isLoadPending = true;
        }
    }

    @Override
    public void applyResetCommands(Configuration configuration) {
        // If the device does not match the configuration, the screen is finished and the presenter
        // reports the mismatch instead of sending commands.
        if(presenter.isDeviceCompatibleWithConfig(configuration)) {
            mBTWriteTextView.setText(R.string.label_bluetooth_applying_command);
            mBTWriteLayout.setVisibility(View.VISIBLE);
            // The bar is reset to zero so the reset commands start from an empty bar rather than a
            // previous run's value.
            mProgressBar.setProgress(0);
            presenter.applyResetCommands(configuration);
        }else{
            finish();
            presenter.showWrongDeviceForConfigError(configuration);
        }
    }

    @Override
    public void showResetCommandApplied(Configuration configuration) {
        // Second write step after the reset commands. It calls presenter.applyConfiguration
        // directly, without the compatibility check or the Ethernet spinner switch that
        // applyConfiguration below performs.
        mBTWriteTextView.setText(R.string.label_bluetooth_writing_data);
        mProgressBar.setProgress(0);
        presenter.applyConfiguration(configuration);
    }

    @Override
    public void showPostCommandsLoading() {
        mBTWriteTextView.setText(R.string.label_bluetooth_applying_command);
        mProgressBar.setProgress(0);
    }

    @Override
    public void applyConfiguration(Configuration configuration) {
        // This is the same compatibility gate as applyResetCommands, with the same
        // finish-then-report path on a mismatch.
        if (presenter.isDeviceCompatibleWithConfig(configuration)) {
            mBTWriteTextView.setText(R.string.label_bluetooth_writing_data);
            mBTWriteLayout.setVisibility(View.VISIBLE);

            // Ethernet writes report no progress, so an indefinite bar is shown instead
            if (connectionType == BaseBTPresenter.ConnectionType.ETHERNET) {
                mProgressBar.setVisibility(View.GONE);

                mIndefiniteProgressBar.setVisibility(View.VISIBLE);
            } else {
                mProgressBar.setProgress(0);

                mIndefiniteProgressBar.setVisibility(View.GONE);
                mProgressBar.setVisibility(View.VISIBLE);
            }
            presenter.applyConfiguration(configuration);
        } else {
            finish();
            presenter.showWrongDeviceForConfigError(configuration);
        }

    }

    @Override
    public void showConfigurationApplied(Configuration configuration) {
        mBTWriteLayout.setVisibility(View.GONE);
        // The configuration's name is substituted into the success label.
        mAppliedConfigurationTextView.setText(String.format(getString(R.string.label_configuration_applied),configuration.getName()));
        mAppliedConfigurationLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showConfigurationAppliedWithErrors(Configuration configuration) {
        mBTWriteLayout.setVisibility(View.GONE);
        mAppliedConfigurationTextView.setText(String.format(getString(R.string.label_configuration_applied_withErrors),configuration.getName()));
        mAppliedConfigurationLayout.setVisibility(View.VISIBLE);

        // Replaces the accent check mark set in onCreate with a dark red cross.
        Drawable appliedIcon = ContextCompat.getDrawable(ApplyConfigurationActivity.this, R.drawable.ic_clear_black_24dp);
        appliedIcon.setColorFilter(ContextCompat.getColor(ApplyConfigurationActivity.this, R.color.darkRed), PorterDuff.Mode.SRC_ATOP);
        mAppliedConfigurationImageView.setImageDrawable(appliedIcon);
    }

    @Override
    public void showErrorWriting() {
        // Only a snackbar is shown; the layouts stay as they were, so the write layout remains
        // visible.
        Snackbar.make(mBTRelativeLayout, getString(R.string.message_apply_configuration_error), Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void showConfigurationCommandLoading() {
                mBTWriteTextView.setText(R.string.label_bluetooth_applying_command);
                mProgressBar.setProgress(0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the enable-Bluetooth request is handled. RESULT_OK retries the connection, and any
        // other result leaves the disabled layout in place.
        if (requestCode == OptoProgManager.REQUEST_ENABLE_BT) {
            switch (resultCode) {
                case RESULT_OK:
                    retryConnection();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onProgressUpdate(int i, int max) {
        // The bar shows a percentage using integer division; for example, i = 3 and max = 12 give
        // 300 / 12 = 25. max must be nonzero.
        mProgressBar.setProgress(i * 100 / max);
    }

    /**
     * Bound to the retry button by the view binding.
     */
    public void onRetryConnectButtonClicked() {
        retryConnection();
    }

    /**
     * Bound to the back-to-configuration button; it simply closes this screen.
     */
    public void onBackToConfigButtonClicked() {
        finish();
    }

    private void retryConnection() {
        // Starts a new connection attempt and swaps the disabled layout for the discovery spinner
        // with the discovery label.
        presenter.tryConnection(connectionType);
        mBTDiscoveryTextView.setText(getString(R.string.label_bluetooth_discovery));
        mBTDisabledLayout.setVisibility(View.GONE);
        mBTDiscoveryProgressBarLayout.setVisibility(View.VISIBLE);
    }
}

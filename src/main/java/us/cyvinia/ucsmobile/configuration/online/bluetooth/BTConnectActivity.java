/*
 * Drives a connection to a device using the connection type from the launch intent, then shows a
 * tabbed dashboard once the device is identified. onCreate asks the presenter to connect, and the
 * presenter reports back through the BTConnectView callbacks here. Those callbacks switch between
 * three areas: the progress layout, the disabled layout with its retry button, and the pager with
 * its tabs. onConnected asks the presenter to identify the device, and onDeviceIdentified picks a
 * tab set by device model and installs the pager adapter. isPaused holds back activity launches,
 * identification and tab building; an identification that arrives while paused is parked in
 * mPendingDevice and replayed in onResume.
 */
package us.cyvinia.ucsmobile.configuration.online.bluetooth;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import us.cyvinia.ucsmobile.configuration.online.dashboard.alarm.AlarmFragmentBuilder;
import us.cyvinia.ucsmobile.configuration.online.dashboard.alarmstatus.AlarmStatusFragmentBuilder;
import us.cyvinia.ucsmobile.configuration.online.dashboard.current.CurrentFragmentBuilder;
import us.cyvinia.ucsmobile.configuration.online.dashboard.energy.EnergyFragmentBuilder;
import us.cyvinia.ucsmobile.configuration.online.dashboard.home.HomeFragmentBuilder;
import us.cyvinia.ucsmobile.configuration.online.dashboard.power.PowerFragmentBuilder;
import us.cyvinia.ucsmobile.configuration.online.dashboard.tcdpervariable.TcdPerVariableFragmentBuilder;
import us.cyvinia.ucsmobile.configuration.online.dashboard.tcdpervariable.VariableType;
import us.cyvinia.ucsmobile.configuration.online.dashboard.tcdschema.TcdFragmentBuilder;
import us.cyvinia.ucsmobile.configuration.online.dashboard.voltage.VoltageFragmentBuilder;
import us.cyvinia.ucsmobile.model.device.scan.ScanDevice;
import us.cyvinia.ucsmobile.model.tcd.Group;
import us.cyvinia.ucsmobile.model.tcd.Tcd;
import us.cyvinia.ucsmobile.pocketknife.PocketKnifeAppIntent;
import us.cyvinia.ucsmobile.pocketknife.PocketKnifeUtilityIntent;
import us.cyvinia.ucsmobile.tcd.branch.TcdBranchFragment;
import us.cyvinia.ucsmobile.utils.DeviceUtils;
import us.cyvinia.ucsmobile.utils.DialogUtils;
import us.cyvinia.ucsmobile.utils.mapping.wm.DeviceJson;

public class BTConnectActivity extends BaseMvpActivity<BTConnectView, BTConnectPresenter> implements BTConnectView, ActivityCompat.OnRequestPermissionsResultCallback, DialogUtils.DialogListenerNoNeutral
{
    public static final int REQUEST_CODE_DRAW_OVERLAYS = 2;
    public static final int REQUEST_FINE_LOCATION = 1;

    /**
     * These view fields are assigned by BTConnectActivity_ViewBinding, which is why they are
     * package-visible rather than private. They are null before binding and again after unbind.
     */
    Toolbar mToolbar;
    LinearLayout mBTDiscoveryProgressBarLayout;
    TextView mBTDiscoveryTextView;
    LinearLayout mBTDisabledLayout;
    Button mRetryConnectButton;
    TabLayout mTabLayout;
    ViewPager mBTViewPager;
    RelativeLayout mBTRelativeLayout;


    /**
     * Created only in onDeviceIdentified and stays null until then, while the page change listener
     * registered in onCreate dereferences it.
     */
    private BTFragmentStatePagerAdapter mAdapter;
    /**
     * True from onPause until onResume. While it is true, callbacks skip starting activities,
     * starting identification and building tabs.
     */
    private boolean isPaused;
    /**
     * Set when identification ends while paused, so onResume builds the tabs then.
     */
    private DeviceJson mPendingDevice;

    /**
     * Last slave address read from the presenter's OptoProgManager during identification. It
     * starts at 1, the value for which the plain identifying label is shown.
     */
    private int mDeviceSlaveAdddress = 1;

    /**
     * createPresenter dereferences this field, so injectDependencies must have run before the
     * presenter is created.
     */
    private BTComponent mBTComponent;

    /**
     * Filled from the EXTRA_CONNECTION_TYPE extra by BTConnectActivity$$IntentAdapter. It picks
     * the discovery label and is passed to the presenter and to every dashboard fragment builder.
     */
    BaseBTPresenter.ConnectionType connectionType;



    /**
     * Bluetooth shows the discovery label and any other type shows the identifying label. The
     * connection attempt starts before the pager listener and page limit are configured.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_bt_connect);

        // Making the toolbar the action bar routes the home-up arrow to onOptionsItemSelected.
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mBTDiscoveryTextView.setText(connectionType == BaseBTPresenter.ConnectionType.BLUETOOTH ? R.string.label_bluetooth_discovery : R.string.label_bluetooth_identifying_device);

        // The outcome comes back through the BTConnectView callbacks below, not as a return value.
        presenter.tryConnection(connectionType);

        /*Listen for the current page
          this is used in the UcsSetting tab, for tcd branch fragment*/
        mBTViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            { }

            @Override
            public void onPageSelected(int position)
            {
                // The adapter supplies the fragment for the selected position. Only fragments
                // implementing the adapter's Listener interface are told they were selected.
                Fragment fragment = mAdapter.getItem(position);
                if(fragment instanceof BTFragmentStatePagerAdapter.Listener)
                {
                    ((BTFragmentStatePagerAdapter.Listener) fragment).onFragmentSelected();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state)
            { }
        });

        //keep all ViewPager fragment in memory.
        mBTViewPager.setOffscreenPageLimit(6);
    }

    @Override
    protected void onPause()
    {
        isPaused = true;
        super.onPause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // The field is cleared before the call. onDeviceIdentified then sees isPaused false and
        // builds the tabs instead of parking the device again.
        isPaused = false;
        if (mPendingDevice != null) {
            DeviceJson device = mPendingDevice;
            mPendingDevice = null;
            onDeviceIdentified(device);
        }
    }

    /**
     * After identification, back always asks for confirmation, and leaving goes through
     * onPositiveButtonClicked. Before identification, tab 5 hands back to TcdBranchFragment and
     * any other tab uses the default back handling.
     */
    @Override
    public void onBackPressed()
    {
        //check if device is identified
        if(presenter.isDeviceIdentified())
        {
            // This activity is passed as the dialog listener, so its own positive and negative
            // handlers receive the answer.
            DialogUtils.showConfirmLeaveDialog(BTConnectActivity.this, this);
        }
        else
        {
            //on the tcd branch tab, tab position == 5
            if(mBTViewPager.getCurrentItem() == (5))
            {
                //try to get TcdBranchFragment from activity, tag TcdBranchFragment
                //Note: class name and tag name must same.
                TcdBranchFragment fragment = (TcdBranchFragment) getSupportFragmentManager().findFragmentByTag("TcdBranchFragment");

                // If no fragment has that tag, the back press is consumed and nothing happens.
                if(fragment != null)
                {
                    //handle backinteraction in TcdBranchFragment
                    fragment.handleBackInteraction();
                }
            }
            else
            {
                super.onBackPressed();
            }
        }


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case android.R.id.home:
                // The up arrow behaves exactly like the system back button, including the leave
                // confirmation.
                onBackPressed();
            return true;

            default: return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBluetoothNotSupported()
    {
    }

    /**
     * Swaps the progress area for the retry area. When visible, it also asks the user to turn
     * Bluetooth on; RESULT_OK comes back to onActivityResult, which retries.
     */
    @Override
    public void onBluetoothNotEnabled()
    {
        mBTDiscoveryProgressBarLayout.setVisibility(View.GONE);
        mBTDisabledLayout.setVisibility(View.VISIBLE);

        // While paused, no request is launched and the retry button is the only way to restart.
        if (!isPaused) {
            PocketKnifeUtilityIntent utilityIntent = new PocketKnifeUtilityIntent(this.getApplicationContext());
            Intent enableIntent = utilityIntent.getBluetoothEnableIntent();

            startActivityForResult(enableIntent, OptoProgManager.REQUEST_ENABLE_BT);
        }
    }

    /**
     * Identification starts only for a connection that arrives while visible and before any device
     * is identified. A reconnection of an already identified device only refreshes the menu.
     */
    @Override
    public void onConnected()
    {
        /*connected, invalidate to show icon*/
        invalidateOptionsMenu();

        if (!isPaused && !presenter.isDeviceIdentified())
        {
            mBTDisabledLayout.setVisibility(View.GONE);
            mBTDiscoveryTextView.setText(getString(R.string.label_bluetooth_identifying_device));
            //if device not yet identified, do device identified and load data
            presenter.identifyDevice();
        }
    }

    @Override
    public void onConnectionFailed(Device device)
    {
        mBTDiscoveryProgressBarLayout.setVisibility(View.GONE);
        mBTDisabledLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDisconnected()
    {
        /*disconnect, invalidate to remove icon*/
        invalidateOptionsMenu();

        mBTDiscoveryProgressBarLayout.setVisibility(View.GONE);
        mBTViewPager.setVisibility(View.GONE);
        mBTDisabledLayout.setVisibility(View.VISIBLE);
    }


    @Override
    public void onProgressUpdate(int currentProgress, int maxProgress) {
        //unused
    }

    @Override
    public void onDeviceIdentifying()
    {
        // runOnUiThread lets the presenter call this from any thread while the label is changed
        // only on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // If the presenter or its manager is null, the label is left unchanged and the
                // stored address is not updated.
                if(presenter != null && presenter.optoProgManager != null)
                {
                    //get current device slave address
                    mDeviceSlaveAdddress = presenter.optoProgManager.getDeviceSlaveAddress();

                    //show the address only when it is not the first one
                    if(mDeviceSlaveAdddress > 1)
                    {
                        mBTDiscoveryTextView.setText(String.format(getString(R.string.label_bluetooth_identifying_device_address), mDeviceSlaveAdddress));
                    }
                    else
                    {
                        mBTDiscoveryTextView.setText(getString(R.string.label_bluetooth_identifying_device));
                    }
                }
            }
        });
    }

    /**
     * Like onBluetoothNotEnabled, but it also hides the pager and requests Wi-Fi with
     * EthernetManager's request code.
     */
    @Override
    public void onWifiNotEnabled()
    {
        mBTDiscoveryProgressBarLayout.setVisibility(View.GONE);
        mBTViewPager.setVisibility(View.GONE);
        mBTDisabledLayout.setVisibility(View.VISIBLE);

        if (!isPaused) {
            PocketKnifeUtilityIntent utilityIntent = new PocketKnifeUtilityIntent(this.getApplicationContext());
            Intent enableIntent = utilityIntent.getWifiEnableIntent();

            startActivityForResult(enableIntent, EthernetManager.REQUEST_ENABLE_WIFI);
        }
    }

    @Override
    public void onWifiDeviceList(List<ScanDevice> scanDevices) {
        //unused
    }

    /**
     * Shows the pager and tabs in every case. When not paused, it builds one tab set chosen by the
     * model reported by DeviceUtils; when paused, it only stores the device for onResume.
     */
    @Override
    public void onDeviceIdentified(DeviceJson device)
    {
        invalidateOptionsMenu();

        mBTDisabledLayout.setVisibility(View.GONE);
        mBTDiscoveryProgressBarLayout.setVisibility(View.GONE);
        mBTViewPager.setVisibility(View.VISIBLE);
        mTabLayout.setVisibility(View.VISIBLE);

        // If identification finishes while paused, the views are shown and the adapter is set on
        // resume.
        if(!isPaused) {

            // Models are tested in this order: WM50, WM15, ET330 or ET340, ET112, then the special
            // WM30 check, then the default. The first match wins.
            if(DeviceUtils.GetInstance().IsWM50())
            {
                // Each builder gets the data keys its page reads plus the connection type. This
                // seven-page set is the only one with a page at position 5, the TcdFragmentBuilder
                // page, which is the index onBackPressed checks.
                mAdapter = new BTFragmentStatePagerAdapter(this, getSupportFragmentManager(), Lists.newArrayList(new HomeFragmentBuilder(Lists.newArrayList("device.info", "module.info"), connectionType).build(),
                                                                                                                 new TcdPerVariableFragmentBuilder(Lists.newArrayList("V L-N", "V L-L", "V L-N sys","tcd.info#0", "tcd.info#1", "tcd.info#2", "tcd.info#3", "tcd.info#4", "tcd.info#5", "tcd.info#6", "tcd.info#7"), connectionType, VariableType.VOLTAGE).build(),
                                                                                                                 new TcdPerVariableFragmentBuilder(Lists.newArrayList("A L", "A N", "tcd.info#0", "tcd.info#1", "tcd.info#2", "tcd.info#3", "tcd.info#4", "tcd.info#5", "tcd.info#6", "tcd.info#7"), connectionType, VariableType.CURRENT).build(),
                                                                                                                 new TcdPerVariableFragmentBuilder(Lists.newArrayList("W L","W sys", "tcd.info#0", "tcd.info#1", "tcd.info#2", "tcd.info#3", "tcd.info#4", "tcd.info#5", "tcd.info#6", "tcd.info#7"), connectionType, VariableType.POWER).build(),
                                                                                                                 new TcdPerVariableFragmentBuilder(Lists.newArrayList("Total Energy", "tcd.info#0", "tcd.info#1", "tcd.info#2", "tcd.info#3", "tcd.info#4", "tcd.info#5", "tcd.info#6", "tcd.info#7"), connectionType, VariableType.ENERGY).build(),
                                                                                                                 new TcdFragmentBuilder(connectionType).build(),
                                                                                                                 new AlarmFragmentBuilder(Lists.newArrayList("tcd.baseAlarms", "tcd.channelAlarms#0", "tcd.channelAlarms#1", "tcd.channelAlarms#2", "tcd.channelAlarms#3", "tcd.channelAlarms#4", "tcd.channelAlarms#5", "tcd.channelAlarms#6", "tcd.channelAlarms#7", "tcd.loadAlarms#0", "tcd.loadAlarms#1"), connectionType).build()), false);
            }
            else if(DeviceUtils.GetInstance().IsWM15())
            {
                // Six pages ending with an alarm status page. This is the only set that passes
                // true as the adapter's last argument.
                mAdapter = new BTFragmentStatePagerAdapter(this, getSupportFragmentManager(), Lists.newArrayList(new HomeFragmentBuilder(Lists.newArrayList("device.info", "checkwiring.info"), connectionType).build(),
                                                                                                                 new VoltageFragmentBuilder(Lists.newArrayList("V L-N", "V L-L", "V L-N sys"), connectionType).build(),
                                                                                                                 new CurrentFragmentBuilder(Lists.newArrayList("A L"), connectionType).build(),
                                                                                                                 new PowerFragmentBuilder(Lists.newArrayList("W L", "W sys", "VAR L"), connectionType).build(),
                                                                                                                 new EnergyFragmentBuilder(Lists.newArrayList("Total Energy"),connectionType).build(),
                                                                                                                 new AlarmStatusFragmentBuilder(Lists.newArrayList("status.alarm.output", "status.digital.output"), connectionType).build()), true);
            }
            else if(DeviceUtils.GetInstance().IsET330() || DeviceUtils.GetInstance().IsET340())
            {
                // Five pages, whose voltage page reads only the line-to-neutral key.
                mAdapter = new BTFragmentStatePagerAdapter(this, getSupportFragmentManager(), Lists.newArrayList(new HomeFragmentBuilder(Lists.newArrayList("device.info"), connectionType).build(), new VoltageFragmentBuilder(Lists.newArrayList("V L-N"), connectionType).build(),
                        new CurrentFragmentBuilder(Lists.newArrayList("A L"), connectionType).build(),
                        new PowerFragmentBuilder(Lists.newArrayList("W L", "W sys", "VAR L"), connectionType).build(),
                        new EnergyFragmentBuilder(Lists.newArrayList("Total Energy"),connectionType).build()), false);
            }
            else if(DeviceUtils.GetInstance().IsET112())
            {
                // Same five pages as the previous branch, except the power page reads only "W L".
                mAdapter = new BTFragmentStatePagerAdapter(this, getSupportFragmentManager(), Lists.newArrayList(new HomeFragmentBuilder(Lists.newArrayList("device.info"), connectionType).build(),
                                                                                                                 new VoltageFragmentBuilder(Lists.newArrayList("V L-N"), connectionType).build(),
                                                                                                                 new CurrentFragmentBuilder(Lists.newArrayList("A L"), connectionType).build(),
                                                                                                                 new PowerFragmentBuilder(Lists.newArrayList("W L"), connectionType).build(),
                                                                                                                 new EnergyFragmentBuilder(Lists.newArrayList("Total Energy"),connectionType).build()), false);
            }
            else
            {
                // Matches the default set except that the home page also reads the "enable.keypad"
                // key.
                if(DeviceUtils.GetInstance().IsSpecialWM30())
                {
                    //list hardcoded fpr WM30
                    mAdapter = new BTFragmentStatePagerAdapter(this, getSupportFragmentManager(), Lists.newArrayList(new HomeFragmentBuilder(Lists.newArrayList("device.info", "module.info", "enable.keypad"), connectionType).build(), new VoltageFragmentBuilder(Lists.newArrayList("V L-N", "V L-L", "V L-N sys"), connectionType).build(),
                                                                                                                     new CurrentFragmentBuilder(Lists.newArrayList("A L","A N"), connectionType).build(),
                                                                                                                     new PowerFragmentBuilder(Lists.newArrayList("W L","W sys"), connectionType).build(),
                                                                                                                     new EnergyFragmentBuilder(Lists.newArrayList("Total Energy"),connectionType).build()), false);
                }
                else
                {
                    //default
                    mAdapter = new BTFragmentStatePagerAdapter(this, getSupportFragmentManager(), Lists.newArrayList(new HomeFragmentBuilder(Lists.newArrayList("device.info", "module.info"), connectionType).build(), new VoltageFragmentBuilder(Lists.newArrayList("V L-N", "V L-L", "V L-N sys"), connectionType).build(),
                                                                                                                     new CurrentFragmentBuilder(Lists.newArrayList("A L","A N"), connectionType).build(),
                                                                                                                     new PowerFragmentBuilder(Lists.newArrayList("W L","W sys"), connectionType).build(),
                                                                                                                     new EnergyFragmentBuilder(Lists.newArrayList("Total Energy"),connectionType).build()), false);
                }

            }

            // The adapter is set before setupWithViewPager so the TabLayout creates its tabs from
            // the adapter's pages.
            mBTViewPager.setAdapter(mAdapter);

            mTabLayout.setupWithViewPager(mBTViewPager);
        } else {
            // The views were already made visible above. The tabs are built once onResume replays
            // this device.
            mPendingDevice = device;
        }
    }


    /**
     * Both SDK branches build and start the same intent. The flag is true for rotation 0 or 2 and
     * false otherwise, for example for rotation 1 or 3. The image layout argument is not used.
     */
    @Override
    public void launchTcdSetting(Tcd tcd, RelativeLayout image, Tcd previousTcd, Tcd nextTcd, List<Group> grups) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            Intent intent = new PocketKnifeAppIntent(this).getTcdSettingIntent(tcd.getRotation() == 0 || tcd.getRotation() == 2, grups, tcd,  previousTcd, nextTcd);

            startActivity(intent);
        }
        else
        {
            Intent intent = new PocketKnifeAppIntent(this).getTcdSettingIntent(tcd.getRotation() == 0 || tcd.getRotation() == 2, grups, tcd, previousTcd, nextTcd);

            startActivity(intent);
        }
    }

    /**
     * The presenter calls this on a reset event right after onDisconnected. It brings back the
     * progress area with the identifying label before identification restarts.
     */
    @Override
    public void reconnectBT() {
        mBTDiscoveryTextView.setText(getString(R.string.label_bluetooth_identifying_device));
        mBTDisabledLayout.setVisibility(View.GONE);
        mBTDiscoveryProgressBarLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Calls the presenter's stop, then clearSubscriptions, which unsubscribes the bus listener
     * created in the presenter's constructor.
     */
    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        presenter.stop();
        presenter.clearSubscriptions();
    }

    /**
     * The presenter comes from the component obtained in injectDependencies.
     */
    @Override
    public BTConnectPresenter createPresenter()
    {
        return mBTComponent.btConnectPresenter();
    }

    /**
     * The positive button opens the system Bluetooth settings. The negative button leaves the
     * retry area on screen.
     */
    @Override
    public void onOptoProgNotFound()
    {
        mBTDiscoveryProgressBarLayout.setVisibility(View.GONE);
        mBTDisabledLayout.setVisibility(View.VISIBLE);

        DialogUtils.showOptoprogNotFoundDialog(this, new DialogUtils.DialogListenerNoNeutral() {
            @Override
            public void onPositiveButtonClicked(DialogInterface dialog) {
                PocketKnifeUtilityIntent utilityIntent = new PocketKnifeUtilityIntent(BTConnectActivity.this.getApplicationContext());
                startActivity(utilityIntent.getBluetoothSettingsIntent());
            }

            @Override
            public void onNegativeButtonClicked(DialogInterface dialog) {

            }
        });
    }

    /**
     * Only RESULT_OK from the Bluetooth enable request triggers a retry. A refusal leaves the
     * retry area visible.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        //bluetooth was enabled by the user, connect again
        if(requestCode == OptoProgManager.REQUEST_ENABLE_BT && resultCode == Activity.RESULT_OK)
        {
           retryConnection();
        }
    }

    @Override
    protected void injectDependencies()
    {
        super.injectDependencies();

        // The component is fetched from the application here so that createPresenter can use it.
        mBTComponent = UcsMobileApplication.getBTComponents();
    }

    /**
     * The retry button's click is wired to this method by BTConnectActivity_ViewBinding.
     */
    public void onRetryConnectButtonClicked() {

        retryConnection();
    }

    /**
     * Retries with the same connection type and resets the screen to the progress state, using the
     * same label choice as onCreate.
     */
    private void retryConnection()
    {
        presenter.tryConnection(connectionType);
        mBTDiscoveryTextView.setText(getString(connectionType == BaseBTPresenter.ConnectionType.BLUETOOTH ? R.string.label_bluetooth_discovery : R.string.label_bluetooth_identifying_device));
        mBTDisabledLayout.setVisibility(View.GONE);
        mBTDiscoveryProgressBarLayout.setVisibility(View.VISIBLE);

    }


    /**
     * Handles the leave confirmation shown by onBackPressed. Stored device values are cleared
     * before the activity finishes.
     */
    @Override
    public void onPositiveButtonClicked(DialogInterface dialog)
    {
        //clear saved data before leave connect screen
        presenter.clearStorage();

        finish();
    }

    /**
     * Declining the confirmation keeps the user on this screen with the connection intact.
     */
    @Override
    public void onNegativeButtonClicked(DialogInterface dialog)
    {

    }

    /**
     * Returns the bound toolbar, which is null before binding and after unbind.
     */
    public Toolbar getToolbar()
    {
        return mToolbar;
    }
}

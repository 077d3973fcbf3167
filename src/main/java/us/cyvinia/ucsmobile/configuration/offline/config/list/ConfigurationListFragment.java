/*
 * Shows the stored configurations in a list, or an empty-state layout when there are none, and
 * passes each user action on an item to ConfigurationListPresenter, which answers through the
 * ConfigurationListView methods. The Dagger component built in injectDependencies supplies the
 * presenter, and ConfigurationListFragment_ViewBinding fills in the view fields. Applying a
 * configuration either opens the apply screen over Bluetooth at once or goes through the scan
 * screen for an Ethernet link first. In the scan case the configuration id is kept in a field,
 * saved with the instance state, and read back when the scan screen returns a result.
 */
package us.cyvinia.ucsmobile.configuration.offline.config.list;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.List;

import us.cyvinia.ucsmobile.R;
import us.cyvinia.ucsmobile.UcsMobileApplication;
import us.cyvinia.ucsmobile.base.presenter.BaseBTPresenter;
import us.cyvinia.ucsmobile.base.view.BaseLceFragment;
import us.cyvinia.ucsmobile.configuration.offline.DaggerOfflineConfigurationComponent;
import us.cyvinia.ucsmobile.configuration.offline.OfflineConfigurationComponent;
import us.cyvinia.ucsmobile.configuration.online.scan.ScanActivity;
import us.cyvinia.ucsmobile.dagger.ContextModule;
import us.cyvinia.ucsmobile.model.device.Device;
import us.cyvinia.ucsmobile.persistance.Configuration;
import us.cyvinia.ucsmobile.persistance.ConfigurationEntity;
import us.cyvinia.ucsmobile.pocketknife.PocketKnifeAppIntent;
import us.cyvinia.ucsmobile.utils.DialogUtils;
import us.cyvinia.ucsmobile.utils.ui.ItemTouchHelperUtils;

public class ConfigurationListFragment
        extends BaseLceFragment<RelativeLayout, List<Configuration>, ConfigurationListView, ConfigurationListPresenter>
        implements ConfigurationListView, ConfigurationListAdapter.ConfigurationListListener {

    public static final String TAG = ConfigurationListFragment.class.getSimpleName();

    /**
     * Built in injectDependencies and read by createPresenter, so it must exist before the
     * presenter is requested.
     */
    private OfflineConfigurationComponent mOfflineConfigurationComponent;
    private ConfigurationListAdapter mAdapter;
    /**
     * Id of the configuration waiting for a scan result. It is set just before the scan screen
     * starts, used in onActivityResult, and kept across recreation through the saved instance
     * state.
     */
    private int configurationId;

    /**
     * Set and cleared by ConfigurationListFragment_ViewBinding, not by this class.
     */
    RecyclerView mConfigurationRecyclerView;

    LinearLayout mEmptyConfigurationListLayout;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // On first creation there is no bundle, so the field keeps its current value. That value
        // is also the fallback if the key is missing.
        if (savedInstanceState != null) {
            configurationId = savedInstanceState.getInt("configurationId", configurationId);
        }

        // Hide empty layout
        mEmptyConfigurationListLayout.setVisibility(View.GONE);

        // Needed so that onOptionsItemSelected receives the home (up) button.
        setHasOptionsMenu(true);

        mConfigurationRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mConfigurationRecyclerView.setNestedScrollingEnabled(false);

        // Loads once per created view. Later reloads come from the presenter's bus refresh event.
        loadData(false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("configurationId", configurationId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the presenter's bus subscription, so refresh and wrong-device events stop reaching
        // it once the fragment is destroyed.
        presenter.clearSubscription();
    }

    @Override
    public void onResume() {
        super.onResume();

        AppCompatActivity activity = ((AppCompatActivity) getActivity());
        // Set on every resume rather than once, so the title is applied again each time the
        // fragment returns to the foreground.
        activity.getSupportActionBar().setTitle(getString(R.string.title_configuration_list));
    }

    /*
    * Handle option menu click
    * */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button acts as back. Every item, home included, is still passed to the
        // superclass afterwards.
        switch (item.getItemId()) {
            case android.R.id.home:
                getActivity().onBackPressed();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public ConfigurationListPresenter createPresenter() {
        // Reads the component built in injectDependencies.
        return mOfflineConfigurationComponent.configurationListPresenter();
    }

    @Override
    protected void injectDependencies() {
        super.injectDependencies();

        mOfflineConfigurationComponent = DaggerOfflineConfigurationComponent.builder()
                .appComponent(UcsMobileApplication.getAppComponents())
                .contextModule(new ContextModule(getContext()))
                .build();
    }

    @Override
    protected String getErrorMessage(Throwable e, boolean pullToRefresh) {
        // No message text is supplied for load errors.
        return null;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_configuration_list;
    }

    @Override
    public void setData(List<Configuration> data) {

        // An empty result hides the list and shows the empty-state layout. Any earlier adapter
        // stays in mAdapter.
        if (data.size() == 0) {
            mConfigurationRecyclerView.setVisibility(View.GONE);
            mEmptyConfigurationListLayout.setVisibility(View.VISIBLE);
        } else {
            // A new adapter is built on every non-empty load. showConfigurationDeleted reads its
            // count from this adapter.
            mAdapter = new ConfigurationListAdapter(getContext(), this, data);
            mConfigurationRecyclerView.setAdapter(mAdapter);
            ItemTouchHelperUtils.addSupportToSwipeToDelete(getContext(), mConfigurationRecyclerView);

            mConfigurationRecyclerView.setVisibility(View.VISIBLE);
            mEmptyConfigurationListLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showConfigurationDeleted() {
        Snackbar.make(mConfigurationRecyclerView, getString(R.string.message_configuration_deleted), Snackbar.LENGTH_LONG).show();
        // Visibility follows the adapter's count at this moment: zero items switches to the
        // empty-state layout, otherwise the list stays shown. This needs mAdapter to have been set
        // by a non-empty setData.
        mConfigurationRecyclerView.setVisibility(mAdapter.getItemCount() == 0 ? View.GONE : View.VISIBLE);
        mEmptyConfigurationListLayout.setVisibility(mAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showWrongDeviceForConfigError(Configuration configuration) {
        // The message resource is a format string, and the configuration name fills its
        // placeholder.
        Snackbar.make(mConfigurationRecyclerView, String.format(getString(R.string.message_wrong_device_for_config), configuration.getName()), Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        // pullToRefresh is ignored, so every load queries the store again through the presenter.
        presenter.loadConfigurations();
    }

    @Override
    public void onConfigurationClicked(Configuration configuration) {
        presenter.showConfigurationEdit(configuration);
    }

    @Override
    public void onConfigurationDelete(Configuration configuration) {
        presenter.deleteConfiguration(configuration);
    }

    @Override
    public void onConfigurationUpdate(Configuration configuration) {
        presenter.updateConfiguration(configuration);
    }

    @Override
    public void onApplyConfigurationClicked(final Configuration configuration) {

        // The apply path is chosen from the configuration's device name; see GetCurrentConnection.
        switch (GetCurrentConnection(configuration)) {

            case BLUETOOTH: {
                startActivity(new PocketKnifeAppIntent(getContext()).getApplyConfigurationIntent(configuration.getId(), BaseBTPresenter.ConnectionType.BLUETOOTH));
                break;
            }

            case WIFI: {
                // Remembered here because the apply screen starts only after the scan screen
                // returns, in onActivityResult.
                configurationId = configuration.getId();
                startActivityForResult(new PocketKnifeAppIntent(getContext()).getScanIntent(BaseBTPresenter.ConnectionType.ETHERNET), ScanActivity.REQUEST_SCAN_ACTIVITY);
                break;
            }

            case WIFI_AND_BLUETOOTH: {
                // Both links are possible, so the user picks one. Positive starts the Bluetooth
                // apply screen directly, and negative goes through the Ethernet scan the same way
                // as the WIFI case.
                DialogUtils.showSelectConnectionDialog(getContext(), new DialogUtils.DialogListenerNoNeutral() {
                    @Override
                    public void onPositiveButtonClicked(DialogInterface dialog) {
                        startActivity(new PocketKnifeAppIntent(getContext()).getApplyConfigurationIntent(configuration.getId(), BaseBTPresenter.ConnectionType.BLUETOOTH));
                    }

                    @Override
                    public void onNegativeButtonClicked(DialogInterface dialog) {
                        configurationId = configuration.getId();
                        startActivityForResult(new PocketKnifeAppIntent(getContext()).getScanIntent(BaseBTPresenter.ConnectionType.ETHERNET), ScanActivity.REQUEST_SCAN_ACTIVITY);
                    }
                });

                break;
            }
        }
    }

    /**
     * Link types a configuration's device can be applied over. They only pick the branch in
     * onApplyConfigurationClicked.
     */
    private enum AvailableConnectionType {
        WIFI,
        BLUETOOTH,
        WIFI_AND_BLUETOOTH
    }

    /**
     * Maps the stored device name to its link type by exact string match. For example, "ET 112"
     * gives BLUETOOTH, while "WM 30" or any name not listed gives WIFI_AND_BLUETOOTH. A null
     * configuration also gives WIFI_AND_BLUETOOTH.
     */
    private AvailableConnectionType GetCurrentConnection(Configuration configuration) {

        if (configuration == null) {
            return AvailableConnectionType.WIFI_AND_BLUETOOTH;
        }

        AvailableConnectionType connectionType;
        AvailableConnectionType currentConnection = AvailableConnectionType.WIFI_AND_BLUETOOTH;

        switch (configuration.getDeviceName()) {

            // BLUETOOTH DEVICES
            case "ET 340":
            case "ET 112":
            case "ET 112 AV0":
            case "ET 112 AV1":
            case "ET 330":
            case "ET 330 AV5":
            case "ET 330 AV6":
            case "WM 15":
            case "WM 15 AV5 3X OSX":
            case "WM 15 AV5 3X OSPFB":
            case "WM 15 AV5 3X OXX":
            case "WM 15 AV5 3X OXPFB":
            case "WM 15 AV5 3H OSX":
                connectionType = AvailableConnectionType.BLUETOOTH;
                break;

            // WIFI AND BLUETOOTH DEVICES
            case "WM 20":
            // These names have no statements of their own and fall through to the default branch.
            case "WM 30":
            case "WM 40":
            case "WM 50":

            default:
                connectionType = AvailableConnectionType.WIFI_AND_BLUETOOTH;
                break;
        }

        return connectionType;
    }

    @Override
    public boolean isToAskSlaveAddress(Context context, Configuration configuration) {
        return presenter.isToAskSlaveAddress(context, configuration);
    }

    @Override
    public ConfigurationEntity setSpecialSlaveAddress(Context context, ConfigurationEntity configuration, int slaveAddress) {
        return presenter.setSpecialSlaveAddress(context, configuration, slaveAddress);
    }

    @Override
    public void showConfigurationEdit(Device device, Configuration configuration) {
        // Opens the create-configuration screen with the device the presenter resolved from the
        // name and the existing configuration's id.
        startActivity(new PocketKnifeAppIntent(getContext()).getCreateConfigurationIntent(device, true, configuration.getId()));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {

            // Only the scan screen's request code is handled; any other result is ignored here.
            case ScanActivity.REQUEST_SCAN_ACTIVITY: {
                if (resultCode == Activity.RESULT_OK) {
                    // Applies the configuration remembered in configurationId over Ethernet. If
                    // the scan does not return RESULT_OK, nothing is started.
                    startActivity(new PocketKnifeAppIntent(getContext()).getApplyConfigurationIntent(configurationId, BaseBTPresenter.ConnectionType.ETHERNET));
                }
                break;
            }
        }
    }

    public void onCreateConfigurationButtonClicked() {
        // Called by the create button bound in ConfigurationListFragment_ViewBinding. It passes
        // configuration id -1 where showConfigurationEdit passes a stored id.
        startActivity(new PocketKnifeAppIntent(getContext()).getCreateConfigurationIntent(new Device("Fake", "Fake", -1), true, -1));
    }
}

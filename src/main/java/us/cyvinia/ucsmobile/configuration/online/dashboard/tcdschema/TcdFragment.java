/*
 * Shows the TCD tab of the online dashboard: it hands the connection type to its presenter, asks
 * it to read the TCD data the first time the tab is selected, and switches between a reading
 * progress layout, a branch fragment holding the TCD layout, and a prompt to create a topology.
 * The presenter drives the screen through the TcdView calls. After a read it calls showLoading,
 * then showTcds or showStartTopologyConfig. While a new topology is written it calls
 * showResettingLoader and showUpdatingLoader, then updatedTcdsTopology or showErrorUpdating. Those
 * write steps share one progress dialog field.
 */
package us.cyvinia.ucsmobile.configuration.online.dashboard.tcdschema;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.LinearLayout;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs;

import butterknife.BindView;
import butterknife.OnClick;
import io.palaima.smoothbluetooth.Device;

import java.util.List;

import us.cyvinia.ucsmobile.R;
import us.cyvinia.ucsmobile.UcsMobileApplication;
import us.cyvinia.ucsmobile.base.presenter.BaseBTPresenter;
import us.cyvinia.ucsmobile.base.view.BaseMvpFragment;
import us.cyvinia.ucsmobile.configuration.online.bluetooth.BTComponent;
import us.cyvinia.ucsmobile.configuration.online.bluetooth.BTFragmentStatePagerAdapter;
import us.cyvinia.ucsmobile.configuration.online.dashboard.holder.DashboardCardAdapter;
import us.cyvinia.ucsmobile.model.device.scan.ScanDevice;
import us.cyvinia.ucsmobile.model.event.TabType;
import us.cyvinia.ucsmobile.model.tcd.Group;
import us.cyvinia.ucsmobile.model.tcd.Tcd;
import us.cyvinia.ucsmobile.model.tcd.TcdOnline;
import us.cyvinia.ucsmobile.pocketknife.PocketKnifeAppIntent;
import us.cyvinia.ucsmobile.tcd.branch.TcdBranchFragmentBuilder;
import us.cyvinia.ucsmobile.utils.AnalyticsUtils;
import us.cyvinia.ucsmobile.utils.DialogUtils;
import us.cyvinia.ucsmobile.utils.NumberUtils;
import us.cyvinia.ucsmobile.utils.SharedPreferenceUtils;
import us.cyvinia.ucsmobile.utils.mapping.wm.DeviceJson;

@FragmentWithArgs
public class TcdFragment extends BaseMvpFragment<TcdView, TcdPresenter> implements TcdView, DashboardCardAdapter.Listener, BTFragmentStatePagerAdapter.Listener {

    /**
     * TcdFragmentBuilder.injectArguments reads this from the arguments bundle. initConnection then
     * passes it to the presenter, which switches on it to pick the Bluetooth or Ethernet send
     * path.
     */
    @Arg
    BaseBTPresenter.ConnectionType connectionType;

    @BindView(R.id.tcd_nested_scroll_view)
    NestedScrollView mTcdNestedScrollView;
    @BindView(R.id.bt_reading_progress_bar_layout)
    LinearLayout mBTReadingProgressBarLayout;
    @BindView(R.id.missing_topology_configuration_layout)
    LinearLayout mMissingTopologyConfigLayout;
    /**
     * Set in injectDependencies and read by createPresenter, so injection has to run before the
     * presenter is created.
     */
    private BTComponent mBTComponent;

    /**
     * Holds the dialog shown during a topology write. The reset dialog and the update dialog both
     * go through this field, and showUpdatingLoader dismisses the previous one before replacing
     * it.
     */
    private ProgressDialog mUpdatingProgressDialog;

    /**
     * True only when the view was created without saved state, so the first tab selection after a
     * fresh creation starts one read. After a restore from saved state, selecting the tab starts
     * no read.
     */
    private boolean mNeedLoading;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_tcd_tab;
    }

    @Override
    protected void injectDependencies() {
        super.injectDependencies();
        mBTComponent = UcsMobileApplication.getBTComponents();
    }

    @Override
    public TcdPresenter createPresenter() {
        return mBTComponent.tcdPresenter();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mNeedLoading = savedInstanceState == null;
        //analytics
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        // The connection type must reach the presenter before any read or write, because every
        // send path in the presenter switches on it.
        presenter.initConnection(connectionType);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the event bus subscription that the presenter opened in its constructor, so bus
        // events stop being handled after the fragment is destroyed.
        presenter.clearSubscriptions();
    }

    @Override
    public void clearData() {

    }

    @Override
    public void showTcds(List<Tcd> tcdList, List<Group> groupList, boolean isVertical, int selectedPattern) {
        // Replaces whatever branch fragment is in the container without adding a back stack
        // entry. The per-line count comes from NumberUtils and the total is the list size.
        getFragmentManager().beginTransaction().replace(R.id.tcd_tab_container, new TcdBranchFragmentBuilder(true, true, true, isVertical,
                selectedPattern, NumberUtils.getNumberPerLine(tcdList), tcdList.size()).tcds(tcdList).groups(groupList).build(),
                "TcdBranchFragment").commit();
        // Hides the reading progress and shows the scroll view. The missing topology layout was
        // already hidden by showLoading, which loadTcdsData calls before every read.
        mBTReadingProgressBarLayout.setVisibility(View.GONE);
        mTcdNestedScrollView.setVisibility(View.VISIBLE);
    }

    /**
     * Called only from onFragmentSelected, so a read starts on tab selection, not on view
     * creation.
     */
    private void loadTcds() {
        presenter.loadTcdsData();
    }

    @Override
    public void showLoading() {
        // Reading state: only the progress layout stays visible while the presenter reads the TCD
        // keys.
        mBTReadingProgressBarLayout.setVisibility(View.VISIBLE);
        mTcdNestedScrollView.setVisibility(View.GONE);
        mMissingTopologyConfigLayout.setVisibility(View.GONE);
    }

    @Override
    public void showStartTopologyConfig() {
        mBTReadingProgressBarLayout.setVisibility(View.GONE);
        mMissingTopologyConfigLayout.setVisibility(View.VISIBLE);
        // The walkthrough opens only the first time no topology is found. The preference flag is
        // set right after starting it, so later visits show just the create topology layout.
        if (!SharedPreferenceUtils.getBooleanPreference(getContext(), "ONBOARDING_TCD", false)) {
            startActivityForResult(new PocketKnifeAppIntent(getContext()).getTcdWalkthroughIntent(0), 1);
            SharedPreferenceUtils.setBooleanPreference(getContext(), "ONBOARDING_TCD", true);
        }
    }

    /**
     * Last step of a successful write. It reports the new TCD count to analytics, rebuilds the
     * branch fragment from the written TCDs and groups, shows the scroll view, closes the update
     * dialog and confirms with a short snackbar.
     */
    @Override
    public void updatedTcdsTopology(final List<Tcd> tcdList, final List<Group> groupList, final boolean isVertical, final int selectedPattern) {
        //analytics
        AnalyticsUtils.sendTcdNumberUpdatedAnalytics(tcdList.size(), mFirebaseAnalytics);

        getFragmentManager().beginTransaction().replace(R.id.tcd_tab_container, new TcdBranchFragmentBuilder(true, true, true, isVertical,
                selectedPattern, NumberUtils.getNumberPerLine(tcdList), tcdList.size()).tcds(tcdList).groups(groupList).build(),
                "TcdBranchFragment").commit();
        mTcdNestedScrollView.setVisibility(View.VISIBLE);
        mUpdatingProgressDialog.dismiss();
        Snackbar.make(mTcdNestedScrollView, getString(R.string.message_update_completed), Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void showUpdatingLoader() {
        // Closes any dialog still open, such as the command dialog from showResettingLoader after
        // a reset succeeds, so the field tracks a single dialog.
        if (mUpdatingProgressDialog != null) {
            mUpdatingProgressDialog.dismiss();
        }
        mUpdatingProgressDialog = DialogUtils.showProgressDialog(getContext());
    }

    @Override
    public void showErrorUpdating() {
        if (mUpdatingProgressDialog != null) {
            mUpdatingProgressDialog.dismiss();
        }
        // A long snackbar reports the timeout, and the layouts keep their previous visibility.
        Snackbar.make(mTcdNestedScrollView, getString(R.string.message_update_timeout), Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void startTopologyConfig() {
        // Opens the TCD configuration screen with a null argument. It is reached from the create
        // topology button and, through the presenter, from a RestartOnlineTopologyEvent.
        startActivity(new PocketKnifeAppIntent(getContext()).getTcdConfigurationIntent(null));
    }

    @Override
    public void showResettingLoader() {
        mMissingTopologyConfigLayout.setVisibility(View.GONE);
        // This dialog is not dismissed here. It is closed by showUpdatingLoader, which the
        // presenter calls once the reset command succeeds, or by showErrorUpdating.
        mUpdatingProgressDialog = DialogUtils.showCommandProgressDialog(getContext());
    }

    // region Listeners
    @OnClick(R.id.create_topology_button)
    public void onCreateTopologyButtonClicked() {
        startTopologyConfig();
    }

    @Override
    public void onFragmentSelected() {
        // Rebuilds the options menu for this tab, then posts a RefreshingDashboardTabEvent for the
        // TCD tab through the presenter before the one-time read.
        getActivity().invalidateOptionsMenu();
        presenter.fragmentTabSelected(TabType.TCD);
        if (mNeedLoading) {
            loadTcds();
            mNeedLoading = false;
        }
    }

    /**
     * The adapter and connection listener callbacks from here to the end of the class do nothing
     * in this tab.
     */
    @Override
    public void onTcdClicked(TcdOnline tcd) {

    }

    @Override
    public void onKeypadActiveToggled(boolean isActive) {

    }

    @Override
    public void onProgressUpdate(int currentProgress, int maxProgress) {

    }

    @Override
    public void onDeviceIdentified(DeviceJson deviceJson) {

    }

    @Override
    public void onDeviceIdentifying() {

    }

    @Override
    public void onModuleAddClicked(int ioId) {

    }

    @Override
    public void onModuleRemoveClicked(int moduleNumber, String moduleName) {

    }

    @Override
    public void onModuleTextClicked(String moduleName) {

    }

    @Override
    public void onSetupMeterClicked() {

    }

    @Override
    public void onCheckWiringClicked(int meterID, List<Integer> pulseIDList, List<Integer> numerators, List<Integer> denominators) {

    }

    @Override
    public void onBluetoothNotEnabled() {

    }

    @Override
    public void onBluetoothNotSupported() {

    }

    @Override
    public void onWifiNotEnabled() {

    }

    @Override
    public void onWifiDeviceList(List<ScanDevice> scanDevices) {

    }

    @Override
    public void onOptoProgNotFound() {

    }

    @Override
    public void onConnectionFailed(Device device) {

    }

    @Override
    public void onConnected() {

    }

    @Override
    public void onDisconnected() {

    }

    @Override
    public void onUndoFixWiringClicked() {

    }
    // endregion
}

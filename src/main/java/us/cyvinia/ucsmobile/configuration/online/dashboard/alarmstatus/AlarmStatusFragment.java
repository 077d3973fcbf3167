/*
 * Shows the alarm tab of the online dashboard as a RecyclerView of cards and leaves the read loop
 * to AlarmStatusPresenter. Cards are built from the cardList argument and device values in the
 * presenter's storage, and initDashboardData gives them default values. They are then filled in as
 * read results arrive through updateAlarmStatusCardData and updateDigitalOutputCardData. Each time
 * the tab is selected, the fragment rebuilds an emptied list, signals the presenter and starts one
 * read. The digital output update and read timeouts schedule later reads, which come back through
 * reloadDashboardData. clearData empties the adapter, and onDestroy ends the presenter's bus
 * subscription and any pending delay.
 */
package us.cyvinia.ucsmobile.configuration.online.dashboard.alarmstatus;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;

import butterknife.BindView;

import io.palaima.smoothbluetooth.Device;

import java.util.ArrayList;
import java.util.List;

import us.cyvinia.ucsmobile.R;
import us.cyvinia.ucsmobile.UcsMobileApplication;
import us.cyvinia.ucsmobile.base.presenter.BaseBTPresenter;
import us.cyvinia.ucsmobile.base.view.BaseMvpFragment;
import us.cyvinia.ucsmobile.configuration.online.bluetooth.BTComponent;
import us.cyvinia.ucsmobile.configuration.online.bluetooth.BTFragmentStatePagerAdapter;
import us.cyvinia.ucsmobile.configuration.online.dashboard.holder.DashboardCardAdapter;
import us.cyvinia.ucsmobile.model.dashboard.AlarmStatusCard;
import us.cyvinia.ucsmobile.model.dashboard.DashboardCard;
import us.cyvinia.ucsmobile.model.dashboard.DigitalOutputStatusCard;
import us.cyvinia.ucsmobile.model.device.scan.ScanDevice;
import us.cyvinia.ucsmobile.model.event.TabType;
import us.cyvinia.ucsmobile.model.modbus.ModBusValue;
import us.cyvinia.ucsmobile.model.tcd.AlarmStatus;
import us.cyvinia.ucsmobile.model.tcd.TcdOnline;
import us.cyvinia.ucsmobile.utils.CollectionUtils;
import us.cyvinia.ucsmobile.utils.DeviceJsonUtils;
import us.cyvinia.ucsmobile.utils.DeviceUtils;
import us.cyvinia.ucsmobile.utils.mapping.wm.DeviceJson;

public class AlarmStatusFragment extends BaseMvpFragment<AlarmStatusView, AlarmStatusPresenter>
        implements AlarmStatusView, DashboardCardAdapter.Listener, BTFragmentStatePagerAdapter.Listener {

    /**
     * Holds the cards on screen; clearData swaps in a new empty adapter, and an empty list is how
     * the update methods and onFragmentSelected detect a cleared tab.
     */
    private DashboardCardAdapter mAdapter;

    /**
     * Set in injectDependencies and read by createPresenter, so it must be set before the
     * presenter is created.
     */
    private BTComponent mBTComponent;
    // Filled in by AlarmStatusFragmentBuilder.injectArguments
    List<String> cardList;
    /**
     * Selects Bluetooth or Ethernet transport; it reaches the presenter through initDashboardData.
     */
    BaseBTPresenter.ConnectionType connectionType;
    @BindView(R.id.recycler_view_components)
    RecyclerView mCardRecyclerView;

    @Override
    protected void injectDependencies() {
        super.injectDependencies();
        mBTComponent = UcsMobileApplication.getBTComponents();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_home_tab;
    }

    @Override
    public AlarmStatusPresenter createPresenter() {
        return mBTComponent.alarmStatusPresenter();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ((SimpleItemAnimator) mCardRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        // Card construction combines the requested card keys with the electrical system code, a
        // device type derived from the stored "conf.codes.id" value, the IsWM15_PFB flag and the
        // current device description; onFragmentSelected repeats the same steps.
        DeviceJson mDeviceJson = presenter.storage.getCurrentDevice();
        List<DashboardCard> dashboardCards = CollectionUtils.getDashboardCardList(
                cardList,
                presenter.retrieveDeviceEletricalSystem(),
                DeviceJsonUtils.getDeviceType(presenter.storage.getModBusValue("conf.codes.id").getValue(Short.class)),
                DeviceUtils.GetInstance().IsWM15_PFB(),
                mDeviceJson);

        // initDashboardData must run before any read, because it stores the connection type that
        // the presenter's loadDashboardData switches on and gives alarm cards all-false defaults.
        mAdapter = new DashboardCardAdapter(getContext(), this,
                presenter.initDashboardData(dashboardCards, connectionType));
        mCardRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mCardRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribes the presenter from the bus and emits on its destroyed signal, which ends
        // any reload delay still waiting.
        presenter.clearSubscriptions();
    }

    /**
     * Receives the whole result list but reads only the element at index 1; any nonzero value
     * marks the alarm active, so 4 gives true and 0 gives false.
     */
    @Override
    public void updateAlarmStatusCardData(String cardId, List<ModBusValue> values) {

        List<DashboardCard> cards = mAdapter.getDashboardCardList();
        // An empty list means clearData has run, so late results are dropped instead of being
        // looked up in an empty list.
        if (cards.size() == 0) {
            return;
        }

        AlarmStatusCard card = (AlarmStatusCard) CollectionUtils.retrieveByCardId(cards, cardId);
        int position = cards.indexOf(card);

        card.setAlarmStatus(new AlarmStatus(1, "Alarm status",
                values.get(1).getValue(Short.class) != 0));

        mAdapter.setDashboardCardList(cards);
        // The card was changed in place, so only its row is rebound.
        mAdapter.notifyItemChanged(position);
    }

    /**
     * Reads index 0 as the open state and index 1 as the alarm flag, each true when nonzero, from
     * the same result list that the alarm status card receives.
     */
    @Override
    public void updateDigitalOutputCardData(String cardId, List<ModBusValue> values) {

        List<DashboardCard> cards = mAdapter.getDashboardCardList();
        if (cards.size() == 0) {
            return;
        }

        DigitalOutputStatusCard card = (DigitalOutputStatusCard) CollectionUtils.retrieveByCardId(cards, cardId);
        int position = cards.indexOf(card);

        card.setOpen(values.get(0).getValue(Short.class) != 0);
        card.setAlarmTriggered(values.get(1).getValue(Short.class) != 0);

        mAdapter.setDashboardCardList(cards);
        mAdapter.notifyItemChanged(position);
        // The digital output card comes last, so its update schedules the next poll.
        presenter.scheduleReload(cards);
    }

    /**
     * Called by the presenter's reload timer; it rebuilds the key list from the cards and starts
     * the next read, which closes the read loop.
     */
    @Override
    public void reloadDashboardData(List<DashboardCard> dashboardCardList) {
        presenter.loadDashboardData(dashboardCardList,
                CollectionUtils.getKeyListFromDashboardCardList(dashboardCardList));
    }

    @Override
    public void clearData() {
        mAdapter = new DashboardCardAdapter(getContext(), this, new ArrayList<>());
        mCardRecyclerView.setAdapter(mAdapter);
    }

    private void loadDashboardData(List<DashboardCard> dashboardCardList) {
        // Sends the same request as reloadDashboardData and is used for the first read when the
        // tab is selected.
        presenter.loadDashboardData(dashboardCardList,
                CollectionUtils.getKeyListFromDashboardCardList(dashboardCardList));
    }

    /**
     * The connection and card-click callbacks below are empty; this tab acts only on selection,
     * read results and clear events.
     */
    @Override
    public void onBluetoothNotEnabled() {

    }

    @Override
    public void onWifiNotEnabled() {

    }

    @Override
    public void onBluetoothNotSupported() {

    }

    @Override
    public void onConnected() {

    }

    @Override
    public void onConnectionFailed(Device device) {

    }

    @Override
    public void onDisconnected() {

    }

    @Override
    public void onDeviceIdentifying() {

    }

    @Override
    public void onDeviceIdentified(DeviceJson mDeviceJson) {

    }

    @Override
    public void onCheckWiringClicked(int moduleAddress, List<Integer> showDigitalInputList, List<Integer> showDigitalOutputList, List<Integer> showAnalogInput) {

    }

    @Override
    public void onModuleAddClicked(int position) {

    }

    @Override
    public void onModuleTextClicked(String address) {

    }

    @Override
    public void onKeypadActiveToggled(boolean isActive) {

    }

    @Override
    public void onTcdClicked(TcdOnline tcd) {

    }

    @Override
    public void onModuleRemoveClicked(int position, String text) {

    }

    @Override
    public void onSetupMeterClicked() {

    }

    @Override
    public void onProgressUpdate(int current, int total) {

    }

    @Override
    public void onOptoProgNotFound() {

    }

    @Override
    public void onUndoFixWiringClicked() {

    }

    @Override
    public void onWifiDeviceList(List<ScanDevice> device) {

    }

    @Override
    public void onFragmentSelected() {
        // The fragment may be detached when a selection is reported, so the menu is refreshed only
        // while an activity is present.
        if (getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }

        // After clearData the adapter is empty, so it is refilled with freshly built and seeded
        // cards before the read.
        if (mAdapter.getDashboardCardList().size() == 0) {
            DeviceJson mDeviceJson = presenter.storage.getCurrentDevice();
            List<DashboardCard> dashboardCards = CollectionUtils.getDashboardCardList(
                    cardList,
                    presenter.retrieveDeviceEletricalSystem(),
                    DeviceJsonUtils.getDeviceType(presenter.storage.getModBusValue("conf.codes.id").getValue(Short.class)),
                    DeviceUtils.GetInstance().IsWM15_PFB(),
                    mDeviceJson);

            mAdapter.setDashboardCardList(presenter.initDashboardData(dashboardCards, connectionType));
            mAdapter.notifyDataSetChanged();
        }

        // Sent before the read so that a completed destroyed signal is replaced first; otherwise
        // the reload delay scheduled after this read would end at once.
        presenter.fragmentTabSelected(TabType.ALARM);

        // Starts one read of all keys for the current cards; the presenter schedules every later
        // read.
        loadDashboardData(mAdapter.getDashboardCardList());
    }
}

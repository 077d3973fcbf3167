/*
 * Shows the alarm dashboard tab as a list of cards whose alarm status is read from the device
 * through AlarmPresenter. When the view is created, and when the tab is selected with an empty
 * list, the card list is built from the argument keys, electrical system, device type and current
 * device, and the presenter fills in default statuses. Selecting the tab then asks the presenter
 * to read the keys of every card. Its result callback calls one update method per card, and each
 * update rewrites that card and notifies the adapter. The base block update also schedules the
 * next read, which returns through reloadDashboardData, so a tab with a base block card keeps
 * polling.
 */
package us.cyvinia.ucsmobile.configuration.online.dashboard.alarm;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;

import butterknife.BindView;

import com.google.common.base.Function;
import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.google.common.collect.Ordering;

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
import us.cyvinia.ucsmobile.model.dashboard.BaseBlockAlarmCard;
import us.cyvinia.ucsmobile.model.dashboard.CardType;
import us.cyvinia.ucsmobile.model.dashboard.DashboardCard;
import us.cyvinia.ucsmobile.model.dashboard.LoadAlarmCard;
import us.cyvinia.ucsmobile.model.dashboard.TcdChannelAlarmCard;
import us.cyvinia.ucsmobile.model.device.scan.ScanDevice;
import us.cyvinia.ucsmobile.model.event.TabType;
import us.cyvinia.ucsmobile.model.modbus.ModBusValue;
import us.cyvinia.ucsmobile.model.tcd.AlarmStatus;
import us.cyvinia.ucsmobile.model.tcd.TcdOnline;
import us.cyvinia.ucsmobile.utils.CollectionUtils;
import us.cyvinia.ucsmobile.utils.DeviceJsonUtils;
import us.cyvinia.ucsmobile.utils.DeviceUtils;
import us.cyvinia.ucsmobile.utils.mapping.wm.DeviceJson;

public class AlarmFragment extends BaseMvpFragment<AlarmView, AlarmPresenter> implements AlarmView, DashboardCardAdapter.Listener, BTFragmentStatePagerAdapter.Listener {
    /**
     * Set together with connectionType by AlarmFragmentBuilder.injectArguments from the fragment
     * arguments; both must be set before onViewCreated and onFragmentSelected read them.
     */
    List<String> cardList;
    BaseBTPresenter.ConnectionType connectionType;
    @BindView(R.id.recycler_view_components)
    RecyclerView mCardRecyclerView;
    private DashboardCardAdapter mAdapter;
    /**
     * Obtained in injectDependencies and used by createPresenter, so injectDependencies has to run
     * first.
     */
    private BTComponent mBTComponent;

    @Override
    public AlarmPresenter createPresenter() {
        return mBTComponent.alarmPresenter();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With change animations off, the notifyItemChanged calls made on every poll redraw a card
        // in place instead of cross-fading it.
        SimpleItemAnimator animator = (SimpleItemAnimator) mCardRecyclerView.getItemAnimator();
        animator.setSupportsChangeAnimations(false);
        // Reads "conf.codes.id" from storage as a short to pick the device type. initDashboardData
        // fills each card's default statuses in place before the adapter first shows them.
        mAdapter = new DashboardCardAdapter(getContext(), this, presenter.initDashboardData(CollectionUtils.getDashboardCardList(cardList,
                presenter.retrieveDeviceEletricalSystem(),
                DeviceJsonUtils.getDeviceType(presenter.storage.getModBusValue("conf.codes.id").getValue(Short.class).shortValue()),
                DeviceUtils.GetInstance().IsWM15_PFB(),
                presenter.storage.getCurrentDevice()
        ), connectionType));
        mCardRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mCardRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribes the presenter from the bus and signals destroyedSubject, which ends any
        // pending delayed reload before it reaches this view.
        presenter.clearSubscriptions();
    }

    @Override
    public void clearData() {
        // An empty adapter makes the update methods return early. onFragmentSelected rebuilds the
        // cards the next time the tab is shown.
        mAdapter = new DashboardCardAdapter(getContext(), this, new ArrayList<DashboardCard>());
        mCardRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void updateTcdAlarmStatusCardData(String key, List<ModBusValue> values) {
        List<DashboardCard> currentList = mAdapter.getDashboardCardList();
        // Results that arrive after clearData have no cards to update and are dropped.
        if (currentList.size() == 0) {
            return;
        }
        // The key must name a TcdChannelAlarmCard in the current list, or the cast fails.
        final TcdChannelAlarmCard tcdChannelAlarmCard = (TcdChannelAlarmCard) CollectionUtils.retrieveByCardId(currentList, key);
        final int position = currentList.indexOf(tcdChannelAlarmCard);
        // Guava's find throws NoSuchElementException when no value matches, so the read must
        // include the topology position of this TCD. For example, tcdId 3 matches the key
        // "conf.topology.position#3", ignoring case.
        ModBusValue value = Iterables.find(values, new Predicate<ModBusValue>() {
            @Override
            public boolean apply(ModBusValue modBusValue) {
                return modBusValue.getKey().equalsIgnoreCase("conf.topology.position#" + tcdChannelAlarmCard.getTcdId());
            }
        });
        tcdChannelAlarmCard.setTopologyPosition(value.getValue(Short.class).shortValue());
        // The status list depends on the topology position, so that position is stored on the card
        // first.
        List<AlarmStatus> alarmStatusList = CollectionUtils.getTcdChannelAlarmStatus(values, tcdChannelAlarmCard.getTcdId(), tcdChannelAlarmCard.getTopologyPosition());
        tcdChannelAlarmCard.setAlarmStatusList(alarmStatusList);
        // A TCD that is not configured keeps its card in the list but switches it to the hidden
        // type.
        if (CollectionUtils.isTcdConfigured(values, tcdChannelAlarmCard.getTcdId())) {
            tcdChannelAlarmCard.setCardType(CardType.TCD_ALARM_STATUS);
        } else {
            tcdChannelAlarmCard.setCardType(CardType.TCD_INFO_HIDDEN);
        }

        // TCD cards are re-sorted by topology position instead of card id: a card at position 2
        // sorts as "tcd.channelAlarms#2". The order is plain string order, so "#10" comes before
        // "#2". Because rows may move, the whole list is refreshed rather than one item.
        List<DashboardCard> sortedCard = Ordering.natural().onResultOf(new Function<DashboardCard, String>() {
            @Override
            public String apply(DashboardCard input) {
                if (input instanceof TcdChannelAlarmCard) {
                    return "tcd.channelAlarms#" + (int) ((TcdChannelAlarmCard) input).getTopologyPosition();
                }
                return input.getCardId();
            }
        }).sortedCopy(currentList);
        mAdapter.setDashboardCardList(sortedCard);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void updateTcdLoadAlarmStatusCardData(String key, List<ModBusValue> values) {
        List<DashboardCard> currentList = mAdapter.getDashboardCardList();
        if (currentList.size() == 0) {
            return;
        }

        LoadAlarmCard loadAlarmCard = (LoadAlarmCard) CollectionUtils.retrieveByCardId(currentList, key);
        final int position = currentList.indexOf(loadAlarmCard);
        // The flag passed is true when the card id contains the character 0 anywhere.
        List<AlarmStatus> alarmStatusList = CollectionUtils.getTcdLoadAlarmStatus(values, key.contains("0"));
        loadAlarmCard.setAlarmStatusList(alarmStatusList);
        mAdapter.setDashboardCardList(currentList);
        // Load cards keep their order, so only this row is redrawn.
        mAdapter.notifyItemChanged(position);
    }

    @Override
    public void updateBaseBlockAlarmStatusCardData(String key, List<ModBusValue> values) {
        List<DashboardCard> currentList = mAdapter.getDashboardCardList();
        if (currentList.size() == 0) {
            return;
        }
        BaseBlockAlarmCard baseBlockAlarmCard = (BaseBlockAlarmCard) CollectionUtils.retrieveByCardId(currentList, key);
        final int position = currentList.indexOf(baseBlockAlarmCard);
        List<AlarmStatus> alarmStatusList = CollectionUtils.getBaseBlockAlarmStatus(values);
        baseBlockAlarmCard.setAlarmStatusList(alarmStatusList);
        mAdapter.setDashboardCardList(currentList);
        mAdapter.notifyItemChanged(position);
        // Each base block update asks for the next read. scheduleReload ignores the call while a
        // reload is already pending, so several result chunks do not stack timers.
        presenter.scheduleReload(currentList);
    }

    @Override
    public void reloadDashboardData(List<DashboardCard> dashboardCardList) {
        loadDashboardData(dashboardCardList);
    }

    /**
     * Collects the Modbus keys of every card and sends one read for all of them; results come back
     * through the update methods.
     */
    private void loadDashboardData(List<DashboardCard> currentList) {
        List<String> keyList = CollectionUtils.getKeyListFromDashboardCardList(currentList);
        presenter.loadDashboardData(currentList, keyList);
    }

    @Override
    public void onFragmentSelected() {
        // The fragment may not be attached to an activity yet, so the menu refresh is skipped in
        // that case.
        if(getActivity()!= null) {
            getActivity().invalidateOptionsMenu();
        }
        // Rebuilds the cards only after clearData emptied the list, so the statuses already shown
        // are kept.
        if (mAdapter.getDashboardCardList().size() == 0) {
            mAdapter.setDashboardCardList(presenter.initDashboardData(CollectionUtils.getDashboardCardList(cardList,
                    presenter.retrieveDeviceEletricalSystem(),
                    DeviceJsonUtils.getDeviceType(presenter.storage.getModBusValue("conf.codes.id").getValue(Short.class).shortValue()),
                    DeviceUtils.GetInstance().IsWM15_PFB(),
                    presenter.storage.getCurrentDevice()
            ), connectionType));
            mAdapter.notifyDataSetChanged();
        }
        // Must run before the read: it gives the presenter a fresh destroyed subject when another
        // tab completed the old one, so the reload scheduled by this read is not cut off. It also
        // broadcasts the tab change.
        presenter.fragmentTabSelected(TabType.ALARM);
        loadDashboardData(mAdapter.getDashboardCardList());
    }

    @Override
    protected void injectDependencies() {
        super.injectDependencies();
        // The shared Bluetooth component supplies the presenter through createPresenter.
        mBTComponent = UcsMobileApplication.getBTComponents();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_home_tab;
    }

    /**
     * This and the remaining empty overrides satisfy the view and listener interfaces; this tab
     * takes no action on these events.
     */
    @Override
    public void onWifiNotEnabled() {

    }

    @Override
    public void onBluetoothNotEnabled() {

    }

    @Override
    public void onBluetoothNotSupported() {

    }

    @Override
    public void onConnectionFailed(Device device) {

    }

    @Override
    public void onOptoProgNotFound() {

    }

    @Override
    public void onConnected() {

    }

    @Override
    public void onDisconnected() {

    }

    @Override
    public void onDeviceIdentifying() {

    }

    @Override
    public void onDeviceIdentified(DeviceJson json) {

    }

    @Override
    public void onProgressUpdate(int current, int drawingTotal) {

    }

    @Override
    public void onTcdClicked(TcdOnline tcd) {

    }

    @Override
    public void onModuleRemoveClicked(int tcdId, String configKey) {
    }

    @Override
    public void onModuleAddClicked(int i) {
    }

    @Override
    public void onUndoFixWiringClicked() {

    }

    @Override
    public void onKeypadActiveToggled(boolean isActive) {

    }

    @Override
    public void onSetupMeterClicked() {

    }

    @Override
    public void onModuleTextClicked(String keyTitle) {

    }

    @Override
    public void onCheckWiringClicked(int position, List<Integer> tcdPositionList, List<Integer> topologyPositionList, List<Integer> channelCountList) {

    }

    @Override
    public void onWifiDeviceList(List<ScanDevice> scanDevice) {

    }
}

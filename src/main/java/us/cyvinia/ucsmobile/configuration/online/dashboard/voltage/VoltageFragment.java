/*
 * Shows the voltage tab of the online dashboard as a list of gauge cards and keeps them refreshed
 * from live device readings. The card list is built from the cardList argument and device settings
 * held in the presenter's storage. The presenter then fills each card with labels, titles, units
 * and scales. The presenter reads the cards' keys over the chosen connection and calls back into
 * the two update methods. Each of those rewrites one card and asks the presenter to schedule the
 * next read, so values keep polling while the tab is active. Many of the interface callbacks are
 * empty.
 */
package us.cyvinia.ucsmobile.configuration.online.dashboard.voltage;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;

import butterknife.BindView;

import com.google.common.base.Optional;
import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs;

import io.palaima.smoothbluetooth.Device;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import us.cyvinia.ucsmobile.R;
import us.cyvinia.ucsmobile.UcsMobileApplication;
import us.cyvinia.ucsmobile.base.presenter.BaseBTPresenter;
import us.cyvinia.ucsmobile.base.view.BaseMvpFragment;
import us.cyvinia.ucsmobile.configuration.online.bluetooth.BTComponent;
import us.cyvinia.ucsmobile.configuration.online.bluetooth.BTFragmentStatePagerAdapter;
import us.cyvinia.ucsmobile.configuration.online.dashboard.holder.DashboardCardAdapter;
import us.cyvinia.ucsmobile.model.dashboard.DashboardCard;
import us.cyvinia.ucsmobile.model.dashboard.SingleGaugeChartCard;
import us.cyvinia.ucsmobile.model.dashboard.TripleGaugeChartCard;
import us.cyvinia.ucsmobile.model.device.scan.ScanDevice;
import us.cyvinia.ucsmobile.model.event.TabType;
import us.cyvinia.ucsmobile.model.modbus.ModBusValue;
import us.cyvinia.ucsmobile.model.tcd.TcdOnline;
import us.cyvinia.ucsmobile.utils.CollectionUtils;
import us.cyvinia.ucsmobile.utils.DeviceJsonUtils;
import us.cyvinia.ucsmobile.utils.DeviceUtils;
import us.cyvinia.ucsmobile.utils.ModbusUtils;
import us.cyvinia.ucsmobile.utils.mapping.wm.DeviceJson;

@FragmentWithArgs
public class VoltageFragment
        extends BaseMvpFragment<VoltageView, VoltagePresenter>
        implements VoltageView, DashboardCardAdapter.Listener, BTFragmentStatePagerAdapter.Listener {

    /**
     * Card identifiers for this tab, filled from the fragment arguments by the generated builder;
     * onViewCreated and onFragmentSelected turn them into card objects.
     */
    @Arg
    List<String> cardList;
    /**
     * Chooses whether the presenter reads over Bluetooth or Ethernet; it is handed to
     * initDashboardData, which stores it for every later read.
     */
    @Arg
    BaseBTPresenter.ConnectionType connectionType;

    @BindView(R.id.recycler_view_components)
    RecyclerView mCardRecyclerView;

    /**
     * Replaced by clearData with an adapter holding an empty list, which is how the update methods
     * and onFragmentSelected detect a cleared tab.
     */
    private DashboardCardAdapter mAdapter;

    /**
     * Only assigned in injectDependencies, so that must have run before createPresenter uses it.
     */
    private BTComponent mBTComponent;

    @Override
    public VoltagePresenter createPresenter() {
        return mBTComponent.voltagePresenter();
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Change animations are turned off because every value update calls notifyItemChanged and
        // the cards refresh every few seconds; otherwise each refresh would run a change
        // animation.
        SimpleItemAnimator animator = (SimpleItemAnimator) mCardRecyclerView.getItemAnimator();
        animator.setSupportsChangeAnimations(false);
        // The stored device id is mapped to a device type and passed to getDashboardCardList,
        // along with the electrical system, the IsWM15_PFB flag and the current device.
        // initDashboardData then fills each gauge card and records connectionType, which
        // loadDashboardData needs later.
        short id = presenter.storage.getModBusValue("conf.codes.id").getValue(Short.class);
        mAdapter = new DashboardCardAdapter(getContext(), this,
                presenter.initDashboardData(
                        CollectionUtils.getDashboardCardList(
                                cardList, presenter.retrieveDeviceElectricalSystem(), DeviceJsonUtils.getDeviceType(id), DeviceUtils.GetInstance().IsWM15_PFB(),
                                presenter.storage.getCurrentDevice()),
                        connectionType));
        mCardRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mCardRecyclerView.setAdapter(mAdapter);
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // Besides dropping the bus listener, this ends any pending reload timer, because
        // clearSubscriptions emits on the subject those timers stop on.
        presenter.clearSubscriptions();
    }

    /**
     * Called by the presenter once a reply holds every key of this card. The two ratios arrive
     * already adjusted for the device type. Each of the three readings is converted to float and
     * divided by the entry at the same position in scaleList, so a raw 2305 with scale 10 shows
     * 230.5.
     */
    @Override public void updateTripleGaugeCardData(String cardId, List<ModBusValue> valueList,
                                                    float currentRatio, float voltageRatio,
                                                    List<Integer> scaleList) {
        List<DashboardCard> dashboardCardList = mAdapter.getDashboardCardList();
        // After clearData the adapter is empty, so a late reply is dropped instead of looking up a
        // card that no longer exists.
        if (dashboardCardList.size() == 0) {
            return;
        }
        TripleGaugeChartCard tgCard =
                (TripleGaugeChartCard) CollectionUtils.retrieveByCardId(dashboardCardList, cardId);
        int pos = dashboardCardList.indexOf(tgCard);
        tgCard.setCurrentRatio(currentRatio);
        tgCard.setVoltageRatio(voltageRatio);
        // Passed to IsAnInvalidValue for each reading to set the card's invalid flag.
        Map<String, String> specialValues = presenter.storage.getCurrentDevice().getVariable().getSpecialValuesMeaningAsString();

        Optional<ModBusValue> value1 = CollectionUtils.tryRetrieveByKey(valueList, tgCard.getKeys().get(0));
        // A key missing from this reply leaves the card's previous value and flag untouched.
        if(value1.isPresent()) {
            float val1 = ModbusUtils.getFloatModbusValue(value1.get());
            tgCard.setFirstVarValue(val1 / scaleList.get(0));
            tgCard.setIsFirstVarValueInvalid(DeviceUtils.GetInstance().IsAnInvalidValue(specialValues, value1.get()));
        }

        Optional<ModBusValue> value2 = CollectionUtils.tryRetrieveByKey(valueList, tgCard.getKeys().get(1));
        if (value2.isPresent()) {
            float val2 = ModbusUtils.getFloatModbusValue(value2.get());
            tgCard.setSecondVarValue(val2 / scaleList.get(1));
            tgCard.setIsSecondVarValueInvalid(DeviceUtils.GetInstance().IsAnInvalidValue(specialValues, value2.get()));
        }

        Optional<ModBusValue> value3 = CollectionUtils.tryRetrieveByKey(valueList, tgCard.getKeys().get(2));
        if (value3.isPresent()) {
            float val3 = ModbusUtils.getFloatModbusValue(value3.get());
            tgCard.setThirdVarValue(val3 / scaleList.get(2));
            tgCard.setIsThirdVarValueInvalid(DeviceUtils.GetInstance().IsAnInvalidValue(specialValues, value3.get()));
        }

        tgCard.setWm15Model(DeviceUtils.GetInstance().IsWM15());
        // The card was changed in place, so only its own row is redrawn.
        mAdapter.setDashboardCardList(dashboardCardList);
        mAdapter.notifyItemChanged(pos);

        // Each update asks for the next read; the presenter keeps at most one reload pending, so
        // several cards updated by one reply still lead to one reload.
        presenter.scheduleReload(dashboardCardList);
    }

    /**
     * Same steps as the triple-gauge update, for a card with one key, using the first scale entry.
     */
    @Override public void updateSingleGaugeCardData(String cardId, List<ModBusValue> valueList,
                                                    float currentRatio, float voltageRatio, List<Integer> scaleList) {
        List<DashboardCard> dashboardCardList = mAdapter.getDashboardCardList();
        if (dashboardCardList.size() == 0) {
            return;
        }
        SingleGaugeChartCard tgCard =
                (SingleGaugeChartCard) CollectionUtils.retrieveByCardId(dashboardCardList, cardId);
        int pos = dashboardCardList.indexOf(tgCard);
        tgCard.setCurrentRatio(currentRatio);
        tgCard.setVoltageRatio(voltageRatio);

        Optional<ModBusValue> value = CollectionUtils.tryRetrieveByKey(valueList, tgCard.getKeys().get(0));
        Map<String, String> specialValues = presenter.storage.getCurrentDevice().getVariable().getSpecialValuesMeaningAsString();
        if(value.isPresent()) {
            tgCard.setValue(ModbusUtils.getFloatModbusValue(value.get()) / scaleList.get(0));
            tgCard.setIsValueInvalid(DeviceUtils.GetInstance().IsAnInvalidValue(specialValues, value.get()));
        }

        tgCard.setWm15Model(DeviceUtils.GetInstance().IsWM15());
        mAdapter.setDashboardCardList(dashboardCardList);
        mAdapter.notifyItemChanged(pos);

        presenter.scheduleReload(dashboardCardList);
    }

    @Override public void clearData() {
        // Swapping in a fresh empty adapter drops every card; the next onFragmentSelected rebuilds
        // them.
        mAdapter = new DashboardCardAdapter(getContext(), this, new ArrayList<DashboardCard>());
        mCardRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Called by the presenter's delayed reload; it reads the keys of all cards again, which closes
     * the polling loop.
     */
    @Override public void reloadDashboardData(List<DashboardCard> dashboardCardList) {
        presenter.loadDashboardData(dashboardCardList,
                CollectionUtils.getKeyListFromDashboardCardList(dashboardCardList));
    }

    private void loadDashboardData(List<DashboardCard> dashboardCardList) {
        presenter.loadDashboardData(dashboardCardList,
                    CollectionUtils.getKeyListFromDashboardCardList(dashboardCardList));
    }

    @Override protected int getLayoutRes() {
        return R.layout.fragment_home_tab;
    }

    /**
     * The connection and card-action callbacks from here on are not used by this tab and do
     * nothing, except onFragmentSelected.
     */
    @Override public void onConnected() {
    }

    @Override public void onConnectionFailed(Device device) {
    }

    @Override public void onDisconnected() {
    }

    @Override public void onDeviceIdentifying() {

    }

    @Override public void onDeviceIdentified(DeviceJson device) {

    }

    @Override public void onBluetoothNotEnabled() {
    }

    @Override public void onBluetoothNotSupported() {
    }

    @Override public void onOptoProgNotFound() {
    }

    @Override public void onWifiNotEnabled() {
    }

    @Override public void onWifiDeviceList(List<ScanDevice> optoProgDeviceList) {
    }

    @Override public void onProgressUpdate(int recordsRemaining, int totalRecords) {

    }

    @Override public void onModuleAddClicked(int module) {
    }

    @Override public void onModuleRemoveClicked(int module, String moduleDisplayName) {
    }

    @Override public void onModuleTextClicked(String moduleDisplayName) {
    }

    @Override public void onSetupMeterClicked() {
    }

    @Override public void onUndoFixWiringClicked() {
    }

    @Override public void onCheckWiringClicked(int moduleId, List<Integer> ch1,
                                               List<Integer> ch2, List<Integer> ch3) {
    }

    @Override public void onTcdClicked(TcdOnline tcdOnline) {

    }

    @Override public void onKeypadActiveToggled(boolean isChecked) {
    }

    /**
     * Runs when the tab is shown. If clearData emptied the cards, they are rebuilt the same way as
     * in onViewCreated and the whole list is redrawn.
     */
    @Override public void onFragmentSelected() {
        if (mAdapter.getDashboardCardList().size() == 0) {
            short id = presenter.storage.getModBusValue("conf.codes.id").getValue(Short.class);
            mAdapter.setDashboardCardList(presenter.initDashboardData(
                    CollectionUtils.getDashboardCardList(
                            cardList, presenter.retrieveDeviceElectricalSystem(), DeviceJsonUtils.getDeviceType(id), DeviceUtils.GetInstance().IsWM15_PFB(),
                            presenter.storage.getCurrentDevice()), connectionType));
            mAdapter.notifyDataSetChanged();
        }
        // This must come before the load. It replaces a completed destroyed subject, and the
        // reloads the load schedules bind to whichever subject exists when they are scheduled.
        presenter.fragmentTabSelected(TabType.VOLTAGE);
        loadDashboardData(mAdapter.getDashboardCardList());
    }

    @Override protected void injectDependencies() {
        super.injectDependencies();
        // Provides the component that createPresenter asks for the presenter.
        mBTComponent = UcsMobileApplication.getBTComponents();
    }

}

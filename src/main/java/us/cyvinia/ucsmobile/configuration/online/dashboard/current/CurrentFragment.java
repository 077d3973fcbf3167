/*
 * Shows the current tab's dashboard as a vertical list of gauge cards and keeps their readings
 * refreshed. Cards are built from the cardList argument and the connected device's settings, then
 * labelled by CurrentPresenter. When the tab is selected, the presenter reads the cards' keys over
 * Bluetooth or Ethernet. Each reply comes back through updateTripleGaugeCardData or
 * updateSingleGaugeCardData, which write the values into the card objects held by mAdapter and ask
 * the presenter to schedule the next read, so reads repeat while the tab stays in use. The
 * adapter's card list is the state both sides share: it is mutated in place and passed back to the
 * presenter on every reload.
 */
package us.cyvinia.ucsmobile.configuration.online.dashboard.current;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;

import com.google.common.base.Optional;
import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs;
import com.hannesdorfmann.fragmentargs.bundler.ParcelerArgsBundler;

import butterknife.BindView;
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
public class CurrentFragment extends BaseMvpFragment<CurrentView, CurrentPresenter> implements CurrentView, DashboardCardAdapter.Listener, BTFragmentStatePagerAdapter.Listener {

    /**
     * createPresenter reads mBTComponent, so it has to be assigned here before the presenter is
     * created.
     */
    @Override protected void injectDependencies() {
        super.injectDependencies();
        mBTComponent = UcsMobileApplication.getBTComponents();
    }

    /**
     * Card ids for this tab, filled from the fragment arguments by
     * CurrentFragmentBuilder.injectArguments through the Parceler bundler; the builder refuses a
     * null list.
     */
    @Nullable @Arg(bundler = ParcelerArgsBundler.class) List<String> cardList;

    /**
     * Tells the presenter whether to read values over Bluetooth or Ethernet; passed to
     * initDashboardData, which stores it for later loads.
     */
    @Nullable @Arg BaseBTPresenter.ConnectionType connectionType;

    @BindView(R.id.recycler_view_components) RecyclerView mCardRecyclerView;

    private DashboardCardAdapter mAdapter;

    @Override protected int getLayoutRes() {
        return R.layout.fragment_home_tab;
    }

    private BTComponent mBTComponent;

    @Override public CurrentPresenter createPresenter() {
        return mBTComponent.currentPresenter();
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ((SimpleItemAnimator) mCardRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Builds the card models from the ids plus the device's electrical system, device type,
        // WM15 PFB flag and current device. initDashboardData then sets labels, title, unit and
        // scale for gauge cards and records the connection type that later reads depend on.
        List<DashboardCard> dashboardCardList = CollectionUtils.getDashboardCardList(cardList,
                presenter.retrieveDeviceEletricalSystem(),
                DeviceJsonUtils.getDeviceType(presenter.getDeviceId()),
                DeviceUtils.GetInstance().IsWM15_PFB(),
                presenter.storage.getCurrentDevice());
        mAdapter = new DashboardCardAdapter(getContext(), this, presenter.initDashboardData(dashboardCardList, connectionType));
        mCardRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mCardRecyclerView.setAdapter(mAdapter);
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // Drops the presenter's bus subscription and signals destroyed(), which ends any reload
        // timer still waiting.
        presenter.clearSubscriptions();
    }

    /**
     * Called by the presenter for each triple gauge card whose keys all came back in modBusValue.
     * Ratios are stored on the card unchanged. Each present value is read as a float and divided
     * by the entry at the same position (0, 1, 2) of scaleFactorList, so a raw 2305 with factor 10
     * becomes 230.5. A value missing from the reply leaves the card's previous value.
     */
    @Override public void updateTripleGaugeCardData(String cardId, List<ModBusValue> modBusValue, float currentRatio, float voltageRatio, List<Integer> scaleFactorList) {
        List<DashboardCard> dashboardCardList = mAdapter.getDashboardCardList();
        // After clearData has emptied the list there is nothing to update; returning here also
        // skips scheduleReload, so reads stop until the tab is selected again.
        if (dashboardCardList.size() == 0) {
            return;
        }

        // The card with this id must be a TripleGaugeChartCard or the cast throws; its index is
        // kept so only that row is refreshed.
        TripleGaugeChartCard card = (TripleGaugeChartCard) CollectionUtils.retrieveByCardId(dashboardCardList, cardId);
        int index = dashboardCardList.indexOf(card);
        card.setCurrentRatio(currentRatio);
        card.setVoltageRatio(voltageRatio);

        // Device map of special raw values and their meanings; IsAnInvalidValue checks each
        // reading against it so the card can be flagged invalid.
        Map<String, String> stringMap = presenter.storage.getCurrentDevice().getVariable().getSpecialValuesMeaningAsString();
        // Keys are taken in card order: key 0 feeds the first value, key 1 the second, key 2 the
        // third.
        Optional<ModBusValue> firstValue = CollectionUtils.tryRetrieveByKey(modBusValue, card.getKeys().get(0));
        if (firstValue.isPresent()) {
            card.setFirstVarValue(ModbusUtils.getFloatModbusValue(firstValue.get()) / scaleFactorList.get(0));
            card.setIsFirstVarValueInvalid(
                    DeviceUtils.GetInstance().IsAnInvalidValue(stringMap, firstValue.get()));
        }

        Optional<ModBusValue> secondValue = CollectionUtils.tryRetrieveByKey(modBusValue, card.getKeys().get(1));
        if (secondValue.isPresent()) {
            card.setSecondVarValue(ModbusUtils.getFloatModbusValue(secondValue.get()) / scaleFactorList.get(1));
            card.setIsSecondVarValueInvalid(
                    DeviceUtils.GetInstance().IsAnInvalidValue(stringMap, secondValue.get()));
        }

        Optional<ModBusValue> thirdValue = CollectionUtils.tryRetrieveByKey(modBusValue, card.getKeys().get(2));
        if (thirdValue.isPresent()) {
            card.setThirdVarValue(ModbusUtils.getFloatModbusValue(thirdValue.get()) / scaleFactorList.get(2));
            card.setIsThirdVarValueInvalid(
                    DeviceUtils.GetInstance().IsAnInvalidValue(stringMap, thirdValue.get()));
        }

        // Records on the card, at every update, whether the connected meter is a WM15.
        card.setWm15Model(DeviceUtils.GetInstance().IsWM15());

        // This is the same list object the adapter already holds, mutated in place.
        // notifyItemChanged redraws only this card, and scheduleReload queues the next read of the
        // whole list about 2.5 seconds later unless one is already waiting.
        mAdapter.setDashboardCardList(dashboardCardList);
        mAdapter.notifyItemChanged(index);
        presenter.scheduleReload(dashboardCardList);
    }

    /**
     * Same flow as updateTripleGaugeCardData for a single gauge: only key 0 and scale factor 0 are
     * used, and the reading lands in value and isValueInvalid.
     */
    @Override public void updateSingleGaugeCardData(String cardId, List<ModBusValue> modBusValue, float currentRatio, float voltageRatio, List<Integer> scaleFactorList) {
        List<DashboardCard> dashboardCardList = mAdapter.getDashboardCardList();
        if (dashboardCardList.size() == 0) {
            return;
        }

        SingleGaugeChartCard card = (SingleGaugeChartCard) CollectionUtils.retrieveByCardId(dashboardCardList, cardId);
        int index = dashboardCardList.indexOf(card);
        card.setCurrentRatio(currentRatio);
        card.setVoltageRatio(voltageRatio);

        Map<String, String> stringMap = presenter.storage.getCurrentDevice().getVariable().getSpecialValuesMeaningAsString();
        Optional<ModBusValue> firstValue = CollectionUtils.tryRetrieveByKey(modBusValue, card.getKeys().get(0));
        if (firstValue.isPresent()) {
            card.setValue(ModbusUtils.getFloatModbusValue(firstValue.get()) / scaleFactorList.get(0));
            card.setIsValueInvalid(
                    DeviceUtils.GetInstance().IsAnInvalidValue(stringMap, firstValue.get()));
        }

        card.setWm15Model(DeviceUtils.GetInstance().IsWM15());

        mAdapter.setDashboardCardList(dashboardCardList);
        mAdapter.notifyItemChanged(index);
        presenter.scheduleReload(dashboardCardList);
    }

    @Override public void clearData() {
        // Swapping in an adapter with an empty list makes onFragmentSelected rebuild the cards the
        // next time this tab is shown, and makes pending updates return early.
        mAdapter = new DashboardCardAdapter(getContext(), this, new ArrayList<DashboardCard>());
        mCardRecyclerView.setAdapter(mAdapter);
    }

    @Override public void reloadDashboardData(List<DashboardCard> dashboardCardList) {
        // Called by the presenter's reload timer; the key list is derived from the cards again so
        // the next read asks for every key the cards show.
        presenter.loadDashboardData(dashboardCardList, CollectionUtils.getKeyListFromDashboardCardList(dashboardCardList));
    }

    private void loadDashboardData(List<DashboardCard> dashboardCardList) {
        presenter.loadDashboardData(dashboardCardList, CollectionUtils.getKeyListFromDashboardCardList(dashboardCardList));
    }

    /**
     * Runs when the pager makes this tab current. After clearData the list is empty, so the cards
     * are rebuilt as in onViewCreated; otherwise the existing cards are kept. The presenter then
     * announces the CURRENT tab on the bus, and the first read starts the refresh cycle.
     */
    @Override public void onFragmentSelected() {
        if (mAdapter.getDashboardCardList().size() == 0) {
            List<DashboardCard> dashboardCardList = CollectionUtils.getDashboardCardList(cardList,
                    presenter.retrieveDeviceEletricalSystem(),
                    DeviceJsonUtils.getDeviceType(presenter.getDeviceId()),
                    DeviceUtils.GetInstance().IsWM15_PFB(),
                    presenter.storage.getCurrentDevice());
            mAdapter.setDashboardCardList(presenter.initDashboardData(dashboardCardList, connectionType));
            mAdapter.notifyDataSetChanged();
        }

        presenter.fragmentTabSelected(TabType.CURRENT);
        loadDashboardData(mAdapter.getDashboardCardList());
    }

    @Override public void onOptoProgNotFound() {

    }

    @Override public void onBluetoothNotSupported() {

    }

    @Override public void onBluetoothNotEnabled() {

    }

    @Override public void onConnected() {

    }

    @Override public void onConnectionFailed(Device device) {

    }

    @Override public void onDeviceIdentified(DeviceJson deviceJson) {

    }

    @Override public void onDeviceIdentifying() {

    }

    @Override public void onProgressUpdate(int i, int i1) {

    }

    @Override public void onDisconnected() {

    }

    @Override public void onTcdClicked(TcdOnline tcdOnline) {

    }

    @Override public void onCheckWiringClicked(int totalVolatge, List<Integer> currentValueList, List<Integer> angleList, List<Integer> impactChannelList) {

    }

    @Override public void onUndoFixWiringClicked() {

    }

    @Override public void onModuleRemoveClicked(int index, String type) {

    }

    @Override public void onModuleTextClicked(String moduleType) {

    }

    @Override public void onModuleAddClicked(int availableModuleNum) {

    }

    @Override public void onSetupMeterClicked() {

    }

    @Override public void onKeypadActiveToggled(boolean turnOn) {

    }

    @Override public void onWifiNotEnabled() {

    }

    @Override public void onWifiDeviceList(List<ScanDevice> scanDeviceList) {

    }
}

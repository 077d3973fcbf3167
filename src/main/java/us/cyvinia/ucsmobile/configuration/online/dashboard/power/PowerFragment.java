/*
 * Displays the power tab of the online dashboard as a list of gauge cards and keeps their readings
 * refreshed. The card list is built from the cardList argument plus device facts from the
 * presenter's storage, then passed through the presenter's initDashboardData. When the tab is
 * selected, the fragment asks the presenter for the values of every card key. The presenter
 * answers through updateTripleGaugeCardData or updateSingleGaugeCardData, which write scaled
 * readings into the matching card, redraw only that row and ask the presenter to schedule the next
 * reload, forming a refresh loop. clearData empties the adapter, and onDestroy clears the
 * presenter's subscriptions.
 */
package us.cyvinia.ucsmobile.configuration.online.dashboard.power;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;

import butterknife.BindView;

import com.google.common.base.Optional;
import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs;
import com.hannesdorfmann.fragmentargs.bundler.ParcelerArgsBundler;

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
public class PowerFragment extends BaseMvpFragment<PowerView, PowerPresenter> implements PowerView,
        DashboardCardAdapter.Listener, BTFragmentStatePagerAdapter.Listener {

    /**
     * Card identifiers for this tab, carried in the arguments through ParcelerArgsBundler.
     */
    @Arg(bundler = ParcelerArgsBundler.class)
    List<String> cardList;
    /**
     * Passed to initDashboardData along with the cards.
     */
    @Arg
    BaseBTPresenter.ConnectionType connectionType;
    @BindView(R.id.recycler_view_components)
    RecyclerView mCardRecyclerView;
    private BTComponent mBTComponent;
    /**
     * Holds the cards shown; clearData replaces it with an empty one, which makes the update
     * methods return early.
     */
    private DashboardCardAdapter mAdapter;

    @Override
    public PowerPresenter createPresenter() {
        return mBTComponent.powerPresenter();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((SimpleItemAnimator) mCardRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Device type comes from the value stored under conf.codes.id, so that value must already
        // be in storage when the view is created; onFragmentSelected repeats the same
        // construction.
        mAdapter = new DashboardCardAdapter(getContext(), this, presenter.initDashboardData (CollectionUtils.
                getDashboardCardList(cardList,
                        presenter.retrieveDeviceEletricalSystem(),
                        DeviceJsonUtils.getDeviceType (presenter.storage.getModBusValue("conf.codes.id").
                                getValue(Short.class)),
                        DeviceUtils.GetInstance().IsWM15_PFB(),
                        presenter.storage.getCurrentDevice ()), connectionType));
        mCardRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mCardRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the presenter's subscriptions; within this fragment, this is the only place that
        // happens.
        presenter.clearSubscriptions();
    }

    /**
     * Called by the presenter with the values for one three-gauge card; rd and rs are stored on
     * the card as current and voltage ratios, and each divisor scales the value at the same index
     * of the card's keys.
     */
    @Override
    public void updateTripleGaugeCardData(String cardId, List<ModBusValue> values, float rd, float rs,
                                          List<Integer> divisors) {
        int cardIndex;
        List<DashboardCard> cardList = mAdapter.getDashboardCardList();
        // After clearData the list is empty, so the update is dropped and no further reload is
        // scheduled, which ends the refresh loop until the tab is selected again.
        if (cardList.size() == 0) return;

        // cardId must belong to a TripleGaugeChartCard, otherwise the cast fails.
        TripleGaugeChartCard card = (TripleGaugeChartCard) CollectionUtils.retrieveByCardId(cardList, cardId);
        cardIndex = cardList.indexOf (card);
        card.setCurrentRatio(rd);
        card.setVoltageRatio(rs);

        // Special-value meanings of the current device, used to flag readings that carry a special
        // code rather than a measurement.
        Map<String, String> dictionary = presenter.storage.getCurrentDevice().getVariable().getSpecialValuesMeaningAsString();

        Optional<ModBusValue> option = CollectionUtils.tryRetrieveByKey(values, card.getKeys().get(0));
        if (option.isPresent()) {
            // Float division by the divisor: a raw reading of 2305 with divisor 10 is shown as
            // 230.5. A key missing from values leaves the card's previous reading and invalid flag
            // in place.
            card.setFirstVarValue(ModbusUtils.getFloatModbusValue(option.get ()) / divisors.get(0));
            card.setIsFirstVarValueInvalid(DeviceUtils.GetInstance().IsAnInvalidValue(dictionary,
                    option.get ()));
        }

        option = CollectionUtils.tryRetrieveByKey(values, card.getKeys().get(1));
        if (option.isPresent()) {
            card.setSecondVarValue(ModbusUtils.getFloatModbusValue(option.get ()) / divisors.get(1));
            card.setIsSecondVarValueInvalid(DeviceUtils.GetInstance().IsAnInvalidValue(dictionary,
                    option.get ()));
        }

        option = CollectionUtils.tryRetrieveByKey(values, card.getKeys().get(2));
        if (option.isPresent()) {
            card.setThirdVarValue(ModbusUtils.getFloatModbusValue(option.get ()) / divisors.get(2));
            card.setIsThirdVarValueInvalid(DeviceUtils.GetInstance().IsAnInvalidValue(dictionary,
                    option.get ()));
        }

        // Set on every update from the current device rather than once at creation.
        card.setWm15Model(DeviceUtils.GetInstance().IsWM15());
        // The card was changed in place, so the same list goes back in and only its row is
        // redrawn.
        mAdapter.setDashboardCardList(cardList);
        mAdapter.notifyItemChanged(cardIndex);

        // Schedules the next refresh of the whole list, which keeps the readings updating while
        // the fragment receives values.
        presenter.scheduleReload (cardList);
    }

    /**
     * Single-gauge counterpart of updateTripleGaugeCardData, using only the first key and first
     * divisor.
     */
    @Override
    public void updateSingleGaugeCardData(String cardId, List<ModBusValue> values, float rd, float rs,
                                          List<Integer> divisors) {
        int cardIndex;
        List<DashboardCard> cardList = mAdapter.getDashboardCardList();
        if (cardList.size() == 0) return;

        SingleGaugeChartCard card = (SingleGaugeChartCard) CollectionUtils.retrieveByCardId(cardList, cardId);
        cardIndex = cardList.indexOf (card);
        card.setCurrentRatio(rd);
        card.setVoltageRatio(rs);

        Map<String, String> dictionary = presenter.storage.getCurrentDevice().getVariable().getSpecialValuesMeaningAsString();

        Optional<ModBusValue> option = CollectionUtils.tryRetrieveByKey(values, card.getKeys().get(0));
        if (option.isPresent()) {
            card.setValue(ModbusUtils.getFloatModbusValue(option.get ()) / divisors.get(0));
            card.setIsValueInvalid(DeviceUtils.GetInstance().IsAnInvalidValue(dictionary,
                    option.get ()));
        }

        card.setWm15Model(DeviceUtils.GetInstance().IsWM15());
        mAdapter.setDashboardCardList(cardList);
        mAdapter.notifyItemChanged(cardIndex);

        presenter.scheduleReload (cardList);
    }

    @Override
    public void onKeypadActiveToggled(boolean active) {

    }

    @Override
    public void onUndoFixWiringClicked() {

    }

    @Override
    public void clearData() {

        // Fresh adapter with an empty list; onFragmentSelected refills it because its size is then
        // zero.
        mAdapter = new DashboardCardAdapter(getContext(), PowerFragment.this, new ArrayList<> ());
        mCardRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void reloadDashboardData(List<DashboardCard> cards) {
        // Requests values for the keys of the given cards, restarting the cycle that ends in the
        // update methods.
        presenter.loadDashboardData(cards, CollectionUtils.getKeyListFromDashboardCardList(cards));
    }

    @Override
    public void onBluetoothNotEnabled() {

    }

    @Override
    public void onBluetoothNotSupported() {

    }

    @Override
    public void onDeviceIdentifying() {

    }

    @Override
    public void onDeviceIdentified(DeviceJson deviceJson) {

    }

    @Override
    public void onOptoProgNotFound() {

    }

    @Override
    public void onWifiNotEnabled() {

    }

    @Override
    public void onWifiDeviceList(List<ScanDevice> deviceList) {

    }

    @Override
    public void onConnected() {

    }

    @Override
    public void onDisconnected() {

    }

    @Override
    public void onConnectionFailed(Device device) {

    }

    @Override
    public void onProgressUpdate(int readable, int time) {

    }

    @Override
    public void onCheckWiringClicked(int id, List<Integer> models, List<Integer> types, List<Integer> configs) {

    }
    /**
     * Same request as reloadDashboardData, used when the tab is selected.
     */
    private void loadDashboardData(List<DashboardCard> cards) {
        presenter.loadDashboardData(cards, CollectionUtils.getKeyListFromDashboardCardList(cards));
    }

    @Override
    public void onModuleAddClicked(int index) {

    }

    @Override
    public void onModuleTextClicked(String nameVariable) {

    }

    @Override
    public void onTcdClicked(TcdOnline tcd) {

    }

    @Override
    public void onSetupMeterClicked() {

    }

    @Override
    public void onModuleRemoveClicked(final int index, String moduleName) {

    }

    @Override
    public void onFragmentSelected() {
        // Cards are rebuilt only when the adapter is empty, as after clearData; otherwise the
        // existing cards and their readings are kept.
        if (mAdapter.getDashboardCardList().size() == 0) {
            mAdapter.setDashboardCardList(presenter.initDashboardData (CollectionUtils.
                    getDashboardCardList(cardList,
                            presenter.retrieveDeviceEletricalSystem(),
                            DeviceJsonUtils.getDeviceType (presenter.storage.getModBusValue("conf.codes.id").
                                    getValue(Short.class)),
                            DeviceUtils.GetInstance().IsWM15_PFB(),
                            presenter.storage.getCurrentDevice ()), connectionType));
            mAdapter.notifyDataSetChanged();
        }

        // The presenter is told which tab is active before values are requested.
        presenter.fragmentTabSelected(TabType.POWER);
        loadDashboardData(mAdapter.getDashboardCardList ());
    }

    @Override
    protected void injectDependencies() {
        super.injectDependencies();
        // Must run before createPresenter, which reads mBTComponent.
        mBTComponent = UcsMobileApplication.getBTComponents();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_home_tab;
    }
}

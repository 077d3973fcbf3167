/*
 * Shows a scrolling list of energy dashboard cards and redraws them as new Modbus readings arrive.
 * The cards are built from the string argument list together with values read from device storage,
 * then passed to EnergyPresenter.initDashboardData, which fills in labels and placeholder values.
 * Selecting the tab starts a polling loop. The presenter reads the card keys and calls
 * updateFourValueCardData for each card whose keys all came back; that method asks the presenter
 * to schedule reloadDashboardData, which reads again. clearData swaps in an empty adapter, and the
 * next tab selection rebuilds the cards from the arguments.
 */
package us.cyvinia.ucsmobile.configuration.online.dashboard.energy;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;

import com.google.common.base.Optional;
import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs;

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
import us.cyvinia.ucsmobile.model.dashboard.FourValueCard;
import us.cyvinia.ucsmobile.model.dashboard.SimpleValue;
import us.cyvinia.ucsmobile.model.device.scan.ScanDevice;
import us.cyvinia.ucsmobile.model.event.TabType;
import us.cyvinia.ucsmobile.model.modbus.ModBusValue;
import us.cyvinia.ucsmobile.model.tcd.TcdOnline;
import us.cyvinia.ucsmobile.utils.ByteUtils;
import us.cyvinia.ucsmobile.utils.CollectionUtils;
import us.cyvinia.ucsmobile.utils.DeviceJsonUtils;
import us.cyvinia.ucsmobile.utils.DeviceUtils;
import us.cyvinia.ucsmobile.utils.mapping.wm.DeviceJson;

@FragmentWithArgs
public class EnergyFragment extends BaseMvpFragment<EnergyView, EnergyPresenter>
        implements EnergyView, DashboardCardAdapter.Listener, BTFragmentStatePagerAdapter.Listener {

    /**
     * EnergyFragmentBuilder.injectArguments sets these card strings from the arguments, and they
     * are turned into DashboardCard objects each time the card list is rebuilt.
     */
    @Arg
    List<String> cardList;

    /**
     * Through initDashboardData, decides whether the presenter reads over Bluetooth or over
     * Ethernet.
     */
    @Arg
    BaseBTPresenter.ConnectionType connectionType;

    @BindView(R.id.recycler_view_components)
    RecyclerView mCardRecyclerView;

    private BTComponent mBTComponent;
    /**
     * Holds the live card list: updates change cards inside it, and clearData replaces the adapter
     * with one that holds no cards.
     */
    private DashboardCardAdapter mAdapter;

    @NonNull
    @Override
    public EnergyPresenter createPresenter() {
        // mBTComponent is set only in injectDependencies, so that method has to run before the
        // presenter is requested.
        return mBTComponent.energyPresenter();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ((SimpleItemAnimator) mCardRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        // The card list depends on the electrical system and on the device type read from storage,
        // so both values must already be stored when the view is created.
        mAdapter = new DashboardCardAdapter(getContext(), this,
                presenter.initDashboardData(CollectionUtils.getDashboardCardList(cardList,presenter.retrieveDeviceEletricalSystem(),DeviceJsonUtils.getDeviceType(presenter.storage.getModBusValue("conf.codes.id").getValue(Short.class)),DeviceUtils.GetInstance().IsWM15_PFB(),presenter.storage.getCurrentDevice()),connectionType));
        mCardRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mCardRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the bus subscription and stops any delayed reload still waiting, so no read is
        // scheduled for a destroyed fragment.
        presenter.clearSubscriptions();
    }

    @Override
    public void clearData() {
        // onFragmentSelected checks for an empty adapter, so the cards are rebuilt from the
        // arguments the next time the tab is selected.
        mAdapter = new DashboardCardAdapter(getContext(), this, new ArrayList<>());
        mCardRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void reloadDashboardData(List<DashboardCard> dashboardCardList) {
        // The presenter calls this 2.5 seconds after a reading is shown or a read times out, which
        // keeps the tab polling.
        presenter.loadDashboardData(dashboardCardList,
                CollectionUtils.getKeyListFromDashboardCardList(dashboardCardList));
    }

    @Override
    public void updateFourValueCardData(String cardId, List<ModBusValue> modBusValueList) {
        final List<DashboardCard> cardList = mAdapter.getDashboardCardList();
        // A cleared adapter has no cards, so results that arrive after clearData are dropped.
        if (cardList.size() == 0) return;
        final FourValueCard card = (FourValueCard) CollectionUtils.retrieveByCardId(cardList, cardId);
        final int position = cardList.indexOf(card);

        final Map<String,String> specialValues = presenter.storage.getCurrentDevice().getVariable().getSpecialValuesMeaningAsString();
        List<SimpleValue> simpleValues = new ArrayList<>();
        // The presenter calls this only for cards whose keys all came back, so each index i finds
        // a value and lines up with the placeholder list initDashboardData made, which has one
        // entry per key.
        for (int i = 0 ; i < card.getKeys().size(); i++) {
            Optional<ModBusValue> key = CollectionUtils.tryRetrieveByKey(modBusValueList,card.getKeys().get(i));
            if (key.isPresent()){
                final List<SimpleValue> existingValues = card.getValues();
                try {
                    key.get().getValue(ByteUtils.getFormatClassType(key.get().getFormatType()));
                    // Values that the device's special-value table marks as invalid are shown as
                    // "--"; any other value is shown as its converted number.
                    final String formatedValue = DeviceUtils.GetInstance().IsAnInvalidValue(specialValues,key.get())?"--": String.valueOf(key.get().getValue(ByteUtils.getFormatClassType(key.get().getFormatType())));
                    // A card with no earlier values gets a scale factor of 1000. Otherwise the
                    // factor at the same index is kept, for example 10 for the device ids that
                    // CalculateScaleFactor singles out.
                    if (existingValues == null)
                        simpleValues.add(new SimpleValue(formatedValue, key.get().getKey(), presenter.getUnitByKey(key.get().getKey()),1000));
                    else
                        simpleValues.add(new SimpleValue(formatedValue, key.get().getKey(), presenter.getUnitByKey(key.get().getKey()),existingValues.get(i).getScaleFactor()));
                }
                catch (Exception ex)
                {
                    // This path builds the same entry from the converted value but skips the
                    // special-value check.
                    if (existingValues == null)
                        simpleValues.add(new SimpleValue(String.valueOf(key.get().getValue(ByteUtils.getFormatClassType(key.get().getFormatType()))), key.get().getKey(), presenter.getUnitByKey(key.get().getKey()),1000));
                    else
                        simpleValues.add(new SimpleValue(String.valueOf(key.get().getValue(ByteUtils.getFormatClassType(key.get().getFormatType()))), key.get().getKey(), presenter.getUnitByKey(key.get().getKey()),existingValues.get(i).getScaleFactor()));

                }
            }
        }
        card.setValues(simpleValues);
        mAdapter.setDashboardCardList(cardList);
        // Only this card's row is redrawn, at the index found in the same list.
        mAdapter.notifyItemChanged(position);
        // Schedules the next read; the presenter ignores this while another reload is already
        // waiting.
        presenter.scheduleReload(cardList);

    }

    private void loadDashboardData (List<DashboardCard> dashboardCardList) {
        presenter.loadDashboardData(dashboardCardList,
                CollectionUtils.getKeyListFromDashboardCardList(dashboardCardList));
    }


    @Override
    public void onFragmentSelected() {
        // A new fragment, or one emptied by clearData, has no cards, so they are rebuilt just as
        // in onViewCreated before polling starts.
        if (mAdapter.getDashboardCardList().size() == 0){
            mAdapter.setDashboardCardList(presenter.initDashboardData(CollectionUtils.getDashboardCardList(cardList,presenter.retrieveDeviceEletricalSystem(),DeviceJsonUtils.getDeviceType(presenter.storage.getModBusValue("conf.codes.id").getValue(Short.class)),DeviceUtils.GetInstance().IsWM15_PFB(),presenter.storage.getCurrentDevice()),connectionType));
            mAdapter.notifyDataSetChanged();
        }
        // Re-arms the presenter's destroyed signal if a refresh of another tab completed it, then
        // broadcasts that the energy tab is refreshing.
        presenter.fragmentTabSelected(TabType.ENERGY);
        loadDashboardData(mAdapter.getDashboardCardList());
    }

    @Override
    protected void injectDependencies() {
        super.injectDependencies();
        mBTComponent = UcsMobileApplication.getBTComponents();
    }

    @Override
    protected int getLayoutRes() {
        // The layout must contain recycler_view_components for the bound RecyclerView.
        return R.layout.fragment_home_tab;
    }

    /**
     * This callback and every one below it have empty bodies, so connection, device, keypad,
     * module and Wi-Fi events leave the energy cards unchanged.
     */
    @Override
    public void onDisconnected() {

    }

    @Override
    public void onConnected() {

    }

    @Override
    public void onConnectionFailed(Device device) {

    }

    @Override
    public void onDeviceIdentifying() {

    }

    @Override
    public void onDeviceIdentified(DeviceJson deviceJson) {

    }

    @Override
    public void onBluetoothNotSupported() {

    }

    @Override
    public void onBluetoothNotEnabled() {

    }

    @Override
    public void onOptoProgNotFound() {

    }

    @Override
    public void onProgressUpdate(int progress, int total) {

    }

    @Override
    public void onTcdClicked(TcdOnline tcdOnline) {

    }

    @Override
    public void onCheckWiringClicked(int treeNodePos, List<Integer> keypadZoneX, List<Integer> keypadZoneY, List<Integer> keypadZoneZ) {

    }

    @Override
    public void onUndoFixWiringClicked() {

    }

    @Override
    public void onSetupMeterClicked() {

    }

    @Override
    public void onKeypadActiveToggled(boolean keypadEnabled) {

    }

    @Override
    public void onModuleTextClicked(String title) {

    }

    @Override
    public void onModuleRemoveClicked(int position, String type) {

    }

    @Override
    public void onModuleAddClicked(int position) {

    }

    @Override
    public void onWifiDeviceList(List<ScanDevice> list) {
    }

    @Override
    public void onWifiNotEnabled() {
    }


}

/*
 * Shows a scrolling list of dashboard cards for one variable type and keeps them updated with
 * ModBus readings. The initial card list is built from the injected card ids, the device's
 * electrical system, device type and current device, then held by DashboardCardAdapter. Every
 * update callback reads that list, edits one card in place, re-sorts a copy and stores it back in
 * the adapter. The gauge and four-value updates then ask the presenter to schedule the next
 * reload, so reading continues as a loop between view and presenter. Selecting the tab rebuilds an
 * emptied list and starts loading, and onDestroy clears the presenter's subscriptions.
 */
package us.cyvinia.ucsmobile.configuration.online.dashboard.tcdpervariable;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;

import com.google.common.base.Function;
import com.google.common.base.Optional;
import com.google.common.collect.Ordering;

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
import us.cyvinia.ucsmobile.model.dashboard.CardType;
import us.cyvinia.ucsmobile.model.dashboard.DashboardCard;
import us.cyvinia.ucsmobile.model.dashboard.FourValueCard;
import us.cyvinia.ucsmobile.model.dashboard.SimpleValue;
import us.cyvinia.ucsmobile.model.dashboard.SingleGaugeChartCard;
import us.cyvinia.ucsmobile.model.dashboard.TcdInfoCard;
import us.cyvinia.ucsmobile.model.dashboard.TripleGaugeChartCard;
import us.cyvinia.ucsmobile.model.device.scan.ScanDevice;
import us.cyvinia.ucsmobile.model.event.TabType;
import us.cyvinia.ucsmobile.model.modbus.ModBusValue;
import us.cyvinia.ucsmobile.model.tcd.TcdOnline;
import us.cyvinia.ucsmobile.pocketknife.PocketKnifeAppIntent;
import us.cyvinia.ucsmobile.utils.ByteUtils;
import us.cyvinia.ucsmobile.utils.CollectionUtils;
import us.cyvinia.ucsmobile.utils.DeviceJsonUtils;
import us.cyvinia.ucsmobile.utils.DeviceUtils;
import us.cyvinia.ucsmobile.utils.mapping.wm.DeviceJson;

/**
 * Acts as the presenter's view, the card adapter's listener and a BTFragmentStatePagerAdapter
 * listener; the Bluetooth, Wi-Fi and module callbacks it must provide are left empty.
 */
public class TcdPerVariableFragment extends BaseMvpFragment<TcdPerVariableView, TcdPerVariablePresenter>
        implements TcdPerVariableView,
        DashboardCardAdapter.Listener,
        BTFragmentStatePagerAdapter.Listener {

    // Arguments are filled in by TcdPerVariableFragmentBuilder.injectArguments
    List<String> cardList;

    /**
     * Selects which variable the cards show; it is passed to initDashboardData, scheduleReload,
     * fragmentTabSelected and the chart intent.
     */
    VariableType variableType;

    /**
     * Passed to initDashboardData and to the chart-data intent opened from a TCD card.
     */
    BaseBTPresenter.ConnectionType connectionType;

    @BindView(R.id.recycler_view_components)
    RecyclerView mCardRecyclerView;

    /**
     * Set in injectDependencies and read by createPresenter, so injectDependencies has to run
     * first.
     */
    private BTComponent mBTComponent;
    /**
     * Holds the current card list, which every update method reads and replaces; clearData swaps
     * in a new, empty adapter.
     */
    private DashboardCardAdapter mAdapter;

    @Override
    public TcdPerVariablePresenter createPresenter() {
        return mBTComponent.tcdPerVariablePresenter();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_home_tab;
    }

    @Override
    protected void injectDependencies() {
        super.injectDependencies();
        mBTComponent = UcsMobileApplication.getBTComponents();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Lets the fragment add menu items; onFragmentSelected invalidates the menu so it is
        // rebuilt when this tab becomes current.
        setHasOptionsMenu(true);

        ((SimpleItemAnimator)mCardRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        // getDashboardCardList turns the injected ids into cards, using the electrical system, the
        // device type looked up from the short stored under conf.codes.id, the IsWM15_PFB flag and
        // the current device; initDashboardData then prepares them for this variable and
        // connection type. Change animations are turned off just above, so notifyItemChanged
        // redraws a card without a cross-fade.
        mAdapter = new DashboardCardAdapter(getContext(), this, presenter.initDashboardData(CollectionUtils.getDashboardCardList(cardList, this.presenter.retrieveDeviceElectricalSystem(), DeviceJsonUtils.getDeviceType(presenter.storage.getModBusValue("conf.codes.id").getValue(Short.class)), DeviceUtils.GetInstance().IsWM15_PFB(), this.presenter.storage.getCurrentDevice()), variableType, connectionType));
        mCardRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mCardRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the presenter's subscriptions after the base class has run its own teardown.
        presenter.clearSubscriptions();
    }

    @Override
    public void onBluetoothNotSupported() { /* unused */ }

    @Override
    public void onBluetoothNotEnabled()  { /* unused */ }

    @Override
    public void onConnected()  { /* unused */ }

    @Override
    public void onConnectionFailed(Device device)  { /* unused */ }

    @Override
    public void onDisconnected()  { /* unused */ }

    @Override
    public void onOptoProgNotFound()  { /* unused */ }

    @Override
    public void onDeviceIdentifying()  { /* unused */ }

    @Override
    public void onDeviceIdentified(DeviceJson deviceJson)  { /* unused */ }

    @Override
    public void onProgressUpdate(int progress, int max)  { /* unused */ }


    @Override
    public void onWifiNotEnabled() { /* unused */ }

    @Override
    public void onWifiDeviceList(List<ScanDevice> devices) { /* unused */ }

    @Override
    public void clearData() {
        // After this the update methods find an empty list and return early, and
        // onFragmentSelected rebuilds the cards because the list is empty.
        mAdapter = new DashboardCardAdapter(getContext(), this, new ArrayList<>());
        mCardRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void reloadDashboardData(List<DashboardCard> dashboardCards) {
        // Hands the cards and the keys gathered from them to the presenter so it can fetch new
        // values.
        presenter.loadDashboardData(dashboardCards, CollectionUtils.getKeyListFromDashboardCardList(dashboardCards));
    }

    @Override
    public void updateTripleGaugeCardData(String cardId, List<ModBusValue> modBusValueList, float currentRatio, float voltageRatio) {
        List<DashboardCard> dashboardCardList = mAdapter.getDashboardCardList();
        // An empty list (for example after clearData) leaves no card to update, so the reply is
        // dropped and no reload is scheduled.
        if (dashboardCardList.size() == 0) {
            return;
        }
        // The cast assumes the id belongs to a triple gauge card; the index is taken from the list
        // as it stood before sorting.
        TripleGaugeChartCard dashboardCard = (TripleGaugeChartCard) CollectionUtils.retrieveByCardId(dashboardCardList, cardId);
        int indexToRefresh = dashboardCardList.indexOf(dashboardCard);

        dashboardCard.setCurrentRatio(currentRatio);
        dashboardCard.setVoltageRatio(voltageRatio);

        // Special raw values for the current device's variable; each reading is checked against
        // them to set its invalid flag.
        Map<String, String> specialValuesMeaningAsString = presenter.storage.getCurrentDevice().getVariable().getSpecialValuesMeaningAsString();

        // The card's first three keys map, in order, to the first, second and third gauge; a key
        // with no value in the reply leaves that gauge's previous value and invalid flag
        // unchanged.
        Optional<ModBusValue> value1 = CollectionUtils.tryRetrieveByKey(modBusValueList, dashboardCard.getKeys().get(0));
        if (value1.isPresent()) {
            dashboardCard.setFirstVarValue(value1.get().getValue(Float.class));
            dashboardCard.setIsFirstVarValueInvalid(DeviceUtils.GetInstance().IsAnInvalidValue(specialValuesMeaningAsString, value1.get()));
        }

        Optional<ModBusValue> value2 = CollectionUtils.tryRetrieveByKey(modBusValueList, dashboardCard.getKeys().get(1));
        if (value2.isPresent()) {
            dashboardCard.setSecondVarValue(value2.get().getValue(Float.class));
            dashboardCard.setIsSecondVarValueInvalid(DeviceUtils.GetInstance().IsAnInvalidValue(specialValuesMeaningAsString, value2.get()));
        }

        Optional<ModBusValue> value3 = CollectionUtils.tryRetrieveByKey(modBusValueList, dashboardCard.getKeys().get(2));
        if (value3.isPresent()) {
            dashboardCard.setThirdVarValue(value3.get().getValue(Float.class));
            dashboardCard.setIsThirdVarValueInvalid(DeviceUtils.GetInstance().IsAnInvalidValue(specialValuesMeaningAsString, value3.get()));
        }

        //update card list
        Ordering<DashboardCard> ordering = Ordering.natural().onResultOf(new Function<DashboardCard, String>() {
            // Sort key: TCD info cards use tcd.info# plus their topology position, other cards
            // their card id; keys compare as strings, so tcd.info#10 sorts before tcd.info#2.
            public String apply(DashboardCard input) {
                if (input instanceof TcdInfoCard) {
                    return "tcd.info#" + ((TcdInfoCard) input).getTcdOnline().getTopologyPosition();
                }

                return input.getCardId();
            }
        });
        // sortedCopy returns a new list; the adapter gets the sorted copy, while scheduleReload
        // below receives the list read at the start.
        List<DashboardCard> sortedCardList = ordering.sortedCopy(dashboardCardList);

        mAdapter.setDashboardCardList(sortedCardList);
        mAdapter.notifyItemChanged(indexToRefresh);

        // Asks the presenter to schedule the next read for these cards, keeping the update loop
        // going.
        presenter.scheduleReload(dashboardCardList, variableType);
    }

    @Override
    public void updateSingleGaugeCardData(String cardId, List<ModBusValue> modBusValueList, float currentRatio, float voltageRatio) {
        List<DashboardCard> dashboardCardList = mAdapter.getDashboardCardList();
        if (dashboardCardList.size() == 0) {
            return;
        }
        // Same lookup as the triple gauge update, here cast to a single gauge card.
        SingleGaugeChartCard dashboardCard = (SingleGaugeChartCard) CollectionUtils.retrieveByCardId(dashboardCardList, cardId);
        int indexToRefresh = dashboardCardList.indexOf(dashboardCard);

        dashboardCard.setCurrentRatio(currentRatio);
        dashboardCard.setVoltageRatio(voltageRatio);

        Map<String, String> specialValuesMeaningAsString = presenter.storage.getCurrentDevice().getVariable().getSpecialValuesMeaningAsString();
        // Only the card's first key is read; if it has no value in the reply, the previous value
        // and invalid flag stay.
        Optional<ModBusValue> value1 = CollectionUtils.tryRetrieveByKey(modBusValueList, dashboardCard.getKeys().get(0));
        if (value1.isPresent()) {
            dashboardCard.setValue(value1.get().getValue(Float.class));
            dashboardCard.setIsValueInvalid(DeviceUtils.GetInstance().IsAnInvalidValue(specialValuesMeaningAsString, value1.get()));
        }

        //update card list
        Ordering<DashboardCard> ordering = Ordering.natural().onResultOf(new Function<DashboardCard, String>() {
            // Same sort key as the other update methods, so all of them produce the same card
            // order.
            public String apply(DashboardCard input) {
                if (input instanceof TcdInfoCard) {
                    return "tcd.info#" + ((TcdInfoCard) input).getTcdOnline().getTopologyPosition();
                }

                return input.getCardId();
            }
        });
        List<DashboardCard> sortedCardList = ordering.sortedCopy(dashboardCardList);

        mAdapter.setDashboardCardList(sortedCardList);
        mAdapter.notifyItemChanged(indexToRefresh);

        presenter.scheduleReload(dashboardCardList, variableType);
    }

    @Override
    public void rescheduleUpdate() {
        // Schedules the next read for the current cards without changing any card.
        presenter.scheduleReload(mAdapter.getDashboardCardList(), variableType);
    }

    @Override
    public void updateFourValueCardData(String cardId, List<ModBusValue> modBusValueList) {
        List<DashboardCard> dashboardCardList = mAdapter.getDashboardCardList();
        if (dashboardCardList.size() == 0) {
            return;
        }
        // The cast assumes the id belongs to a four-value card.
        FourValueCard dashboardCard = (FourValueCard) CollectionUtils.retrieveByCardId(dashboardCardList, cardId);
        int indexToRefresh = dashboardCardList.indexOf(dashboardCard);

        List<SimpleValue> newValues = new ArrayList<>();
        // The value list is rebuilt from scratch with one SimpleValue for each key that has a
        // value in the reply, so a key missing from this reply drops out of the card until a later
        // reply includes it.
        for (int i = 0; i < dashboardCard.getKeys().size(); i++) {
            // Each value is turned into text after decoding it with the Java class that matches
            // its format type, and its unit comes from the presenter by key.
            Optional<ModBusValue> modBusValue = CollectionUtils.tryRetrieveByKey(modBusValueList, dashboardCard.getKeys().get(i));
            if (modBusValue.isPresent()) {
               List<SimpleValue> simpleValues  = dashboardCard.getValues();
                // A card with no values yet gets the default scale factor 1000; otherwise the
                // scale factor at the same index in the old list is carried over.
                if (simpleValues == null) {
                    newValues.add(new SimpleValue(
                            String.valueOf(modBusValue.get().getValue(ByteUtils.getFormatClassType(modBusValue.get().getFormatType()))),
                            modBusValue.get().getKey(),
                            presenter.getUnitByKey(modBusValue.get().getKey()), 1000f
                    ));
                } else {
                    newValues.add(new SimpleValue(
                            String.valueOf(modBusValue.get().getValue(ByteUtils.getFormatClassType(modBusValue.get().getFormatType()))),
                            modBusValue.get().getKey(),
                            presenter.getUnitByKey(modBusValue.get().getKey()),
                            simpleValues.get(i).getScaleFactor()
                    ));
                }
            }
        }
        // Replaces the card's values as a whole.
        dashboardCard.setValues(newValues);

        //update card list
        Ordering<DashboardCard> ordering = Ordering.natural().onResultOf(new Function<DashboardCard, String>() {
            // Same sort key as in the gauge updates.
            public String apply(DashboardCard input) {
                if (input instanceof TcdInfoCard) {
                    return "tcd.info#" + ((TcdInfoCard) input).getTcdOnline().getTopologyPosition();
                }

                return input.getCardId();
            }
        });
        List<DashboardCard> sortedCardList = ordering.sortedCopy(dashboardCardList);

        mAdapter.setDashboardCardList(sortedCardList);
        mAdapter.notifyItemChanged(indexToRefresh);

        presenter.scheduleReload(dashboardCardList, variableType);
    }

    @Override
    public void updateTcdInfoCard(String cardId, List<ModBusValue> modBusValueList) {
        List<DashboardCard> dashboardCardList = mAdapter.getDashboardCardList();
        if (dashboardCardList.size() == 0) {
            return;
        }
        TcdInfoCard dashboardCard = (TcdInfoCard) CollectionUtils.retrieveByCardId(dashboardCardList, cardId);
        int indexToRefresh = dashboardCardList.indexOf(dashboardCard);

        // Rebuilds the TCD description from the reply, keeping the card's current daisy-chain
        // position.
        TcdOnline newTcdOnline = CollectionUtils.getTcdOnlineFromModBusValues(modBusValueList, dashboardCard.getTcdOnline().getDaisyChainPosition());
        dashboardCard.setTcdOnline(newTcdOnline);
        // A topology position of 8 makes the card TCD_INFO_HIDDEN and any other position makes it
        // TCD_INFO; the type is recomputed on each update, so a card can switch back.
        CardType cardType = dashboardCard.getTcdOnline().getTopologyPosition() == 8 ? CardType.TCD_INFO_HIDDEN : CardType.TCD_INFO;
        dashboardCard.setCardType(cardType);

        //update card list
        Ordering<DashboardCard> ordering = Ordering.natural().onResultOf(new Function<DashboardCard, String>() {
            // The topology position is part of this sort key, so this update can move the card,
            // which is why the whole list is refreshed below rather than one item.
            public String apply(DashboardCard input) {
                if (input instanceof TcdInfoCard) {
                    return "tcd.info#" + ((TcdInfoCard) input).getTcdOnline().getTopologyPosition();
                }

                return input.getCardId();
            }
        });
        List<DashboardCard> sortedCardList = ordering.sortedCopy(dashboardCardList);

        mAdapter.setDashboardCardList(sortedCardList);
        // Unlike the gauge and four-value updates, this method schedules no reload.
        mAdapter.notifyDataSetChanged();
    }

    private void loadDashboardData(List<DashboardCard> dashboardCardList) {
        // Used when the tab is selected; it makes the same call as reloadDashboardData.
        presenter.loadDashboardData(dashboardCardList, CollectionUtils.getKeyListFromDashboardCardList(dashboardCardList));
    }

    @Override
    public void onTcdClicked(TcdOnline tcdOnline) {
        // The chart activity gets the clicked TCD together with this fragment's connection and
        // variable type; no options bundle is passed.
        Intent tcdChartData =
                new PocketKnifeAppIntent(getContext()).getTcdChartDataIntent(connectionType, tcdOnline, variableType);
        startActivity(tcdChartData, null);
    }

    @Override
    public void onModuleTextClicked(String topologyString) {
        /* unused */
    }

    @Override
    public void onModuleAddClicked(int moduleListSize)  { /* unused */ }

    @Override
    public void onModuleRemoveClicked(int position, String topologyString)  { /* unused */ }

    @Override
    public void onCheckWiringClicked(int meterType,
                                     List<Integer> moduleAddressList,
                                     List<Integer> moduleTypeList,
                                     List<Integer> amperageSettingsList)  { /* unused */ }

    @Override
    public void onUndoFixWiringClicked()  { /* unused */ }

    @Override
    public void onKeypadActiveToggled(boolean isActive)  { /* unused */ }

    @Override
    public void onSetupMeterClicked()  { /* unused */ }

    @Override
    public void onFragmentSelected() {
        // getActivity returns null while the fragment is detached, so the menu is invalidated only
        // when attached.
        if (getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }

        // When the list is empty, for example after clearData, the cards are rebuilt from the same
        // inputs that onViewCreated uses.
        if (mAdapter.getDashboardCardList().size() == 0) {
            mAdapter.setDashboardCardList(presenter.initDashboardData(CollectionUtils.getDashboardCardList(cardList, this.presenter.retrieveDeviceElectricalSystem(), DeviceJsonUtils.getDeviceType(presenter.storage.getModBusValue("conf.codes.id").getValue(Short.class)), DeviceUtils.GetInstance().IsWM15_PFB(), this.presenter.storage.getCurrentDevice()), variableType, connectionType));
            mAdapter.notifyDataSetChanged();
        }

        // Tells the presenter which tab and variable are now active, then asks it to load values
        // for the cards now shown.
        presenter.fragmentTabSelected(TabType.TCDPERVARIABLE, variableType);
        loadDashboardData(mAdapter.getDashboardCardList());
    }
}

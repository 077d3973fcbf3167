/*
 * Shows one TCD's readings for a single variable group as a list of dashboard cards and keeps them
 * current over the Bluetooth connection. onCreate reads tcdOnline, connectionType, variableType
 * and the bound view fields, picks card definitions from the variable type, lets the presenter
 * prepare them and starts the first load. The presenter then calls back into updateTcdBarChartData
 * or updateTcdListData, which write new values into the adapter's cards and redraw only the
 * changed row. Connection callbacks switch between the progress, disabled and data layouts.
 * isPaused is shared by the lifecycle methods and the Bluetooth callbacks to hold back prompts and
 * identification while the screen is not in the foreground.
 */
package us.cyvinia.ucsmobile.configuration.online.dashboard.tcd;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.common.base.Function;
import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import io.palaima.smoothbluetooth.Device;

import java.util.ArrayList;
import java.util.List;

import us.cyvinia.ucsmobile.R;
import us.cyvinia.ucsmobile.UcsMobileApplication;
import us.cyvinia.ucsmobile.base.presenter.BaseBTPresenter;
import us.cyvinia.ucsmobile.base.view.BaseMvpActivity;
import us.cyvinia.ucsmobile.bluetooth.OptoProgManager;
import us.cyvinia.ucsmobile.configuration.online.bluetooth.BTComponent;
import us.cyvinia.ucsmobile.configuration.online.dashboard.holder.DashboardCardAdapter;
import us.cyvinia.ucsmobile.configuration.online.dashboard.tcdpervariable.VariableType;
import us.cyvinia.ucsmobile.model.dashboard.DashboardCard;
import us.cyvinia.ucsmobile.model.dashboard.TcdBarChartCard;
import us.cyvinia.ucsmobile.model.dashboard.TcdListCard;
import us.cyvinia.ucsmobile.model.device.scan.ScanDevice;
import us.cyvinia.ucsmobile.model.modbus.ModBusValue;
import us.cyvinia.ucsmobile.model.tcd.TcdOnline;
import us.cyvinia.ucsmobile.pocketknife.PocketKnifeUtilityIntent;
import us.cyvinia.ucsmobile.utils.ByteUtils;
import us.cyvinia.ucsmobile.utils.CollectionUtils;
import us.cyvinia.ucsmobile.utils.StringUtils;
import us.cyvinia.ucsmobile.utils.mapping.wm.DeviceJson;

public class TcdChartDataActivity extends BaseMvpActivity<TcdChartDataView, TcdChartDataPresenter>
        implements TcdChartDataView, DashboardCardAdapter.Listener {

    /**
     * Holds the shared Bluetooth component, from which createPresenter obtains the presenter, so
     * it must be set before the presenter is created.
     */
    private BTComponent mBTComponent;

    /**
     * Holds the card list that the update methods read, change in place and hand back before
     * redrawing a row; it is created in onCreate, and every update callback relies on it existing.
     */
    private DashboardCardAdapter mAdapter;

    /**
     * True from onPause until onResume; onBluetoothNotEnabled and onConnected check it so that no
     * enable dialog is launched and no identification starts while the screen is in the
     * background.
     */
    private boolean isPaused;

    /**
     * These three fields are package-private so the intent binder in this package can assign them;
     * onCreate and later callbacks read them without null checks.
     */
    TcdOnline tcdOnline;

    BaseBTPresenter.ConnectionType connectionType;

    VariableType variableType;

    /**
     * The view fields are package-private so the view binder can assign them on bind and clear
     * them on unbind.
     */
    Toolbar mToolbar;

    LinearLayout mBTDiscoveryProgressBarLayout;

    TextView mBTDiscoveryTextView;

    LinearLayout mBTDisabledLayout;

    Button mRetryConnectButton;

    RecyclerView mTcdDataRecyclerView;

    CardView mTcdWarningCardView;

    TextView mTcdWarningTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tcd_chart_data);

        setSupportActionBar(mToolbar);
        //noinspection ConstantConditions
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Each topology position covers twelve channels, so position 0 gives the range 1 to 12 and
        // position 2 gives 25 to 36.
        getSupportActionBar().setTitle(String.format(getString(R.string.label_tcd_channels),
                tcdOnline.getTopologyPosition() * 12 + 1,
                (tcdOnline.getTopologyPosition() + 1) * 12
        ));

        ((SimpleItemAnimator) mTcdDataRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // The presenter turns the chosen card definitions into the list to display; that list goes
        // both to the adapter and to the first load.
        List<DashboardCard> cards = presenter.initDashboardData(
                getTcdDashboardFromVariableType(), connectionType);
        presenter.chartTabActivitySelected();

        initWarningCard();

        // The adapter is attached only after the cards exist, because the update callbacks look
        // cards up through mAdapter.
        mAdapter = new DashboardCardAdapter(this, this, cards);
        mTcdDataRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mTcdDataRecyclerView.setAdapter(mAdapter);

        loadDashboardData(cards);
    }

    /**
     * The warning card is visible only when the warning decodes to DEVICE_MOVED_FROM_CONFIG;
     * NOTHING and DEVICE_NOT_CONFIGURED both hide it and clear its text.
     */
    private void initWarningCard() {
        switch (ByteUtils.getWarningType(tcdOnline.getWarning())) {
            case NOTHING:
                mTcdWarningCardView.setVisibility(View.GONE);
                mTcdWarningTextView.setText(null);
                break;
            case DEVICE_MOVED_FROM_CONFIG:
                mTcdWarningCardView.setVisibility(View.VISIBLE);
                // The serial number loses its leading zeros, and both daisy-chain positions are
                // zero-based in the model and shifted by one for the label. For example, position
                // 0 is passed as 1.
                mTcdWarningTextView.setText(String.format(getString(R.string.label_tcd_warning_message),
                        StringUtils.removeLeadingZeros(tcdOnline.getSerialNumberIfWarning()),
                        StringUtils.getTcdLabelFromPosition(tcdOnline.getDaisyChainPositionIfWarning() + 1),
                        StringUtils.getTcdLabelFromPosition(tcdOnline.getPreviousDaisyChainPosition() + 1)));
                break;
            case DEVICE_NOT_CONFIGURED:
                mTcdWarningCardView.setVisibility(View.GONE);
                mTcdWarningTextView.setText(null);
                break;
        }
    }

    /**
     * Chooses the measurement keys for the selected variable group. Every case passes the same
     * electrical system, topology position and current device, so only the key list differs: two
     * keys for voltage and for current, four for power and one for energy.
     */
    private List<DashboardCard> getTcdDashboardFromVariableType() {
        switch (variableType) {
            case VOLTAGE:
                return CollectionUtils.getTcdDashboardCardList(
                        Lists.newArrayList("tcd.voltage.l-n",
                                "tcd.THDvoltage.l-n"),
                        presenter.retrieveDeviceElectricalSystem(),
                        tcdOnline.getTopologyPosition(),
                        presenter.storage.getCurrentDevice());
            case CURRENT:
                return CollectionUtils.getTcdDashboardCardList(
                        Lists.newArrayList("TCD A L",
                                "TCD THD A L"),
                        presenter.retrieveDeviceElectricalSystem(),
                        tcdOnline.getTopologyPosition(),
                        presenter.storage.getCurrentDevice());
            case POWER:
                return CollectionUtils.getTcdDashboardCardList(
                        Lists.newArrayList("tcd.active.power",
                                "tcd.reactive.power",
                                "tcd.apparent.power",
                                "tcd.power.factor"),
                        presenter.retrieveDeviceElectricalSystem(),
                        tcdOnline.getTopologyPosition(),
                        presenter.storage.getCurrentDevice());
            case ENERGY:
                return CollectionUtils.getTcdDashboardCardList(
                        Lists.newArrayList("tcd.energy"),
                        presenter.retrieveDeviceElectricalSystem(),
                        tcdOnline.getTopologyPosition(),
                        presenter.storage.getCurrentDevice());
            // Reached for any VariableType constant not listed above. A null variableType instead
            // fails at the switch itself with a NullPointerException.
            default:
                throw new IllegalArgumentException("Variable type " + variableType
                        + " is not a legal argument, check argument binding");
        }
    }

    private void loadDashboardData(final List<DashboardCard> cards) {
        // The presenter receives the cards together with every key they contain, so a single
        // request covers all cards.
        presenter.loadDashboardData(cards, CollectionUtils.getKeyListFromDashboardCardList(cards));
    }

    @Override
    protected void onPause() {
        isPaused = true;
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPaused = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.clearSubscriptions();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The variable type goes to the presenter after back navigation has started. The toolbar's
        // up button reaches this same path through onOptionsItemSelected.
        presenter.rescheduleUpdateTab(variableType);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public TcdChartDataPresenter createPresenter() {
        // Depends on injectDependencies having stored mBTComponent before this is called.
        return mBTComponent.tcdChartDataPresenter();
    }

    @Override
    public void onTcdClicked(TcdOnline tcdOnline) {
        // not important here
    }

    @Override
    public void onBluetoothNotSupported() {
        // nop
    }

    @Override
    public void onBluetoothNotEnabled() {
        // Switches to the disabled layout in every case but launches the enable request only while
        // in the foreground. The user's answer comes back in onActivityResult under
        // REQUEST_ENABLE_BT.
        mBTDiscoveryProgressBarLayout.setVisibility(View.GONE);
        mBTDisabledLayout.setVisibility(View.VISIBLE);

        if (!isPaused) {
            Intent bluetoothEnablingIntent = new PocketKnifeUtilityIntent(getApplicationContext()).getBluetoothEnableIntent();
            startActivityForResult(bluetoothEnablingIntent, OptoProgManager.REQUEST_ENABLE_BT);
        }
    }

    @Override
    public void onWifiNotEnabled() {
        // nop
    }

    @Override
    public void onWifiDeviceList(List<ScanDevice> scanDevices) {
        // nop
    }

    @Override
    public void onConnected() {
        // Skips the call while paused or once the presenter reports the device as identified, so
        // repeated connection callbacks do not restart identification.
        if(isPaused || presenter.isDeviceIdentified()) return;

        mBTDisabledLayout.setVisibility(View.GONE);
        mBTDiscoveryTextView.setText(getString(R.string.label_bluetooth_identifying_device));
        presenter.identifyDevice();
    }

    @Override
    public void onDeviceIdentifying() {
        // nop
    }

    @Override
    public void onConnectionFailed(Device failedDevice) {
        // nop
    }

    @Override
    public void onDisconnected() {
        // Hides the data list; onDeviceIdentified is the callback that shows it again.
        mTcdDataRecyclerView.setVisibility(View.GONE);
        mBTDiscoveryProgressBarLayout.setVisibility(View.GONE);
        mBTDisabledLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDeviceIdentified(DeviceJson deviceJson) {
        mBTDiscoveryProgressBarLayout.setVisibility(View.GONE);
        mBTDisabledLayout.setVisibility(View.GONE);
        mTcdDataRecyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an accepted Bluetooth enable request starts a new connection attempt; a refusal or
        // another request code leaves the layouts as they are.
        if (requestCode == OptoProgManager.REQUEST_ENABLE_BT) {
            if (resultCode == RESULT_OK) {
                retryConnection();
            }
        }
    }

    public void onRetryConnectButtonClicked() {
        retryConnection();
    }

    /**
     * Always connects over Bluetooth, whatever the connectionType extra holds, and swaps the
     * disabled layout for the progress layout while the attempt runs.
     */
    private void retryConnection() {
        presenter.tryConnection(BaseBTPresenter.ConnectionType.BLUETOOTH);
        mBTDisabledLayout.setVisibility(View.GONE);
        mBTDiscoveryProgressBarLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void injectDependencies() {
        super.injectDependencies();
        // The component is read after the base injection has run, and createPresenter depends on
        // it.
        mBTComponent = UcsMobileApplication.getBTComponents();
    }

    @Override
    public void reloadDashboardData(List<DashboardCard> dashboardCards) {
        // Does the same work as loadDashboardData, but for a card list supplied by the presenter.
        presenter.loadDashboardData(
                dashboardCards,
                CollectionUtils.getKeyListFromDashboardCardList(dashboardCards));
    }

    /**
     * Refreshes one bar-chart card from a batch of values. It finds the card by id, stores the two
     * ratios, reads the channels' phases, fills the card's values and then redraws only that
     * card's row. An empty card list ends the call before any lookup.
     */
    @Override
    public void updateTcdBarChartData(String cardId, List<ModBusValue> data,
                                      float currentRatio, float voltageRatio) {
        final List<DashboardCard> cardList = mAdapter.getDashboardCardList();
        if (cardList.size() == 0) return;

        TcdBarChartCard card = (TcdBarChartCard) CollectionUtils.retrieveByCardId(cardList, cardId);
        final int position = cardList.indexOf(card);
        card.setCurrentRatio(currentRatio);
        card.setVoltageRatio(voltageRatio);

        // Only this card's keys that begin with the load-phase prefix are looked up in data, and
        // each match is read as a Short phase number.
        final List<ModBusValue> channelPhaseKeys =
                CollectionUtils.retrieveByKeys(data, presenter
                        .filterKeysByPrefix(card.getKeys(), "conf.channel.load.phase#"));
        List<Short> channelPhases = Lists.newArrayList(Iterables.transform(channelPhaseKeys, new Function<ModBusValue, Short>() {
            @Override
            public Short apply(ModBusValue from) {
                return from.getValue(Short.class);
            }
        }));
        card.setChannelPhases(channelPhases);

        // Voltage values are picked per channel by the phase that channel is on. For example,
        // phases [1, 3, 0] give [voltage of phase 1, voltage of phase 3, 0]. Phase 0 adds 0, while
        // any other unlisted phase adds nothing, so that channel gets no entry and later values
        // move up one place.
        if (variableType == VariableType.VOLTAGE) {
            List<ModBusValue> voltageKeys = CollectionUtils.retrieveByKeys(data,
                    presenter.filterKeysByPrefix(card.getKeys(),
                            CollectionUtils.getVarKeyFromCardId(cardId)));
            List<Float> voltageVarValues = new ArrayList<>();
            // for every phase value, place the correspondent voltage
            for (Short channelPhase : card.getChannelPhases()) {
                switch (channelPhase) {
                    case 1:
                        voltageVarValues.add(getVoltageValueByPhaseId(voltageKeys, 1));
                        break;
                    case 2:
                        voltageVarValues.add(getVoltageValueByPhaseId(voltageKeys, 2));
                        break;
                    case 3:
                        voltageVarValues.add(getVoltageValueByPhaseId(voltageKeys, 3));
                        break;
                    case 0:
                        voltageVarValues.add(0.f);
                        break;
                    default:
                        continue;
                }
            }
            card.setVarValues(voltageVarValues);
        } else {
            // For the other variables, the card's keys with the variable prefix taken from cardId
            // are read as floats, in the order retrieveByKeys returns them.
            final List<ModBusValue> varKeys = CollectionUtils.retrieveByKeys(data,
                    presenter.filterKeysByPrefix(card.getKeys(),
                    CollectionUtils.getVarKeyFromCardId(cardId)));
            List<Float> varValues = Lists.newArrayList(Iterables.transform(varKeys, new Function<ModBusValue, Float>() {
                @Override
                public Float apply(ModBusValue from) {
                    return from.getValue(Float.class);
                }
            }));
            card.setVarValues(varValues);
        }

        // The changed list is handed back, and only the card's position is notified, so the other
        // rows are not rebound.
        mAdapter.setDashboardCardList(cardList);
        mAdapter.notifyItemChanged(position);
    }

    /**
     * Returns the float of the first entry whose key ends with the phase digit. Iterables.find
     * throws NoSuchElementException when no key matches.
     */
    private Float getVoltageValueByPhaseId(List<ModBusValue> payload, final int id) {
        return Iterables.find(payload, new Predicate<ModBusValue>() {
            @Override
            public boolean apply(ModBusValue input) {
                return input.getKey().endsWith(String.valueOf(id));
            }
        }).getValue(Float.class);
    }

    @Override
    public void scheduleReload() {
        // Schedules the next reload for the cards the adapter holds at this moment.
        presenter.scheduleReload(mAdapter.getDashboardCardList());
    }

    /**
     * Refreshes one list card. Phases and raw integer values are read from data in key order and
     * written by index into the card's existing entries, with each raw value divided by 1000. For
     * example, 230500 becomes 230.5.
     */
    @Override
    public void updateTcdListData(String cardId, List<ModBusValue> data) {
        final List<DashboardCard> cardList = mAdapter.getDashboardCardList();
        if (cardList.size() == 0) return;

        TcdListCard card = (TcdListCard) CollectionUtils.retrieveByCardId(cardList, cardId);
        final int position = cardList.indexOf(card);

        List<Short> channelPhases = Lists.newArrayList(Iterables.transform(
                                CollectionUtils.retrieveByKeys(data, presenter
                                        .filterKeysByPrefix(card.getKeys(), "conf.channel.load.phase#")),
                                new Function<ModBusValue, Short>() {
                                    @Override
                                    public Short apply(ModBusValue from) {
                                        return from.getValue(Short.class);
                                    }
                                }));

        List<Integer> rawVarValues = Lists.newArrayList(Iterables.transform(
                        CollectionUtils.retrieveByKeys(data,
                                presenter.filterKeysByPrefix(card.getKeys(),
                                        CollectionUtils.getVarKeyFromCardId(cardId))),
                        new Function<ModBusValue, Integer>() {
                            @Override
                            public Integer apply(ModBusValue from) {
                                return from.getValue(Integer.class);
                            }
                        }));
        // The loop runs over the card's entries, so data must supply at least as many phases and
        // values as there are entries; otherwise get(i) throws IndexOutOfBoundsException.
        for (int i = 0; i < card.getTcdListValues().size(); ++i) {
            card.getTcdListValues().get(i).setPhase(channelPhases.get(i));
            card.getTcdListValues().get(i).setValue(rawVarValues.get(i) / 1000.f);
        }

        mAdapter.setDashboardCardList(cardList);
        mAdapter.notifyItemChanged(position);
    }

    @Override
    public void clearData() {

    }

    @Override
    public void onCheckWiringClicked(int deviceType, List<Integer> topology,
                                     List<Integer> inputIndexes, List<Integer> outputIndexes) {
        // nop
    }

    @Override
    public void onModuleTextClicked(String moduleName) {
        // nop
    }

    @Override
    public void onModuleAddClicked(int moduleNumber) {
        // nop
    }

    @Override
    public void onModuleRemoveClicked(int slotPosition, String moduleName) {
        // nop
    }

    @Override
    public void onProgressUpdate(int progress, int total) {
        // nop
    }

    @Override
    public void onOptoProgNotFound() {
        // nop
    }

    @Override
    public void onUndoFixWiringClicked() {
        // nop
    }

    @Override
    public void onKeypadActiveToggled(boolean newState) {
        // nop
    }

    @Override
    public void onSetupMeterClicked() {
        // nop
    }
}

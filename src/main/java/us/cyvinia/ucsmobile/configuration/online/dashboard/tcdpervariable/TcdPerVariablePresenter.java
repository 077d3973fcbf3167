/*
 * Drives a per-variable dashboard tab. It fills card metadata from the active connection manager,
 * requests card values over Bluetooth or Ethernet, and hands each card to the view once all of
 * that card's keys have arrived. A bus subscription made in the constructor completes a shared
 * destroyed subject when another tab or variable type is refreshed, which stops the delayed reload
 * started by scheduleReload. A matching reschedule event replaces that subject and asks the view
 * to reschedule. initDashboardData has to run before loadDashboardData, because it sets mType,
 * which loadDashboardData switches on to pick the transport.
 */
package us.cyvinia.ucsmobile.configuration.online.dashboard.tcdpervariable;

import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.annotation.Nullable;
import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subjects.PublishSubject;

import us.cyvinia.ucsmobile.base.presenter.BaseBTPresenter;
import us.cyvinia.ucsmobile.bluetooth.DeviceValueStorage;
import us.cyvinia.ucsmobile.bluetooth.EthernetManager;
import us.cyvinia.ucsmobile.bluetooth.OptoProgManager;
import us.cyvinia.ucsmobile.bluetooth.ResultModBusValueCallback;
import us.cyvinia.ucsmobile.model.dashboard.AVModel;
import us.cyvinia.ucsmobile.model.dashboard.BaseGaugeChartCard;
import us.cyvinia.ucsmobile.model.dashboard.DashboardCard;
import us.cyvinia.ucsmobile.model.dashboard.FourValueCard;
import us.cyvinia.ucsmobile.model.dashboard.SimpleValue;
import us.cyvinia.ucsmobile.model.dashboard.TcdInfoCard;
import us.cyvinia.ucsmobile.model.event.ClearTabDataEvent;
import us.cyvinia.ucsmobile.model.event.RefreshingDashboardTabEvent;
import us.cyvinia.ucsmobile.model.event.RefreshingDashboardTcdTabEvent;
import us.cyvinia.ucsmobile.model.event.RescheduleDashboardTabEvent;
import us.cyvinia.ucsmobile.model.event.TabType;
import us.cyvinia.ucsmobile.model.modbus.ModBusValue;
import us.cyvinia.ucsmobile.rxbus.RxBus;
import us.cyvinia.ucsmobile.utils.CollectionUtils;
import us.cyvinia.ucsmobile.utils.DeviceUtils;

public class TcdPerVariablePresenter extends BaseBTPresenter<TcdPerVariableView> {

    /**
     * A completed subject can never emit again, so the reschedule branch and fragmentTabSelected
     * swap in a new one. delayObservable binds to whichever subject is current when it is called,
     * so a delay started earlier keeps listening to the old one.
     */
    private PublishSubject<Void> destroyedSubject = PublishSubject.create();
    private Subscription mSubscription;
    /**
     * Stays null until initDashboardData or scheduleReload sets it. While it is null,
     * variable-type mismatches don't cancel work and reschedule events are ignored.
     */
    private VariableType mVariableType;

    @Inject
    public TcdPerVariablePresenter(OptoProgManager optoProgManager, EthernetManager ethernetManager,
                                   DeviceValueStorage deviceValueStorage, RxBus rxBus) {
        super(optoProgManager, ethernetManager, deviceValueStorage, rxBus);

        // The subscription is kept in mSubscription and released only by clearSubscriptions.
        mSubscription = rxBus.toObserverable().subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {

                if (o instanceof ClearTabDataEvent && isViewAttached()) {
                    getView().clearData();
                }

                // A TCD refresh cancels pending delays when it targets another tab, or another
                // variable once this presenter has one. For example, a presenter on VOLTAGE that
                // receives TCDPERVARIABLE with CURRENT completes the subject.
                if (o instanceof RefreshingDashboardTcdTabEvent) {
                    RefreshingDashboardTcdTabEvent event = (RefreshingDashboardTcdTabEvent) o;

                    if (event.getTabType() != TabType.TCDPERVARIABLE ||
                            (mVariableType != null && mVariableType != event.getVariableType())) {
                        destroyedSubject.onCompleted();
                    }
                }

                // A plain refresh of any tab other than TCDPERVARIABLE also cancels pending
                // delays.
                if (o instanceof RefreshingDashboardTabEvent) {
                    RefreshingDashboardTabEvent event = (RefreshingDashboardTabEvent) o;

                    if (event.getTabType() != TabType.TCDPERVARIABLE) {
                        destroyedSubject.onCompleted();
                    }
                }

                if (o instanceof RescheduleDashboardTabEvent) {
                    RescheduleDashboardTabEvent event = (RescheduleDashboardTabEvent) o;

                    if (mVariableType != null && mVariableType == event.getVariableType()) {
                        if (isViewAttached()) {

                            // Swap in an open subject before the view restarts its update cycle,
                            // so new delays have a subject that can still signal them.
                            if (destroyedSubject.hasCompleted()) {
                                destroyedSubject = PublishSubject.create();
                            }

                            getView().rescheduleUpdate();
                        }
                    }
                }
            }
        });
    }

    /**
     * Signals that pending delayed work should be stopped.
     */
    Observable<Void> destroyed() {
        return destroyedSubject.asObservable();
    }

    /**
     * Drops the bus listener first, so no later event can replace the subject. Then it emits on
     * the current subject, which ends through takeUntil any delay started against it. The subject
     * itself is left open.
     */
    void clearSubscriptions() {
        mSubscription.unsubscribe();

        destroyedSubject.onNext(null);
    }

    /**
     * Read from the stored device values; no request is sent to the device.
     */
    short retrieveDeviceElectricalSystem() {
        return storage.getModBusValue("conf.electricalsys").getValue(Short.class);
    }

    /**
     * Records the variable and connection type, then fills each gauge card's labels, title, unit
     * and scale from the Bluetooth manager when connectionType is BLUETOOTH and from the Ethernet
     * manager otherwise. The list passed in is changed in place and returned.
     */
    List<DashboardCard> initDashboardData(List<DashboardCard> cardList, VariableType type,
                                          BaseBTPresenter.ConnectionType connectionType) {
        mVariableType = type;
        mType = connectionType;

        for (DashboardCard card : cardList) {
            if (card instanceof BaseGaugeChartCard) {
                BaseGaugeChartCard gaugeCard = (BaseGaugeChartCard) card;
                gaugeCard.setLabels(mType == ConnectionType.BLUETOOTH ? optoProgManager.getDashboardCardLabelList(card.getCardId()) :
                        ethernetManager.getDashboardCardLabelList(card.getCardId()));
                gaugeCard.setTitle(mType == ConnectionType.BLUETOOTH ? optoProgManager.getDashboardCardTitle(card.getCardId()) :
                        ethernetManager.getDashboardCardTitle(card.getCardId()));
                gaugeCard.setUnit(mType == ConnectionType.BLUETOOTH ? optoProgManager.getDashboardCardUnit(card.getCardId()) :
                        ethernetManager.getDashboardCardUnit(card.getCardId()));
                gaugeCard.setScale(mType == ConnectionType.BLUETOOTH ? optoProgManager.getDashboardCardScale(card.getCardId()) :
                        ethernetManager.getDashboardCardScale(card.getCardId()));
                gaugeCard.setWm50Model(DeviceUtils.GetInstance().IsWM50());
            }

            if (card instanceof FourValueCard) {
                FourValueCard fourValueCard = (FourValueCard) card;

                List<SimpleValue> values = new ArrayList<>();

                // Builds one empty kWh placeholder per key. It takes the scale factor at the same
                // index from the card's existing values, or uses 1000 when the card has none yet,
                // so a four-key card with null values gets four placeholders scaled by 1000.
                // Existing values need at least as many entries as there are keys.
                for (int i = 0; i < fourValueCard.getKeys().size(); i++) {
                    List<SimpleValue> modBusValues = fourValueCard.getValues();

                    if (modBusValues == null) {
                        values.add(new SimpleValue(null, fourValueCard.getKeys().get(i), "kWh", 1000.0F));
                    } else {
                        values.add(new SimpleValue(null, fourValueCard.getKeys().get(i), "kWh", modBusValues.get(i).getScaleFactor()));
                    }
                }

                fourValueCard.setValues(values);
            }
        }

        return cardList;
    }

    void loadDashboardData(final List<DashboardCard> cardList, List<String> keys) {
        // Once the TCD serial for daisychain#0 is stored, TCD and topology keys are served from
        // storage and only the other keys go to the device. Until then, every key is requested and
        // the TCD and topology results are saved, so later calls take this cached path.
        if (storage.isModBusValueSaved("conf.tcd.connectedState.serialNumber.daisychain#0")) {
            final List<String> storedKeys = Lists.newArrayList(Iterables.filter(keys, new Predicate<String>() {
                @Override
                public boolean apply(String s) {
                    return s.startsWith("conf.tcd") || s.startsWith("conf.topology.position#");
                }
            }));

            ResultModBusValueCallback callback = new ResultModBusValueCallback() {
                @Override
                public void handleResult(List<ModBusValue> data, boolean isAlternative) {

                    float currentRatio = storage.getModBusValue("conf.ratio.current").getValue(Float.class);
                    float voltageRatio = storage.getModBusValue("conf.ratio.voltage").getValue(Float.class);

                    // A missing or zero ratio falls back to 1. For example, a stored current ratio
                    // of 0 reaches the gauge cards as 1.
                    if (Float.isNaN(currentRatio) || currentRatio == 0) {
                        currentRatio = 1;
                    }

                    if (Float.isNaN(voltageRatio) || voltageRatio == 0) {
                        voltageRatio = 1;
                    }

                    AVModel.fromChar(storage.getModBusValue("conf.codes.version").getValue(String.class).charAt(0));
                    // Cached TCD and topology values are merged into the response so that the key
                    // check below can find them.
                    data.addAll(storage.getModBusValues(storedKeys));

                    for (DashboardCard card : cardList) {
                        // A card is updated only when every one of its keys is in data, so a
                        // partial response leaves that card untouched.
                        if (!isUpdatedDataAvaiable(card, data)) {
                            continue;
                        }

                        if (isViewAttached()) {
                            switch (card.getCardType()) {
                                case TCD_INFO:
                                    // On this path the info card gets only the cached TCD and
                                    // topology values.
                                    getView().updateTcdInfoCard(card.getCardId(), storage.getModBusValues(storedKeys));
                                    break;
                                case FOUR_VALUE:
                                    getView().updateFourValueCardData(card.getCardId(), data);
                                    break;

                                case TRIPLE_GAUGE_CHART:
                                    getView().updateTripleGaugeCardData(card.getCardId(), data, currentRatio, voltageRatio);
                                    break;

                                case SINGLE_GAUGE_CHART:
                                    getView().updateSingleGaugeCardData(card.getCardId(), data, currentRatio, voltageRatio);
                                    break;
                            }
                        }
                    }
                }

                // Timeouts are ignored: no card is updated and nothing is retried here.
                @Override
                public void handleError(TimeoutException e) {

                }
            };

            // The filter is the complement of storedKeys. If mType is neither BLUETOOTH nor
            // ETHERNET, nothing is sent.
            switch (mType) {
                case BLUETOOTH:
                    sendMessage(Lists.newArrayList(Iterables.filter(keys, new Predicate<String>() {
                        @Override
                        public boolean apply(@Nullable String s) {
                            return !s.startsWith("conf.tcd") && !s.startsWith("conf.topology.position#");
                        }
                    })), callback);
                    break;
                case ETHERNET:
                    sendWifiMessage(Lists.newArrayList(Iterables.filter(keys, new Predicate<String>() {
                        @Override
                        public boolean apply(@Nullable String s) {
                            return !s.startsWith("conf.tcd") && !s.startsWith("conf.topology.position#");
                        }
                    })), callback);
                    break;
            }
        } else {
            ResultModBusValueCallback callback = new ResultModBusValueCallback() {
                @Override
                public void handleResult(List<ModBusValue> data, boolean isAlternative) {
                    // Only TCD and topology entries are kept. Storing the daisychain#0 serial is
                    // what switches later loads to the cached path.
                    storage.saveModBusValues(Lists.newArrayList(Iterables.filter(data, new Predicate<ModBusValue>() {
                        @Override
                        public boolean apply(ModBusValue modBusValue) {
                            return modBusValue.getKey().startsWith("conf.tcd") || modBusValue.getKey().startsWith("conf.topology.position#");
                        }
                    })));

                    float currentRatio = storage.getModBusValue("conf.ratio.current").getValue(Float.class);
                    float voltageRatio = storage.getModBusValue("conf.ratio.voltage").getValue(Float.class);

                    if (Float.isNaN(currentRatio) || currentRatio == 0) {
                        currentRatio = 1;
                    }

                    if (Float.isNaN(voltageRatio) || voltageRatio == 0) {
                        voltageRatio = 1;
                    }

                    AVModel.fromChar(storage.getModBusValue("conf.codes.version").getValue(String.class).charAt(0));

                    for (DashboardCard card : cardList) {
                        if (!isUpdatedDataAvaiable(card, data)) {
                            continue;
                        }

                        if (isViewAttached()) {
                            switch (card.getCardType()) {
                                case TCD_INFO:
                                    // Here the info card gets the whole device response, because
                                    // nothing has been cached yet.
                                    getView().updateTcdInfoCard(card.getCardId(), data);
                                    break;
                                case FOUR_VALUE:
                                    getView().updateFourValueCardData(card.getCardId(), data);
                                    break;

                                case TRIPLE_GAUGE_CHART:
                                    getView().updateTripleGaugeCardData(card.getCardId(), data, currentRatio, voltageRatio);
                                    break;

                                case SINGLE_GAUGE_CHART:
                                    getView().updateSingleGaugeCardData(card.getCardId(), data, currentRatio, voltageRatio);
                                    break;
                            }
                        }
                    }
                }

                @Override
                public void handleError(TimeoutException e) {

                }
            };

            // Every requested key goes to the device through the transport chosen by mType.
            switch (mType) {
                case BLUETOOTH:
                    sendMessage(keys, callback);
                    break;
                case ETHERNET:
                    sendWifiMessage(keys, callback);
                    break;
            }
        }
    }

    /**
     * Info cards are left out so that the periodic reload doesn't fetch them again. After 2500 ms
     * the view is asked to reload the other cards, unless the destroyed signal fires first.
     */
    void scheduleReload(List<DashboardCard> cardList, VariableType variableType) {
        mVariableType = variableType;

        final List<DashboardCard> dashboardCards = Lists.newArrayList(Iterables.filter(cardList, new Predicate<DashboardCard>() {
            @Override
            public boolean apply(DashboardCard dashboardCard) {
                return !(dashboardCard instanceof TcdInfoCard);
            }
        }));

        doAfterDelay(2500, TimeUnit.MILLISECONDS, new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                if (isViewAttached()) {
                    getView().reloadDashboardData(dashboardCards);
                }
            }
        });
    }

    private Subscription doAfterDelay(int delay, TimeUnit timeUnit, Action1<Long> onNext) {
        return delayObservable(delay, timeUnit).subscribe(onNext);
    }

    private Observable<Long> delayObservable(int delay, TimeUnit timeUnit) {
        // interval combined with first() gives a single tick after the delay and then completes.
        // The tick is delivered on the Android main thread and ends early when the subject current
        // at this call emits.
        return Observable.interval(delay, timeUnit).observeOn(AndroidSchedulers.mainThread()).first().takeUntil(destroyed());
    }

    /**
     * A card with no keys counts as ready, because the loop never runs.
     */
    private boolean isUpdatedDataAvaiable(DashboardCard card, List<ModBusValue> data) {
        List<String> keys = card.getKeys();

        for (String key : keys) {
            if (!CollectionUtils.tryRetrieveByKey(data, key).isPresent()) {
                return false;
            }
        }

        return true;
    }

    void fragmentTabSelected(TabType tabType, VariableType variableType) {
        // The presenter's own bus handler also receives this event. It may complete the new
        // subject again if the tab is not TCDPERVARIABLE or the variable type differs from
        // mVariableType.
        if (destroyedSubject.hasCompleted()) {
            destroyedSubject = PublishSubject.create();
        }

        rxBus.send(new RefreshingDashboardTcdTabEvent(tabType, variableType));
    }

    /**
     * Any key containing "kWh" gives "kWh", and every other key gives "kvarh". For example, a key
     * with "kvarh" in it gives "kvarh".
     */
    String getUnitByKey(String key) {
        return key.contains("kWh") ?
                "kWh" : "kvarh";
    }
}

/*
 * Drives the TCD dashboard tab. It fills dashboard cards with labels, titles, units and scales
 * from either the Bluetooth or the Ethernet manager, then reads the cards' registers and passes
 * the values to the view according to each card's type. Every read result or timeout asks the view
 * to schedule a reload, and scheduleReload calls the view's reload 2.5 seconds later, so polling
 * loops through the view. initDashboardData must run before loadDashboardData because it sets
 * mType, which picks the transport. clearSubscriptions ends the bus listener and completes the
 * subject that pending delays are tied to.
 */
package us.cyvinia.ucsmobile.configuration.online.dashboard.tcd;

import com.google.common.base.Predicate;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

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
import us.cyvinia.ucsmobile.configuration.online.dashboard.tcdpervariable.VariableType;
import us.cyvinia.ucsmobile.model.dashboard.AVModel;
import us.cyvinia.ucsmobile.model.dashboard.BaseGaugeChartCard;
import us.cyvinia.ucsmobile.model.dashboard.DashboardCard;
import us.cyvinia.ucsmobile.model.dashboard.TcdListCard;
import us.cyvinia.ucsmobile.model.dashboard.TcdListValue;
import us.cyvinia.ucsmobile.model.event.ClearTabDataEvent;
import us.cyvinia.ucsmobile.model.event.RefreshingDashboardTabEvent;
import us.cyvinia.ucsmobile.model.event.RescheduleDashboardTabEvent;
import us.cyvinia.ucsmobile.model.event.TabType;
import us.cyvinia.ucsmobile.model.modbus.ModBusValue;
import us.cyvinia.ucsmobile.rxbus.RxBus;
import us.cyvinia.ucsmobile.utils.CollectionUtils;

public class TcdChartDataPresenter extends BaseBTPresenter<TcdChartDataView>{

    /**
     * Never emits items. clearSubscriptions completes it, and delayObservable passes it to
     * takeUntil.
     */
    private PublishSubject<Void> destroyedSubject = PublishSubject.create();

    @SuppressWarnings("FieldCanBeLocal")
    private Subscription mSubscription;
    private Subscription mReloadSubscription;

    @Inject
    public TcdChartDataPresenter(OptoProgManager optoProgManager, EthernetManager ethernetManager,
                                 DeviceValueStorage deviceValueStorage, RxBus rxBus) {
        super(optoProgManager, ethernetManager, deviceValueStorage, rxBus);

        // Listens for the presenter's whole life and ignores every event except ClearTabDataEvent.
        // That event only reaches the view while it is attached. The subscription is released in
        // clearSubscriptions.
        mSubscription = rxBus.toObserverable().subscribe(new Action1<Object>() {
            @Override
            public void call(Object event) {
                if (event instanceof ClearTabDataEvent && isViewAttached()) {
                    getView().clearData();
                }
            }
        });

    }

    Observable<Void> destroyed() {
        return destroyedSubject.asObservable();
    }

    void clearSubscriptions() {
        mSubscription.unsubscribe();
        destroyedSubject.onCompleted();
    }

    /**
     * Reads the cached device value for the electrical system; no device request is made here.
     */
    short retrieveDeviceElectricalSystem() {
        return storage.getModBusValue("conf.electricalsys").getValue(Short.class);
    }

    /**
     * Mutates the given cards in place and returns the same list. Any type other than BLUETOOTH
     * takes its metadata from the Ethernet manager.
     */
    List<DashboardCard> initDashboardData(List<DashboardCard> cardList, ConnectionType type) {
        mType = type;
        for (DashboardCard card : cardList) {
            if (card instanceof BaseGaugeChartCard) {
                BaseGaugeChartCard gaugeCard = (BaseGaugeChartCard) card;
                gaugeCard.setLabels(mType == ConnectionType.BLUETOOTH ?
                        optoProgManager.getDashboardCardLabelList(card.getCardId()) :
                        ethernetManager.getDashboardCardLabelList(card.getCardId()));
                gaugeCard.setTitle(mType == ConnectionType.BLUETOOTH ?
                        optoProgManager.getDashboardCardTitle(card.getCardId()) :
                        ethernetManager.getDashboardCardTitle(card.getCardId()));
                gaugeCard.setUnit(mType == ConnectionType.BLUETOOTH ?
                        optoProgManager.getDashboardCardUnit(card.getCardId()) :
                        ethernetManager.getDashboardCardUnit(card.getCardId()));
                gaugeCard.setScale(mType == ConnectionType.BLUETOOTH ?
                        optoProgManager.getDashboardCardScale(card.getCardId()) :
                        ethernetManager.getDashboardCardScale(card.getCardId()));
            }
            // Checked separately from the gauge branch, so a card matching both types gets both
            // treatments.
            if (card instanceof TcdListCard) {
                //initialize initial data with default values
                TcdListCard tcdCard = (TcdListCard) card;
                List<TcdListValue> listValues = new ArrayList<>();
                // Each TCD owns a block of 12 consecutive indices. For example, tcdId 2 yields
                // indices 24 to 35, each with -1 placeholders until real values arrive.
                for (int i = tcdCard.getTcdId() * 12; i < (tcdCard.getTcdId() + 1) * 12; i++)
                    listValues.add(new TcdListValue(i, -1f, -1));
                tcdCard.setTcdListValues(listValues);

                tcdCard.setTitle(mType == ConnectionType.BLUETOOTH ?
                        optoProgManager.getDashboardCardTitle(card.getCardId()) :
                        ethernetManager.getDashboardCardTitle(card.getCardId()));
                tcdCard.setUnit(mType == ConnectionType.BLUETOOTH ?
                        optoProgManager.getDashboardCardUnit(card.getCardId()) :
                        ethernetManager.getDashboardCardUnit(card.getCardId()));
            }
        }
        return cardList;
    }

    /**
     * The callback runs once per read result. Duplicate registers are dropped by
     * ImmutableSet.copyOf, which keeps first-seen order, so ["a","b","a"] becomes ["a","b"].
     */
    void loadDashboardData(final List<DashboardCard> cardList, List<String> registers) {
        ResultModBusValueCallback valueCallback = new ResultModBusValueCallback() {
            @Override
            public void handleResult(List<ModBusValue> values, boolean tryAgain) {
                float ratioCurrent = storage.getModBusValue("conf.ratio.current").getValue(Float.class);
                float ratioVoltage = storage.getModBusValue("conf.ratio.voltage").getValue(Float.class);
                // A stored ratio of 0 or NaN is replaced by 1, so the bar chart always receives a
                // usable ratio. For example, 0 becomes 1 and 50 stays 50.
                if (Float.isNaN(ratioCurrent) || ratioCurrent == 0) {
                    ratioCurrent = 1;
                }
                if (Float.isNaN(ratioVoltage) || ratioVoltage == 0) {
                    ratioVoltage = 1;
                }
                AVModel avModel = AVModel.fromChar(storage.getModBusValue("conf.codes.version").getValue(String.class).charAt(0));
                for (DashboardCard card : cardList) {
                    // A card is redrawn only when every one of its keys is present in this result.
                    // Partial results leave the card untouched, and a card with no keys always
                    // passes.
                    if (isUpdatedDataAvaiable(card, values)) {
                        if (isViewAttached()) {
                            // Card types other than TCD_LIST and TCD_BAR_CHART are not updated
                            // here.
                            switch (card.getCardType()) {
                                case TCD_LIST:
                                    getView().updateTcdListData(card.getCardId(), values);
                                    break;
                                case TCD_BAR_CHART:
                                    getView().updateTcdBarChartData(card.getCardId(), values, ratioCurrent, ratioVoltage);
                                    break;
                            }
                        }
                    }
                }
                //schedule next update
                if (isViewAttached()) getView().scheduleReload();
            }

            // A timeout still schedules a reload, so polling continues after a failed read.
            @Override
            public void handleError(TimeoutException exception) {
                //TODO to be handled & logged
                if (isViewAttached()) getView().scheduleReload();
            }
        };


        //send message
        switch (mType) {
            // With any other mType nothing is sent and the callback never runs, so no reload is
            // scheduled.
            case BLUETOOTH:
                sendMessage((ImmutableSet.copyOf(registers).asList()), valueCallback);
                break;
            case ETHERNET:
                sendWifiMessage(ImmutableSet.copyOf(registers).asList(), valueCallback);
                break;
        }
    }

    void scheduleReload(final List<DashboardCard> dashboardCardList) {
        // One reload waits at a time: a read that fails in several chunks reports each of them.
        if (mReloadSubscription != null && !mReloadSubscription.isUnsubscribed()) {
            return;
        }
        // The delay emits once and then completes, which unsubscribes mReloadSubscription. This
        // lets the next scheduleReload call through.
        mReloadSubscription = doAfterDelay(2500, TimeUnit.MILLISECONDS, new Action1<Long>() {
            @Override
            public void call(Long delay) {
                if (isViewAttached()) {
                    getView().reloadDashboardData(dashboardCardList);
                }
            }
        });
    }

    private Subscription doAfterDelay(int delay, TimeUnit unit, Action1<Long> onNext) {
        return delayObservable(delay, unit).subscribe(onNext);
    }

    /**
     * interval emits its first tick after the delay and first() keeps only that tick. observeOn
     * delivers it on the Android main thread, and takeUntil(destroyed()) ties the wait to the
     * destroyed subject.
     */
    private Observable<Long> delayObservable(int delay, TimeUnit unit) {
        return Observable.interval(delay, unit)
                .observeOn(AndroidSchedulers.mainThread())
                .first()
                .takeUntil(destroyed());
    }


    /**
     * Looks up each key in the returned values and stops at the first key that is missing.
     */
    private boolean isUpdatedDataAvaiable(DashboardCard card, List<ModBusValue> values) {
        for (String key : card.getKeys()) {
            if (!CollectionUtils.tryRetrieveByKey(values, key).isPresent())
                return false;
        }
        return true;
    }

    /**
     * Returns a new list that keeps the input order and holds only the keys starting with prefix.
     * For example, prefix "tcd." keeps "tcd.1" and drops "conf.x".
     */
    List<String> filterKeysByPrefix(List<String> keys, final String prefix) {
        return Lists.newArrayList(Iterables.filter(keys, new Predicate<String>() {
            @Override
            public boolean apply(String input) {
                return input.startsWith(prefix);
            }
        }));
    }

    void chartTabActivitySelected() {
        // Posts on the shared bus so that other listeners refresh this tab type.
        rxBus.send(new RefreshingDashboardTabEvent(TabType.TCDCHARTACTIVITY));
    }

    void rescheduleUpdateTab(VariableType variableType) {
        // Posts on the shared bus so that listeners reschedule updates for this variable type.
        rxBus.send(new RescheduleDashboardTabEvent(variableType));
    }

}

/*
 * Drives the alarm tab: it gives cards default statuses, reads the card keys over Bluetooth or
 * Ethernet, and passes the result to the view card by card. Reloads run 2.5 seconds after a base
 * block update or a read timeout, and they end early through destroyedSubject. That subject emits
 * in clearSubscriptions and completes when a bus event reports another dashboard tab. The
 * connection type stored by initDashboardData chooses the transport, so initDashboardData must run
 * before loadDashboardData. The bus subscription made in the constructor also clears the view on
 * ClearTabDataEvent and lasts until clearSubscriptions.
 */
package us.cyvinia.ucsmobile.configuration.online.dashboard.alarm;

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
import us.cyvinia.ucsmobile.model.dashboard.BaseBlockAlarmCard;
import us.cyvinia.ucsmobile.model.dashboard.DashboardCard;
import us.cyvinia.ucsmobile.model.dashboard.LoadAlarmCard;
import us.cyvinia.ucsmobile.model.dashboard.TcdChannelAlarmCard;
import us.cyvinia.ucsmobile.model.event.ClearTabDataEvent;
import us.cyvinia.ucsmobile.model.event.RefreshingDashboardTabEvent;
import us.cyvinia.ucsmobile.model.event.RefreshingDashboardTcdTabEvent;
import us.cyvinia.ucsmobile.model.event.TabType;
import us.cyvinia.ucsmobile.model.modbus.ModBusValue;
import us.cyvinia.ucsmobile.model.tcd.AlarmStatus;
import us.cyvinia.ucsmobile.rxbus.RxBus;

public class AlarmPresenter extends BaseBTPresenter<AlarmView> {

    private Subscription mSubscription;
    /**
     * The pending delayed reload, or null before the first one; scheduleReload uses it to keep
     * only one timer alive.
     */
    private Subscription mReloadSubscription;
    /**
     * Replaced in fragmentTabSelected. destroyed() reads the field when a timer starts, so each
     * timer stays tied to the subject that existed at that moment.
     */
    private PublishSubject<Void> destroyedSubject = PublishSubject.create();

    @Inject
    public AlarmPresenter(OptoProgManager optoProgManager, EthernetManager ethernetManager, DeviceValueStorage storage, final RxBus rxBus) {
        super(optoProgManager, ethernetManager, storage, rxBus);
        this.mSubscription = rxBus.toObserverable().subscribe(new Action1<Object>() {
            @Override
            public void call(Object event) {
                // Clear requests that arrive with no view attached are dropped.
                if (event instanceof ClearTabDataEvent && isViewAttached()) {
                    getView().clearData();
                }
                if (event instanceof RefreshingDashboardTabEvent || event instanceof RefreshingDashboardTcdTabEvent) {
                    // ALARM tab events, which this presenter sends itself in fragmentTabSelected,
                    // are ignored. Every other dashboard tab event, and every TCD tab event
                    // whatever its tab, completes the subject.
                    if (event instanceof RefreshingDashboardTabEvent && ((RefreshingDashboardTabEvent) event).getTabType() == TabType.ALARM) {
                        return;
                    }
                    destroyedSubject.onCompleted();
                }
            }
        });
    }

    Observable<Void> destroyed() {
        return destroyedSubject.asObservable();
    }

    void clearSubscriptions() {
        mSubscription.unsubscribe();
        // Emitting, not completing, is what fragmentTabSelected leaves alone, so the subject stays
        // usable if the tab is shown again.
        destroyedSubject.onNext(null);
    }

    short retrieveDeviceEletricalSystem() {
        // The storage value is unboxed to a primitive short.
        return storage.getModBusValue("conf.electricalsys").getValue(Short.class);
    }

    /**
     * Changes the given cards in place and returns the same list. It also stores the connection
     * type that loadDashboardData later switches on.
     */
    List<DashboardCard> initDashboardData(List<DashboardCard> currentList, ConnectionType mType) {
        this.mType = mType;
        for (DashboardCard card : currentList) {
            if (card instanceof TcdChannelAlarmCard) {
                TcdChannelAlarmCard tcdCard = (TcdChannelAlarmCard) card;
                tcdCard.setAlarmStatusList(getDefaultAlarmStatusList(tcdCard.getTcdId()));
            }
            if (card instanceof BaseBlockAlarmCard) {
                ((BaseBlockAlarmCard) card).setAlarmStatusList(getDefaultBaseAlarmStatusList());
            }
            if (card instanceof LoadAlarmCard) {
                ((LoadAlarmCard) card).setAlarmStatusList(new ArrayList<AlarmStatus>());
            }
        }
        return currentList;
    }

    private List<AlarmStatus> getDefaultBaseAlarmStatusList() {
        List<AlarmStatus> defaultAlarmStatusList = new ArrayList<>();
        // Base block cards start with 16 entries, indices 0 to 15, each with a null value and
        // false.
        for (int i = 0; i < 16; i++) {
            defaultAlarmStatusList.add(new AlarmStatus(i, null, false));
        }
        return defaultAlarmStatusList;
    }

    // Each TCD owns a block of 12 consecutive alarm indices.
    private List<AlarmStatus> getDefaultAlarmStatusList(int tcdId) {
        List<AlarmStatus> defaultAlarmStatusList = new ArrayList<>();
        // For example, tcdId 2 yields indices 24 through 35.
        for (int j = tcdId * 12; j < (tcdId + 1) * 12; j++) {
            defaultAlarmStatusList.add(new AlarmStatus(j, null, false));
        }
        return defaultAlarmStatusList;
    }

    void loadDashboardData(final List<DashboardCard> cardList, List<String> keyList) {
        // Dispatches on each card's type, using the list passed to this call. Card types not
        // listed are skipped. The view check runs per card because the view can detach partway
        // through the loop.
        ResultModBusValueCallback resultCallback = new ResultModBusValueCallback() {
            @Override
            public void handleResult(List<ModBusValue> dataSources, boolean useEthernet) {
                for (DashboardCard card : cardList) {
                    if (isViewAttached()) {
                        switch (card.getCardType()) {
                            case TCD_ALARM_STATUS:
                                getView().updateTcdAlarmStatusCardData(card.getCardId(), dataSources);
                                break;
                            case TCD_LOAD_ALARM_STATUS:
                                getView().updateTcdLoadAlarmStatusCardData(card.getCardId(), dataSources);
                                break;
                            case BASE_BLOCK_ALARM_STATUS:
                                getView().updateBaseBlockAlarmStatusCardData(card.getCardId(), dataSources);
                                break;
                        }
                    }
                }
            }

            @Override
            public void handleError(TimeoutException error) {
                // A timed-out read is retried through the same delayed reload path as normal
                // polling.
                scheduleReload(cardList);
            }
        };

        // Switching on a null mType throws NullPointerException, which is another reason
        // initDashboardData must run first.
        switch (mType) {
            case BLUETOOTH:
                sendMessage(keyList, resultCallback);
                break;
            case ETHERNET:
                sendWifiMessage(keyList, resultCallback);
                break;
        }
    }

    void scheduleReload(final List<DashboardCard> dashboardCardList) {
        // One reload waits at a time: a read that fails in several chunks reports each of them.
        if (mReloadSubscription != null && !mReloadSubscription.isUnsubscribed()) {
            return;
        }
        // For example, a call at time t reloads at about t plus 2500 ms, and only if a view is
        // still attached then.
        mReloadSubscription = doAfterDelay(2500, TimeUnit.MILLISECONDS, new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                if (isViewAttached()) {
                    getView().reloadDashboardData(dashboardCardList);
                }
            }
        });
    }

    private Subscription doAfterDelay(int time, TimeUnit unit, Action1<Long> action) {
        return delayObservable(time, unit).subscribe(action);
    }

    private Observable<Long> delayObservable(int time, TimeUnit unit) {
        // interval emits its first tick after the delay. first() keeps just that tick, so the
        // action runs once on the main thread. After that completion the subscription ends, which
        // lets scheduleReload start the next timer. takeUntil drops the tick if destroyed signals
        // first.
        return Observable.interval(time, unit)
                .observeOn(AndroidSchedulers.mainThread())
                .first()
                .takeUntil(destroyed());
    }

    void fragmentTabSelected(TabType tabType) {
        // Another tab completed the subject when it was shown; a fresh one lets the reloads
        // scheduled from now on run again.
        if (destroyedSubject.hasCompleted()) {
            destroyedSubject = PublishSubject.create();
        }
        // Other dashboard presenters react to this event. This presenter ignores it because its
        // tab type is ALARM.
        rxBus.send(new RefreshingDashboardTabEvent(tabType));
    }
}

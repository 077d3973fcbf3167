/*
 * Runs the alarm tab's repeated read of ModBus values and passes the results to an
 * AlarmStatusView. initDashboardData stores the transport type and gives alarm cards all-false
 * default lists. loadDashboardData sends the key list over Bluetooth or Ethernet, and its callback
 * updates each alarm status and digital output card. A digital output update or a read timeout
 * calls scheduleReload, which after 2.5 seconds asks the view to reload, and that reload calls
 * loadDashboardData again. destroyedSubject ends waiting delays, and a bus subscription opened in
 * the constructor clears the view on ClearTabDataEvent.
 */
package us.cyvinia.ucsmobile.configuration.online.dashboard.alarmstatus;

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
import us.cyvinia.ucsmobile.model.dashboard.TcdChannelAlarmCard;
import us.cyvinia.ucsmobile.model.event.ClearTabDataEvent;
import us.cyvinia.ucsmobile.model.event.RefreshingDashboardTabEvent;
import us.cyvinia.ucsmobile.model.event.TabType;
import us.cyvinia.ucsmobile.model.modbus.ModBusValue;
import us.cyvinia.ucsmobile.model.tcd.AlarmStatus;
import us.cyvinia.ucsmobile.rxbus.RxBus;

public class AlarmStatusPresenter extends BaseBTPresenter<AlarmStatusView> {

    /**
     * Bus subscription opened in the constructor; clearSubscriptions is the only place that ends
     * it.
     */
    private Subscription mSubscription;
    /**
     * The pending reload delay, kept so that only one waits at a time.
     */
    private Subscription mReloadSubscription;
    /**
     * A delay is cut short when this subject emits or completes.
     */
    private PublishSubject<Void> destroyedSubject = PublishSubject.create();

    @Inject
    public AlarmStatusPresenter(OptoProgManager optoProgManager, EthernetManager ethernetManager,
                                DeviceValueStorage storage, RxBus rxBus) {
        super(optoProgManager, ethernetManager, storage, rxBus);
        // Subscribes for the presenter's lifetime. A RefreshingDashboardTabEvent for any other tab
        // completes destroyedSubject, and after that the subject emits nothing further, including
        // the onNext in clearSubscriptions, until fragmentTabSelected replaces it.
        mSubscription = rxBus.toObserverable()
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object event) {
                        // Clearing empties the adapter, which makes onFragmentSelected rebuild the
                        // cards on the next selection.
                        if (event instanceof ClearTabDataEvent) {
                            if (isViewAttached()) {
                                getView().clearData();
                            }
                        }
                        if (event instanceof RefreshingDashboardTabEvent) {
                            // Events for the alarm tab itself, as sent from fragmentTabSelected,
                            // leave pending delays running.
                            if (((RefreshingDashboardTabEvent) event).getTabType() != TabType.ALARM) {
                                destroyedSubject.onCompleted();
                            }
                        }
                    }
                });
    }

    /**
     * Reads the field at call time, so each delay is tied to the subject that was current when it
     * was scheduled; a later replacement does not affect it.
     */
    Observable<Void> destroyed() {
        return destroyedSubject.asObservable();
    }

    void clearSubscriptions() {
        mSubscription.unsubscribe();
        // Emitting ends every delay built on the current subject.
        destroyedSubject.onNext(null);
    }

    /**
     * Raw short code from storage, passed unchanged into card construction.
     */
    short retrieveDeviceEletricalSystem() {
        return storage.getModBusValue("conf.electricalsys")
                .getValue(Short.class);
    }

    /**
     * Changes the given cards in place and returns the same list; cards of other types pass
     * through untouched.
     */
    List<DashboardCard> initDashboardData(List<DashboardCard> cardList, ConnectionType type){
        this.mType = type;

        for (DashboardCard card : cardList) {
            if (card instanceof TcdChannelAlarmCard) {
                ((TcdChannelAlarmCard) card).setAlarmStatusList(
                        getDefaultAlarmStatusList(((TcdChannelAlarmCard) card).getTcdId()));
            }

            if (card instanceof BaseBlockAlarmCard) {
                ((BaseBlockAlarmCard) card).setAlarmStatusList(getDefaultBaseAlarmStatusList());
            }
        }

        return cardList;
    }

    private List<AlarmStatus> getDefaultBaseAlarmStatusList() {
        List<AlarmStatus> alarmStatusList = new ArrayList<>();
        // Sixteen base-block entries with ids 0 to 15, each with no name and not active.
        for (int i = 0; i < 16; i++) {
            alarmStatusList.add(new AlarmStatus(i, null, false));
        }
        return alarmStatusList;
    }

    private List<AlarmStatus> getDefaultAlarmStatusList(int i) {
        List<AlarmStatus> alarmStatusList = new ArrayList<>();
        // Each Tcd channel gets twelve consecutive ids starting at twelve times its id, so id 2
        // gives 24 through 35.
        for (int j = 12 * i; j < (i + 1) * 12; j++) {
            alarmStatusList.add(new AlarmStatus(j, null, false));
        }
        return alarmStatusList;
    }

    /**
     * The callback keeps cardList, so a timeout reschedules the same cards whose keys were
     * requested.
     */
    void loadDashboardData(final List<DashboardCard> cardList, List<String> keyList) {

        ResultModBusValueCallback callback = new ResultModBusValueCallback() {
            @Override
            public void handleResult(List<ModBusValue> result, boolean isFast) {
                // Every matching card receives the full result list, and cards of other types
                // receive nothing; the attachment check runs again for each card.
                for (DashboardCard card : cardList) {
                    if (isViewAttached())
                        switch (card.getCardType()) {
                            case ALARM_STATUS:
                                getView().updateAlarmStatusCardData(card.getCardId(),
                                        result);
                                break;
                            case DIGITAL_OUTPUT:
                                getView().updateDigitalOutputCardData(card.getCardId(),
                                        result);
                                break;
                        }
                }
            }

            @Override
            public void handleError(TimeoutException e) {
                // A timed-out read is retried after the usual delay instead of being dropped.
                scheduleReload(cardList);
            }
        };

        // A connection type other than these two sends nothing and schedules no reload, so reading
        // stops.
        switch (mType) {
            case BLUETOOTH:
                sendMessage(keyList, callback);
                break;

            case ETHERNET:
                sendWifiMessage(keyList, callback);
                break;

        }
    }

    void scheduleReload(final List<DashboardCard> dashboardCardList) {
        // One reload waits at a time: a read that fails in several chunks reports each of them.
        if (mReloadSubscription != null && !mReloadSubscription.isUnsubscribed()) {
            return;
        }
        // The next read starts 2500 ms after this point.
        mReloadSubscription = doAfterDelay(2500, TimeUnit.MILLISECONDS, new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                // If the view detaches during the wait, the reload is skipped, which also ends the
                // loop.
                if (isViewAttached()) {
                    getView().reloadDashboardData(dashboardCardList);
                }
            }
        });
    }

    /**
     * Returns the subscription so that scheduleReload can tell whether a delay is still pending.
     */
    private Subscription doAfterDelay(int time, TimeUnit timeUnit, Action1<Long> action) {
        return delayObservable(time, timeUnit).subscribe(action);
    }

    private Observable<Long> delayObservable(int time, TimeUnit timeUnit) {
        // interval followed by first gives one tick after the delay, delivered on the Android main
        // thread; takeUntil drops the tick if the destroyed signal fires first.
        return Observable.interval(time, timeUnit)
                .observeOn(AndroidSchedulers.mainThread())
                .first()
                .takeUntil(destroyed());
    }

    void fragmentTabSelected(TabType tabType) {
        // A completed subject would end new delays at once, so it is replaced before polling.
        if (destroyedSubject.hasCompleted()) {
            destroyedSubject = PublishSubject.create();
        }
        rxBus.send(new RefreshingDashboardTabEvent(tabType));
    }

}

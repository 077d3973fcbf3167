/*
 * Drives the energy dashboard's read loop and prepares its cards. initDashboardData records the
 * connection type and fills in gauge card labels and four-value card placeholders.
 * loadDashboardData then reads all card keys over Bluetooth or Ethernet and passes complete
 * results to the view, and scheduleReload asks the view to read again 2.5 seconds later. Delays
 * are tied to destroyedSubject: an emission from clearSubscriptions, or its completion when
 * another tab is refreshed, ends them. fragmentTabSelected replaces a completed subject so later
 * delays can run.
 */
package us.cyvinia.ucsmobile.configuration.online.dashboard.energy;

import android.support.annotation.NonNull;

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
import us.cyvinia.ucsmobile.model.dashboard.BaseGaugeChartCard;
import us.cyvinia.ucsmobile.model.dashboard.DashboardCard;
import us.cyvinia.ucsmobile.model.dashboard.FourValueCard;
import us.cyvinia.ucsmobile.model.dashboard.SimpleValue;
import us.cyvinia.ucsmobile.model.event.ClearTabDataEvent;
import us.cyvinia.ucsmobile.model.event.RefreshingDashboardTabEvent;
import us.cyvinia.ucsmobile.model.event.TabType;
import us.cyvinia.ucsmobile.model.modbus.ModBusValue;
import us.cyvinia.ucsmobile.rxbus.RxBus;
import us.cyvinia.ucsmobile.utils.CollectionUtils;

public class EnergyPresenter extends BaseBTPresenter<EnergyView> {

    /**
     * fragmentTabSelected replaces this subject once it has completed; each delay keeps the
     * subject that was current when the delay was created.
     */
    private PublishSubject<Void> destroyedSubject = PublishSubject.create();
    private Subscription mSubscription;
    /**
     * Null until the first scheduleReload; after its single tick the subscription ends and a new
     * reload can be scheduled.
     */
    private Subscription mReloadSubscription;


    @Inject
    public EnergyPresenter(OptoProgManager optoProgManager, EthernetManager ethernetManager , DeviceValueStorage storage, RxBus bus) {
        super(optoProgManager,ethernetManager, storage, bus);
        mSubscription = bus.toObserverable().subscribe(new Action1<Object>() {
            @Override
            public void call(Object event) {
                // Clearing needs an attached view, so events that arrive while the view is
                // detached are dropped.
                if (event instanceof ClearTabDataEvent && isViewAttached()) {
                    getView().clearData();
                }
                // Refreshing any other tab completes the subject, which cuts short any reload this
                // presenter has waiting.
                if (event instanceof RefreshingDashboardTabEvent && ((RefreshingDashboardTabEvent) event).getTabType() != TabType.ENERGY) {
                    destroyedSubject.onCompleted();
                }
            }
        });
    }

    Observable<Void> destroyed() {
        return destroyedSubject.asObservable();
    }

    void clearSubscriptions() {
        // Stops listening to the bus and emits on destroyedSubject, which ends a waiting reload;
        // the subject is not completed, so fragmentTabSelected keeps it.
        mSubscription.unsubscribe();
        destroyedSubject.onNext(null);
    }

    short retrieveDeviceEletricalSystem (){
        return storage.getModBusValue("conf.electricalsys").getValue(Short.class);
    }

    List<DashboardCard> initDashboardData(List<DashboardCard> dashboardCardList,ConnectionType connectionType) {
        // mType is set only here, and loadDashboardData switches on it, so this method has to be
        // called before the first read.
        this.mType = connectionType;
        for (DashboardCard card : dashboardCardList) {
            if (card instanceof BaseGaugeChartCard) {
                ((BaseGaugeChartCard) card).setLabels(mType==ConnectionType.BLUETOOTH?optoProgManager.getDashboardCardLabelList(card.getCardId()):ethernetManager.getDashboardCardLabelList(card.getCardId()));
                ((BaseGaugeChartCard) card).setTitle(mType==ConnectionType.BLUETOOTH?optoProgManager.getDashboardCardTitle(card.getCardId()):ethernetManager.getDashboardCardTitle(card.getCardId()));
                ((BaseGaugeChartCard) card).setUnit(mType==ConnectionType.BLUETOOTH?optoProgManager.getDashboardCardUnit(card.getCardId()):ethernetManager.getDashboardCardUnit(card.getCardId()));
                ((BaseGaugeChartCard) card).setScale(mType==ConnectionType.BLUETOOTH?optoProgManager.getDashboardCardScale(card.getCardId()):ethernetManager.getDashboardCardScale(card.getCardId()));
            }
            if (card instanceof FourValueCard){
                FourValueCard thisCard = ((FourValueCard) card);
                List<SimpleValue> simpleValues = new ArrayList<>();
                for (int i = 0 ; i < thisCard.getKeys().size(); i++){
                    // Placeholders have no value yet. The unit starts as kWh, and the fragment's
                    // later updates keep this scale factor.
                    simpleValues.add(new SimpleValue(null,thisCard.getKeys().get(i),"kWh",CalculateScaleFactor(thisCard.getCurrentDevice().getDeviceId())));
                }
                thisCard.setValues(simpleValues);
            }
        }
        return dashboardCardList;
    }

    void loadDashboardData(final List<DashboardCard> dashboardCardList, List<String> keyList) {
        ResultModBusValueCallback energyCallback = new ResultModBusValueCallback() {
            @Override
            public void handleResult(List<ModBusValue> responseValues, boolean isTimeout) {
                    for (DashboardCard card : dashboardCardList) {
                        // A card is updated only when every one of its keys is in the response, so
                        // partial results are skipped.
                        if (!isUpdatedDataAvaiable(card, responseValues)) {
                            continue;
                        }
                        if (!isViewAttached()) continue;
                            // Only FOUR_VALUE cards are handled; other card types get no update
                            // from this callback.
                            switch (card.getCardType()) {
                                case FOUR_VALUE:
                                    getView().updateFourValueCardData(card.getCardId(), responseValues);
                                    break;
                                default:
                                    break;
                            }
                    }
            }
            // On a timeout, a delayed reload is scheduled so polling continues.
            @Override
            public void handleError(TimeoutException e) {
                scheduleReload(dashboardCardList);
            }
        };

        switch (mType)
        {
            case BLUETOOTH:
                sendMessage(keyList,energyCallback);
                break;
            case ETHERNET:
                sendWifiMessage(keyList,energyCallback);
                break;
        }


    }

    void scheduleReload(final List<DashboardCard> dashboardCardList) {
        // One reload waits at a time: a read that fails in several chunks reports each of them.
        if (mReloadSubscription != null && !mReloadSubscription.isUnsubscribed()) {
            return;
        }
        // 2.5s
        mReloadSubscription = doAfterDelay(2500, TimeUnit.MILLISECONDS, new Action1<Long>() {
            @Override
            public void call(Long unused) {
                if (!isViewAttached()) return;
                getView().reloadDashboardData(dashboardCardList);
            }
        });
    }

    private Subscription doAfterDelay(int interval, @NonNull TimeUnit timeUnit,
                                      @NonNull Action1<Long> onNext) {
        return delayObservable(interval, timeUnit).subscribe(onNext);
    }

    private Observable<Long> delayObservable(int interval, @NonNull TimeUnit timeUnit) {
        // takeUntil watches the subject that is current at this moment; an emission or completion
        // on it drops the tick.
        return Observable.interval(interval, timeUnit)
                .observeOn(AndroidSchedulers.mainThread())
                .first()
                .takeUntil(destroyed());
    }

    /**
     * A card with no keys counts as available.
     */
    private boolean isUpdatedDataAvaiable(DashboardCard card, List<ModBusValue> dataList) {
        for (String key : card.getKeys()) {
            if (!CollectionUtils.tryRetrieveByKey(dataList, key).isPresent()) {
                return false;
            }
        }
        return true;
    }

    void fragmentTabSelected(TabType tabType) {
        // A completed PublishSubject completes every new subscriber at once, so without a new
        // subject later delays would end before they fire.
        if (destroyedSubject.hasCompleted()) {
            destroyedSubject = PublishSubject.create();
        }
        rxBus.send(new RefreshingDashboardTabEvent(tabType));
    }

    /**
     * Any key that does not contain "kWh" is treated as kvarh.
     */
    String getUnitByKey (String key){
        if (key.contains("kWh"))
            return "kWh";
        else
            return "kvarh";
    }

    /**
     * Device ids 120, 121, 335, 336 and 345 get 10; every other id, for example 100, gets 1000.
     */
    private float CalculateScaleFactor(short deviceId) {
        if (deviceId == 120 || deviceId == 121 || deviceId == 335 || deviceId == 336 || deviceId == 345)
            return 10;
        return 1000;
    }

}

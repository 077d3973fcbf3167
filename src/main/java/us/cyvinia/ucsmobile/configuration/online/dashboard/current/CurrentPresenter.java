/*
 * Drives the current tab: labels the dashboard cards, reads their keys from the meter, feeds the
 * results back to CurrentView, then reads again about every 2.5 seconds. initDashboardData stores
 * the connection type that loadDashboardData later uses to choose Bluetooth or Ethernet. Each
 * reply is turned into ratios and scale factors and passed to the view, whose update methods call
 * scheduleReload. The timer then calls reloadDashboardData, which calls loadDashboardData again.
 * Bus events and destroyedSubject stop or clear this cycle when another tab takes over or the view
 * goes away.
 */
package us.cyvinia.ucsmobile.configuration.online.dashboard.current;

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
import us.cyvinia.ucsmobile.model.dashboard.AVModel;
import us.cyvinia.ucsmobile.model.dashboard.BaseGaugeChartCard;
import us.cyvinia.ucsmobile.model.dashboard.DashboardCard;
import us.cyvinia.ucsmobile.model.event.ClearTabDataEvent;
import us.cyvinia.ucsmobile.model.event.RefreshingDashboardTabEvent;
import us.cyvinia.ucsmobile.model.event.TabType;
import us.cyvinia.ucsmobile.model.modbus.ModBusValue;
import us.cyvinia.ucsmobile.rxbus.RxBus;
import us.cyvinia.ucsmobile.utils.CollectionUtils;
import us.cyvinia.ucsmobile.utils.DeviceJsonUtils;
import us.cyvinia.ucsmobile.utils.ModbusUtils;
import us.cyvinia.ucsmobile.utils.mapping.wm.ReadOnlyVar;

public class CurrentPresenter extends BaseBTPresenter<CurrentView> {

    @Inject public CurrentPresenter(OptoProgManager optoProgManager, EthernetManager ethernetManager,
                             DeviceValueStorage deviceValueStorage, RxBus rxBus) {
        super(optoProgManager, ethernetManager, deviceValueStorage, rxBus);

        // Listens to the app-wide bus until clearSubscriptions. ClearTabDataEvent empties the
        // view's cards. A RefreshingDashboardTabEvent for any tab other than CURRENT completes
        // destroyedSubject, to which pending reload timers are bound through takeUntil.
        mSubscription = rxBus.toObserverable().subscribe(new Action1<Object>() {
            @Override public void call(Object o) {
                if (o instanceof ClearTabDataEvent && isViewAttached()) {
                    getView().clearData();
                }

                if (o instanceof RefreshingDashboardTabEvent) {
                    RefreshingDashboardTabEvent event = (RefreshingDashboardTabEvent) o;

                    if (event.getTabType() != TabType.CURRENT) {
                        destroyedSubject.onCompleted();
                    }
                }
            }
        });
    }

    /**
     * Signals the end of this tab's reload timers. fragmentTabSelected replaces it once it has
     * completed, because a completed PublishSubject hands only its completion to new subscribers.
     */
    private PublishSubject<Void> destroyedSubject = PublishSubject.create();

    private Subscription mSubscription;
    /**
     * The reload timer currently waiting, if any; scheduleReload uses it to keep at most one
     * pending.
     */
    private Subscription mReloadSubscription;

    Observable<Void> destroyed() {
        return destroyedSubject.asObservable();
    }

    void clearSubscriptions() {
        mSubscription.unsubscribe();

        // Emitting an item through destroyedSubject ends each timer built by delayObservable on
        // this subject, since takeUntil stops on the first item.
        destroyedSubject.onNext(null);
    }

    /**
     * Reads the stored electrical system setting as a short; the conf.electricalsys value must
     * already be in storage.
     */
    short retrieveDeviceEletricalSystem() {
        return storage.getModBusValue("conf.electricalsys").getValue(Short.class);
    }

    /**
     * Must run before loadDashboardData, since it sets mType. Only BaseGaugeChartCard instances
     * get labels, title, unit and scale. Each comes from the Bluetooth manager when the type is
     * BLUETOOTH and from the Ethernet manager otherwise. The same list is returned, modified in
     * place.
     */
    List<DashboardCard> initDashboardData(List<DashboardCard> dashboardCardList, ConnectionType type) {
        this.mType = type;
        for (DashboardCard dashboardCard : dashboardCardList) {
            if (dashboardCard instanceof BaseGaugeChartCard) {
                BaseGaugeChartCard gaugeChartCard = (BaseGaugeChartCard) dashboardCard;
                gaugeChartCard.setLabels(mType == ConnectionType.BLUETOOTH ?
                        optoProgManager.getDashboardCardLabelList(dashboardCard.getCardId()) :
                        ethernetManager.getDashboardCardLabelList(dashboardCard.getCardId()));
                gaugeChartCard.setTitle(mType == ConnectionType.BLUETOOTH ?
                        optoProgManager.getDashboardCardTitle(dashboardCard.getCardId()) :
                        ethernetManager.getDashboardCardTitle(dashboardCard.getCardId()));
                gaugeChartCard.setUnit(mType == ConnectionType.BLUETOOTH ?
                        optoProgManager.getDashboardCardUnit(dashboardCard.getCardId()) :
                        ethernetManager.getDashboardCardUnit(dashboardCard.getCardId()));
                gaugeChartCard.setScale(mType == ConnectionType.BLUETOOTH ?
                        optoProgManager.getDashboardCardScale(dashboardCard.getCardId()) :
                        ethernetManager.getDashboardCardScale(dashboardCard.getCardId()));
            }
        }

        return dashboardCardList;
    }

    void loadDashboardData(final List<DashboardCard> dashboardCardList, List<String> keyList) {
        // One callback serves both transports: on a reply it picks ratio handling per device type,
        // and on timeout it just schedules another read of the same cards.
        final ResultModBusValueCallback mResultValuesCallback = new ResultModBusValueCallback() {
            @Override public void handleResult(List<ModBusValue> resultValueList, boolean isSuccess) {
                boolean isAVModel;
                float ratioDivisor;
                boolean isUpdateCurrentBase;
                boolean isUpdateVoltageBase;

                // Per device type: WM15 divides the stored current ratio by 10 and fixes voltage
                // at 1; ET330 divides both ratios by 10; ET112 and ET340 use 1 for both; other
                // types use both stored ratios as they are. WM15 gives up when no current ratio is
                // stored, while ET330 and the default case give up only when neither ratio is
                // stored.
                switch (DeviceJsonUtils.getDeviceType(getDeviceId())) {
                    case WM15:
                        if (!storage.isModBusValueSaved("conf.ratio.current")) {
                            return;
                        }
                        isAVModel = false;
                        ratioDivisor = 10;
                        isUpdateCurrentBase = true;
                        isUpdateVoltageBase = false;
                        break;
                    case ET330:
                        if (!storage.isModBusValueSaved("conf.ratio.current") &&
                                !storage.isModBusValueSaved("conf.ratio.voltage")) {
                            return;
                        }
                        isAVModel = false;
                        ratioDivisor = 10;
                        isUpdateCurrentBase = true;
                        isUpdateVoltageBase = true;
                        break;
                    case ET112:
                    case ET340:
                        isAVModel = false;
                        ratioDivisor = 1;
                        isUpdateCurrentBase = false;
                        isUpdateVoltageBase = false;
                        break;
                    default:
                        if (!storage.isModBusValueSaved("conf.ratio.current") &&
                                !storage.isModBusValueSaved("conf.ratio.voltage")) {
                            return;
                        }
                        isAVModel = true;
                        ratioDivisor = 1;
                        isUpdateCurrentBase = true;
                        isUpdateVoltageBase = true;
                        break;
                }

                // A base that is not updated stays 1. For example, a WM15 with a stored current
                // ratio of 50 reports currentRatio 5.0 and voltageRatio 1.
                float currentBase = isUpdateCurrentBase
                        ? ModbusUtils.getFloatModbusValue(storage.getModBusValue("conf.ratio.current"))
                        : 1;
                float voltageBase = isUpdateVoltageBase
                        ? ModbusUtils.getFloatModbusValue(storage.getModBusValue("conf.ratio.voltage"))
                        : 1;

                if (isAVModel) {
                    AVModel.fromChar(storage.getModBusValue("conf.codes.version").getValue(String.class).charAt(0));
                }

                // A card is updated only when every one of its keys is in this reply and the view
                // is still attached, so replies covering other cards leave it untouched.
                for (DashboardCard dashboardCard : dashboardCardList) {
                    if (isUpdatedDataAvaiable(dashboardCard, resultValueList) && isViewAttached()) {
                        switch (dashboardCard.getCardType()) {
                            case TRIPLE_GAUGE_CHART:
                                getView().updateTripleGaugeCardData(dashboardCard.getCardId(), resultValueList,
                                        isUpdateCurrentBase ? (currentBase / ratioDivisor) : currentBase,
                                        isUpdateVoltageBase ? (voltageBase / ratioDivisor) : voltageBase,
                                        getScaleFatorList(resultValueList));
                                break;
                            case SINGLE_GAUGE_CHART:
                                getView().updateSingleGaugeCardData(dashboardCard.getCardId(), resultValueList,
                                        isUpdateCurrentBase ? (currentBase / ratioDivisor) : currentBase,
                                        isUpdateVoltageBase ? (voltageBase / ratioDivisor) : voltageBase,
                                        getScaleFatorList(resultValueList));
                                break;
                        }
                    }
                }
            }

            @Override public void handleError(TimeoutException e) {
                // The read timed out: try the same cards again after the usual delay.
                scheduleReload(dashboardCardList);
            }
        };

        // Any other connection type sends nothing, so no reply arrives and no reload is scheduled.
        switch (mType) {
            case BLUETOOTH:
                sendMessage(keyList, mResultValuesCallback);
                break;
            case ETHERNET:
                sendWifiMessage(keyList, mResultValuesCallback);
                break;
            default:
                break;
        }
    }

    void scheduleReload(final List<DashboardCard> dashboardCardList) {
        // One reload waits at a time: a read that fails in several chunks reports each of them.
        if (mReloadSubscription != null && !mReloadSubscription.isUnsubscribed()) {
            return;
        }
        // interval with first fires once, about 2.5 seconds after subscribing, on the main thread.
        // The subscription then ends, which lets the next scheduleReload create a new one.
        mReloadSubscription = doAfterDelay(2500, TimeUnit.MILLISECONDS, new Action1<Long>() {
            @Override public void call(Long aLong) {
                if (isViewAttached()) {
                    getView().reloadDashboardData(dashboardCardList);
                }
            }
        });
    }

    private Subscription doAfterDelay(int duration, TimeUnit timeUnit, Action1<Long> action){
        return delayObservable(duration, timeUnit).subscribe(action);
    }

    private Observable<Long> delayObservable(int duration, TimeUnit timeUnit){
        return Observable.interval(duration, timeUnit)//Perform Background Task
                .observeOn(AndroidSchedulers.mainThread())//Run on MainThread
                .first()//So We Emit Only First Value
                .takeUntil(destroyed()); //Unsubscribe when subscriber is not needed anymore
    }

    /**
     * True when every key of the card has a value in the reply; a card with no keys counts as
     * updated.
     */
    private boolean isUpdatedDataAvaiable(DashboardCard mDashboardCard, List<ModBusValue> refreshModBusValueList) {
        for (String key : mDashboardCard.getKeys()) {
            if (!CollectionUtils.tryRetrieveByKey(refreshModBusValueList, key).isPresent()) {
                return false;
            }
        }

        return true;
    }

    /**
     * Gives this tab a fresh destroyedSubject if the old one was completed, then posts a
     * RefreshingDashboardTabEvent; for any tab other than CURRENT, this presenter's own listener
     * completes destroyedSubject again.
     */
    void fragmentTabSelected(TabType tabType) {
        if (destroyedSubject.hasCompleted()) {
            destroyedSubject = PublishSubject.create();
        }

        rxBus.send(new RefreshingDashboardTabEvent(tabType));
    }

    /**
     * The stored device code id, used to look up the device type.
     */
    public short getDeviceId() {
        return storage.getModBusValue("conf.codes.id").getValue(Short.class);
    }

    /**
     * Returns one factor per reply value, in reply order: the read-only variable's scale factor
     * when storage knows the key, otherwise 1. For example, a reply of two values with stored
     * factors 10 and 1000 gives [10, 1000].
     */
    public List<Integer> getScaleFatorList(List<ModBusValue> resultValueList) {
        List<Integer> scaleFactorList = new ArrayList<>();
        for (ModBusValue modbus : resultValueList) {
            ReadOnlyVar readOnlyVar = storage.getJsonReadOnlyVar(modbus.getKey());
            scaleFactorList.add(readOnlyVar != null ? readOnlyVar.getScaleFactor() : 1);
        }

        return scaleFactorList;
    }

}

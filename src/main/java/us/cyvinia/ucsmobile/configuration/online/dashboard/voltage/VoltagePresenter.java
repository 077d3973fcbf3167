/*
 * Reads the voltage tab's values from the device over Bluetooth or Ethernet, pushes them into the
 * view and keeps them polling. initDashboardData fills the cards and records the connection type.
 * loadDashboardData sends the cards' keys; its reply callback works out current and voltage ratios
 * by device type, then updates each card whose keys all came back. The view and timeouts call
 * scheduleReload, which waits 2.5 seconds and asks the view to read again. Pending reloads are
 * tied to destroyedSubject: clearSubscriptions emits on it, a refresh event for another tab
 * completes it, and fragmentTabSelected replaces a completed one.
 */
package us.cyvinia.ucsmobile.configuration.online.dashboard.voltage;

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

public class VoltagePresenter
        extends BaseBTPresenter<VoltageView> {

    /**
     * Stop signal for reload timers, read afresh each time one is scheduled; because it can be
     * reassigned, timers scheduled earlier stay tied to the older instance.
     */
    private PublishSubject<Void> destroyedSubject = PublishSubject.create();
    /**
     * Bus subscription made in the constructor and ended by clearSubscriptions.
     */
    private Subscription mSubscription;
    /**
     * Latest reload timer, kept so scheduleReload can tell whether one is still waiting.
     */
    private Subscription mReloadSubscription;

    @Inject
    public VoltagePresenter(OptoProgManager optoProgManager, EthernetManager ethernetManager,
                            DeviceValueStorage storage, RxBus rxBus) {
        super(optoProgManager, ethernetManager, storage, rxBus);

        // Listens for the whole life of the presenter, so clearing the view is only attempted
        // while one is attached.
        mSubscription = rxBus.toObserverable()
                .subscribe(new Action1<Object>() {
                    @Override public void call(Object event) {
                        if (event instanceof ClearTabDataEvent && isViewAttached()) {
                            getView().clearData();
                        }
                        // A refresh announced for any other tab completes the stop signal for this
                        // tab's reload timers; the voltage tab's own announcement is ignored.
                        if (event instanceof RefreshingDashboardTabEvent &&
                                ((RefreshingDashboardTabEvent) event).getTabType() != TabType.VOLTAGE) {
                            destroyedSubject.onCompleted();
                        }
                    }
                });
    }

    Observable<Void> destroyed() {
        return destroyedSubject.asObservable();
    }

    /**
     * Emitting null on destroyedSubject ends, through takeUntil, every reload timer built on the
     * current subject.
     */
    void clearSubscriptions() {
        mSubscription.unsubscribe();
        destroyedSubject.onNext(null);
    }

    short retrieveDeviceElectricalSystem() {
        return storage.getModBusValue("conf.electricalsys").getValue(Short.class);
    }

    /**
     * Records the connection type for later reads and fills each gauge card from the matching
     * manager: Bluetooth uses optoProgManager, and any other type uses ethernetManager. Cards that
     * are not gauge cards pass through unchanged, and the same list is returned.
     */
    List<DashboardCard> initDashboardData(List<DashboardCard> dashboardCardList, ConnectionType type) {
        mType = type;
        for (DashboardCard card : dashboardCardList) {
            if (card instanceof BaseGaugeChartCard) {
                BaseGaugeChartCard gcCard = (BaseGaugeChartCard) card;
                gcCard.setLabels(mType == ConnectionType.BLUETOOTH
                        ? optoProgManager.getDashboardCardLabelList(card.getCardId())
                        : ethernetManager.getDashboardCardLabelList(card.getCardId()));
                gcCard.setTitle(mType == ConnectionType.BLUETOOTH
                        ? optoProgManager.getDashboardCardTitle(card.getCardId())
                        : ethernetManager.getDashboardCardTitle(card.getCardId()));
                gcCard.setUnit(mType == ConnectionType.BLUETOOTH
                        ? optoProgManager.getDashboardCardUnit(card.getCardId())
                        : ethernetManager.getDashboardCardUnit(card.getCardId()));
                gcCard.setScale(mType == ConnectionType.BLUETOOTH
                        ? optoProgManager.getDashboardCardScale(card.getCardId())
                        : ethernetManager.getDashboardCardScale(card.getCardId()));
            }
        }
        return dashboardCardList;
    }

    void loadDashboardData(List<DashboardCard> dashboardCardList, List<String> keys) {
        ResultModBusValueCallback callback = new ResultModBusValueCallback() {

            // Runs for each reply. Both ratios start at 1 and change only where the device type
            // calls for them; an ET330 whose stored current ratio is 50 passes 50 / 10 = 5.0 to
            // the view.
            @Override public void handleResult(List<ModBusValue> valueList, boolean isBasicPacketInfoReply) {
                boolean getRatio = false;
                boolean divideCurrentRatio = false;
                boolean divideVoltageRatio = false;
                boolean divideByTen = false;
                boolean readVersion = false;
                float currentRatio = 1;
                float voltageRatio = 1;
                short id = storage.getModBusValue("conf.codes.id").getValue(Short.class);
                switch(DeviceJsonUtils.getDeviceType(id)) {
                    // These types use no ratios, so both stay 1.
                    case ET112:
                    case ET340:
                        break;
                    case ET330:
                        getRatio = storage.isModBusValueSaved("conf.ratio.current") || storage.isModBusValueSaved("conf.ratio.voltage");
                        // Without a stored ratio the reply is dropped: no card is updated, so the
                        // view does not schedule a next read from it.
                        if(!getRatio)
                            return;
                        else
                        {
                            divideCurrentRatio = true;
                            divideVoltageRatio = true;
                            divideByTen = true;
                            break;
                        }
                    // Only the current ratio applies here, divided by ten; the voltage ratio stays
                    // 1.
                    case WM15:
                        getRatio = storage.isModBusValueSaved("conf.ratio.current");
                        if(!getRatio)
                            return;
                        else
                        {
                            divideCurrentRatio = true;
                            divideVoltageRatio = false;
                            divideByTen = true;
                            break;
                        }
                    // Other device types use both ratios as stored, without the division by ten.
                    default:
                        getRatio = storage.isModBusValueSaved("conf.ratio.current") || storage.isModBusValueSaved("conf.ratio.voltage");
                        if(!getRatio)
                            return;
                        else
                        {
                            divideCurrentRatio = true;
                            divideVoltageRatio = true;
                            divideByTen = false;
                            readVersion = true;
                            break;
                        }
                }
                if(divideCurrentRatio)
                    currentRatio = ModbusUtils.getFloatModbusValue(storage.getModBusValue("conf.ratio.current"));
                if(divideVoltageRatio)
                    voltageRatio = ModbusUtils.getFloatModbusValue(storage.getModBusValue("conf.ratio.voltage"));
                if (readVersion) {
                    AVModel.fromChar(storage.getModBusValue("conf.codes.version").getValue(String.class).charAt(0));
                }
                // Only cards whose every key is in this reply are updated, so a reply covering
                // part of the keys leaves the other cards for a later reply.
                for (DashboardCard dashboardCard : dashboardCardList) {
                    if (isUpdatedDataAvaiable(dashboardCard, valueList)) {
                        if (isViewAttached()) {
                            switch (dashboardCard.getCardType()) {
                                case TRIPLE_GAUGE_CHART:
                                    // A ratio that was not read is passed as 1; one that was read
                                    // is divided by ten when divideByTen is set.
                                    getView().updateTripleGaugeCardData(dashboardCard.getCardId(),
                                            valueList, divideCurrentRatio ? currentRatio/(divideByTen ? 10 : 1) : currentRatio, divideVoltageRatio ? voltageRatio/(divideByTen ? 10 : 1) : voltageRatio, getScaleFatorList(valueList));
                                    break;
                                case SINGLE_GAUGE_CHART:
                                    getView().updateSingleGaugeCardData(dashboardCard.getCardId(),
                                            valueList, divideCurrentRatio ? currentRatio/(divideByTen ? 10 : 1) : currentRatio, divideVoltageRatio ? voltageRatio/(divideByTen ? 10 : 1) : voltageRatio, getScaleFatorList(valueList));
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                }
            }

            @Override
            public void handleError(TimeoutException e) {
                // A timeout still schedules the next read, so polling resumes after 2.5 seconds.
                scheduleReload(dashboardCardList);
            }
        };

        // mType comes from initDashboardData; only the Bluetooth and Ethernet types send anything.
        switch (mType) {
            case BLUETOOTH:
                sendMessage(keys, callback);
                break;
            case ETHERNET:
                sendWifiMessage(keys, callback);
                break;
        }
    }

    void scheduleReload(final List<DashboardCard> dashboardCardList) {
        // One reload waits at a time: a read that fails in several chunks reports each of them.
        if (mReloadSubscription != null && !mReloadSubscription.isUnsubscribed()) {
            return;
        }
        // The delay fires once, and the captured list is what gets handed back to the view for the
        // next read.
        mReloadSubscription = doAfterDelay(2500, TimeUnit.MILLISECONDS, new Action1<Long>() {
            @Override public void call(Long tick) {
                if (isViewAttached()) {
                    getView().reloadDashboardData(dashboardCardList);
                }
            }
        });
    }

    private Subscription doAfterDelay(int time, TimeUnit timeUnit, Action1<Long> action) {
        return delayObservable(time, timeUnit).subscribe(action);
    }

    private Observable<Long> delayObservable(int time, TimeUnit timeUnit) {
        // interval followed by first gives one tick after the delay, delivered on the Android main
        // thread; destroyed() is read here, so the timer stops on the subject current at
        // scheduling time.
        return Observable.interval(time, timeUnit)
                .observeOn(AndroidSchedulers.mainThread())
                .first()
                .takeUntil(destroyed());
    }

    /**
     * True only if every key of the card is in the reply; a card with no keys counts as ready.
     */
    private boolean isUpdatedDataAvaiable(DashboardCard dashboardCard, List<ModBusValue> modbusValues) {
        for (String key : dashboardCard.getKeys()) {
            if (!CollectionUtils.tryRetrieveByKey(modbusValues, key).isPresent()) {
                return false;
            }
        }
        return true;
    }

    void fragmentTabSelected(TabType tabType) {
        // A completed PublishSubject can never emit again, so a fresh one is made before the tab
        // starts loading.
        if (destroyedSubject.hasCompleted()) {
            destroyedSubject = PublishSubject.create();
        }
        // This presenter's own bus listener ignores the event because its tab type is VOLTAGE; for
        // any other tab type it would complete destroyedSubject.
        rxBus.send(new RefreshingDashboardTabEvent(tabType));
    }

    public short getDeviceId() {
        short id = storage.getModBusValue("conf.codes.id").getValue(Short.class);
        return id;
    }

    /**
     * Returns one scale factor per value, in valueList order, using 1 when storage has no
     * read-only definition for the key; values with scale 10 and with no definition give [10, 1].
     */
    public List<Integer> getScaleFatorList(List<ModBusValue> valueList) {
        List<Integer> mReadOnlyScaleFactors = new ArrayList<>();
        ReadOnlyVar var;
        for(ModBusValue val : valueList)   {
            var = storage.getJsonReadOnlyVar(val.getKey());
            mReadOnlyScaleFactors.add((var != null) ? var.getScaleFactor() : 1);
        }
        return mReadOnlyScaleFactors;
    }
}

/*
 * Drives the power tab of a device dashboard: it fills gauge cards with labels, titles, units and
 * scales from the Bluetooth or Ethernet manager, reads the cards' Modbus keys over the same link,
 * and passes the values, the device-specific current and voltage ratios and per-key scale factors
 * to the view. A failed read schedules one delayed reload through the view. An RxBus subscription
 * made in the constructor clears the view on a clear event and completes destroyedSubject when
 * another tab refreshes; destroyedSubject in turn bounds the delayed reloads. initDashboardData
 * must run before loadDashboardData, since it sets the connection type that the load switches on.
 */
package us.cyvinia.ucsmobile.configuration.online.dashboard.power;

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

public class PowerPresenter extends BaseBTPresenter<PowerView> {

    /**
     * Signal that cuts short pending delayed reloads; it is replaced after completion because a
     * completed subject can emit nothing more.
     */
    private PublishSubject<Void> destroyedSubject = PublishSubject.create();
    /**
     * Bus subscription made in the constructor and ended only by clearSubscriptions.
     */
    private Subscription mSubscription;
    /**
     * Pending delayed reload, if any; it keeps at most one reload waiting.
     */
    private Subscription mReloadSubscription;

    @Inject public PowerPresenter(OptoProgManager optoProgManager,
        EthernetManager ethernetManager, DeviceValueStorage storage, RxBus rxBus) {
        super(optoProgManager, ethernetManager, storage, rxBus);
        // Each bus event is checked against both event types, and any other event is ignored.
        mSubscription = rxBus.toObserverable().subscribe(event -> {
            if (event instanceof ClearTabDataEvent) {
                if (isViewAttached()) getView().clearData();
            }
            if (event instanceof RefreshingDashboardTabEvent) {
                RefreshingDashboardTabEvent refreshing = (RefreshingDashboardTabEvent) event;
                // A refresh for any other tab completes destroyedSubject; fragmentTabSelected
                // swaps in a new subject before it sends the next refresh event.
                if (refreshing.getTabType() != TabType.POWER) {
                    destroyedSubject.onCompleted();
                }
            }
        });
    }

    Observable<Void> destroyed() {
        return destroyedSubject.asObservable();
    }
    /**
     * Ends the bus subscription first, then emits on destroyedSubject, which ends every delay
     * built on this subject through takeUntil.
     */
    void clearSubscriptions() {
        mSubscription.unsubscribe();
        destroyedSubject.onNext(null);
    }

    /**
     * Reads the stored electrical-system setting as a short and relies on storage already holding
     * it.
     */
    short retrieveDeviceEletricalSystem() {
        ModBusValue mb = storage.getModBusValue("conf.electricalsys");
        return mb.getValue(Short.class);
    }

    /**
     * Changes the given cards in place and returns the same list; cards that are not
     * BaseGaugeChartCard are left untouched. Any connection type other than BLUETOOTH takes its
     * card metadata from the Ethernet manager.
     */
    List<DashboardCard> initDashboardData(List<DashboardCard> cardlist, ConnectionType mType) {
        // Kept for loadDashboardData, which picks the transport from it.
        this.mType = mType;
        for (DashboardCard card : cardlist) {
            if (card instanceof BaseGaugeChartCard) {
                BaseGaugeChartCard singleGaugeChartCard = (BaseGaugeChartCard) card;
                singleGaugeChartCard.setLabels(mType == ConnectionType.BLUETOOTH ?
                    optoProgManager.getDashboardCardLabelList(card.getCardId()) : ethernetManager.getDashboardCardLabelList(card.getCardId()));
                singleGaugeChartCard.setTitle(mType == ConnectionType.BLUETOOTH ?
                    optoProgManager.getDashboardCardTitle(card.getCardId()) : ethernetManager.getDashboardCardTitle(card.getCardId()));
                singleGaugeChartCard.setUnit(mType == ConnectionType.BLUETOOTH ?
                    optoProgManager.getDashboardCardUnit(card.getCardId()) : ethernetManager.getDashboardCardUnit(card.getCardId()));
                singleGaugeChartCard.setScale(mType == ConnectionType.BLUETOOTH ?
                    optoProgManager.getDashboardCardScale(card.getCardId()) : ethernetManager.getDashboardCardScale(card.getCardId()));
            }
        }
        return cardlist;
    }

    void loadDashboardData(List<DashboardCard> cardList, List<String> keyList) {
        // Each call builds one callback for one request: its result handler picks ratios by device
        // type, and its error handler schedules a retry.
        ResultModBusValueCallback resultModBusValueCallback = new ResultModBusValueCallback() {
            @Override
            public void handleResult(List<ModBusValue> modBusValues, boolean need8Max) {
                float devideBy = 1f;
                boolean processCurrentRatio = false;
                boolean processVoltadeRatio = false;
                boolean retrieveVersionType = false;
                ModBusValue idValue = storage.getModBusValue("conf.codes.id");
                // The device type comes from the stored id code, so that value must be in storage
                // before any result arrives.
                switch(DeviceJsonUtils.getDeviceType(idValue.getValue(Short.class))) {
                    case ET330:
                        // The result is dropped only when neither ratio is saved, so one saved
                        // ratio is enough to go on.
                        if (!storage.isModBusValueSaved("conf.ratio.current") &&
                            !storage.isModBusValueSaved("conf.ratio.voltage")) {
                            return;
                        }
                        // ET330 and WM15 ratios are divided by 10 before they reach the view; for
                        // example, a stored current ratio of 50 on a WM15 is passed as 5.0, while
                        // its voltage ratio stays 1.
                        devideBy = 10f;
                        processCurrentRatio = true;
                        processVoltadeRatio = true;
                        break;

                    // These types pass both ratios as 1 and never return early.
                    case ET340:
                    case ET112:
                        break;
                    case WM15:
                        if (!storage.isModBusValueSaved("conf.ratio.current")) {
                            return;
                        }
                        devideBy = 10f;
                        processCurrentRatio = true;
                        break;
                    // Unlisted device types pass both stored ratios undivided.
                    default:
                        if (!storage.isModBusValueSaved("conf.ratio.current") &&
                            !storage.isModBusValueSaved("conf.ratio.voltage")) {
                            return;
                        }
                        processCurrentRatio = true;
                        processVoltadeRatio = true;
                        retrieveVersionType = true;
                        break;
                }
                // A ratio that is not processed defaults to 1, so the view can always multiply by
                // it.
                float currentRatio = processCurrentRatio ? ModbusUtils.getFloatModbusValue(storage.getModBusValue("conf.ratio.current")) : 1f;
                float voltageRatio = processVoltadeRatio  ? ModbusUtils.getFloatModbusValue(storage.getModBusValue("conf.ratio.voltage")) : 1f;

                if (retrieveVersionType) {
                    ModBusValue mb = storage.getModBusValue("conf.codes.version");
                    String versionValue = mb.getValue(String.class);
                    AVModel.fromChar(versionValue.charAt(0));
                }
                for (DashboardCard card : cardList) {
                    // A card is updated only when every one of its keys is in this result, so a
                    // partial read leaves it unchanged; the view must also still be attached.
                    if (isUpdatedDataAvaiable(card, modBusValues) && isViewAttached()) {
                        switch (card.getCardType()) {
                            case TRIPLE_GAUGE_CHART:
                                getView().updateTripleGaugeCardData(card.getCardId(), modBusValues,
                                    processCurrentRatio ? currentRatio/devideBy : currentRatio,
                                    processVoltadeRatio ? voltageRatio/devideBy : voltageRatio,
                                    getScaleFatorList(modBusValues));
                                break;
                            case SINGLE_GAUGE_CHART:
                                getView().updateSingleGaugeCardData(card.getCardId(), modBusValues,
                                    processCurrentRatio ? currentRatio/devideBy : currentRatio,
                                    processVoltadeRatio ? voltageRatio/devideBy : voltageRatio,
                                    getScaleFatorList(modBusValues));
                                break;
                        }
                    }
                }
            }

            @Override
            public void handleError(TimeoutException e) {
                scheduleReload(cardList);
            }
        };

        // Any other connection type sends nothing, and the callback never runs.
        switch(mType) {
            case BLUETOOTH:
                sendMessage(keyList, resultModBusValueCallback);
                break;
            case ETHERNET:
                sendWifiMessage(keyList, resultModBusValueCallback);
                break;
        }
    }

    void scheduleReload(List<DashboardCard> dashboardCardList) {
        // One reload waits at a time: a read that fails in several chunks reports each of them.
        if (mReloadSubscription != null && !mReloadSubscription.isUnsubscribed()) {
            return;
        }
        // The interval with first fires once after 2500 ms on the main thread and then ends the
        // subscription, which lets the next failure schedule again.
        mReloadSubscription = doAfterDelay(2500, TimeUnit.MILLISECONDS, tick -> {
                if (isViewAttached()) getView().reloadDashboardData(dashboardCardList);
        });
    }

    private Subscription doAfterDelay(int delay, TimeUnit timeUnit, Action1<Long> action) {
        return delayObservable(delay, timeUnit).subscribe(action);
    }

    /**
     * destroyed() is read when the delay is built, so replacing destroyedSubject later does not
     * affect delays already pending.
     */
    private Observable<Long> delayObservable(int delay, TimeUnit timeUnit) {
        return Observable
            .interval(delay, timeUnit)
            .observeOn(AndroidSchedulers.mainThread())
            .first()
            .takeUntil(destroyed());
    }

    /**
     * Returns true when every key of the card is found among the values; a card with no keys
     * always counts as updated.
     */
    private boolean isUpdatedDataAvaiable(DashboardCard card, List<ModBusValue> modBusValues) {
        for (String key : card.getKeys()) {
            if (!CollectionUtils.tryRetrieveByKey(modBusValues, key).isPresent()) return false;
        }
        return true;
    }

    /**
     * Recreates destroyedSubject only if it has completed, then announces the selected tab on the
     * bus; this presenter also gets that event and completes the new subject if the tab is not
     * POWER.
     */
    void fragmentTabSelected(TabType tabType) {
        if (destroyedSubject.hasCompleted()) {
            destroyedSubject = PublishSubject.create();
        }
        rxBus.send(new RefreshingDashboardTabEvent(tabType));
    }

    /**
     * Reads the stored id code, the same value that decides the device type in loadDashboardData.
     */
    public short getDeviceId() {
        ModBusValue mb = storage.getModBusValue("conf.codes.id");
        return mb.getValue(Short.class);
    }

    /**
     * Returns one factor per value, in the same order as modBusValues, so the view can pair them
     * by index; a key with no JSON read-only entry gets 1.
     */
    public List<Integer> getScaleFatorList(List<ModBusValue> modBusValues) {
        List<Integer> scaleFactors = new ArrayList<>();
        for (ModBusValue mb : modBusValues) {
            ReadOnlyVar json = storage.getJsonReadOnlyVar(mb.getKey());

            scaleFactors.add(json != null ? json.getScaleFactor() : 1);
        }
        return scaleFactors;
    }
}

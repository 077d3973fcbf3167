/*
 * Coordinates the dashboard home screen over either a Bluetooth or an Ethernet link: it reads
 * device registers through the base presenter's send methods, saves selected values in the shared
 * storage and pushes the results into the attached HomeView. Every read or write picks its
 * transport from mType, which initConnection sets, so that call must come before loading or
 * writing. Dashboard loading runs in two stages: registers missing from storage are fetched first,
 * then the per-card keys are read and sent to the view card by card. Writes for modules,
 * check-wiring settings and the keypad flag each build a list of ModBusValue entries and report
 * success or a timeout to the view. An RxBus subscription made in the constructor shows or hides
 * the check-wiring card when bus events arrive.
 */
package us.cyvinia.ucsmobile.configuration.online.dashboard.home;

import android.util.Log;

import com.google.common.base.Function;
import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeoutException;

import javax.annotation.Nullable;
import javax.inject.Inject;

import rx.Subscription;
import rx.functions.Action1;

import us.cyvinia.ucsmobile.base.presenter.BaseBTPresenter;
import us.cyvinia.ucsmobile.bluetooth.DeviceValueStorage;
import us.cyvinia.ucsmobile.bluetooth.EthernetManager;
import us.cyvinia.ucsmobile.bluetooth.OptoProgManager;
import us.cyvinia.ucsmobile.bluetooth.ResultModBusValueCallback;
import us.cyvinia.ucsmobile.model.bluetooth.FormatType;
import us.cyvinia.ucsmobile.model.dashboard.DashboardCard;
import us.cyvinia.ucsmobile.model.event.ClearTabDataEvent;
import us.cyvinia.ucsmobile.model.event.ElectricalSystemChangedEvent;
import us.cyvinia.ucsmobile.model.event.RefreshingDashboardTabEvent;
import us.cyvinia.ucsmobile.model.event.ResetConnectionCardEvent;
import us.cyvinia.ucsmobile.model.event.TabType;
import us.cyvinia.ucsmobile.model.modbus.ModBusValue;
import us.cyvinia.ucsmobile.rxbus.RxBus;
import us.cyvinia.ucsmobile.utils.ByteUtils;
import us.cyvinia.ucsmobile.utils.CollectionUtils;
import us.cyvinia.ucsmobile.utils.DeviceUtils;

/**
 * Each asynchronous callback here checks isViewAttached before calling getView, because a reply
 * can arrive after the view has detached; loadData is the exception in part, as its switch relies
 * on the attach check made earlier in the same loop step.
 */
public class HomePresenter extends BaseBTPresenter<HomeView> {

    /**
     * Bus reference kept for the constructor's subscription; clearTabData and fragmentTabSelected
     * post through the base class field rxBus instead.
     */
    private RxBus mRxBus;
    /**
     * Handle for the bus subscription made in the constructor, the object that can end delivery of
     * bus events to this presenter.
     */
    final private Subscription mSubscription;

    @Inject
    public HomePresenter(OptoProgManager optoProgManager, EthernetManager ethernetManager,
                         DeviceValueStorage deviceValueStorage, RxBus rxBus) {
        super(optoProgManager, ethernetManager, deviceValueStorage, rxBus);
        mRxBus = rxBus;

        // Subscribes for the presenter's whole life, so bus events are handled whether or not a
        // view is attached; the isViewAttached checks below simply drop the ones that arrive while
        // detached.
        mSubscription = mRxBus.toObserverable()
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        // An electrical system value of exactly 0 shows the check-wiring card and
                        // any other value hides it; retrieveDeviceEletricalSystem also returns 0
                        // when nothing is stored, so both paths treat an unknown system as 0.
                        if(o instanceof ElectricalSystemChangedEvent && isViewAttached()) {
                            if(((ElectricalSystemChangedEvent)o).getElectricalSystem() == 0){
                                getView().showCheckWiringCard();
                            } else {
                                getView().hideCheckWiringCard();
                            }
                        }
                        // A reset event only reloads the check-wiring card and does not change
                        // whether the card is shown.
                        if(o instanceof ResetConnectionCardEvent && isViewAttached()) {
                            getView().reloadCheckWiring();
                        }
                    }
                });
    }

    /**
     * Plain pass-through to storage, which holds the last known device name.
     */
    String retrieveDeviceName() {
        return storage.getDeviceName();
    }

    /**
     * Expects conf.codes.id to be saved already; the stored value is read as a Short and narrowed
     * to the primitive type.
     */
    short retrieveDeviceId() {
        return storage.getModBusValue("conf.codes.id").getValue(Short.class).shortValue();
    }

    String retrieveSerialNumber() {
        return storage.getModBusValue("conf.codes.serial").getValue(String.class);
    }

    /**
     * Falls back to 0 when the register was never saved, so callers get a number even before the
     * first read of conf.electricalsys.
     */
    short retrieveDeviceEletricalSystem() {
        short result = 0;
        if(storage.isModBusValueSaved("conf.electricalsys")) {
            result = storage.getModBusValue("conf.electricalsys").getValue(Short.class).shortValue();
        }
        return result;
    }

    /**
     * Like most methods here, it asks the manager that matches the current connection type, so the
     * answer depends on initConnection having set mType.
     */
    boolean hasSecondModuleList() {
        return mType == ConnectionType.BLUETOOTH ? optoProgManager.hasSecondModuleList() : ethernetManager.hasSecondModuleList();
    }

    /**
     * slotIndex is zero-based, while slot keys start at 1: index 0 looks up "slot1" and index 2
     * looks up "slot3". The slot's entries are kept only if their names are keys in the manual
     * module map of the same manager, and the result is a new list, so callers can change it
     * without touching the manager's data.
     */
    List<String> retrieveAvailableModuleForSlot(int slotIndex) {
        return Lists.newArrayList(Iterables.filter(
                mType == ConnectionType.BLUETOOTH ? optoProgManager.getModuleSlots().get("slot" + (slotIndex + 1)) :
                        ethernetManager.getModuleSlots().get("slot" + (slotIndex + 1)), new Predicate<String>() {
            // The predicate reads mType every time it runs, but Lists.newArrayList consumes the
            // filter at once, so the transport cannot change between the slot lookup and the
            // filtering.
            @Override
            public boolean apply(String s) {
                return mType == ConnectionType.BLUETOOTH ?
                        optoProgManager.getManualModule().containsKey(s) : ethernetManager.getManualModule().containsKey(s);
            }
        }));
    }

    /**
     * Loading runs in two stages. First, the keys not yet cached are read and saved. Then loadData
     * reads the card keys. The second stage starts once the first read ends, whether it returns a
     * result or times out.
     */
    void loadDashboardData(final List<DashboardCard> cardList, final List<String> keys) {

        // Works out before any request which keys are missing from storage; an empty list skips
        // the first stage entirely, as the else branch below shows.
        List<String> preLoadValues = cacheableKeys();
        // One callback serves both transports, so the saving and chaining logic is the same
        // whether the preload went over Bluetooth or Ethernet.
        ResultModBusValueCallback modBusValueCallback = new ResultModBusValueCallback() {
            @Override
            public void handleResult(List<ModBusValue> result, boolean nextData) {
                // Everything returned is saved first, so by the time loadData runs the version,
                // revision, serial and any ratio keys are available in storage for the dashboard;
                // the nextData flag is not looked at.
                storage.saveModBusValues(result);
                Optional<ModBusValue> conf_ratio_voltage = Iterables.tryFind(result, new Predicate<ModBusValue>() {
                    @Override
                    public boolean apply(ModBusValue modBusValue) {
                        return modBusValue.getKey().equals("conf.ratio.voltage");
                    }
                });
                // The second stage always starts from here, so the card keys are requested only
                // after the preload reply has been handled.
                loadData(cardList, keys);
            }

            @Override
            public void handleError(TimeoutException error) {
                // A timed-out preload is logged and loading carries on with the card keys, so a
                // failed preload does not leave the dashboard empty; the uncached values just stay
                // unsaved until the next load tries again.
                Log.e("TimeoutException", error.toString());
                loadData(cardList, keys);
            }
        };

        // The switch has no default branch, so a connection type other than the two listed sends
        // nothing and never reaches loadData.
        if (preLoadValues.size() > 0) {
            switch (mType) {
                case BLUETOOTH:
                    sendMessage(preLoadValues, modBusValueCallback);
                    break;
                case ETHERNET:
                    sendWifiMessage(preLoadValues, modBusValueCallback);
                    break;
            }
        } else {
            // With everything already cached the card keys are read at once, without waiting on a
            // first round trip.
            loadData(cardList, keys);
        }
    }

    /**
     * Enables a module by writing 1 to its hardware register; the view is told with addToPosition
     * and true so it can show the module as added at that place.
     */
    void addModule(int position, final int addToPosition, final String key) {
        // The register key is built from the module key, so key "A1" gives "conf.module.HW_A1";
        // this must match the register names known to the device value layer or the write has no
        // valid target.
        final String moduleRegister = "conf.module.HW_" + key;
        switch (mType) {
            case BLUETOOTH:
                // The value is written as an unsigned format from a short 1, the same shape
                // removeModule uses with 0, so add and remove differ only in the written value and
                // the flag given to the view.
                sendWriteCommand(Lists.newArrayList(new ModBusValue(moduleRegister, FormatType.UINT, (short) 1)), new ResultModBusValueCallback() {
                    @Override
                    public void handleResult(List<ModBusValue> result, boolean nextData) {
                        // Success is reported without reading anything back from result; the view
                        // is updated from the register name and position held in this call.
                        if(isViewAttached()) {
                            getView().showUpdatedConfiguredModule(moduleRegister, addToPosition, true);
                        }
                    }

                    @Override
                    public void handleError(TimeoutException error) {
                        Log.e("TimeoutException", error.toString());
                        if(isViewAttached()) {
                            getView().showErrorWriting();
                        }
                    }
                });
                break;
            case ETHERNET:
                // Same write and callbacks as the Bluetooth branch, sent through the Ethernet
                // write path.
                sendWifiWriteCommand(Lists.newArrayList(new ModBusValue(moduleRegister, FormatType.UINT, (short) 1)), new ResultModBusValueCallback() {
                    @Override
                    public void handleResult(List<ModBusValue> result, boolean nextData) {
                        if(isViewAttached()) {
                            getView().showUpdatedConfiguredModule(moduleRegister, addToPosition, true);
                        }
                    }

                    @Override
                    public void handleError(TimeoutException error) {
                        Log.e("TimeoutException", error.toString());
                        if(isViewAttached()) {
                            getView().showErrorWriting();
                        }
                    }
                });
                break;
        }
    }

    /**
     * Disables a module by writing 0 to its hardware register and, on success, tells the view the
     * module at position was removed, passing false as the flag.
     */
    void removeModule(final int position, final String key) {
        // Same naming rule as addModule, so adding and removing the same key target the same
        // register.
        final String moduleRegister = "conf.module.HW_" + key;
        switch (mType) {
            case BLUETOOTH:
                // The write failure path shows a write error, not an update error, matching
                // addModule.
                sendWriteCommand(Lists.newArrayList(new ModBusValue(moduleRegister, FormatType.UINT, (short) 0)), new ResultModBusValueCallback() {
                    @Override
                    public void handleResult(List<ModBusValue> result, boolean nextData) {
                        if(isViewAttached()) {
                            getView().showUpdatedConfiguredModule(moduleRegister, position, false);
                        }
                    }

                    @Override
                    public void handleError(TimeoutException error) {
                        Log.e("TimeoutException", error.toString());
                        if(isViewAttached()) {
                            getView().showErrorWriting();
                        }
                    }
                });
                break;
            case ETHERNET:
                sendWifiWriteCommand(Lists.newArrayList(new ModBusValue(moduleRegister, FormatType.UINT, (short) 0)), new ResultModBusValueCallback() {
                    @Override
                    public void handleResult(List<ModBusValue> result, boolean nextData) {
                        if(isViewAttached()) {
                            getView().showUpdatedConfiguredModule(moduleRegister, position, false);
                        }
                    }

                    @Override
                    public void handleError(TimeoutException error) {
                        Log.e("TimeoutException", error.toString());
                        if(isViewAttached()) {
                            getView().showErrorWriting();
                        }
                    }
                });
                break;
        }
    }

    /**
     * Second loading stage: one read of all card keys, with the reply spread over the cards in
     * cardList, each card receiving its data only when all of its own keys are in the reply.
     */
    private void loadData(final List<DashboardCard> cardList, final List<String> keys) {

        ResultModBusValueCallback modBusValueCallback = new ResultModBusValueCallback() {
            @Override
            public void handleResult(List<ModBusValue> result, boolean nextData) {
                // Cards are handled in list order, so with several matching cards the view
                // receives updates in that order from one reply.
                for(final DashboardCard card : cardList) {
                    // A card whose keys are not all present in this reply is skipped without
                    // error, which lets a partial reply update the cards it fully covers.
                    if(isUpdatedDataAvaiable(card, result)) {
                        if(isViewAttached()) {
                            // These saves run again for each card that matches, writing the same
                            // values each time; they refresh storage with the version, revision
                            // and module data from this reply.
                            storage.saveModBusValue(CollectionUtils.retrieveByKey(result, "conf.codes.version"));
                            storage.saveModBusValue(CollectionUtils.retrieveByKey(result, "conf.codes.revision"));
                            // The two module registers are optional in the reply, so they are
                            // looked up with tryRetrieveByKey and saved only when present.
                            Optional<ModBusValue> conf_modules = CollectionUtils.tryRetrieveByKey(result, "conf.modules");
                            if(conf_modules.isPresent()) {
                                storage.saveModBusValue(conf_modules.get());
                            }
                            Optional<ModBusValue> conf_modules_2 = CollectionUtils.tryRetrieveByKey(result, "conf.modules2");
                            if(conf_modules_2.isPresent()){
                                storage.saveModBusValue(conf_modules_2.get());
                            }
                        } else {
                            // A detached view skips the card entirely, including the storage saves
                            // above, so nothing from this reply is stored while no view is
                            // attached.
                            continue;
                        }
                        // Card types not listed here get no view update, though the saves above
                        // still ran for them.
                        switch (card.getCardType()) {
                            case DEVICE_INFO:
                                getView().updateInfoCardData(CollectionUtils.retrieveByKey(result, "conf.codes.version"),
                                        CollectionUtils.retrieveByKey(result, "conf.codes.revision"));
                                break;
                            case TCD_GROUPED_INFO:
                                getView().updateTcdInfoCardData(result);
                                break;
                            case MODULE_INFO:
                                // When a second module register came back, both module values and
                                // both module maps go to the view; otherwise the second value and
                                // second map are passed as null and only the first set is shown.
                                if(CollectionUtils.tryRetrieveByKey(result, "conf.modules2").isPresent()){
                                    getView().updateModuleCardData(CollectionUtils.retrieveByKey(result, "conf.modules"),
                                            CollectionUtils.retrieveByKey(result, "conf.modules2"),
                                            mType == ConnectionType.BLUETOOTH ? optoProgManager.getFirstModuleMap() : ethernetManager.getFirstModuleMap(),
                                            mType == ConnectionType.BLUETOOTH ? optoProgManager.getSecondModuleMap() : ethernetManager.getSecondModuleMap(),
                                            mType == ConnectionType.BLUETOOTH ?
                                            optoProgManager.getModuleSlots() : ethernetManager.getModuleSlots());
                                } else {
                                    // The slot map is passed in both branches, so the view can lay
                                    // out slots even with only the first module list.
                                    getView().updateModuleCardData(CollectionUtils.retrieveByKey(result, "conf.modules"),
                                            null, mType == ConnectionType.BLUETOOTH ? optoProgManager.getFirstModuleMap() :
                                                    ethernetManager.getFirstModuleMap(), null,
                                            mType == ConnectionType.BLUETOOTH ?
                                            optoProgManager.getModuleSlots() : ethernetManager.getModuleSlots());
                                }
                                break;
                            case KEYPAD_ACTIVE:
                                getView().updateKeypadActiveCardData(CollectionUtils.retrieveByKey(result, "conf.display.keypad.active"));
                                break;
                            case CHECK_WIRING_INFO:
                                // Each measurement group reads three per-line registers in the
                                // order of its key list and turns each raw integer into a float by
                                // a fixed divisor.
                                List<Float> volvageRms = Lists.newArrayList(Iterables.transform(Lists.newArrayList(
                                        CollectionUtils.retrieveByKeys(result, Lists.newArrayList("V L1", "V L2", "V L3"))),
                                        new Function<ModBusValue, Float>() {
                                            @Nullable
                                            @Override
                                            public Float apply(@Nullable ModBusValue modBusValue) {
                                                // Raw values are cast to Integer, so this mapping
                                                // assumes these registers decode to Integer through
                                                // their format type; divided by 10.f, a raw 2305
                                                // becomes 230.5.
                                                return Float.valueOf(((Integer) modBusValue.getValue(ByteUtils.
                                                        getFormatClassType(modBusValue.getFormatType()))))/10.f;
                                            }
                                        }));
                                List<Float> currentRms = Lists.newArrayList(Iterables.transform(Lists.newArrayList(
                                        CollectionUtils.retrieveByKeys(result, Lists.newArrayList("A L1", "A L2", "A L3"))),
                                        new Function<ModBusValue, Float>() {
                                            @Nullable
                                            @Override
                                            public Float apply(@Nullable ModBusValue modBusValue) {
                                                // Divisor 10000.f: a raw 52340 becomes 5.234.
                                                return Float.valueOf(((Integer) modBusValue.getValue(ByteUtils.
                                                        getFormatClassType(modBusValue.getFormatType()))))/10000.f;
                                            }
                                        }));
                                List<Float> powerFactor = Lists.newArrayList(Iterables.transform(Lists.newArrayList(
                                        CollectionUtils.retrieveByKeys(result, Lists.newArrayList("PF L1", "PF L2", "PF L3"))),
                                        new Function<ModBusValue, Float>() {
                                            @Nullable
                                            @Override
                                            public Float apply(@Nullable ModBusValue modBusValue) {
                                                return Float.valueOf(((Integer) modBusValue.getValue(ByteUtils.
                                                        getFormatClassType(modBusValue.getFormatType()))))/1000.f;
                                            }
                                        }));
                                List<Float> activePower = Lists.newArrayList(Iterables.transform(Lists.newArrayList(
                                        CollectionUtils.retrieveByKeys(result, Lists.newArrayList("W L1", "W L2", "W L3"))),
                                        new Function<ModBusValue, Float>() {
                                            @Nullable
                                            @Override
                                            public Float apply(@Nullable ModBusValue modBusValue) {
                                                return Float.valueOf(((Integer) modBusValue.getValue(ByteUtils.
                                                        getFormatClassType(modBusValue.getFormatType()))))/100.f;
                                            }
                                        }));
                                List<Float> reactivePower = Lists.newArrayList(Iterables.transform(Lists.newArrayList(
                                        CollectionUtils.retrieveByKeys(result, Lists.newArrayList("var L1", "var L2", "var L3"))),
                                        new Function<ModBusValue, Float>() {
                                            @Nullable
                                            @Override
                                            public Float apply(@Nullable ModBusValue modBusValue) {
                                                return Float.valueOf(((Integer) modBusValue.getValue(ByteUtils.
                                                        getFormatClassType(modBusValue.getFormatType()))))/10.f;
                                            }
                                        }));
                                // Measurements are appended group by group, so with all fifteen
                                // keys found the list holds three voltages, three currents, three
                                // power factors, three active powers and three reactive powers in
                                // that order, and the view must read it by those positions.
                                List<Float> measurements = Lists.newArrayList();
                                measurements.addAll(volvageRms);
                                measurements.addAll(currentRms);
                                measurements.addAll(powerFactor);
                                measurements.addAll(activePower);
                                measurements.addAll(reactivePower);
                                // The nine check-wiring settings are read in this fixed order,
                                // three voltage inputs, three current inputs, three current
                                // directions, which is the same order applyFixConfiguration
                                // expects in its settings list.
                                List<Integer> definedSettings = Lists.newArrayList(Iterables.transform(Lists.newArrayList(
                                        CollectionUtils.retrieveByKeys(result,
                                                Lists.newArrayList("conf.checkwiring.input1.voltage",
                                                                "conf.checkwiring.input2.voltage",
                                                                "conf.checkwiring.input3.voltage",
                                                                "conf.checkwiring.input1.current",
                                                                "conf.checkwiring.input2.current",
                                                                "conf.checkwiring.input3.current",
                                                                "conf.checkwiring.input1.current.direction",
                                                                "conf.checkwiring.input2.current.direction",
                                                                "conf.checkwiring.input3.current.direction"))),
                                        new Function<ModBusValue, Integer>() {
                                            @Nullable
                                            @Override
                                            public Integer apply(@Nullable ModBusValue modBusValue) {
                                                // Settings decode as Short and are widened to
                                                // Integer, so every value in this list fits a short.
                                                return Integer.valueOf(((Short) modBusValue.getValue(ByteUtils.
                                                        getFormatClassType(modBusValue.getFormatType()))));
                                            }
                                        }));
                                // The settings are copied into a separate list before being handed
                                // to the view.
                                List<Integer> definedPrevSettings = Lists.newArrayList();
                                definedPrevSettings.addAll(definedSettings);
                                // The phase sequence is read as an Integer and passed first,
                                // followed by the fifteen measurements and the nine settings.
                                getView().updateCheckWireInfoCardData(
                                        CollectionUtils.retrieveByKey(result, "var.phasesequence").getValue(Integer.class).intValue(),
                                        measurements, definedPrevSettings);
                                break;
                        }
                    }
                }
            }

            // A failed card read is logged and reported as an update error; nothing is saved and
            // no card changes.
            @Override
            public void handleError(TimeoutException error) {
                Log.e("TimeoutException", error.toString());
                if(isViewAttached()) {
                    getView().showErrorUpdating();
                }
            }
        };

        // As in the preload, a connection type outside the two cases sends nothing and the
        // callback never runs.
        switch (mType) {
            case BLUETOOTH:
                sendMessage(keys, modBusValueCallback);
                break;
            case ETHERNET:
                sendWifiMessage(keys, modBusValueCallback);
                break;
        }
    }

    /**
     * Lighter refresh path for the check-wiring card: it reads the given keys and updates only
     * CHECK_WIRING_INFO cards, saving nothing to storage and ignoring every other card type.
     */
    public void reloadDashboardData(final List<DashboardCard> cardList, final List<String> keys) {
        ResultModBusValueCallback modBusValueCallback = new ResultModBusValueCallback() {
            @Override
            public void handleResult(List<ModBusValue> result, boolean nextData) {
                for(final DashboardCard card : cardList) {
                    // The attach check and the key check are combined here, so a detached view
                    // simply skips all cards.
                    if(isUpdatedDataAvaiable(card, result) && isViewAttached()) {
                        // The scaling and ordering below match loadData's check-wiring branch, so
                        // both paths give the view lists of the same length and layout.
                        switch (card.getCardType()) {
                            case CHECK_WIRING_INFO:
                                List<Float> volvageRms = Lists.newArrayList(Iterables.transform(Lists.newArrayList(
                                        CollectionUtils.retrieveByKeys(result, Lists.newArrayList("V L1", "V L2", "V L3"))),
                                        new Function<ModBusValue, Float>() {
                                            @Nullable
                                            @Override
                                            public Float apply(@Nullable ModBusValue modBusValue) {
                                                return Float.valueOf(((Integer) modBusValue.getValue(ByteUtils.
                                                        getFormatClassType(modBusValue.getFormatType()))))/10.f;
                                            }
                                        }));
                                List<Float> currentRms = Lists.newArrayList(Iterables.transform(Lists.newArrayList(
                                        CollectionUtils.retrieveByKeys(result, Lists.newArrayList("A L1", "A L2", "A L3"))),
                                        new Function<ModBusValue, Float>() {
                                            @Nullable
                                            @Override
                                            public Float apply(@Nullable ModBusValue modBusValue) {
                                                return Float.valueOf(((Integer) modBusValue.getValue(ByteUtils.
                                                        getFormatClassType(modBusValue.getFormatType()))))/10000.f;
                                            }
                                        }));
                                List<Float> powerFactor = Lists.newArrayList(Iterables.transform(Lists.newArrayList(
                                        CollectionUtils.retrieveByKeys(result, Lists.newArrayList("PF L1", "PF L2", "PF L3"))),
                                        new Function<ModBusValue, Float>() {
                                            @Nullable
                                            @Override
                                            public Float apply(@Nullable ModBusValue modBusValue) {
                                                return Float.valueOf(((Integer) modBusValue.getValue(ByteUtils.
                                                        getFormatClassType(modBusValue.getFormatType()))))/1000.f;
                                            }
                                        }));
                                List<Float> activePower = Lists.newArrayList(Iterables.transform(Lists.newArrayList(
                                        CollectionUtils.retrieveByKeys(result, Lists.newArrayList("W L1", "W L2", "W L3"))),
                                        new Function<ModBusValue, Float>() {
                                            @Nullable
                                            @Override
                                            public Float apply(@Nullable ModBusValue modBusValue) {
                                                return Float.valueOf(((Integer) modBusValue.getValue(ByteUtils.
                                                        getFormatClassType(modBusValue.getFormatType()))))/100.f;
                                            }
                                        }));
                                List<Float> reactivePower = Lists.newArrayList(Iterables.transform(Lists.newArrayList(
                                        CollectionUtils.retrieveByKeys(result, Lists.newArrayList("var L1", "var L2", "var L3"))),
                                        new Function<ModBusValue, Float>() {
                                            @Nullable
                                            @Override
                                            public Float apply(@Nullable ModBusValue modBusValue) {
                                                return Float.valueOf(((Integer) modBusValue.getValue(ByteUtils.
                                                        getFormatClassType(modBusValue.getFormatType()))))/10.f;
                                            }
                                        }));
                                // With all keys present this again yields fifteen values in
                                // voltage, current, power factor, active power, reactive power
                                // order.
                                List<Float> measurements = Lists.newArrayList();
                                measurements.addAll(volvageRms);
                                measurements.addAll(currentRms);
                                measurements.addAll(powerFactor);
                                measurements.addAll(activePower);
                                measurements.addAll(reactivePower);
                                List<Integer> definedSettings = Lists.newArrayList(Iterables.transform(Lists.newArrayList(
                                        CollectionUtils.retrieveByKeys(result,
                                                Lists.newArrayList("conf.checkwiring.input1.voltage",
                                                        "conf.checkwiring.input2.voltage",
                                                        "conf.checkwiring.input3.voltage",
                                                        "conf.checkwiring.input1.current",
                                                        "conf.checkwiring.input2.current",
                                                        "conf.checkwiring.input3.current",
                                                        "conf.checkwiring.input1.current.direction",
                                                        "conf.checkwiring.input2.current.direction",
                                                        "conf.checkwiring.input3.current.direction"))),
                                        new Function<ModBusValue, Integer>() {
                                            @Nullable
                                            @Override
                                            public Integer apply(@Nullable ModBusValue modBusValue) {
                                                return Integer.valueOf(((Short) modBusValue.getValue(ByteUtils.
                                                        getFormatClassType(modBusValue.getFormatType()))));
                                            }
                                        }));
                                List<Integer> definedPrevSettings = Lists.newArrayList();
                                definedPrevSettings.addAll(definedSettings);
                                getView().updateCheckWireInfoCardData(
                                        CollectionUtils.retrieveByKey(result, "var.phasesequence").getValue(Integer.class).intValue(),
                                        measurements, definedPrevSettings);
                                break;
                        }
                    }
                }
            }

            // Failure handling is the same as loadData's: log, then show an update error if a view
            // is attached.
            @Override
            public void handleError(TimeoutException error) {
                Log.e("TimeoutException", error.toString());
                if(isViewAttached()) {
                    getView().showErrorUpdating();
                }
            }
        };

        switch (mType) {
            case BLUETOOTH:
                sendMessage(keys, modBusValueCallback);
                break;
            case ETHERNET:
                sendWifiMessage(keys, modBusValueCallback);
                break;
        }
    }

    /**
     * Writes the nine check-wiring settings in the same order loadData and reloadDashboardData
     * read them; on success the view only shows a confirmation, with no values read back.
     */
    public void applyFixConfiguration(final List<Integer> settings) {
        ResultModBusValueCallback resultModBusValueCallback = new ResultModBusValueCallback() {
            @Override
            public void handleResult(List<ModBusValue> result, boolean nextData) {
                if(isViewAttached()) {
                    getView().showUpdatedConfiguration();
                }
            }

            @Override
            public void handleError(TimeoutException error) {
                Log.e("TimeoutException", error.toString());
                if(isViewAttached()) {
                    getView().showErrorWriting();
                }
            }
        };

        // settings must hold at least nine entries, or List.get throws IndexOutOfBoundsException
        // before anything is sent. Each Integer is narrowed with shortValue, so values outside the
        // short range wrap: 70000 becomes 4464.
        final List<ModBusValue> fixValues = Lists.newArrayList(
                new ModBusValue("conf.checkwiring.input1.voltage", FormatType.UINT, settings.get(0).shortValue()),
                new ModBusValue("conf.checkwiring.input2.voltage", FormatType.UINT, settings.get(1).shortValue()),
                new ModBusValue("conf.checkwiring.input3.voltage", FormatType.UINT, settings.get(2).shortValue()),
                new ModBusValue("conf.checkwiring.input1.current", FormatType.UINT, settings.get(3).shortValue()),
                new ModBusValue("conf.checkwiring.input2.current", FormatType.UINT, settings.get(4).shortValue()),
                new ModBusValue("conf.checkwiring.input3.current", FormatType.UINT, settings.get(5).shortValue()),
                new ModBusValue("conf.checkwiring.input1.current.direction", FormatType.UINT, settings.get(6).shortValue()),
                new ModBusValue("conf.checkwiring.input2.current.direction", FormatType.UINT, settings.get(7).shortValue()),
                new ModBusValue("conf.checkwiring.input3.current.direction", FormatType.UINT, settings.get(8).shortValue()));
        // Unlike addModule and removeModule, this path uses sendWriteMessage and
        // sendWifiWriteMessage.
        switch (mType) {
            case BLUETOOTH:
                sendWriteMessage(fixValues, resultModBusValueCallback);
                break;
            case ETHERNET:
                sendWifiWriteMessage(fixValues, resultModBusValueCallback);
                break;
        }
    }

    /**
     * Writes the keypad flag as 1 for true and 0 for false, then refreshes the keypad card from
     * the reply.
     */
    void updateKeypadActiveVariables(boolean isActive) {
        // One register is written, so the reply is expected to contain conf.display.keypad.active
        // for the card update.
        final List<ModBusValue> mModbusValuesList = Lists.newArrayList(new ModBusValue("conf.display.keypad.active",
                FormatType.UINT, isActive ? (short) 1 : (short) 0));
        ResultModBusValueCallback resultModBusValueCallback = new ResultModBusValueCallback() {
            @Override
            public void handleResult(List<ModBusValue> result, boolean nextData) {
                if (isViewAttached()) {
                    // The card is refreshed from the returned value rather than from isActive, so
                    // the view shows what the reply reports.
                    getView().updateKeypadActiveCardData(CollectionUtils.retrieveByKey(result, "conf.display.keypad.active"));
                }
            }

            @Override
            public void handleError(TimeoutException error) {
                Log.e("TimeoutException", error.toString());
                if (isViewAttached()) {
                    getView().showErrorUpdating();
                }
            }
        };

        switch (mType) {
            case BLUETOOTH:
                sendWriteMessage(mModbusValuesList, resultModBusValueCallback);
                break;
            case ETHERNET:
                sendWifiWriteMessage(mModbusValuesList, resultModBusValueCallback);
                break;
        }
    }

    /**
     * Returns true only when every key of the card appears in result; a card with no keys matches
     * any reply, even an empty one.
     */
    private boolean isUpdatedDataAvaiable(DashboardCard card, List<ModBusValue> result) {
        // Starts as true and stays so unless a key is missing, which is why an empty key list
        // counts as available.
        boolean isUpdatedDataAvaible = true;
        // Stops at the first missing key, so the cost grows only until a gap is found.
        for(String key : card.getKeys()) {
            Optional<ModBusValue> check = CollectionUtils.tryRetrieveByKey(result, key);
            if(!check.isPresent()) {
                isUpdatedDataAvaible = false;
                break;
            }
        }
        return isUpdatedDataAvaible;
    }

    // Keys that still have to be read from the device before the dashboard data is loaded
    private List<String> cacheableKeys() {
        // Keys are added in a fixed order, current ratio, voltage ratio, version, revision,
        // serial, and that order is the order of the preload request.
        List<String> result = new ArrayList<>();
        // The current ratio is requested only when it is not stored and both device checks named
        // here are false; on devices where either is true it is never preloaded.
        if(!storage.isModBusValueSaved("conf.ratio.current") && !DeviceUtils.GetInstance().IsET340() && !DeviceUtils.GetInstance().IsET112()) {
            result.add("conf.ratio.current");
        }
        // The voltage ratio is left out for one more device check than the current ratio, so on a
        // device where only IsWM15 is true the current ratio can still be preloaded without the
        // voltage ratio.
        if(!storage.isModBusValueSaved("conf.ratio.voltage") && !DeviceUtils.GetInstance().IsWM15() && !DeviceUtils.GetInstance().IsET340()
                && !DeviceUtils.GetInstance().IsET112()) {
            result.add("conf.ratio.voltage");
        }
        // Version, revision and serial are requested on any device until they are stored; loadData
        // then keeps version and revision up to date from each card reply.
        if(!storage.isModBusValueSaved("conf.codes.version")) {
            result.add("conf.codes.version");
        }
        if(!storage.isModBusValueSaved("conf.codes.revision")) {
            result.add("conf.codes.revision");
        }
        if(!storage.isModBusValueSaved("conf.codes.serial")) {
            result.add("conf.codes.serial");
        }
        return result;
    }

    /**
     * Posts a clear event on the bus; the constructor's subscriber does not react to it, so any
     * effect comes from other subscribers.
     */
    public void clearTabData() {
        rxBus.send(new ClearTabDataEvent());
    }

    /**
     * Sends the selected tab type on the bus as a refresh event, which likewise has no handler in
     * this presenter.
     */
    void fragmentTabSelected(TabType tabType) {
        rxBus.send(new RefreshingDashboardTabEvent(tabType));
    }

    /**
     * Sets the transport every later read and write dispatches on; changing it redirects later
     * calls, while requests already sent keep their callbacks.
     */
    void initConnection(ConnectionType connectionType) {
        mType = connectionType;
    }

    /**
     * Reads conf.codes.id straight from storage with no saved check, so the id must be stored
     * before this is called.
     */
    boolean isApplyConfigAvailable() {
        short device_id =  storage.getModBusValue("conf.codes.id").getValue(Short.class).shortValue();
        // Returns true only for these six exact id values and false for any other id, including 0.
        return (device_id == 1680 || device_id == 1682 ||
                device_id == 1684 || device_id == 1685 || device_id == 1686 ||
                device_id == 1687);
    }
}

/*
 * Drives the screen that edits a meter's writable variables over Bluetooth or Ethernet, choosing
 * the manager and send methods from the connection type set by initConnection. Loading a page
 * fetches its variable map and may run the page's read commands before the view shows it, and
 * loadWriteVariables reads current values by key. A save compares the edited values with the
 * earlier results and writes only those that changed. It then stores a few configuration values
 * locally and may follow up with post commands. Each device reply arrives through a
 * ResultModBusValueCallback and reaches the view only while one is attached. Page-picker events
 * come in through a bus subscription that lasts until clearSubscription, and alarm,
 * electrical-system and scroll events go out on the same bus.
 */
package us.cyvinia.ucsmobile.configuration.online.meter.setting.edit;

import android.util.Log;

import com.google.common.base.Function;
import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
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
import us.cyvinia.ucsmobile.model.event.AlarmValueChangedEvent;
import us.cyvinia.ucsmobile.model.event.ElectricalSystemChangedEvent;
import us.cyvinia.ucsmobile.model.event.PagePickedChangedEvent;
import us.cyvinia.ucsmobile.model.event.ScrollViewToPreviousYEvent;
import us.cyvinia.ucsmobile.model.event.ScrollViewToTopEvent;
import us.cyvinia.ucsmobile.model.event.SharedAlarmValueChangedEvent;
import us.cyvinia.ucsmobile.model.modbus.ModBusValue;
import us.cyvinia.ucsmobile.rxbus.RxBus;
import us.cyvinia.ucsmobile.utils.CollectionUtils;
import us.cyvinia.ucsmobile.utils.DeviceUtils;
import us.cyvinia.ucsmobile.utils.mapping.wm.ReadWriteVar;

public class WriteVariablePresenter extends BaseBTPresenter<WriteVariableView> {

    /**
     * Held for the presenter's whole life so the bus listener can be released in
     * clearSubscription; until then page-picker events keep arriving.
     */
    private final Subscription mSubscription;
    private final RxBus mRxBus;

    @Inject
    public WriteVariablePresenter(OptoProgManager optoProgManager,
                                  EthernetManager ethernetManager,
                                  DeviceValueStorage storage,
                                  RxBus rxBus) {
        super(optoProgManager, ethernetManager, storage, rxBus);

        mRxBus = rxBus;

        // Subscribes in the constructor, so events are received from construction on; anything
        // other than PagePickedChangedEvent is ignored, and events that arrive with no view
        // attached are dropped.
        mSubscription = mRxBus.toObserverable().subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {

                if(o instanceof PagePickedChangedEvent){
                    if(isViewAttached()){
                        PagePickedChangedEvent event = (PagePickedChangedEvent) o;
                        getView().updatePagePicked(event.getKey(),event.getPageSelectorElements());
                    }
                }
            }
        });

    }


    /**
     * Loads a page's variables and decides whether read commands must run first. For example, if
     * the page holds A with read command 0 and B with read command 5, only B passes the filter, so
     * the view gets {B} plus the full map; if every read command is 0 or below, the full map goes
     * straight to loadWriteVariables.
     */
    void retrieveWriteVariables(String pageKey){

        LinkedHashMap<String,ReadWriteVar> variablesFromSelectedPagePicker;

        if (mType == ConnectionType.BLUETOOTH) {
            variablesFromSelectedPagePicker = optoProgManager.getWriteVariableMap(pageKey);
        } else {
            variablesFromSelectedPagePicker = ethernetManager.getWriteVariableMap(pageKey);
        }

        // On WM50 devices the voltage ratio entry is removed from the fetched map before
        // filtering, so it is neither read nor shown.
        if(DeviceUtils.GetInstance().IsWM50() && variablesFromSelectedPagePicker.containsKey("conf.ratio.voltage")){
            variablesFromSelectedPagePicker.remove("conf.ratio.voltage");
        }

        // Maps.filterEntries returns a live view over the page map, not a separate map.
        final Map<String,ReadWriteVar> readCommands = Maps.filterEntries(variablesFromSelectedPagePicker,
                new Predicate<Map.Entry<String, ReadWriteVar>>() {
                    @Override
                    public boolean apply(Map.Entry<String, ReadWriteVar> input) {
                        return input.getValue().getReadCommand() > 0;
                    }});

        if(isViewAttached()) {
            if (readCommands.size() > 0) {
                getView().readCommands(readCommands,variablesFromSelectedPagePicker);
            } else {
                getView().loadWriteVariables(variablesFromSelectedPagePicker);
            }
        }
    }


    /**
     * Alarm variant: keeps only entries whose sub-label equals alarmKey, skips entries with no
     * sub-label, and loads the result directly without running any read commands; an alarmKey that
     * matches nothing yields an empty map.
     */
    void retrieveWriteVariables(String pageKey, final String alarmKey){

        LinkedHashMap<String,ReadWriteVar> filteredMap = mType == ConnectionType.BLUETOOTH
                ? optoProgManager.getWriteVariableMap(pageKey) : ethernetManager.getWriteVariableMap(pageKey);

        final Map<String,ReadWriteVar> filteredMap2 = Maps.filterEntries(filteredMap, new Predicate<Map.Entry<String, ReadWriteVar>>() {
            @Override
            public boolean apply(@Nullable Map.Entry<String, ReadWriteVar> input) {
                return input != null && input.getValue().getSubLabel() != null && input.getValue().getSubLabel().equals(alarmKey);
            }
        });

        if(isViewAttached())
            getView().loadWriteVariables(filteredMap2);
    }


    /**
     * Turns each read command into a one-register request, so read command 5 becomes a UINT
     * ModBusValue keyed "5" with value 1. The callback ignores the reply and loads the full page
     * map on success and on timeout alike, so the page is shown even when the read fails.
     */
    void readCommands(final Map<String,ReadWriteVar> readCommandsMap,
                      final LinkedHashMap<String,ReadWriteVar> variablesFromSelectedPagePicker){

        final ArrayList<ModBusValue> readCommandValues = Lists.newArrayList(Maps.transformEntries(readCommandsMap,
                new Maps.EntryTransformer<String, ReadWriteVar, ModBusValue>() {

                    @Override
                    public ModBusValue transformEntry(String s, ReadWriteVar input) {
                        return new ModBusValue(String.valueOf(input.getReadCommand()),FormatType.UINT,Short.valueOf((short) 1));
                    }
                }).values());

        final ResultModBusValueCallback resultCallback = new ResultModBusValueCallback() {
            @Override
            public void handleResult(List<ModBusValue> values, boolean result) {

                if(isViewAttached()){
                    getView().loadWriteVariables(variablesFromSelectedPagePicker);
                }
            }

            @Override
            public void handleError(TimeoutException exception) {
                Log.e("TimeoutException",exception.toString());

                if(isViewAttached()){
                    getView().loadWriteVariables(variablesFromSelectedPagePicker);
                }
            }
        };

        // Both branches pass the list through CollectionUtils.getFilteredModBusValuesReadCommands;
        // only the transport method differs.
        switch (mType){
            case BLUETOOTH:{
                sendReadCommand(CollectionUtils.getFilteredModBusValuesReadCommands(readCommandValues), resultCallback);
                break;
            }
            case ETHERNET:{
                sendWifiReadCommand(CollectionUtils.getFilteredModBusValuesReadCommands(readCommandValues), resultCallback);
                break;
            }
        }
    }


    /**
     * Sends each entry's post command (getCommand, not getReadCommand) as a UINT request with
     * value 1 through the same read-command send path. On success the view gets the resultValues
     * passed in, not the device reply; on timeout it is told the write failed.
     */
    void postCommands(final Map<String,ReadWriteVar> postCommands, final List<ModBusValue> resultValues, final boolean shouldGoBack){

        final ArrayList<ModBusValue> readCommandValues = Lists.newArrayList(Maps.transformEntries(postCommands,
                new Maps.EntryTransformer<String, ReadWriteVar, ModBusValue>() {

                    @Override
                    public ModBusValue transformEntry(String s, ReadWriteVar input) {
                        return new ModBusValue(String.valueOf(input.getCommand()),FormatType.UINT,Short.valueOf((short) 1));
                    }
                }).values());

        final ResultModBusValueCallback resultCallback = new ResultModBusValueCallback() {
            @Override
            public void handleResult(List<ModBusValue> values, boolean result) {
                if(isViewAttached()){
                    getView().updatedWriteVariables(resultValues, shouldGoBack);
                }
            }

            @Override
            public void handleError(TimeoutException exception) {
                Log.e("TimeoutException",exception.toString());

                if(isViewAttached()){
                    getView().showErrorWriting();
                }
            }
        };

        switch (mType){
            case BLUETOOTH:{
                sendReadCommand(CollectionUtils.getFilteredModBusValuesReadCommands(readCommandValues), resultCallback);
                break;
            }
            case ETHERNET:{
                sendWifiReadCommand(CollectionUtils.getFilteredModBusValuesReadCommands(readCommandValues), resultCallback);
                break;
            }
        }
    }

    /**
     * Requests the current values of the given keys and hands the device's reply straight to
     * showWriteVariables; a timeout is reported as a write error.
     */
    void loadWriteVariables(List<String> keysToObserve){
        final ResultModBusValueCallback resultCallback = new ResultModBusValueCallback() {
            @Override
            public void handleResult(List<ModBusValue> values, boolean result) {
                if(isViewAttached())
                    getView().showWriteVariables(values);
            }

            @Override
            public void handleError(TimeoutException exception) {
                Log.e("TimeoutException",exception.toString());

                if(isViewAttached()){
                    getView().showErrorWriting();
                }
            }
        };

        switch (mType){
            case BLUETOOTH:{
                sendMessage(keysToObserve, resultCallback);
                break;
            }
            case ETHERNET:{
                sendWifiMessage(keysToObserve, resultCallback);
                break;
            }
        }

    }

    /**
     * Saves edits by writing only the values that differ from resultValues, then stores selected
     * configuration values and decides whether post commands follow.
     */
    void updateWriteVariables(final List<ModBusValue> writeVariables, final List<ModBusValue> resultValues, final String pageKey,
                              final boolean shouldGoBack) {

        // Snapshot of resultValues taken before the write, which the callback merges with the new
        // values to build the list the view receives.
        final List<ModBusValue> baseValues = Lists.newArrayList(resultValues);

        // Mutates the caller's writeVariables list by dropping every element equal to one in
        // resultValues: if it holds a and b and resultValues holds a value equal to a, only b is
        // written.
        Iterables.removeAll(writeVariables, resultValues);

        // Nothing differs, so the view is told at once and nothing is written.
        if (writeVariables.size() == 0 && isViewAttached()) {
            getView().updatedWriteVariables(resultValues, shouldGoBack);
            return;
        }

        final List<String> keysTosend = Lists.transform(writeVariables, new Function<ModBusValue, String>() {
            @Nullable
            @Override
            public String apply(@Nullable ModBusValue input) {
                return input.getKey();
            }
        });
        
        // Page map fetched now and captured by the callback to decide whether post commands follow
        // the write.
        final LinkedHashMap<String, ReadWriteVar> variableMap = mType == ConnectionType.BLUETOOTH
                ? optoProgManager.getWriteVariableMap(pageKey) : ethernetManager.getWriteVariableMap(pageKey);

        ResultModBusValueCallback resultCallback = new ResultModBusValueCallback() {
            @Override
            public void handleResult(List<ModBusValue> values, boolean result) {

                // A written voltage ratio is saved to storage so that later lookups of that key
                // return the new value.
                Optional<ModBusValue> ratioVoltage = Iterables.tryFind(values, new Predicate<ModBusValue>() {
                    @Override
                    public boolean apply(ModBusValue input) {
                        return input.getKey().equalsIgnoreCase("conf.ratio.voltage");
                    }
                });

                if (ratioVoltage.isPresent()) {
                    storage.saveModBusValue(ratioVoltage.get());
                }

                // The current ratio is stored only on WM15 devices.
                if (DeviceUtils.GetInstance().IsWM15()) {
                    Optional<ModBusValue> ratioCurrent = Iterables.tryFind(values, new Predicate<ModBusValue>() {
                        @Override
                        public boolean apply(ModBusValue input) {
                            return input.getKey().equalsIgnoreCase("conf.ratio.current");
                        }
                    });

                    if (ratioCurrent.isPresent()) {
                        storage.saveModBusValue(ratioCurrent.get());
                    }
                }

                // The electrical system value is stored whenever it appears among the written
                // values.
                Optional<ModBusValue> electricalSysVar = Iterables.tryFind(values, new Predicate<ModBusValue>() {
                    @Override
                    public boolean apply(ModBusValue input) {
                        return input.getKey().equalsIgnoreCase("conf.electricalsys");
                    }
                });

                if (electricalSysVar.isPresent()) {
                    storage.saveModBusValue(electricalSysVar.get());
                }

                // Selects entries whose post command is above zero; any match means the write is
                // followed by postCommands, otherwise the save ends here.
                final Map<String, ReadWriteVar> readCommands = Maps.filterEntries(variableMap,
                        new Predicate<Map.Entry<String, ReadWriteVar>>() {

                            @Override
                            public boolean apply(Map.Entry<String, ReadWriteVar> input) {
                                return input.getValue().getCommand() > 0;
                            }
                        });

                if (isViewAttached()) {
                    if (readCommands.size() > 0) {
                        // The merge uses writeVariables instead of the device reply when
                        // CollectionUtils.isDSTSavingsValues matches the snapshot.
                        getView().postCommands(readCommands, CollectionUtils.getFixedResultValuesWithUpdatedValues(baseValues,
                                CollectionUtils.isDSTSavingsValues(baseValues) ? writeVariables : values), shouldGoBack);
                    } else {
                        // With no post commands, the view receives the snapshot merged with the
                        // written values.
                        getView().updatedWriteVariables(CollectionUtils.getFixedResultValuesWithUpdatedValues(baseValues,writeVariables),
                                shouldGoBack);
                    }
                }
            }

            @Override
            public void handleError(TimeoutException exception) {
                Log.e("TimeoutException",exception.toString());

                if(isViewAttached()){
                    getView().showErrorWriting();
                }
            }
        };

        switch (mType) {
            case BLUETOOTH: {
                sendWriteMessage(writeVariables, resultCallback);
                break;
            }
            case ETHERNET: {
                sendWifiWriteMessage(writeVariables, resultCallback);
                break;
            }
        }
    }


    /**
     * Broadcasts an alarm value change on the bus; this presenter's own subscription ignores that
     * event.
     */
    void notifyAlarmChanged(String key, short newVal, boolean isSwitch){

        rxBus.send(new AlarmValueChangedEvent(key,newVal,isSwitch));
    }

    void notifySharedAlarmChanged(String modBusKey, boolean moveDownAlarm){

        rxBus.send(new SharedAlarmValueChangedEvent(modBusKey,moveDownAlarm));
    }

    /**
     * Stores the new electrical system value before broadcasting it, so a subscriber that reads
     * storage on the event already finds the new value.
     */
    void notifyElectricalSysChanged(short value){
        storage.saveModBusValue(new ModBusValue("conf.electricalsys",FormatType.UINT,Short.valueOf(value)));
        rxBus.send(new ElectricalSystemChangedEvent(value));
    }

    /**
     * Only stores the value locally; nothing is sent to the device.
     */
    public void updateCTRatio(ModBusValue modBusValue){

        storage.saveModBusValue(modBusValue);
    }

    /**
     * Scroll requests are sent over the bus rather than to the view directly.
     */
    void scrollViewToTop(){

        rxBus.send(new ScrollViewToTopEvent());
    }

    void scrollViewToPreviousY(){
        rxBus.send(new ScrollViewToPreviousYEvent());
    }

    /**
     * Must be called before any load or save, since every manager lookup and send in this class
     * branches on mType.
     */
    void initConnection(ConnectionType connectionType){
        this.mType = connectionType;
    }

    /**
     * Read from the manager that matches the current connection type.
     */
    public Map<Integer, String> getElectricalSysKeys() {

        return mType == ConnectionType.BLUETOOTH ? optoProgManager.getElectricalSysKeys()
                : ethernetManager.getElectricalSysKeys();
    }

    public Map<Integer, String> getMonitoredVariableKeys() {
        return mType == ConnectionType.BLUETOOTH ? optoProgManager.getMonitoredVariableKeys()
                : ethernetManager.getMonitoredVariableKeys();
    }

    /**
     * Stops the page-picker listener, after which updatePagePicked is no longer called from here.
     */
    void clearSubscription(){
        mSubscription.unsubscribe();
    }

    /**
     * Reads the device id from the stored conf.codes.id value as a short, so that key must have
     * been stored beforehand.
     */
    public short getDeviceId(){
        return storage.getModBusValue("conf.codes.id").getValue(Short.class);
    }
}

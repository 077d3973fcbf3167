/*
 * Drives the shared virtual alarm settings screen. It picks the channel or load alarm entries out
 * of the write-variable maps, reads current values from the device, writes changed values back,
 * and passes alarm-list change events from the bus to the view. initConnection sets mType before
 * any other call, because mType decides whether each read and write goes through optoProgManager
 * for Bluetooth or ethernetManager. Every result reaches the view only while it is attached. The
 * bus subscription opens in the constructor and stays open until clearSubscription is called.
 */
package us.cyvinia.ucsmobile.configuration.online.meter.setting.sharedvirtualalarm;

import android.util.Log;

import com.google.common.base.Predicate;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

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
import us.cyvinia.ucsmobile.model.event.ScrollViewToPreviousYEvent;
import us.cyvinia.ucsmobile.model.event.SharedVirtualAlarmListChangedEvent;
import us.cyvinia.ucsmobile.model.modbus.ModBusValue;
import us.cyvinia.ucsmobile.rxbus.RxBus;
import us.cyvinia.ucsmobile.utils.CollectionUtils;
import us.cyvinia.ucsmobile.utils.mapping.wm.ReadWriteVar;

public class SharedVirtualAlarmPresenter extends BaseBTPresenter<SharedVirtualAlarmView> {

    private final Subscription mSubscription;

    @Inject
    public SharedVirtualAlarmPresenter(OptoProgManager optoProgManager,
                                       EthernetManager ethernetManager,
                                       DeviceValueStorage storage,
                                       RxBus bus) {
        super(optoProgManager, ethernetManager, storage, bus);

        // Every object sent on the bus arrives here. Only SharedVirtualAlarmListChangedEvent is
        // acted on, and it reaches the view only while one is attached.
        mSubscription = bus.toObserverable().subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                if (o instanceof SharedVirtualAlarmListChangedEvent) {

                    SharedVirtualAlarmListChangedEvent event = (SharedVirtualAlarmListChangedEvent) o;
                    if (isViewAttached()) {
                        getView().updateAlarmListStatus(event.getVirtualAlarmList());
                    }
                }
            }
        });
    }

    /**
     * The subscription's action is an inner class that holds this presenter, so the bus keeps the
     * presenter reachable until this is called.
     */
    void clearSubscription() {
        mSubscription.unsubscribe();
    }


    /**
     * Sends the view two maps. The first holds the group's entries whose key contains the enabled,
     * setPoint1 or setPoint2 channel alarm key. The second holds the shared alarm settings entries
     * whose sub-label contains "channelAlarm". Matching is by substring, so a key such as
     * "a.conf.channelAlarm.setPoint1" is kept. Guava's filterEntries returns a live filtered view
     * of the source map, not a copy.
     */
    void retrieveChannelAlarmStatus(String group_name) {

        final LinkedHashMap<String, ReadWriteVar> variableListMap;
        final LinkedHashMap<String, ReadWriteVar> variableListMapAlarm;

        // Any mType other than BLUETOOTH, including an unset one, reads the maps from the Ethernet
        // manager.
        if (mType == ConnectionType.BLUETOOTH) {
            variableListMap = optoProgManager.getWriteVariableMap(group_name);
            variableListMapAlarm = optoProgManager.getWriteVariableMap("conf.shared.alarmSettings");
        } else {
            variableListMap = ethernetManager.getWriteVariableMap(group_name);
            variableListMapAlarm = ethernetManager.getWriteVariableMap("conf.shared.alarmSettings");
        }

        Map<String, ReadWriteVar> variableEntityMap = Maps.filterEntries(variableListMap, new Predicate<Map.Entry<String, ReadWriteVar>>() {
            @Override
            public boolean apply(@Nullable Map.Entry<String, ReadWriteVar> input) {
                return input != null && (input.getKey().contains("conf.channelAlarm.enabled") ||
                        input.getKey().contains("conf.channelAlarm.setPoint1") ||
                        input.getKey().contains("conf.channelAlarm.setPoint2"));
            }
        });

        Map<String, ReadWriteVar> variableEntityMapAlarm = Maps.filterEntries(variableListMapAlarm, new Predicate<Map.Entry<String, ReadWriteVar>>() {
            @Override
            public boolean apply(@Nullable Map.Entry<String, ReadWriteVar> input) {
                // The shared settings are filtered on the value's sub-label, not on the key as in
                // the group filter above.
                return input != null && input.getValue().getSubLabel().contains("channelAlarm");
            }
        });
        if (isViewAttached()) {
            getView().loadAlarmStatus(variableEntityMap, variableEntityMapAlarm);
        }
    }

    /**
     * Works the same way as retrieveChannelAlarmStatus, but keeps the loadAlarm keys and the
     * "loadAlarm" sub-labels.
     */
    void retrieveLoadAlarmStatus(String group_name) {

        final LinkedHashMap<String, ReadWriteVar> variableListMap;
        final LinkedHashMap<String, ReadWriteVar> variableListMapAlarm;

        if (mType == ConnectionType.BLUETOOTH) {
            variableListMap = optoProgManager.getWriteVariableMap(group_name);
            variableListMapAlarm = optoProgManager.getWriteVariableMap("conf.shared.alarmSettings");
        } else {
            variableListMap = ethernetManager.getWriteVariableMap(group_name);
            variableListMapAlarm = ethernetManager.getWriteVariableMap("conf.shared.alarmSettings");
        }

        Map<String, ReadWriteVar> variableEntityMap = Maps.filterEntries(variableListMap, new Predicate<Map.Entry<String, ReadWriteVar>>() {
            @Override
            public boolean apply(@Nullable Map.Entry<String, ReadWriteVar> input) {
                return input != null && (input.getKey().contains("conf.loadAlarm.enabled") ||
                        input.getKey().contains("conf.loadAlarm.setPoint1") ||
                        input.getKey().contains("conf.loadAlarm.setPoint2"));
            }
        });

        Map<String, ReadWriteVar> variableEntityMapAlarm = Maps.filterEntries(variableListMapAlarm, new Predicate<Map.Entry<String, ReadWriteVar>>() {
            @Override
            public boolean apply(@Nullable Map.Entry<String, ReadWriteVar> input) {
                return input != null && input.getValue().getSubLabel().contains("loadAlarm");
            }
        });


        if (isViewAttached()) {
            getView().loadAlarmStatus(variableEntityMap, variableEntityMapAlarm);
        }
    }

    /**
     * Reads the given variable ids over the current connection. Each result batch goes to
     * showAlarmStatus. A timeout leads to no view call at all.
     */
    void loadWriteVariables(List<String> variableListId) {
        ResultModBusValueCallback resultModBusValueCallback = new ResultModBusValueCallback() {
            @Override
            public void handleResult(List<ModBusValue> values, boolean isCompleted) {
                if (isViewAttached()) {
                    getView().showAlarmStatus(values);
                }
            }

            @Override
            public void handleError(TimeoutException e) {

            }
        };

        // Only BLUETOOTH and ETHERNET send a request; any other type reads nothing.
        switch (mType) {
            case BLUETOOTH:
                sendMessage(variableListId, resultModBusValueCallback);
                break;
            case ETHERNET:
                sendWifiMessage(variableListId, resultModBusValueCallback);
                break;
        }
    }

    /**
     * Writes resultValues to the device. On success it reports listAllAlarms, merged with the
     * written values by CollectionUtils, to updatedAlarmStatus. isGoBack is passed through
     * unchanged, so the view can tell a save-and-leave from a plain save.
     */
    void updateAlarmStatus(final List<ModBusValue> resultValues, List<ModBusValue> listAllAlarms, final boolean isGoBack) {

        // The list is copied before the asynchronous write, so the callback merges into a new list
        // object instead of the caller's list.
        final List<ModBusValue> values = Lists.newArrayList(listAllAlarms);

        // With nothing to write, the unchanged list is reported at once and no message goes to the
        // device.
        if (resultValues.size() == 0) {
            if (isViewAttached()) {
                getView().updatedAlarmStatus(listAllAlarms, isGoBack);
            }
            return;
        }
        ResultModBusValueCallback resultModBusValueCallback = new ResultModBusValueCallback() {
            @Override
            public void handleResult(List<ModBusValue> itemValues, boolean isCompleted) {
                if (isViewAttached()) {
                    getView().updatedAlarmStatus(CollectionUtils.getFixedResultValuesWithUpdatedValues(values, resultValues), isGoBack);
                }
            }

            @Override
            public void handleError(TimeoutException e) {
                // A write timeout is logged and shown to the user as a write error; no updated
                // list is sent.
                Log.e("TimeoutException", e.toString());
                if (isViewAttached()) {
                    getView().showErrorWriting();
                }
            }
        };
        switch (mType) {
            case BLUETOOTH:
                sendWriteMessage(resultValues, resultModBusValueCallback);
                break;
            case ETHERNET:
                sendWifiWriteMessage(resultValues, resultModBusValueCallback);
                break;
        }

    }

    /**
     * Sends a ScrollViewToPreviousYEvent on the bus for whichever part of the app handles it.
     */
    void scrollViewToPreviousY() {
        rxBus.send(new ScrollViewToPreviousYEvent());
    }

    void initConnection(ConnectionType connectionType) {
        this.mType = connectionType;
    }
}

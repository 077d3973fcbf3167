/*
 * Reads a setting's alarm variables from the connected device and passes them to the view, and
 * forwards alarm change events from the bus to the view. The type set by initConnection decides
 * whether the variable map and the reads go through the Bluetooth manager or the Ethernet manager.
 * retrieveAlarmStatus filters the map and hands it to the view, which calls loadWriteVariables
 * with its keys; the values come back through a callback to showAlarmStatus. Each call into the
 * view is skipped when no view is attached.
 */
package us.cyvinia.ucsmobile.configuration.online.meter.setting.virtualalarm;

import com.google.common.base.Predicate;
import com.google.common.collect.Maps;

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
import us.cyvinia.ucsmobile.model.event.AlarmValueChangedEvent;
import us.cyvinia.ucsmobile.model.event.ScrollViewToPreviousYEvent;
import us.cyvinia.ucsmobile.model.modbus.ModBusValue;
import us.cyvinia.ucsmobile.rxbus.RxBus;
import us.cyvinia.ucsmobile.utils.mapping.wm.ReadWriteVar;

/**
 * Presenter for the UI that will display a grid of all enabled virtual alarms
 *
 */
public class VirtualAlarmPresenter extends BaseBTPresenter<VirtualAlarmView> {
    /**
     * Bus subscription made in the constructor; it stays live until clearSubscriptions is called.
     */
    private final Subscription mSubscription;

    /**
     * Constructor for this {@link VirtualAlarmPresenter}
     *
     * @param optoProgManager   The {@link OptoProgManager} which will allow this presenter to
     *                          initiate communication with a UCS Device
     * @param ethernetManager   The {@link EthernetManager} which will allow this presenter to
     *                          initiate communication with a UCS Device
     * @param storage           The {@link DeviceValueStorage} where all the persistent values will
     *                          be stored
     * @param rxBus             The {@link RxBus} through which this presenter will receive events
     */
    @Inject
    public VirtualAlarmPresenter(OptoProgManager optoProgManager, EthernetManager ethernetManager, DeviceValueStorage storage, RxBus rxBus) {
        super(optoProgManager, ethernetManager, storage, rxBus);

        mSubscription = rxBus.toObserverable()
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        // The bus carries other events as well; only AlarmValueChangedEvent is
                        // acted on and the rest are ignored.
                        if (o instanceof AlarmValueChangedEvent) {
                            AlarmValueChangedEvent event = (AlarmValueChangedEvent) o;
                            if (isViewAttached()) {
                                getView().updateAlarmStatus(event.getAlarmKey(), event.getVarId(),  event.isEnabled());
                            }
                        }
                    }
                });
    }

    void clearSubscriptions() {
        mSubscription.unsubscribe();
    }

    void retrieveAlarmStatus(String setting) {
        Map<String, ReadWriteVar> writeVariableMap;
        // Any type other than BLUETOOTH, including a null type before initConnection, takes the
        // Ethernet manager.
        if (mType == ConnectionType.BLUETOOTH) {
            writeVariableMap = optoProgManager.getWriteVariableMap(setting);
        } else {
            writeVariableMap = ethernetManager.getWriteVariableMap(setting);
        }

        // Keeps entries whose key contains one of three substrings, so conf.variableType0, which
        // the view reads later, passes. Maps.filterEntries returns a live filtered view of the
        // source map, not a copy.
        writeVariableMap = Maps.filterEntries(writeVariableMap, new Predicate<Map.Entry<String, ReadWriteVar>>() {
            @Override
            public boolean apply(@Nullable Map.Entry<String, ReadWriteVar> input) {
                return input != null && (input.getKey().contains("conf.enabled") || input.getKey().contains("conf.alarmType") || input.getKey().contains("conf.variableType"));
            }
        });

        if (isViewAttached()) {
            getView().loadAlarmStatus(writeVariableMap);
        }
    }

    void loadWriteVariables(List<String> writeVariableKeys) {
        ResultModBusValueCallback callback = new ResultModBusValueCallback() {
            @Override
            public void handleResult(List<ModBusValue> resultList, boolean all) {
                // Only the result list is passed on; the all flag is not read here.
                if (isViewAttached()) {
                    getView().showAlarmStatus(resultList);
                }
            }

            @Override
            public void handleError(TimeoutException exception) {

            }
        };

        // mType must be set first, since a switch on a null enum throws NullPointerException.
        switch (mType) {
            case BLUETOOTH:
                sendMessage(writeVariableKeys, callback);
                break;
            case ETHERNET:
                sendWifiMessage(writeVariableKeys, callback);
                break;
        }
    }

    void scrollViewToPreviousY() {
        // The presenter only posts the event; any bus subscriber to ScrollViewToPreviousYEvent
        // acts on it.
        rxBus.send(new ScrollViewToPreviousYEvent());
    }

    void initConnection(ConnectionType connectionType) {
        // Must run before retrieveAlarmStatus and loadWriteVariables, which both branch on mType.
        this.mType = connectionType;
    }
}

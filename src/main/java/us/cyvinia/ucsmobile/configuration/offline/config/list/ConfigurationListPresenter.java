/*
 * Backs the configuration list: it reads configurations from the requery store newest first,
 * deletes and updates them, and resolves a configuration's device for the edit screen. From
 * construction until clearSubscription it also listens on the RxBus, reloading on refresh events
 * and passing wrong-device events to the view. The two slave-address methods parse a
 * configuration's JSON into an address map, load the device description into DeviceJsonManager,
 * and compare map addresses with fields found there. Callbacks check isViewAttached before
 * touching the view.
 */
package us.cyvinia.ucsmobile.configuration.offline.config.list;

import android.content.Context;

import io.reactivex.functions.Action;
import io.requery.Persistable;
import io.requery.reactivex.ReactiveEntityStore;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

import us.cyvinia.ucsmobile.base.presenter.BaseRxLcePresenter;
import us.cyvinia.ucsmobile.bluetooth.DeviceJsonManager;
import us.cyvinia.ucsmobile.model.configuration.AddressVariable;
import us.cyvinia.ucsmobile.model.device.Device;
import us.cyvinia.ucsmobile.model.device.DeviceManager;
import us.cyvinia.ucsmobile.model.event.RefreshConfigurationListEvent;
import us.cyvinia.ucsmobile.model.event.WrongDeviceForConfigEvent;
import us.cyvinia.ucsmobile.persistance.Configuration;
import us.cyvinia.ucsmobile.persistance.ConfigurationEntity;
import us.cyvinia.ucsmobile.rxbus.RxBus;
import us.cyvinia.ucsmobile.utils.DeviceJsonUtils;
import us.cyvinia.ucsmobile.utils.GsonUtils;
import us.cyvinia.ucsmobile.utils.mapping.wm.ReadWriteVar;

public class ConfigurationListPresenter extends BaseRxLcePresenter<ConfigurationListView, List<Configuration>> {
    private final RxBus mRxBus;
    /**
     * Created in the constructor, so events arrive even before a view attaches. It is ended only
     * by clearSubscription.
     */
    private final Subscription mBusSubscription;
    private final DeviceManager mDeviceManager;
    private final DeviceJsonManager mDeviceJsonManager;
    private final ReactiveEntityStore<Persistable> mStorage;

    @Inject
    public ConfigurationListPresenter(RxBus rxBus,
                                      DeviceManager deviceManager,
                                      DeviceJsonManager deviceJsonManager,
                                      ReactiveEntityStore<Persistable> storage) {
        this.mRxBus = rxBus;
        this.mDeviceManager = deviceManager;
        this.mDeviceJsonManager = deviceJsonManager;
        this.mStorage = storage;

        mBusSubscription = mRxBus.toObserverable().subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                // A refresh event reloads the list whether or not a view is attached.
                if (o instanceof RefreshConfigurationListEvent) {
                    loadConfigurations();
                }
                if (o instanceof WrongDeviceForConfigEvent && isViewAttached()) {
                    getView().showWrongDeviceForConfigError(((WrongDeviceForConfigEvent) o).getConfiguration());
                }
            }
        });
    }

    /**
     * Called when the fragment is destroyed; after this the presenter reacts to no bus event.
     */
    void clearSubscription() {
        mBusSubscription.unsubscribe();
    }

    /**
     * The query runs here, when the argument to Observable.just is built, not on subscription. The
     * list is ordered by LAST_UPDATE_DATE, newest first.
     */
    void loadConfigurations() {
        subscribe(Observable
                .just(mStorage
                        .select(Configuration.class)
                        .orderBy(ConfigurationEntity.LAST_UPDATE_DATE.desc())
                        .get()
                        .toList()),
                false);
    }

    void showConfigurationEdit(final Configuration configuration) {
        mDeviceJsonManager.clear();

        // The device is found by the configuration's stored device name. The edit screen opens
        // only if a view is still attached when the device arrives.
        mDeviceManager.getDeviceByName(configuration.getDeviceName())
                .subscribe(new Action1<Device>() {
                    @Override
                    public void call(Device device) {
                        if (isViewAttached()) {
                            getView().showConfigurationEdit(device, configuration);
                        }
                    }
                });
    }

    void deleteConfiguration(Configuration configuration) {
        // The view's snackbar and list or empty-state toggle run only after the store reports the
        // delete complete.
        mStorage.delete(configuration).subscribe(new Action() {
            @Override
            public void run() throws Exception {
                if (isViewAttached()) {
                    getView().showConfigurationDeleted();
                }
            }
        });
    }

    void updateConfiguration(Configuration configuration) {
        // Subscribed without callbacks, so the view gets no notice of how the update turns out.
        mStorage.update(configuration).subscribe();
    }

    /**
     * Returns true only when the configuration map holds the write-communication-parameters
     * address with value 1 and also the select-address address with value 1. If the device
     * description lacks either field, or the map is empty, the answer is false.
     */
    boolean isToAskSlaveAddress(Context context, Configuration configuration) {
        Map<String, AddressVariable> configurationMap = new HashMap<>();

        if (configuration != null)
            configurationMap = GsonUtils.getConfigurationMapFromJsonString(configuration.getConfigurationJson());

        // Loads the device description matching the configuration's device name, so the button
        // fields below can be looked up.
        mDeviceJsonManager.initDeviceJson(context, DeviceJsonUtils.getGavazziCode(configuration.getDeviceName()), false);

        boolean writeCommunicationVariable = false;
        boolean isToAskSlaveAddress = false;

        ReadWriteVar writeCommunicationParametersButton = mDeviceJsonManager.getWriteCommunicationParametersButton();
        ReadWriteVar selectAddressButtonField = mDeviceJsonManager.getSelectAddressButtonField();

        if (writeCommunicationParametersButton != null && selectAddressButtonField != null) {
            for (Map.Entry<String, AddressVariable> entry : configurationMap.entrySet()) {
                // Map addresses are hex strings. For example, "0x1A" loses its prefix, parses with
                // radix 16 to 26, and matches a field whose address is 26.
                if (Integer.parseInt(entry.getValue().getAddress().replace("0x", ""), 16) == writeCommunicationParametersButton.getAddress()) {
                    // The stored value is compared as a number, so "1" and "1.0" both count as
                    // set.
                    if (Double.parseDouble(entry.getValue().getValue().toString()) == 1) {
                        writeCommunicationVariable = true;
                    }
                }
                if (Integer.parseInt(entry.getValue().getAddress().replace("0x", ""), 16) == selectAddressButtonField.getAddress()) {
                    if (Double.parseDouble(entry.getValue().getValue().toString()) == 1) {
                        isToAskSlaveAddress = true;
                    }
                }
            }
        }

        return writeCommunicationVariable && isToAskSlaveAddress;
    }

    /**
     * Writes slaveAddress into the configuration's JSON and returns the same entity. Each map
     * entry whose address equals the device's offline slave-address field is replaced by the new
     * entry. If none matches, or the device has no such field, the new entry is added under its
     * own fixed address key.
     */
    ConfigurationEntity setSpecialSlaveAddress(Context context, ConfigurationEntity configuration, int slaveAddress) {
        Map<String, AddressVariable> configurationMap = new HashMap<>();

        if (configuration != null)
            configurationMap = GsonUtils.getConfigurationMapFromJsonString(configuration.getConfigurationJson());

        mDeviceJsonManager.initDeviceJson(context, DeviceJsonUtils.getGavazziCode(configuration.getDeviceName()), false);

        ReadWriteVar slaveAddressDownloadOfflineField = mDeviceJsonManager.getSlaveAddressDownloadOfflineField();

        boolean found = false;
        // One entry is built up front and reused for every replacement and for the fallback
        // insert. The fallback key is the same string as this entry's address.
        AddressVariable newAddress = new AddressVariable("0x" + Integer.toHexString(0xFFFFFFD), slaveAddress, 1, "UINT");

        if (slaveAddressDownloadOfflineField != null) {
            for (Map.Entry<String, AddressVariable> entry : configurationMap.entrySet()) {
                if (Integer.parseInt(entry.getValue().getAddress().replace("0x", ""), 16) == slaveAddressDownloadOfflineField.getAddress()) {
                    entry.setValue(newAddress);
                    found = true;
                }
            }
        }
        if (!found) configurationMap.put("0x" + Integer.toHexString(0xFFFFFFD), newAddress);

        // The changed map is serialised back and replaces the whole stored JSON string. The entity
        // is not written to the store here.
        configuration.setConfigurationJson(GsonUtils.getJsonStringFromConfigurationMap(configurationMap));

        return configuration;
    }
}

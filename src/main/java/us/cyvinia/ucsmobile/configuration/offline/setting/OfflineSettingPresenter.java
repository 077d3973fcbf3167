/*
 * Backs the screen that builds or edits an offline device configuration. Event-bus messages
 * collect address-variable edits into a shared map. loadSettings works out the list of settings
 * and module slots to show. saveConfiguration or updateConfiguration turns that map into JSON and
 * writes it to the entity store. The bus subscription opens in the constructor and stays active
 * until clearSubscription is called. Module-deletion events fill a list of pending slots, and that
 * list is applied to the map just before it is persisted. Store writes run on the IO scheduler and
 * report back on the main thread through a refresh event and the attached view.
 */
package us.cyvinia.ucsmobile.configuration.offline.setting;

import android.content.Context;

import com.google.common.base.Predicate;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.hannesdorfmann.mosby.mvp.MvpPresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.requery.Persistable;
import io.requery.reactivex.ReactiveEntityStore;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.joda.time.DateTime;

import rx.Subscription;
import rx.functions.Action1;

import us.cyvinia.ucsmobile.R;
import us.cyvinia.ucsmobile.bluetooth.DeviceJsonManager;
import us.cyvinia.ucsmobile.bluetooth.DeviceValueStorage;
import us.cyvinia.ucsmobile.model.bluetooth.FormatType;
import us.cyvinia.ucsmobile.model.configuration.AddressVariable;
import us.cyvinia.ucsmobile.model.device.Device;
import us.cyvinia.ucsmobile.model.event.DeleteModuleFromOfflineConfigEvent;
import us.cyvinia.ucsmobile.model.event.RefreshConfigurationListEvent;
import us.cyvinia.ucsmobile.model.event.UpdatedConfigSettingEvent;
import us.cyvinia.ucsmobile.model.event.UpdatedModuleConfigSettingEvent;
import us.cyvinia.ucsmobile.model.modbus.ModBusValue;
import us.cyvinia.ucsmobile.persistance.Configuration;
import us.cyvinia.ucsmobile.persistance.ConfigurationEntity;
import us.cyvinia.ucsmobile.rxbus.RxBus;
import us.cyvinia.ucsmobile.utils.ByteUtils;
import us.cyvinia.ucsmobile.utils.CollectionUtils;
import us.cyvinia.ucsmobile.utils.DeviceJsonUtils;
import us.cyvinia.ucsmobile.utils.GsonUtils;
import us.cyvinia.ucsmobile.utils.mapping.wm.ReadWriteVar;

public class OfflineSettingPresenter extends MvpBasePresenter<OfflineSettingView> implements MvpPresenter<OfflineSettingView> {

    /**
     * Device names for which loadSettings adds no placeholder slots when the configuration has no
     * modules entry; List.contains uses String.equals, so matching is exact and case-sensitive.
     */
    private final List<String> DEVICES_WITHOUT_SLOTS = Arrays.asList(
            "WM 15 AV5 3X OSX", "WM 15 AV5 3X OSPFB", "WM 15 AV5 3X OXX",
            "WM 15 AV5 3X OXPFB", "WM 15 AV5 3H OSX",
            "WM 15 AV5 3X OSX CN", "WM 15 AV5 3H OSX CN", "WM 15 AV5 3X OSX KR",
            "ET 112 AV0", "ET 112 AV1", "ET 330 AV5", "ET 330 AV6", "ET 340"
    );

    private final Context mContext;
    private final RxBus mRxBus;
    private DeviceJsonManager mDeviceJsonManager;
    private DeviceValueStorage mDeviceValueStorage;

    /**
     * Entity store used to count saved configurations and to insert or update them.
     */
    private ReactiveEntityStore<Persistable> mData;
    private Subscription mSubscription;
    /**
     * Set by loadSettings; while true, the bus handler never seeds configurationMap with defaults.
     */
    private boolean mIsEditMode;
    /**
     * Working set of edits, keyed by setting key or hex address. It is replaced wholesale by
     * default seeding and by the filtering done before a save. retrieveCurrentConfigurationMap
     * hands out the field itself, so callers see whatever map is current.
     */
    private Map<String, AddressVariable> configurationMap;

    /**
     * Slot names whose module was removed by a deletion event; an entry leaves the list only when
     * a module event refills that slot, and the list is applied at save or update time.
     */
    private List<String> keyToDeleteList;

    @Inject
    public OfflineSettingPresenter(Context context, RxBus rxBus, DeviceJsonManager deviceJsonManager,
                                   DeviceValueStorage deviceValueStorage, ReactiveEntityStore<Persistable> data) {
        this.mContext = context;
        this.mRxBus = rxBus;
        this.mDeviceJsonManager = deviceJsonManager;
        this.mDeviceValueStorage = deviceValueStorage;
        this.mData = data;
        configurationMap = new HashMap<>();
        keyToDeleteList = new ArrayList<>();

        // Every object posted on the bus reaches this handler. The three event types are checked
        // independently, so an object that matches none of them can still trigger the default
        // seeding below.
        mSubscription = mRxBus.toObserverable().subscribe(new Action1<Object>() {
            @Override
            public void call(Object event) {

                // Seeding happens only while the map is empty and edit mode is off. It reads the
                // stored code id, which loadSettings writes when it initialises the device JSON;
                // for example, id 99 passes true to getDefaultOfflineMap and any other id passes
                // false.
                if (configurationMap.size() == 0 && !mIsEditMode) {

                    boolean isTopology99 = mDeviceValueStorage
                            .getModBusValue("conf.codes.id").getValue(Short.class) == 99;
                    configurationMap = CollectionUtils.getDefaultOfflineMap(isTopology99);
                }

                if (event instanceof UpdatedConfigSettingEvent) {
                    // Plain setting edits overwrite any existing entries with the same keys.
                    configurationMap.putAll(((UpdatedConfigSettingEvent) event).getConfigurationMap());
                }

                if (event instanceof UpdatedModuleConfigSettingEvent) {

                    UpdatedModuleConfigSettingEvent e = (UpdatedModuleConfigSettingEvent) event;

                    // check if configuration contains module for each slot (first time)
                    Map<String, AddressVariable> automaticMap = GsonUtils.getConfigurationMapFromJsonString(e.getConfiguration().getConfigurationJson());
                    Map<String, AddressVariable> modifiedMap = e.getConfigurationMap();
                    // Compares the modules entry in the event's stored JSON with the edited one. A
                    // slot that the stored configuration filled but the edit left empty is copied
                    // back, and that slot is taken off the pending-deletion list so its variables
                    // survive the next save.
                    if (automaticMap.containsKey("modules") && modifiedMap.containsKey("modules")) {
                        AddressVariable modeMap = automaticMap.get("modules");
                        AddressVariable modMap = modifiedMap.get("modules");

                        if (modeMap.getSlot1() != null && modMap.getSlot1() == null) {
                            modMap.setSlot1(modeMap.getSlot1());
                            if (keyToDeleteList.contains("slot1")) {
                                keyToDeleteList.remove("slot1");
                            }
                        }
                        if (modeMap.getSlot2() != null && modMap.getSlot2() == null) {
                            modMap.setSlot2(modeMap.getSlot2());
                            if (keyToDeleteList.contains("slot2")) {
                                keyToDeleteList.remove("slot2");
                            }
                        }
                        if (modeMap.getSlot3() != null && modMap.getSlot3() == null) {
                            modMap.setSlot3(modeMap.getSlot3());
                            if (keyToDeleteList.contains("slot3")) {
                                keyToDeleteList.remove("slot3");
                            }
                        }

                        // modMap is the same object that modifiedMap already holds, so this put
                        // keeps the key present rather than changing its value.
                        modifiedMap.put("modules", modMap);
                    }

                    // Tags every variable except the modules entry with the event's slot key, so a
                    // later deletion of that slot can find them. For example, a slotKey of slot2
                    // marks all of this module's variables as belonging to slot2.
                    String slotKey = e.getSlotKey();
                    for (Map.Entry<String, AddressVariable> entry : modifiedMap.entrySet()) {
                        if (!entry.getKey().equalsIgnoreCase("modules")) {
                            entry.getValue().setSlotKey(slotKey);
                        }
                    }
                    configurationMap.putAll(modifiedMap);
                }

                if (event instanceof DeleteModuleFromOfflineConfigEvent) {
                    DeleteModuleFromOfflineConfigEvent e = (DeleteModuleFromOfflineConfigEvent) event;
                    Map<String, AddressVariable> modifiedMap = e.getConfigurationMap();
                    AddressVariable module = modifiedMap.get("modules");
                    String moduleSlotKey = e.getModuleKey();

                    // Clears every slot of the event's modules entry whose module key matches the
                    // deleted one and records each cleared slot for deletion; if several slots
                    // hold the same key, all of them are cleared.
                    if (module != null) {
                        if (module.getSlot1() != null && module.getSlot1().equals(moduleSlotKey)) {
                            module.setSlot1(null);
                            keyToDeleteList.add("slot1");
                        }
                        if (module.getSlot2() != null && module.getSlot2().equals(moduleSlotKey)) {
                            module.setSlot2(null);
                            keyToDeleteList.add("slot2");
                        }
                        if (module.getSlot3() != null && module.getSlot3().equals(moduleSlotKey)) {
                            module.setSlot3(null);
                            keyToDeleteList.add("slot3");
                        }

                        // TODO review this code
                        for (final String slotToDelete : keyToDeleteList) {
                            // For each pending slot, selects the event map's variables tagged with
                            // that slot. Their slot key is copied onto entries of configurationMap
                            // with the same key, so those entries match when
                            // removeAddressVariableForSlotKey runs at save time.
                            Map<String, AddressVariable> filteredMap = Maps.filterEntries(modifiedMap,
                                    new Predicate<Map.Entry<String, AddressVariable>>() {
                                        @Override
                                        public boolean apply(Map.Entry<String, AddressVariable> input) {
                                            return input.getValue().getSlotKey() != null
                                                    && input.getValue().getSlotKey().equalsIgnoreCase(slotToDelete);
                                        }
                                    });

                            for (Map.Entry<String, AddressVariable> mapEntry : configurationMap.entrySet()) {
                                if (filteredMap.containsKey(mapEntry.getKey())) {
                                    mapEntry.getValue().setSlotKey(filteredMap.get(mapEntry.getKey()).getSlotKey());
                                }
                            }
                        }
                        // Stores the updated modules entry; this is skipped when the event map has
                        // no modules entry.
                        configurationMap.put("modules", module);
                    }
                }

            }
        });
    }

    /**
     * Returns a live Guava view of map that hides variables whose slot key equals slotKey,
     * ignoring case. Variables with a null slot key are always kept. Because the view is backed by
     * map, assigning it to a field keeps the original map underneath.
     */
    private Map<String, AddressVariable> removeAddressVariableForSlotKey(Map<String, AddressVariable> map, final String slotKey) {
        return Maps.filterEntries(map,
                new Predicate<Map.Entry<String, AddressVariable>>() {
                    @Override
                    public boolean apply(Map.Entry<String, AddressVariable> entry) {
                        return entry.getValue().getSlotKey() == null || !entry.getValue().getSlotKey().equalsIgnoreCase(slotKey);
                    }
                });
    }

    /**
     * If the value under 0x1005 converts to 1 as an unsigned integer, returns a view without the
     * keys 0x1007, 0x1008 and 0x1009 (compared ignoring case). For any other value the map is
     * returned unchanged.
     */
    private Map<String, AddressVariable> removeAddressVariableForNotValidHomePageType(Map<String, AddressVariable> configurationMap) {

        // Returns early when the home type key "0x1005" is absent.
        if (!configurationMap.containsKey("0x1005")) {
            return configurationMap;
        }

        short homeType = (short) ByteUtils.handleDeserializationCast(
                configurationMap.get("0x1005").getValue(), FormatType.UINT);
        Map<String, AddressVariable> filteredMap = new HashMap<>();
        return homeType == 1 ? Maps.filterEntries(configurationMap, new Predicate<Map.Entry<String, AddressVariable>>() {
            @Override
            public boolean apply(Map.Entry<String, AddressVariable> entry) {

                return !entry.getKey().equalsIgnoreCase("0x1007") &&
                        !entry.getKey().equalsIgnoreCase("0x1008") &&
                        !entry.getKey().equalsIgnoreCase("0x1009");
            }
        }) : configurationMap;
    }

    /**
     * Copies the module names that the device JSON lists for the given slot into a new mutable
     * list.
     */
    List<String> retrieveAvailableModuleForSlot(String slot) {
        return Lists.newArrayList(mDeviceJsonManager.getModuleSlots().get(slot));
    }

    /**
     * Builds the list shown to the user. It starts from the device JSON's setting list and adds
     * one entry per slot: either the module key stored for that slot or the placeholder slot name.
     * The list is passed to the view with a title that carries the number of saved configurations.
     */
    void loadSettings(Device device, final Configuration configuration, boolean isEditMode) {

        mIsEditMode = isEditMode;

        // On first use, loads the device JSON for the code taken from the device name. It also
        // stores the electrical-system and code-id values that the bus handler and
        // getElectrialSysAddress read later; code 99 stores electrical system 2, and any other
        // code stores 0.
        if (!mDeviceJsonManager.isInitialized()) {
            short gavazziCode = DeviceJsonUtils.getGavazziCode(device.getName());
            mDeviceJsonManager.initDeviceJson(mContext, gavazziCode, false);
            mDeviceValueStorage.saveModBusValue(new ModBusValue("conf.electricalsys", FormatType.UINT, (short) (gavazziCode == 99 ? 2 : 0)));
            mDeviceValueStorage.saveModBusValue(new ModBusValue("conf.codes.id", FormatType.UINT, gavazziCode));
        }

        // Blocks the calling thread until the store returns the number of saved configurations,
        // which is used only in the title.
        Integer count = mData.count(Configuration.class).get().single().blockingGet();
        List<String> settingList = mDeviceJsonManager.getDeviceSettingList();

        if (configuration != null) {
            // read config file from db

            Map<String, AddressVariable> map = GsonUtils.getConfigurationMapFromJsonString(configuration.getConfigurationJson());
            // Edits from this session override the values read from the stored JSON, so a module
            // assigned on the bus replaces the stored one in the list.
            map.putAll(configurationMap);
            if (map.containsKey("modules")) {
                AddressVariable slot = map.get("modules");

                // Slot one is skipped for the single device name checked here, while slots two and
                // three are always listed. For example, a modules entry with only slot2 set to
                // module key M yields slot1, M, slot3.
                if (!device.getName().equalsIgnoreCase("WM 50")) {
                    String key = slot.getSlot1() != null ? slot.getSlot1() : "slot1";
                    settingList.add(key);
                }

                String key2 = slot.getSlot2() != null ? slot.getSlot2() : "slot2";
                settingList.add(key2);


                String key3 = slot.getSlot3() != null ? slot.getSlot3() : "slot3";
                settingList.add(key3);

            } else if (!DEVICES_WITHOUT_SLOTS.contains(device.getName())) {

                // Without a modules entry, placeholders are added only for devices outside
                // DEVICES_WITHOUT_SLOTS, and slot3 is added only when the device JSON reports
                // three slots.
                if (!device.getName().equalsIgnoreCase("WM 50")) {
                    settingList.add("slot1");
                }

                settingList.add("slot2");

                if (mDeviceJsonManager.hasThreeSlots()) {
                    settingList.add("slot3");
                }

            }

        } else {

            // create new config

            if (configurationMap.containsKey("modules")) {
                AddressVariable slot = configurationMap.get("modules");

                if (!device.getName().equalsIgnoreCase("WM 50")) {
                    String key = slot.getSlot1() != null ? slot.getSlot1() : "slot1";
                    settingList.add(key);
                }

                String key2 = slot.getSlot2() != null ? slot.getSlot2() : "slot2";
                settingList.add(key2);

                // Unlike the stored-configuration branch, a new configuration leaves out the third
                // slot for the device name checked here.
                if (!device.getName().equalsIgnoreCase("WM 20")) {
                    String key3 = slot.getSlot3() != null ? slot.getSlot3() : "slot3";
                    settingList.add(key3);
                }

            } else if (!DEVICES_WITHOUT_SLOTS.contains(device.getName())) {

                if (!device.getName().equalsIgnoreCase("WM 50")) {
                    settingList.add("slot1");
                }

                settingList.add("slot2");

                if (mDeviceJsonManager.hasThreeSlots()) {
                    settingList.add("slot3");
                }
            }

            // Makes sure every variable that the device JSON marks for forced writing is present,
            // keyed by its address in unpadded lower-case hex (address 4096 gives 0x1000). Keys
            // the user already set are kept. A default value that is not short-integer text makes
            // parseShort throw NumberFormatException.
            for (ReadWriteVar readWriteVar : mDeviceJsonManager.getForceWriteToDbVariables()) {
                String hextString = "0x" + Integer.toHexString(readWriteVar.getAddress());
                if (!configurationMap.containsKey(hextString)) {
                    configurationMap.put(hextString, new AddressVariable<>(hextString,
                            Short.parseShort(readWriteVar.getDefaultValue().get().toString()), readWriteVar.getLength(), readWriteVar.getFormat()));
                }
            }
        }

        // The list is dropped when no view is attached.
        if (isViewAttached()) {
            getView().showSettings(settingList, mContext.getString(R.string.label_configuration)
                    + " " + count);
        }
    }

    /**
     * First hides the variables of pending slots and, for the device families checked, the keys
     * tied to 0x1005. It then inserts a new entity holding the map as JSON and the current time as
     * an ISO string. configurationMap is replaced by the filtered views, so the pruning stays in
     * effect after the save.
     */
    void saveConfiguration(Device device, String configName, FirebaseAnalytics defaultFirebaseInstance) {

        for (String slot : keyToDeleteList) {
            configurationMap = removeAddressVariableForSlotKey(configurationMap, slot);
        }

        // startsWith also matches longer names that begin with these prefixes.
        if (device.getName().startsWith("WM 20") || device.getName().startsWith("WM 30") ||
                device.getName().startsWith("WM 40") || device.getName().startsWith("WM 50")) {
            configurationMap = removeAddressVariableForNotValidHomePageType(configurationMap);
        }

        ConfigurationEntity configuration = new ConfigurationEntity();
        configuration.setName(configName);
        configuration.setDeviceName(device.getName());
        configuration.setConfigurationJson(GsonUtils.getJsonStringFromConfigurationMap(configurationMap));
        configuration.setLastUpdateDate(DateTime.now().toString());

        // The insert runs on the IO scheduler. On success, the main thread announces a list
        // refresh on the bus before telling the view.
        mData.insert(configuration)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ConfigurationEntity>() {

                    @Override
                    public void accept(ConfigurationEntity configuration) throws Exception {
                        mRxBus.send(new RefreshConfigurationListEvent());
                        if (isViewAttached()) {
                            getView().savedConfiguration();
                        }
                    }
                });
    }

    /**
     * Merges this session's edits over the stored JSON of an existing configuration, removes
     * pending slots and the keys tied to 0x1005, and writes the result back to the same entity.
     * The argument must be a ConfigurationEntity because it is cast before use.
     */
    void updateConfiguration(Configuration configuration, FirebaseAnalytics defaultFirebaseInstance) {

        ConfigurationEntity configurationDb = (ConfigurationEntity) configuration;
        Map<String, AddressVariable> mapDb = GsonUtils.getConfigurationMapFromJsonString(configurationDb.getConfigurationJson());

        if (!configurationMap.isEmpty()) {
            // When the tcd check passes for both maps, stored variables tagged tcd and the tcd
            // entry itself are dropped first, so the session's tcd variables are not mixed with
            // the stored ones. newHashMap copies the view into a plain map before remove is
            // called.
            if (CollectionUtils.checkIfMapsContainsSlotKeyForTcds(configurationMap, mapDb)) {
                mapDb = Maps.newHashMap(removeAddressVariableForSlotKey(mapDb, "tcd"));
                mapDb.remove("tcd");
            }
            // On key clashes the session's edits win; an empty edit map leaves the stored values
            // untouched.
            mapDb.putAll(Maps.newHashMap(configurationMap));
        }

        for (String slot : keyToDeleteList) {
            mapDb = removeAddressVariableForSlotKey(mapDb, slot);
        }


        if (configuration.getDeviceName().startsWith("WM 20") ||
                configuration.getDeviceName().startsWith("WM 30") ||
                configuration.getDeviceName().startsWith("WM 40") ||
                configuration.getDeviceName().startsWith("WM 50")) {
            mapDb = removeAddressVariableForNotValidHomePageType(mapDb);
        }

        configurationDb.setConfigurationJson(GsonUtils.getJsonStringFromConfigurationMap(mapDb));
        // Saves the new JSON and the update time on the entity before writing it.
        configurationDb.setLastUpdateDate(DateTime.now().toString());

        // Writes back on the IO scheduler, then on the main thread sends the same refresh event as
        // a save before telling the view.
        mData.update(configurationDb)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ConfigurationEntity>() {
                    @Override
                    public void accept(ConfigurationEntity configurationEntity) throws Exception {
                        mRxBus.send(new RefreshConfigurationListEvent());
                        if (isViewAttached()) {
                            getView().updatedConfiguration();
                        }
                    }
                });
    }

    /**
     * Returns the live field, not a copy.
     */
    Map<String, AddressVariable> retrieveCurrentConfigurationMap() {
        return configurationMap;
    }

    /**
     * Uses the plain module key when the device JSON defines it; otherwise it falls back to the
     * sub-labelled key without checking that it exists. For example, module X gives
     * conf.module.HW_X if that key is present, else conf.module.subLabeled.HW_X.
     */
    String retrieveModuleSettingKey(String moduleName) {
        return mDeviceJsonManager.hasKey("conf.module.HW_" + moduleName)
                ? "conf.module.HW_" + moduleName : "conf.module.subLabeled.HW_" + moduleName;
    }

    /**
     * Ends the bus subscription opened in the constructor; after this, edits posted on the bus no
     * longer reach configurationMap.
     */
    void clearSubscription() {
        mSubscription.unsubscribe();
    }

    /**
     * Reads the address of the conf.tcd.schema write variable stored under the given key; a key
     * that is not in that map leads to a NullPointerException.
     */
    int getTopologyKeyAddress(String defaultConfigurationKey) {
        return mDeviceJsonManager.getWriteVariableMap("conf.tcd.schema").get(defaultConfigurationKey).getAddress();
    }

    /**
     * Code ids from 1680 to 1687 inclusive return the fixed address 4098; every other id uses the
     * address that the device JSON gives for conf.electricalsys. For example, id 1685 returns
     * 4098, while id 99 goes to the lookup.
     */
    int getElectrialSysAddress() {

        if (mDeviceValueStorage.getModBusValue("conf.codes.id").getValue(Short.class) >= 1680
                && mDeviceValueStorage.getModBusValue("conf.codes.id").getValue(Short.class) <= 1687) {
            return 4098;
        }

        return mDeviceJsonManager.getWriteVariableMap("conf.electricalsys")
                .get("conf.electricalsys")
                .getAddress();
    }
}

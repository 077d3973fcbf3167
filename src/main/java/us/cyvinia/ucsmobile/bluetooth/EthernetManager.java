/*
 * Talks Modbus TCP to a device over Wi-Fi through modbus4j. It can probe a list of hosts for
 * recognised device ids, identify the device at the stored address and load its JSON description,
 * and then read and write the registers that description names. Identification sets mDeviceJson
 * and leaves one ModbusMaster open in mTcpMaster; the getters turn mDeviceJson into key lists and
 * maps, and the send methods use it to group keys into contiguous register spans, build requests
 * and decode the replies with readValue. Every network job runs on one single-thread executor
 * through AsyncJob; finished results are posted to the main thread, either to registered Listeners
 * or to the ResultModBusValueCallback passed in, while send errors are reported from the worker
 * thread. The expected order is setAddressAndPortNumber, then identifyDevice, then, once
 * onWifiDeviceIdentified has fired, the getters and the send methods; a scan closes the
 * connection, so reads or writes after it need a new identification.
 */
package us.cyvinia.ucsmobile.bluetooth;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.arasthel.asyncjob.AsyncJob;
import com.google.common.base.Function;
import com.google.common.base.Joiner;
import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.serotonin.InvalidArgumentException;
import com.serotonin.modbus4j.ModbusFactory;
import com.serotonin.modbus4j.ModbusMaster;
import com.serotonin.modbus4j.exception.ModbusInitException;
import com.serotonin.modbus4j.exception.ModbusTransportException;
import com.serotonin.modbus4j.ip.IpParameters;
import com.serotonin.modbus4j.msg.ReadInputRegistersRequest;
import com.serotonin.modbus4j.msg.ReadInputRegistersResponse;
import com.serotonin.modbus4j.msg.WriteRegisterRequest;
import com.serotonin.modbus4j.msg.WriteRegisterResponse;
import com.serotonin.modbus4j.msg.WriteRegistersRequest;
import com.serotonin.modbus4j.msg.WriteRegistersResponse;

import io.palaima.smoothbluetooth.Device;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeoutException;

import javax.inject.Inject;
import javax.inject.Singleton;

import us.cyvinia.ucsmobile.R;
import us.cyvinia.ucsmobile.model.bluetooth.FormatType;
import us.cyvinia.ucsmobile.model.bluetooth.FunctionCode;
import us.cyvinia.ucsmobile.model.configuration.AddressVariable;
import us.cyvinia.ucsmobile.model.dashboard.AVModel;
import us.cyvinia.ucsmobile.model.dashboard.FullScale;
import us.cyvinia.ucsmobile.model.device.scan.ScanDevice;
import us.cyvinia.ucsmobile.model.modbus.ModBusResponseByteDecoder;
import us.cyvinia.ucsmobile.model.modbus.ModBusValue;
import us.cyvinia.ucsmobile.utils.ByteUtils;
import us.cyvinia.ucsmobile.utils.CollectionUtils;
import us.cyvinia.ucsmobile.utils.DeviceJsonUtils;
import us.cyvinia.ucsmobile.utils.StringUtils;
import us.cyvinia.ucsmobile.utils.mapping.wm.DeviceJson;
import us.cyvinia.ucsmobile.utils.mapping.wm.ManualModule;
import us.cyvinia.ucsmobile.utils.mapping.wm.ReadOnlyVar;
import us.cyvinia.ucsmobile.utils.mapping.wm.ReadWriteVar;

/**
 * One instance per injector scope, so every class that injects it shares the same Modbus
 * connection, stored address, identified DeviceJson and listener list.
 */
@Singleton
public class EthernetManager {
    public static final int REQUEST_ENABLE_WIFI = 2;

    /**
     * Log tag for the key lists printed after each read or write completes.
     */
    private static String TAG = "EthernetManager";

    /**
     * Null until the first addListener call creates it. The main-thread callbacks loop over a copy
     * made with Lists.newArrayList, so a listener can remove itself while it is being notified.
     */
    private List<EthernetManager.Listener> mListeners;
    private Context mContext;
    /**
     * Set only by identifyDevice, from the JSON file that matches the device id. Null means
     * nothing has been identified: every getter then throws, and the read and write requests
     * cannot be built without it.
     */
    private DeviceJson mDeviceJson;
    /**
     * Receives the identified device, its display name and the four values read during
     * identification.
     */
    private DeviceValueStorage mStorage;

    /**
     * Single-thread executor passed to every AsyncJob background job. Scans, identification, reads
     * and writes therefore run one at a time in the order they were submitted, and never use
     * mTcpMaster at the same moment.
     */
    private ExecutorService mMessageService;

    /**
     * The one Modbus TCP connection. scanRange replaces it per host and finally destroys it,
     * identifyDevice and ipUpdated rebuild it from ipAddress and portNumber, and the send methods
     * use whatever it holds at the time.
     */
    private ModbusMaster mTcpMaster;
    /**
     * Host used by init. It is set by setAddressAndPortNumber and rewritten by sendWriteMessage
     * when IP address values are written to the device.
     */
    private String ipAddress;
    private int portNumber;
    /**
     * Set when sendWriteMessage has rewritten ipAddress. sendWriteCommand checks it after an
     * acknowledged single-register command, reconnects to the new address and clears it.
     */
    private boolean mIsIpAddressChanged;

    @Inject
    public EthernetManager(Context context, DeviceValueStorage storage) {
        mContext = context;
        mStorage = storage;
        mMessageService = Executors.newSingleThreadExecutor();
    }

    /**
     * A listener already present, judged by equals, is not added again, so one listener is never
     * notified twice for the same event.
     */
    public void addListener(EthernetManager.Listener listener) {
        if (mListeners == null) {
            mListeners = new ArrayList<>();
        }

        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    /**
     * The list is created in addListener, so this expects at least one earlier addListener call.
     */
    public void removeListener(EthernetManager.Listener listener) {
        mListeners.remove(listener);
    }

    /**
     * True once identifyDevice has decoded its replies and loaded the JSON. Callers can check it
     * before using any getter, since the getters throw while it is false.
     */
    public boolean isDeviceIdentified() {
        return mDeviceJson != null;
    }

    /**
     * Only stores the target; an open connection is unaffected until init runs again, which
     * happens in identifyDevice and in ipUpdated.
     */
    public void setAddressAndPortNumber(String ipAddress, int portNumber) {
        this.ipAddress = ipAddress;
        this.portNumber = portNumber;
    }

    /**
     * Only Wi-Fi counts: the adapter must be on and associated with a network. Otherwise every
     * public network method calls onWifiNotEnabled instead of starting its job.
     */
    private boolean checkWifiOnAndConnected() {
        WifiManager wifiMgr = (WifiManager) mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        if (wifiMgr.isWifiEnabled()) { // Wi-Fi adapter is ON

            WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
            // WifiInfo.getNetworkId returns -1 when the adapter is on but not associated with any
            // configured network.
            return wifiInfo.getNetworkId() != -1;
        }
        else {
            return false; // Wi-Fi adapter is OFF
        }
    }

    /*-----------------------------------------------------------*/
    /*-------------------------GETTERS---------------------------*/
    /*-----------------------------------------------------------*/
    public List<String> getDeviceSettingList() {
        // Every getter below applies this guard. It throws IllegalArgumentException, rather than
        // returning an empty result, when no device has been identified.
        if (mDeviceJson == null) {
            throw new IllegalArgumentException("Device Json is null, identify device before requesting data");
        }

        // Returns the top-level group keys of the read-write variables as a new list in the map's
        // iteration order. Null keys, the tariff group and every group under the module, tcd and
        // shared alarm settings prefixes are left out. For example "conf.module2" is dropped by
        // the startsWith check, while "conf.tariff2" passes because tariff is matched exactly.
        return Lists.newArrayList(Iterables.filter(mDeviceJson.getVariable().getReadWriteVariables().keySet(),
                                                   new Predicate<String>() {
                    @Override
                    public boolean apply(String key) {
                        return key != null &&
                                !key.equals("conf.tariff") &&
                                !key.startsWith("conf.module") &&
                                !key.startsWith("conf.tcd") &&
                                !key.startsWith("conf.shared.alarmSettings");
                    }
                }));
    }

    public LinkedHashMap<String, ReadWriteVar> getWriteVariableMap(String deviceSettingsKey) {
        if (mDeviceJson == null) {
            throw new IllegalArgumentException("Device Json is null, identify device before requesting data");
        }

        // Returns a copy of one group's variables in their JSON order, so edits to the result do
        // not touch the DeviceJson. An unknown group key makes the lookup return null, and the
        // LinkedHashMap copy constructor then throws NullPointerException.
        return new LinkedHashMap<>(mDeviceJson.getVariable().getReadWriteVariables().get(deviceSettingsKey));
    }

    /**
     * Builds the full list of values to write from a configuration keyed by hex register address.
     * It starts from the device's default value for every read-write variable and turns each
     * configured address into a keyed value that replaces the matching default. It then drops the
     * keys in forcingValuesKeysToDelete and the keypad key. moduleFromConfigMap maps a slot key to
     * a module key and decides which of several variables that share one address is meant.
     */
    public List<ModBusValue> getModBusValuesFromConfigurationMap(final Map<String, AddressVariable> configMap,
                                                                 final Map<String, String> moduleFromConfigMap,
                                                                 List<String> forcingValuesKeysToDelete) {
        if (mDeviceJson == null) {
            throw new IllegalArgumentException("Device Json is null, identify device before requesting data");
        }

        List<ModBusValue> valuesFromConfiguration = new ArrayList<>();

        // Flattens every group into one map. When two groups hold the same variable key, putAll
        // keeps the later group's entry but leaves it at the position where the key first
        // appeared.
        LinkedHashMap<String, ReadWriteVar> deviceValueMap = new LinkedHashMap<>();
        for (Map.Entry<String, Map<String, ReadWriteVar>> deviceSettingsEntry :
                mDeviceJson.getVariable().getReadWriteVariables().entrySet()) {
            deviceValueMap.putAll(deviceSettingsEntry.getValue());
        }

        // The custom structure keys, including the load key, are kept out of both the default list
        // and the address matching below.
        deviceValueMap.remove("custom.structure");
        deviceValueMap.remove("custom.structure.channel");
        deviceValueMap.remove("custom.structure.group");
        deviceValueMap.remove("custom.structure.load");
        // Default values for every remaining variable; entries are removed or replaced below, and
        // the rest are returned unchanged.
        List<ModBusValue> deviceModBusValueList = CollectionUtils.getModBusValueByReadWriteVarMap(deviceValueMap);

        // Each configuration key must be in the form produced by ByteUtils.getHexStringFromInt,
        // because matching compares those strings ignoring case. An address that matches no
        // variable is skipped.
        for (final Map.Entry<String, AddressVariable> addressEntry : configMap.entrySet()) {
            LinkedHashMap<String, ReadWriteVar> filteredMap =
                    Maps.newLinkedHashMap(Maps.filterEntries(deviceValueMap, new Predicate<Map.Entry<String, ReadWriteVar>>() {
                        @Override
                        public boolean apply(Map.Entry<String, ReadWriteVar> variableEntry) {
                            String variableAddress = ByteUtils.getHexStringFromInt(variableEntry.getValue().getAddress());
                            return variableAddress.equalsIgnoreCase(addressEntry.getKey());
                        }
                    }));

            // Several variables can share one address, one per module. This second filter keeps
            // only keys that begin with the module name taken from the slot's module key followed
            // by "conf"; for example, a slot mapped to "conf.module.HW_X" keeps keys starting with
            // "Xconf". An entry with no slot key, or whose slot is missing from
            // moduleFromConfigMap, keeps every candidate.
            if (filteredMap.size() > 0) {
                filteredMap = Maps.newLinkedHashMap(Maps.filterEntries(filteredMap, new Predicate<Map.Entry<String, ReadWriteVar>>() {
                    @Override
                    public boolean apply(Map.Entry<String, ReadWriteVar> variableEntry) {
                        if (addressEntry.getValue().getSlotKey() != null &&
                            moduleFromConfigMap.get(addressEntry.getValue().getSlotKey()) != null) {

                            if (moduleFromConfigMap.get(addressEntry.getValue().getSlotKey()).startsWith("conf.module.HW_")) {
                                return variableEntry.getKey().startsWith(moduleFromConfigMap.get(addressEntry.getValue().getSlotKey())
                                                                                  .split("conf.module.HW_")[1] +
                                                                                 "conf");
                            }
                            else {
                                // In this branch the value must contain the subLabeled prefix.
                                // Otherwise split returns a single element, and index 1 throws
                                // ArrayIndexOutOfBoundsException.
                                return variableEntry.getKey().startsWith(moduleFromConfigMap.get(addressEntry.getValue().getSlotKey())
                                                                                  .split("conf.module.subLabeled.HW_")[1] +
                                                                                 "conf");
                            }
                        }

                        return true;
                    }
                }));

                // Picks out the home page line variables among the candidates. Their key depends
                // on two other configured registers, not only on the address.
                LinkedHashMap<String, ReadWriteVar> homeMap = Maps.newLinkedHashMap(Maps.filterEntries(filteredMap, new Predicate<Map.Entry<String, ReadWriteVar>>() {
                    @Override
                    public boolean apply(Map.Entry<String, ReadWriteVar> variableEntry) {
                        return variableEntry.getKey().startsWith("conf.display.homePageLine");
                    }
                }));

                //If there is a home line for the found modbus address
                if (homeMap.size() > 0) {
                    // Once any configured address resolves to a home line, all default home page
                    // line values are dropped, so only the lines computed from the configuration
                    // are sent. Repeating the removal for later addresses removes nothing more.
                    Iterables.removeIf(deviceModBusValueList, new Predicate<ModBusValue>() {
                        @Override
                        public boolean apply(ModBusValue mb) {
                            return mb.getKey().startsWith("conf.display.homePageLine");
                        }
                    });

                    //the home page modbus value must be calculated "by hand" per address of one or zero address line
                    String keyToSave = null;

                    // Both lookups require the configuration to hold the electrical system
                    // register and 0x1005. A missing address makes configMap.get return null, and
                    // the chained getValue then throws NullPointerException. Each value is cast
                    // through UINT to a short before the comparisons.
                    short electricalSys = (short) ByteUtils.handleDeserializationCast(configMap.get(ByteUtils.getHexStringFromInt(mDeviceJson.getVariable().getReadWriteVariables().get("conf.electricalsys").get("conf.electricalsys").getAddress())).getValue(), FormatType.UINT);
                    short lineHome = (short) ByteUtils.handleDeserializationCast(configMap.get("0x1005").getValue(), FormatType.UINT);

                    if (lineHome == 0) {
                        if (electricalSys == 0) {
                            if (addressEntry.getKey().equalsIgnoreCase("0x1006")) { //line 2
                                keyToSave = "conf.display.homePageLine2.2";
                            }
                            else if (addressEntry.getKey().equalsIgnoreCase("0x1007")) { //line 3
                                keyToSave = "conf.display.homePageLine3.2";
                            }
                            else if (addressEntry.getKey().equalsIgnoreCase("0x1008")) { //line 4
                                keyToSave = "conf.display.homePageLine4.2";
                            }
                            else { //line 5
                                keyToSave = "conf.display.homePageLine5.2";
                            }
                        }
                        else {
                            if (addressEntry.getKey().equalsIgnoreCase("0x1006")) { //line 2
                                keyToSave = "conf.display.homePageLine2.1";
                            }
                            else if (addressEntry.getKey().equalsIgnoreCase("0x1007")) { //line 3
                                keyToSave = "conf.display.homePageLine3.1";
                            }
                            else if (addressEntry.getKey().equalsIgnoreCase("0x1008")) { //line 4
                                keyToSave = "conf.display.homePageLine4.1";
                            }
                            else { //line 5
                                keyToSave = "conf.display.homePageLine5.1";
                            }
                        }
                    }
                    else if (lineHome == 1) {
                        if (electricalSys == 0) {
                            keyToSave = "conf.display.homePageLine2.4";
                        }
                        else {
                            keyToSave = "conf.display.homePageLine2.3";
                        }
                    }

                    // keyToSave stays null when lineHome is neither 0 nor 1, and it must also be
                    // among the candidates; otherwise get returns null and getFormat throws
                    // NullPointerException. The configured value is converted to the variable's
                    // format before it is stored.
                    FormatType formatType = FormatType.valueOf(filteredMap.get(keyToSave).getFormat());
                    valuesFromConfiguration.add(new ModBusValue(keyToSave,
                                                                formatType,
                                                                ByteUtils.handleDeserializationCast(addressEntry.getValue().getValue(), formatType)));
                }
                else {
                    // Without a home line, the first remaining candidate in device order is taken.
                    // If the module filter left no candidate, next throws NoSuchElementException.
                    Map.Entry<String, ReadWriteVar> entry = filteredMap.entrySet().iterator().next();
                    FormatType formatType = FormatType.valueOf(entry.getValue().getFormat());
                    valuesFromConfiguration.add(new ModBusValue(entry.getKey(),
                                                                formatType,
                                                                ByteUtils.handleDeserializationCast(addressEntry.getValue().getValue(), formatType)));
                }
            }
        }

        //Removing all the module keys
        Iterables.removeIf(deviceModBusValueList, new Predicate<ModBusValue>() {
            @Override
            public boolean apply(ModBusValue mb) {
                return StringUtils.isModuleKey(mb.getKey());
            }
        });

        // This runs after the module keys were removed from the defaults, so module values from
        // the configuration survive. Each configured value replaces any default with the same key,
        // compared ignoring case, and is appended, so configured values come after the remaining
        // defaults, in configuration order.
        for (final ModBusValue mb : valuesFromConfiguration) {
            Iterables.removeIf(deviceModBusValueList, new Predicate<ModBusValue>() {
                @Override
                public boolean apply(ModBusValue mb2) {
                    return mb2.getKey().equalsIgnoreCase(mb.getKey());
                }
            });

            deviceModBusValueList.add(mb);
        }

        // Removal runs after the merge, so a listed key is dropped even when the configuration
        // supplied it. Matching ignores case, and an empty list removes nothing.
        for (final String keyToRemove : forcingValuesKeysToDelete) {
            Iterables.removeIf(deviceModBusValueList, new Predicate<ModBusValue>() {
                @Override
                public boolean apply(ModBusValue mb) {
                    return mb.getKey().equalsIgnoreCase(keyToRemove);
                }
            });
        }

        //we don't send display keypad ever
        Iterables.removeIf(deviceModBusValueList, new Predicate<ModBusValue>() {
            @Override
            public boolean apply(ModBusValue modBusValue) {
                return modBusValue.getKey().equalsIgnoreCase("conf.display.keypad.active");
            }
        });

        return deviceModBusValueList;
    }

    /**
     * Returns the read-write variables whose register address appears as a key of modBusMap, keyed
     * by variable name; only the key set of modBusMap is used. Entries come in configuration
     * order, then device order within one address, and a variable found under two addresses
     * appears once.
     */
    public Map<String, ReadWriteVar> getReadWriteMapFromConfigurationMap(final Map<String, AddressVariable> modBusMap) {
        if (mDeviceJson == null) {
            throw new IllegalArgumentException("Device Json is null, identify device before requesting data");
        }

        LinkedHashMap<String, ReadWriteVar> deviceValueMap = new LinkedHashMap<>();
        for (Map.Entry<String, Map<String, ReadWriteVar>> deviceSettingsEntry :
                mDeviceJson.getVariable().getReadWriteVariables().entrySet()) {
            deviceValueMap.putAll(deviceSettingsEntry.getValue());
        }

        // Only these three custom structure keys are removed before matching, so the load key can
        // still be matched here.
        deviceValueMap.remove("custom.structure");
        deviceValueMap.remove("custom.structure.channel");
        deviceValueMap.remove("custom.structure.group");

        Map<String, ReadWriteVar> filteredValues = new LinkedHashMap<>();
        for (final Map.Entry<String, AddressVariable> addressEntry : modBusMap.entrySet()) {
            filteredValues.putAll(Maps.newLinkedHashMap(Maps.filterEntries(deviceValueMap, new Predicate<Map.Entry<String, ReadWriteVar>>() {
                @Override
                public boolean apply(Map.Entry<String, ReadWriteVar> variableEntry) {
                    String variableAddress = ByteUtils.getHexStringFromInt(variableEntry.getValue().getAddress());
                    return variableAddress.equalsIgnoreCase(addressEntry.getKey());
                }
            })));
        }

        return filteredValues;
    }

    /**
     * True when the read-only system variables include a second module list. getSecondModuleMap
     * depends on this, since its lookup would otherwise return null and the chained getValues
     * would throw.
     */
    public boolean hasSecondModuleList() {
        if (mDeviceJson == null) {
            throw new IllegalArgumentException("Device Json is null, identify device before requesting data");
        }

        return mDeviceJson.getVariable().getReadOnlySystemVariables().containsKey("conf.module2.list");
    }

    /**
     * Returns the value map of the first module list system variable as held in the DeviceJson.
     */
    public Map<Integer, String> getFirstModuleMap() {
        if (mDeviceJson == null) {
            throw new IllegalArgumentException("Device Json is null, identify device before requesting data");
        }

        return mDeviceJson.getVariable().getReadOnlySystemVariables().get("conf.module.list").getValues();
    }

    public Map<Integer, String> getSecondModuleMap() {
        if (mDeviceJson == null) {
            throw new IllegalArgumentException("Device Json is null, identify device before requesting data");
        }

        return mDeviceJson.getVariable().getReadOnlySystemVariables().get("conf.module2.list").getValues();
    }

    /**
     * Returns the DeviceJson's manual module map as it is held. getModuleCommandBTRequest resolves
     * command addresses from the same data through CollectionUtils.getManualModule.
     */
    public Map<String, ManualModule> getManualModule() {
        if (mDeviceJson == null) {
            throw new IllegalArgumentException("Device Json is null, identify device before requesting data");
        }

        return mDeviceJson.getVariable().getManualModule();
    }

    public Map<String, List<String>> getModuleSlots() {
        if (mDeviceJson == null) {
            throw new IllegalArgumentException("Device Json is null, identify device before requesting data");
        }

        // Returns the DeviceJson's module slot map as it is held, with no copy made here.
        return mDeviceJson.getVariable().getModuleSlots();
    }

    /**
     * The four dashboard card getters look up the widget index among the widget choices. An index
     * with no choice makes get return null, and the chained call then throws NullPointerException.
     */
    public List<String> getDashboardCardLabelList(String widgetIndex) {
        if (mDeviceJson == null) {
            throw new IllegalArgumentException("Device Json is null, identify device before requesting data");
        }

        return mDeviceJson.getDashboard().getWidget().getWidgetChoices().get(widgetIndex).getLabels();
    }

    public String getDashboardCardTitle(String widgetIndex) {
        if (mDeviceJson == null) {
            throw new IllegalArgumentException("Device Json is null, identify device before requesting data");
        }

        return mDeviceJson.getDashboard().getWidget().getWidgetChoices().get(widgetIndex).getTitle();
    }

    public String getDashboardCardUnit(String widgetIndex) {
        if (mDeviceJson == null) {
            throw new IllegalArgumentException("Device Json is null, identify device before requesting data");
        }

        return mDeviceJson.getDashboard().getWidget().getWidgetChoices().get(widgetIndex).getUnit();
    }

    /**
     * Reads the value table of the electrical system variable, which sits in a group that has the
     * same key as the variable.
     */
    public Map<Integer, String> getElectricalSysKeys() {
        if (mDeviceJson == null) {
            throw new IllegalArgumentException("Device Json is null, identify device before requesting data");
        }

        String electricalSysKey = "conf.electricalsys";

        return mDeviceJson.getVariable().getReadWriteVariables().get(electricalSysKey).get(electricalSysKey).getValues();
    }

    /**
     * Reads the value table of the variable conf.variableType0 inside the conf.virtualAlarm group.
     */
    public Map<Integer, String> getMonitoredVariableKeys() {
        if (mDeviceJson == null) {
            throw new IllegalArgumentException("Device Json is null, identify device before requesting data");
        }

        String monitorVarKey = "conf.virtualAlarm";
        String monitorVariableKey = "conf.variableType0";
        return mDeviceJson.getVariable().getReadWriteVariables().get(monitorVarKey).get(monitorVariableKey).getValues();
    }

    public FullScale getDashboardCardScale(String widgetIndex) {
        if (mDeviceJson == null) {
            throw new IllegalArgumentException("Device Json is null, identify device before requesting data");
        }

        // FullScale.valueOf requires the stored string to match an enum constant name exactly,
        // otherwise it throws IllegalArgumentException.
        return FullScale.valueOf(mDeviceJson.getDashboard().getWidget().getWidgetChoices().get(widgetIndex).getFullScale());
    }

    /*-----------------------------------------------------------*/
    /*-------------------------MODBUS----------------------------*/
    /*-----------------------------------------------------------*/
    public void scanRange(final List<String> ipRangeList, final int port) {
        // Filled on the worker thread and handed to listeners only after the loop ends, so
        // listeners never see a partial list.
        final List<ScanDevice> response = new ArrayList<>();

        if (checkWifiOnAndConnected()) {
            AsyncJob.doInBackground(new AsyncJob.OnBackgroundJob() {
                                        @Override
                                        public void doOnBackground() {
                                            // Any open connection, including one made by
                                            // identifyDevice, is closed first. The scan also ends
                                            // with a destroyed master, so reads and writes need
                                            // identifyDevice again afterwards.
                                            if (mTcpMaster != null && mTcpMaster.isInitialized()) {
                                                mTcpMaster.destroy();
                                            }

                                            // One IpParameters object is reused, with only its
                                            // host and port set per host, and each host gets a new
                                            // master built from it.
                                            IpParameters params = new IpParameters();
                                            ModbusFactory modbusFactory = new ModbusFactory();
                                            for (String host : ipRangeList) {
                                                params.setHost(host);
                                                params.setPort(port);

                                                ReadInputRegistersResponse idTypeResponse;
                                                ReadInputRegistersResponse codeVersionResponse;
                                                ReadInputRegistersResponse serialResponse;
                                                ReadInputRegistersResponse customerResponse;

                                                try {
                                                    mTcpMaster = null;
                                                    mTcpMaster = modbusFactory.createTcpMaster(params, true);
                                                    // A 200 ms timeout and a single retry keep
                                                    // unreachable hosts from stalling the scan, compared
                                                    // with the 5000 ms and 2 retries that init sets for
                                                    // a normal connection.
                                                    mTcpMaster.setTimeout(200);
                                                    mTcpMaster.setRetries(1);

                                                    if (!mTcpMaster.isInitialized()) {
                                                        mTcpMaster.init();
                                                    }

                                                    // Four single requests in this order. A transport
                                                    // failure on any of them jumps to the catch below,
                                                    // so that host is skipped without reading the rest.
                                                    idTypeResponse = (ReadInputRegistersResponse) mTcpMaster.send(getDeviceIdEthernetRequest());
                                                    codeVersionResponse = (ReadInputRegistersResponse) mTcpMaster.send(getCodeVersionEthernetRequest());
                                                    serialResponse = (ReadInputRegistersResponse) mTcpMaster.send(getSerialEthernetRequest());
                                                    customerResponse = (ReadInputRegistersResponse) mTcpMaster.send(getElectricalSystemDeviceEthernetRequest());

                                                    List<ModBusValue> identificationResponseList = new ArrayList<>();

                                                    try {
                                                        // Each value is decoded from the start of its reply:
                                                        // two bytes for the id, the version and the
                                                        // electrical system, and thirteen for the serial,
                                                        // whose request asks for 7 registers, or 14 bytes.
                                                        ModBusResponseByteDecoder decoder = getIdentifyDeviceResponseByteDecoder(Lists.newArrayList("conf.codes.id"), false);
                                                        String keyToSave = decoder.getKey();
                                                        identificationResponseList.add(new ModBusValue(keyToSave,
                                                                                                       decoder.getFormatType(),
                                                                                                       readValue(decoder.getFormatType(),
                                                                                                                 decoder.getFormatClassType(),
                                                                                                                 getOrderedByteArray(decoder, idTypeResponse.getData()),
                                                                                                                 decoder.getByteToRead()),
                                                                                                       decoder.getUnit()));

                                                        decoder = getIdentifyDeviceResponseByteDecoder(Lists.newArrayList("conf.codes.version"), true);
                                                        keyToSave = decoder.getKey();
                                                        identificationResponseList.add(new ModBusValue(keyToSave,
                                                                                                       decoder.getFormatType(),
                                                                                                       readValue(decoder.getFormatType(),
                                                                                                                 decoder.getFormatClassType(),
                                                                                                                 getOrderedByteArray(decoder, codeVersionResponse.getData()),
                                                                                                                 decoder.getByteToRead()),
                                                                                                       decoder.getUnit()));

                                                        //conf.electricalsys
                                                        decoder = getIdentifyDeviceResponseByteDecoder(Lists.newArrayList("conf.electricalsys"), false);
                                                        keyToSave = decoder.getKey();
                                                        identificationResponseList.add(new ModBusValue(keyToSave,
                                                                                                       decoder.getFormatType(),
                                                                                                       readValue(decoder.getFormatType(),
                                                                                                                 decoder.getFormatClassType(),
                                                                                                                 getOrderedByteArray(decoder, customerResponse.getData()),
                                                                                                                 decoder.getByteToRead()),
                                                                                                       decoder.getUnit()));

                                                        //conf.codes.serial
                                                        decoder = getSerialResponseByteDecoder();
                                                        keyToSave = decoder.getKey();
                                                        identificationResponseList.add(new ModBusValue(keyToSave,
                                                                                                       decoder.getFormatType(),
                                                                                                       readValue(decoder.getFormatType(),
                                                                                                                 decoder.getFormatClassType(),
                                                                                                                 getOrderedByteArray(decoder, serialResponse.getData()),
                                                                                                                 decoder.getByteToRead()),
                                                                                                       decoder.getUnit()));


                                                        // The id decides whether the host is listed. An id
                                                        // with no case leaves device null, and the host is
                                                        // skipped; some pairs of ids share one label and
                                                        // image.
                                                        short deviceId = CollectionUtils.retrieveByKey(identificationResponseList, "conf.codes.id").getValue(Short.class);

                                                        ScanDevice device = null;
                                                        switch (deviceId) {
                                                            case 121: //ET112 AV1
                                                                device = new ScanDevice("ET 112",
                                                                        R.drawable.ic_et112,
                                                                        host,
                                                                        CollectionUtils.retrieveByKey(identificationResponseList, "conf.codes.serial")
                                                                                                .getValue(String.class));
                                                                break;
                                                            case 120: //ET112  AV0
                                                                device = new ScanDevice("ET 112",
                                                                        R.drawable.ic_et112,
                                                                        host,
                                                                        CollectionUtils.retrieveByKey(identificationResponseList, "conf.codes.serial")
                                                                                                .getValue(String.class));
                                                                break;
                                                            case 165:
                                                                device = new ScanDevice("WM 30 165",
                                                                        R.drawable.ic_wm30,
                                                                        host,
                                                                        CollectionUtils.retrieveByKey(identificationResponseList, "conf.codes.serial")
                                                                                                .getValue(String.class));
                                                                break;
                                                            case 336: //ET330 AV6
                                                                device = new ScanDevice("ET 330",
                                                                        R.drawable.ic_et330,
                                                                        host,
                                                                        CollectionUtils.retrieveByKey(identificationResponseList, "conf.codes.serial")
                                                                                                .getValue(String.class));
                                                                break;
                                                            case 335: //ET330 AV5
                                                                device = new ScanDevice("ET 330",
                                                                        R.drawable.ic_et330,
                                                                        host,
                                                                        CollectionUtils.retrieveByKey(identificationResponseList, "conf.codes.serial")
                                                                                                .getValue(String.class));
                                                                break;
                                                            case 345: //ET340 AV2
                                                                device = new ScanDevice("ET 340",
                                                                        R.drawable.ic_et340,
                                                                        host,
                                                                        CollectionUtils.retrieveByKey(identificationResponseList, "conf.codes.serial")
                                                                                                .getValue(String.class));
                                                                break;
                                                            case 98: //WM20 96
                                                                device = new ScanDevice("WM 20",
                                                                        R.drawable.ic_wm20,
                                                                        host,
                                                                        CollectionUtils.retrieveByKey(identificationResponseList, "conf.codes.serial")
                                                                                                .getValue(String.class));
                                                                break;
                                                            case 99: //WM50 96
                                                                device = new ScanDevice("WM 50",
                                                                        R.drawable.ic_wm50,
                                                                        host,
                                                                        CollectionUtils.retrieveByKey(identificationResponseList, "conf.codes.serial")
                                                                                                .getValue(String.class));
                                                                break;
                                                            case 66: //WM40 96
                                                                device = new ScanDevice("WM 40",
                                                                        R.drawable.ic_wm40,
                                                                        host,
                                                                        CollectionUtils.retrieveByKey(identificationResponseList, "conf.codes.serial")
                                                                                                .getValue(String.class));
                                                                break;
                                                            case 65: //WM30 96
                                                                device = new ScanDevice("WM 30",
                                                                        R.drawable.ic_wm30,
                                                                        host,
                                                                        CollectionUtils.retrieveByKey(identificationResponseList, "conf.codes.serial")
                                                                                                .getValue(String.class));
                                                                break;
                                                        }

                                                        if (device != null) {
                                                            response.add(device);
                                                        }
                                                    }
                                                    catch (InvalidArgumentException e) {
                                                        // readValue throws this only for a format it cannot
                                                        // handle. The host is then skipped, but its
                                                        // connection is still destroyed below.
                                                        e.printStackTrace();
                                                    }

                                                    // Each host's connection is closed before the next
                                                    // host is tried.
                                                    mTcpMaster.destroy();

                                                } catch (ModbusInitException | ModbusTransportException e) {
                                                    e.printStackTrace();
                                                    // Only an initialised master is destroyed; a failed
                                                    // init leaves nothing open to close.
                                                    if (mTcpMaster.isInitialized()) {
                                                        mTcpMaster.destroy();
                                                    }
                                                }
                                            }

                                            // Listener notification is posted to the main thread
                                            // after every host has been tried.
                                            AsyncJob.doOnMainThread(new AsyncJob.OnMainThreadJob() {

                                                @Override
                                                public void doInUIThread() {
                                                    for (final EthernetManager.Listener listener : Lists.newArrayList(mListeners)) {
                                                        listener.onWifiDeviceList(response);
                                                    }
                                                }
                                            });

                                        }
                                    },
                    mMessageService);
        }
        else {
            // Without Wi-Fi no job is queued, and listeners are told directly on the calling
            // thread.
            for (EthernetManager.Listener listener : mListeners) {
                listener.onWifiNotEnabled();
            }
        }
    }

    public void identifyDevice() {
        // Connects to ipAddress:portNumber, reads id, version, electrical system and serial, loads
        // the device JSON for the id, stores everything in mStorage and notifies listeners. A
        // transport or init error reaches listeners as onConnectionFailed.
        if (checkWifiOnAndConnected()) {
            AsyncJob.doInBackground(new AsyncJob.OnBackgroundJob() {
                @Override
                public void doOnBackground() {
                    // The previous connection is closed, then a fresh master is built from the
                    // stored address, so setAddressAndPortNumber must have been called first.
                    if (mTcpMaster != null && mTcpMaster.isInitialized()) {
                        mTcpMaster.destroy();
                    }
                    // init builds the master with a 5000 ms timeout and 2 retries but does not
                    // connect; the init call on the master below opens the connection.
                    init();

                    try {
                        if (!mTcpMaster.isInitialized()) {
                            mTcpMaster.init();
                        }

                        // Reads the id, version, electrical system and serial in that order. The
                        // replies are decoded in the main-thread job, which is also where
                        // mDeviceJson and mStorage are written.
                        final ReadInputRegistersResponse deviceSlaveIdResponse = (ReadInputRegistersResponse) mTcpMaster.send(getDeviceIdEthernetRequest());
                        final ReadInputRegistersResponse codeVersionResponse = (ReadInputRegistersResponse) mTcpMaster.send(getCodeVersionEthernetRequest());
                        final ReadInputRegistersResponse customerResponse = (ReadInputRegistersResponse) mTcpMaster.send(getElectricalSystemDeviceEthernetRequest());
                        final ReadInputRegistersResponse serialResponse = (ReadInputRegistersResponse) mTcpMaster.send(getSerialEthernetRequest());

                        AsyncJob.doOnMainThread(new AsyncJob.OnMainThreadJob() {
                                                    @Override
                                                    public void doInUIThread() {
                                                        List<ModBusValue> responseList = new ArrayList<>();

                                                        try {
                                                            // Same decoders as in scanRange: two bytes at offset
                                                            // 0 for the one-register replies, thirteen for the
                                                            // serial.
                                                            ModBusResponseByteDecoder decoder = getIdentifyDeviceResponseByteDecoder(Lists.newArrayList("conf.codes.id"), false);
                                                            String keyToSave = decoder.getKey();
                                                            responseList.add(new ModBusValue(keyToSave,
                                                                                                           decoder.getFormatType(),
                                                                                                           readValue(decoder.getFormatType(),
                                                                                                                     decoder.getFormatClassType(),
                                                                                                                     getOrderedByteArray(decoder, deviceSlaveIdResponse.getData()),
                                                                                                                     decoder.getByteToRead()),
                                                                                                           decoder.getUnit()));

                                                            decoder = getIdentifyDeviceResponseByteDecoder(Lists.newArrayList("conf.codes.version"), true);
                                                            keyToSave = decoder.getKey();
                                                            responseList.add(new ModBusValue(keyToSave,
                                                                                                           decoder.getFormatType(),
                                                                                                           readValue(decoder.getFormatType(),
                                                                                                                     decoder.getFormatClassType(),
                                                                                                                     getOrderedByteArray(decoder, codeVersionResponse.getData()),
                                                                                                                     decoder.getByteToRead()),
                                                                                                           decoder.getUnit()));

                                                            decoder = getIdentifyDeviceResponseByteDecoder(Lists.newArrayList("conf.electricalsys"), false);
                                                            keyToSave = decoder.getKey();
                                                            responseList.add(new ModBusValue(keyToSave,
                                                                                                           decoder.getFormatType(),
                                                                                                           readValue(decoder.getFormatType(),
                                                                                                                     decoder.getFormatClassType(),
                                                                                                                     getOrderedByteArray(decoder, customerResponse.getData()),
                                                                                                                     decoder.getByteToRead()),
                                                                                                           decoder.getUnit()));

                                                            //conf.codes.serial
                                                            decoder = getSerialResponseByteDecoder();
                                                            keyToSave = decoder.getKey();
                                                            responseList.add(new ModBusValue(keyToSave,
                                                                                                           decoder.getFormatType(),
                                                                                                           readValue(decoder.getFormatType(),
                                                                                                                     decoder.getFormatClassType(),
                                                                                                                     getOrderedByteArray(decoder, serialResponse.getData()),
                                                                                                                     decoder.getByteToRead()),
                                                                                                           decoder.getUnit()));

                                                            //Id of the device is retrieved and the device is configured
                                                            short id = CollectionUtils.retrieveByKey(responseList, "conf.codes.id").getValue(Short.class);
                                                            // The JSON file is chosen by the id read from the
                                                            // device. Its dashboard is then rebuilt by
                                                            // DeviceJsonUtils from the file's own full scale
                                                            // setting.
                                                            mDeviceJson = DeviceJsonUtils.retrieveJsonFile(mContext, id, true);
                                                            mDeviceJson.setDashboard(DeviceJsonUtils.fixedDeviceJsonDashboard(mDeviceJson.getDashboard().getFullScale()));

                                                            // Sets the display name and AV model for known ids.
                                                            // An id with no case leaves both as they were loaded
                                                            // from the JSON.
                                                            switch (id) {
                                                                case 121: //ET112 AV1
                                                                    mStorage.setDeviceName("ET 112 AV1");
                                                                    mDeviceJson.setDeviceName("ET 112 AV1");
                                                                    mDeviceJson.setDeviceAV(AVModel.AV1);
                                                                    break;
                                                                case 120: //ET112  AV0
                                                                    mStorage.setDeviceName("ET 112 AV0");
                                                                    mDeviceJson.setDeviceName("ET 112 AV0");
                                                                    mDeviceJson.setDeviceAV(AVModel.AV0);
                                                                    break;
                                                                case 165:
                                                                    mStorage.setDeviceName("WM30-96");
                                                                    mDeviceJson.setDeviceName("WM30-96");
                                                                    mDeviceJson.setDeviceAV(AVModel.AV5);
                                                                    break;
                                                                case 336: //ET330 AV6
                                                                    mStorage.setDeviceName("ET 330 AV6");
                                                                    mDeviceJson.setDeviceName("ET 330 AV6");
                                                                    mDeviceJson.setDeviceAV(AVModel.AV6);
                                                                    break;
                                                                case 335: //ET330 AV5
                                                                    mStorage.setDeviceName("ET 330 AV5");
                                                                    mDeviceJson.setDeviceName("ET 330 AV5");
                                                                    mDeviceJson.setDeviceAV(AVModel.AV5);
                                                                    break;
                                                                case 345: //ET340 AV2
                                                                    mStorage.setDeviceName("ET 340 AV2");
                                                                    mDeviceJson.setDeviceName("ET 340 AV2");
                                                                    mDeviceJson.setDeviceAV(AVModel.AV2);
                                                                    break;
                                                                case 98: //WM20 96
                                                                    mStorage.setDeviceName("WM20-96");
                                                                    mDeviceJson.setDeviceName("WM20-96");
                                                                    mDeviceJson.setDeviceAV(AVModel.AV5);
                                                                    break;
                                                                case 99: //WM50 96
                                                                    mStorage.setDeviceName("WM50-96");
                                                                    mDeviceJson.setDeviceName("WM50-96");
                                                                    mDeviceJson.setDeviceAV(AVModel.AV5);
                                                                    break;
                                                                case 66: //WM40 96
                                                                    mStorage.setDeviceName("WM40-96");
                                                                    mDeviceJson.setDeviceName("WM40-96");
                                                                    mDeviceJson.setDeviceAV(AVModel.AV5);
                                                                    break;
                                                                case 65: //WM30 96
                                                                    mStorage.setDeviceName("WM30-96");
                                                                    mDeviceJson.setDeviceName("WM30-96");
                                                                    mDeviceJson.setDeviceAV(AVModel.AV5);
                                                                    break;
                                                            }

                                                            // mDeviceJson is already set and storage is updated
                                                            // before listeners are notified, so a listener can
                                                            // call the getters and read the stored values from
                                                            // inside onWifiDeviceIdentified.
                                                            mDeviceJson.setDeviceId(id);
                                                            mStorage.setCurrentDevice(mDeviceJson);
                                                            mStorage.saveModBusValue(CollectionUtils.retrieveByKey(responseList, "conf.codes.id"));
                                                            mStorage.saveModBusValue(CollectionUtils.retrieveByKey(responseList, "conf.electricalsys"));
                                                            mStorage.saveModBusValue(CollectionUtils.retrieveByKey(responseList, "conf.codes.version"));
                                                            mStorage.saveModBusValue(CollectionUtils.retrieveByKey(responseList, "conf.codes.serial"));

                                                            //device has been identified, send deviceJson to the listeners
                                                            for (final EthernetManager.Listener listener : Lists.newArrayList(mListeners)) {
                                                                listener.onWifiDeviceIdentified(mDeviceJson);
                                                            }
                                                        }
                                                        catch (InvalidArgumentException e) {
                                                            // readValue runs before mDeviceJson is assigned, so
                                                            // on this path any previous DeviceJson stays in
                                                            // place, and the failure is only printed without
                                                            // notifying listeners.
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                }
                        );
                    }
                    catch (ModbusTransportException | ModbusInitException e) {
                        e.printStackTrace();
                        AsyncJob.doOnMainThread(new AsyncJob.OnMainThreadJob() {
                            @Override
                            public void doInUIThread() {
                                for (final EthernetManager.Listener listener : Lists.newArrayList(mListeners)) {
                                    // onConnectionFailed takes a Device, and this path always
                                    // passes null.
                                    listener.onConnectionFailed(null);
                                }
                            }
                        });
                    }
                }
            },
            mMessageService);
        }
        else {
            for (EthernetManager.Listener listener : mListeners) {
                listener.onWifiNotEnabled();
            }
        }
    }

    /**
     * Reads the values of the given keys from the connected device and returns them through
     * callback.handleResult on the main thread. Keys are grouped by
     * StringUtils.getSplittedContinuosKeyLists using mDeviceJson, and each group is fetched with
     * one read-input-registers request. This needs a completed identifyDevice, because it uses
     * mDeviceJson and the already open mTcpMaster without reconnecting.
     */
    public void sendMessage(final List<String> keyList, final ResultModBusValueCallback callback) {
        if (checkWifiOnAndConnected()) {
            // Created per call and filled across all groups in request order.
            final List<ModBusValue> resultList = new ArrayList<>();
            AsyncJob.doInBackground(new AsyncJob.OnBackgroundJob() {
                @Override
                public void doOnBackground() {
                    try {
                        for (List<String> continuousKeyList : StringUtils.getSplittedContinuosKeyLists(mDeviceJson, keyList)) {
                            // The request spans the group from its first to its last register (see
                            // getEthernetRequest), so each decoder can index its key's bytes
                            // inside the one reply.
                            final ReadInputRegistersResponse inputRegistersResponse = (ReadInputRegistersResponse) mTcpMaster.send(getEthernetRequest(continuousKeyList));

                            try {
                                for (ModBusResponseByteDecoder decoder : ByteUtils.getEthernetResponseByteDecoders(mDeviceJson,
                                                                                                                   FunctionCode.READ_INPUT_REGISTER,
                                                                                                                   continuousKeyList)) {
                                    resultList.add(new ModBusValue(decoder.getKey(),
                                                                   decoder.getFormatType(),
                                                                   readValue(decoder.getFormatType(),
                                                                             decoder.getFormatClassType(),
                                                                             getOrderedByteArray(decoder, inputRegistersResponse.getData()),
                                                                             decoder.getByteToRead()),
                                                                   decoder.getUnit()));
                                }
                            }
                            catch (Exception e) {
                                // A decoding failure calls handleError on the worker thread, and
                                // the loop goes on, so handleResult is still called afterwards
                                // with the values decoded so far.
                                e.printStackTrace();
                                callback.handleError(new TimeoutException("Error while decoding data"));
                            }
                        }

                        AsyncJob.doOnMainThread(new AsyncJob.OnMainThreadJob() {
                            @Override
                            public void doInUIThread() {
                                // Logs only the keys that were read, joined with commas, before
                                // the list goes to the callback.
                                Log.d(TAG, "Read... " + Joiner.on(", ").join(
                                        Iterables.transform(resultList,
                                                            new Function<ModBusValue, String>() {
                                                                @Override
                                                                public String apply(ModBusValue mb) {
                                                                    return mb.getKey();
                                                                }
                                                            }))
                                                   );

                                // handleResult always gets false as its second argument on this
                                // path.
                                callback.handleResult(resultList, false);
                            }
                        });
                    }
                    catch (ModbusTransportException e) {
                        // A transport failure stops the remaining groups; handleError is called on
                        // the worker thread, and handleResult is not called.
                        e.printStackTrace();
                        callback.handleError(new TimeoutException("Error during modbus communication"));
                    }
                }
            },
            mMessageService);
        }
        else {
            for (EthernetManager.Listener listener : mListeners) {
                listener.onWifiNotEnabled();
            }
        }
    }

    /**
     * Writes values grouped into contiguous runs by
     * CollectionUtils.getSplittedContinuosValueLists, with one Modbus write per run, and reports
     * the acknowledged keys through callback.handleResult on the main thread. The returned values
     * carry the register count or echoed value from the device's reply, not the values that were
     * sent.
     */
    public void sendWriteMessage(final List<ModBusValue> valueList, final ResultModBusValueCallback callback) {
        if (checkWifiOnAndConnected()) {
            final List<ModBusValue> resultList = new ArrayList<>();
            AsyncJob.doInBackground(new AsyncJob.OnBackgroundJob() {
                @Override
                public void doOnBackground() {
                    try {
                        // Splitting uses mDeviceJson, so this needs an identified device; the runs
                        // are sent in order over the current connection.
                        for (List<ModBusValue> continuousValueList : CollectionUtils.getSplittedContinuosValueLists(mDeviceJson, valueList)) {
                            List<String> continuousKeyList = Lists.newArrayList(Iterables.transform(continuousValueList,
                                                                                                          new Function<ModBusValue, String>() {
                                                                                                              @Override
                                                                                                              public String apply(ModBusValue modBusValue) {
                                                                                                                  return modBusValue.getKey();
                                                                                                              }
                                                                                                          })
                                                                               );

                            // Values whose key contains the multinumber IP address prefix update
                            // the stored ipAddress through StringUtils.getUpdatedIpAddress and set
                            // mIsIpAddressChanged. The connection keeps the old address until
                            // sendWriteCommand reconnects.
                            List<ModBusValue> ipAddressValues =
                                    Lists.newArrayList(Iterables.filter(continuousValueList, new Predicate<ModBusValue>() {
                                        @Override
                                        public boolean apply(ModBusValue modBusValue) {
                                            return modBusValue.getKey().contains("conf.ipaddress.multinumber");
                                        }
                                    }));

                            if (ipAddressValues.size() > 0) {
                                ipAddress = StringUtils.getUpdatedIpAddress(ipAddress, ipAddressValues);
                                mIsIpAddressChanged = true;
                            }

                            // See getFuncCode: a run of more than one value, or one value longer
                            // than one register, is sent as a multiple-register write; anything
                            // else is sent as a single-register write.
                            if (getFuncCode(continuousValueList) == FunctionCode.WRITE_MULTIPLE_REGISTER) {
                                final WriteRegistersResponse response = (WriteRegistersResponse) mTcpMaster.send(getMultipleWriteEthernetRequest(continuousValueList));
                                try {
                                    for (ModBusResponseByteDecoder decoder : ByteUtils.getEthernetResponseByteDecoders(mDeviceJson,
                                                                                                                       FunctionCode.WRITE_MULTIPLE_REGISTER,
                                                                                                                       continuousKeyList)) {
                                        // Every key in the run gets the same number, the register
                                        // count from the reply, cast to short.
                                        resultList.add(new ModBusValue(decoder.getKey(),
                                                                       decoder.getFormatType(),
                                                                       (short) response.getNumberOfRegisters(),
                                                                       decoder.getUnit()));
                                    }
                                }
                                catch (Exception e) {
                                    e.printStackTrace();
                                    callback.handleError(new TimeoutException("Error while decoding data"));
                                }
                            }
                            else {
                                final WriteRegisterResponse response = (WriteRegisterResponse) mTcpMaster.send(getWriteEthernetRequest(continuousValueList));

                                try {
                                    for (ModBusResponseByteDecoder decoder : ByteUtils.getEthernetResponseByteDecoders(mDeviceJson,
                                                                                                                       FunctionCode.WRITE_HOLDING_REGISTER,
                                                                                                                       continuousKeyList)) {
                                        // The single-register reply echoes the written value, and
                                        // each decoder key receives that echo.
                                        resultList.add(new ModBusValue(decoder.getKey(),
                                                                       decoder.getFormatType(),
                                                                       (short) response.getWriteValue(),
                                                                       decoder.getUnit()));
                                    }
                                }
                                catch (Exception e) {
                                    e.printStackTrace();
                                    callback.handleError(new TimeoutException("Error while decoding data"));
                                }
                            }
                        }

                        AsyncJob.doOnMainThread(new AsyncJob.OnMainThreadJob() {
                                                    @Override
                                                    public void doInUIThread() {
                                                        Log.d(TAG, "Writing... " + Joiner.on(", ").join(
                                                                Iterables.transform(
                                                                        resultList, new Function<ModBusValue, String>() {
                                                                            @Override
                                                                            public String apply(ModBusValue mb) {
                                                                                return mb.getKey();
                                                                            }
                                                                        }))
                                                        );
                                                        callback.handleResult(resultList, false);
                                                    }
                                                }
                        );
                    }
                    catch (ModbusTransportException e) {
                        e.printStackTrace();
                        // As in sendMessage, a transport failure stops the remaining runs and
                        // handleResult is not called.
                        callback.handleError(new TimeoutException("Error during modbus communication"));
                    }
                }
            },
            mMessageService);
        }
        else {
            for (EthernetManager.Listener listener : mListeners) {
                listener.onWifiNotEnabled();
            }
        }
    }

    /**
     * Sends a command write; the list must not be empty, because valueList.get(0) is read. Values
     * whose first key starts with the daisychain serial reset prefix go as one multiple-register
     * write at the command map's address. Anything else writes only the first value as a single
     * register at the manual module address.
     */
    public void sendWriteCommand(final List<ModBusValue> valueList, final ResultModBusValueCallback callback) {
        if (checkWifiOnAndConnected()) {
            final List<ModBusValue> resultList = new ArrayList<>();
            AsyncJob.doInBackground(new AsyncJob.OnBackgroundJob() {
                @Override
                public void doOnBackground() {
                    try {
                        List<String> keyList = Lists.newArrayList(Iterables.transform(valueList,
                                                                                                new Function<ModBusValue, String>() {
                                                                                                    @Override
                                                                                                    public String apply(ModBusValue modBusValue) {
                                                                                                        return modBusValue.getKey();
                                                                                                    }
                                                                                                })
                                                                         );

                        // Only the first value's key chooses the branch for the whole list.
                        if (valueList.get(0).getKey().startsWith("conf.reset.tcd.serialNumber.daisychain.")) {
                            final WriteRegistersResponse response = (WriteRegistersResponse) mTcpMaster.send(getCommandEthernetRequest(valueList));

                            try {
                                for (ModBusResponseByteDecoder decoder : ByteUtils.getEthernetResponseByteDecoders(mDeviceJson,
                                                                                                                   FunctionCode.WRITE_MULTIPLE_REGISTER,
                                                                                                                   keyList)) {
                                    resultList.add(new ModBusValue(decoder.getKey(),
                                                                   decoder.getFormatType(),
                                                                   (short) response.getNumberOfRegisters(),
                                                                   decoder.getUnit()));
                                }
                            }
                            catch (Exception e) {
                                e.printStackTrace();
                                callback.handleError(new TimeoutException("Error while decoding data"));
                            }
                        }
                        else {
                            final WriteRegisterResponse response = (WriteRegisterResponse) mTcpMaster.send(getModuleCommandBTRequest(valueList));

                            try {
                                // getCommandResponseByteDecoder yields one decoder for the first
                                // command-map key, so the result holds a single value carrying the
                                // echoed write.
                                for (ModBusResponseByteDecoder decoder : getCommandResponseByteDecoder(keyList)) {
                                    resultList.add(new ModBusValue(decoder.getKey(),
                                                                   decoder.getFormatType(),
                                                                   (short) response.getWriteValue(),
                                                                   decoder.getUnit()));
                                }

                                // A pending IP change from sendWriteMessage is applied only here,
                                // after the command has been acknowledged over the old connection,
                                // and only on this single-register branch.
                                if (mIsIpAddressChanged) {
                                    ipUpdated();
                                    mIsIpAddressChanged = false;
                                }
                            }
                            catch (Exception e) {
                                e.printStackTrace();
                                callback.handleError(new TimeoutException("Error while decoding data"));
                            }
                        }

                        AsyncJob.doOnMainThread(new AsyncJob.OnMainThreadJob() {
                                                    @Override
                                                    public void doInUIThread() {
                                                        Log.d(TAG, "Writing... " + Joiner.on(", ").join(
                                                                Iterables.transform(
                                                                        resultList, new Function<ModBusValue, String>() {
                                                                            @Override
                                                                            public String apply(ModBusValue mb) {
                                                                                return mb.getKey();
                                                                            }
                                                                        }))
                                                        );
                                                        callback.handleResult(resultList, false);
                                                    }
                                                }
                        );
                    }
                    catch (ModbusTransportException e) {
                        e.printStackTrace();
                        callback.handleError(new TimeoutException("Error during modbus communication"));
                    }
                }
            },
            mMessageService);
        }
        else {
            for (EthernetManager.Listener listener : mListeners) {
                listener.onWifiNotEnabled();
            }
        }
    }

    /**
     * Builds the master for the stored address and port but does not open it; the true passed to
     * createTcpMaster asks modbus4j to keep the socket open between requests. Callers open it with
     * mTcpMaster.init().
     */
    private void init() {
        IpParameters params = new IpParameters();
        params.setHost(ipAddress);
        params.setPort(portNumber);
        ModbusFactory modbusFactory = new ModbusFactory();

        mTcpMaster = modbusFactory.createTcpMaster(params, true);
        mTcpMaster.setTimeout(5000);
        mTcpMaster.setRetries(2);
    }

    /**
     * Reconnects to the current ipAddress by closing the master, rebuilding it and opening it. An
     * init failure is only printed, which leaves mTcpMaster holding a new master that is not open.
     */
    private void ipUpdated() {
        mTcpMaster.destroy();
        init();
        try {
            mTcpMaster.init();
        } catch (ModbusInitException e) {
            e.printStackTrace();
        }
    }

    /**
     * Example: a run of two one-register values, or one value of length 2, gives
     * WRITE_MULTIPLE_REGISTER, while a single value of length 1 gives WRITE_HOLDING_REGISTER. The
     * list must hold at least one value, since getFirst returns null for an empty list.
     */
    private FunctionCode getFuncCode(List<ModBusValue> valueList) {
        if (valueList.size() > 1) {
            return FunctionCode.WRITE_MULTIPLE_REGISTER;
        }
        else {
            if (Iterables.getFirst(valueList, null).getLength() > 1) {
                return FunctionCode.WRITE_MULTIPLE_REGISTER;
            }
            else {
                return FunctionCode.WRITE_HOLDING_REGISTER;
            }
        }
    }

    /*------------MODBUS_REQUEST--------------*/
    private ReadInputRegistersRequest getDeviceIdEthernetRequest() throws ModbusTransportException {
        // All requests address unit 1. This one reads one register at 0x000B, and its reply is
        // decoded as conf.codes.id.
        return new ReadInputRegistersRequest(1, 0x000B, 1);
    }

    private ReadInputRegistersRequest getElectricalSystemDeviceEthernetRequest() throws ModbusTransportException {
        // One register; its reply is decoded under conf.electricalsys.
        return new ReadInputRegistersRequest(1, 0x1001, 1);
    }

    private ReadInputRegistersRequest getCodeVersionEthernetRequest() throws ModbusTransportException {
        // One register; its reply is decoded as conf.codes.version with FIRST_ASCII_SECOND_NUMBER.
        return new ReadInputRegistersRequest(1, 0x0000, 1);
    }

    private ReadInputRegistersRequest getSerialEthernetRequest() throws ModbusTransportException {
        // Seven registers, 14 bytes, of which the serial decoder uses the first 13.
        return new ReadInputRegistersRequest(1, 0x0020, 7);
    }

    /**
     * The register count spans from the first entry's address to the end of the last entry.
     * Example: first at 0x0100 and last at 0x0104 with length 2 gives (0x0104 - 0x0100) + 2 = 6
     * registers from 0x0100. This relies on getFilteredAndOrderedMap putting the lowest address
     * first and the highest last; registers in gaps inside the span are read as well.
     */
    private ReadInputRegistersRequest getEthernetRequest(List<String> keyList) throws ModbusTransportException {
        TreeMap<String, ReadOnlyVar> filteredByteMap = CollectionUtils.getFilteredAndOrderedMap(mDeviceJson, keyList);

        Map.Entry<String, ReadOnlyVar> first = filteredByteMap.firstEntry();
        Map.Entry<String, ReadOnlyVar> last = filteredByteMap.lastEntry();

        return new ReadInputRegistersRequest(1, first.getValue().getAddress(),
                                                      (last.getValue().getAddress() - first.getValue().getAddress()) +
                                                              last.getValue().getLength()
                                            );
    }

    /**
     * Starts at the first key's address in the ordered map and sends all encoded values back to
     * back, so the values must follow one another in register order with no gaps.
     * ByteUtils.payloadWithEncodedValues appends to an empty array, and
     * ByteUtils.convertBytesToShortsModBus turns the bytes into register words.
     */
    private WriteRegistersRequest getMultipleWriteEthernetRequest(List<ModBusValue> valueList) throws ModbusTransportException {
        List<String> keyList = Lists.newArrayList(Iterables.transform(valueList, new Function<ModBusValue, String>() {
            @Override
            public String apply(ModBusValue modBusValue) {
                return modBusValue.getKey();
            }
        }));

        TreeMap<String, ReadOnlyVar> filteredByteMap = CollectionUtils.getFilteredAndOrderedMap(mDeviceJson, keyList);
        Map.Entry<String, ReadOnlyVar> first = filteredByteMap.firstEntry();

        byte[] data = ByteUtils.payloadWithEncodedValues(ByteBuffer.allocate(0).array(), valueList);

        return new WriteRegistersRequest(1, first.getValue().getAddress(), ByteUtils.convertBytesToShortsModBus(data));
    }

    /**
     * Writes one register at the first key's address using only the first value. The first two
     * encoded bytes are read big-endian as the register word, so an encoding shorter than two
     * bytes throws BufferUnderflowException, and any bytes past the second are ignored.
     */
    private WriteRegisterRequest getWriteEthernetRequest(List<ModBusValue> valueList) throws ModbusTransportException {
        List<String> keyList = Lists.newArrayList(Iterables.transform(valueList, new Function<ModBusValue, String>() {
            @Override
            public String apply(ModBusValue modBusValue) {
                return modBusValue.getKey();
            }
        }));

        TreeMap<String, ReadOnlyVar> filteredByteMap = CollectionUtils.getFilteredAndOrderedMap(mDeviceJson, keyList);
        Map.Entry<String, ReadOnlyVar> first = filteredByteMap.firstEntry();

        byte[] data = ByteUtils.payloadWithEncodedValue(ByteBuffer.allocate(0).array(), valueList.get(0));
        return new WriteRegisterRequest(1, first.getValue().getAddress(), ByteBuffer.wrap(data).order(ByteOrder.BIG_ENDIAN).getShort());
    }

    /**
     * Takes the address from the manual module that CollectionUtils.getManualModule finds for the
     * keys, and writes the first value as a short; other values in the list do not reach the
     * device.
     */
    private WriteRegisterRequest getModuleCommandBTRequest(List<ModBusValue> valueList) throws ModbusTransportException {
        List<String> keyList = Lists.newArrayList(Iterables.transform(valueList, new Function<ModBusValue, String>() {
            @Override
            public String apply(ModBusValue modBusValue) {
                return modBusValue.getKey();
            }
        }));

        ManualModule filteredCommandMap = CollectionUtils.getManualModule(mDeviceJson, keyList);

        return new WriteRegisterRequest(1, filteredCommandMap.getAddress(), valueList.get(0).getValue(Short.class));
    }

    /**
     * Works like getMultipleWriteEthernetRequest, except that the start address comes from the
     * command map built by CollectionUtils.getFilteredAndOrderedCommandMap.
     */
    private WriteRegistersRequest getCommandEthernetRequest(List<ModBusValue> valueList) throws ModbusTransportException {
        final List<String> keyList = Lists.newArrayList(Iterables.transform(valueList, new Function<ModBusValue, String>() {
            @Override
            public String apply(ModBusValue modBusValue) {
                return modBusValue.getKey();
            }
        }));

        TreeMap<String, ReadOnlyVar> filteredCommandMap = CollectionUtils.getFilteredAndOrderedCommandMap(mDeviceJson, keyList);
        Map.Entry<String, ReadOnlyVar> first = filteredCommandMap.firstEntry();

        byte[] data = ByteUtils.payloadWithEncodedValues(ByteBuffer.allocate(0).array(), valueList);

        return new WriteRegistersRequest(1,
                                                  first.getValue().getAddress(),
                                                  ByteUtils.convertBytesToShortsModBus(data));
    }

    /*------------MODBUS_RESPONSE--------------*/
    private ModBusResponseByteDecoder getIdentifyDeviceResponseByteDecoder(List<String> keyList, boolean versionCode) {
        // Both variants read two bytes from offset 0, the whole of a one-register reply.
        // versionCode switches the format from UINT to FIRST_ASCII_SECOND_NUMBER, and only the
        // first key is used.
        if (versionCode) {
            return new ModBusResponseByteDecoder(keyList.get(0), 0, 2, FormatType.FIRST_ASCII_SECOND_NUMBER, null);
        }
        return new ModBusResponseByteDecoder(keyList.get(0), 0, 2, FormatType.UINT, null);
    }

    private ModBusResponseByteDecoder getSerialResponseByteDecoder() {
        // Thirteen bytes from offset 0 of the 14-byte serial reply, read as a string.
        return new ModBusResponseByteDecoder("conf.codes.serial", 0, 13, FormatType.STRING, null);
    }

    private List<ModBusResponseByteDecoder> getCommandResponseByteDecoder(List<String> keyList) {
        // Builds one two-byte UINT decoder at offset 0, for the first key of the command map only.
        List<ModBusResponseByteDecoder> decoderList = new ArrayList<>();
        Map.Entry<String, ReadOnlyVar> entry =
                CollectionUtils.getFilteredAndOrderedCommandMap(mDeviceJson, keyList).firstEntry();

        decoderList.add(new ModBusResponseByteDecoder(entry.getKey(), 0, 2, FormatType.UINT, null));

        return decoderList;
    }

    /**
     * Copies decoder.getByteToRead() bytes, starting at decoder.getStartIndex(), into a new
     * buffer; for start 4 and length 2 it copies data[4] and data[5]. Null data leaves the buffer
     * zero-filled, and data shorter than start plus length throws ArrayIndexOutOfBoundsException.
     * The buffer's position ends at its limit, which readValue tolerates because it uses array()
     * or absolute get calls.
     */
    private ByteBuffer getOrderedByteArray(ModBusResponseByteDecoder decoder, byte[] orderedArray) {
        ByteBuffer buffer = ByteBuffer.allocate(decoder.getByteToRead());

        if (orderedArray != null) {
            for (int i = decoder.getStartIndex(); i < decoder.getByteToRead() + decoder.getStartIndex(); i++) {
                buffer.put(orderedArray[i]);
            }
        }

        return buffer;
    }

    /**
     * Decodes the buffer according to formatType and casts the result to classType, which must
     * match the produced type or Class.cast throws ClassCastException. length matters only for the
     * string formats.
     */
    private <T> T readValue(FormatType formatType, Class<T> classType, ByteBuffer buffer, int length) throws InvalidArgumentException {
        switch (formatType) {
            case UINT:
                // UINT is read as a signed big-endian short, so a register holding 0x8000 comes
                // back as -32768; INT widens that same short to int.
                return classType.cast(ByteBuffer.wrap(buffer.array()).order(ByteOrder.BIG_ENDIAN).getShort());
            case INT:
                return classType.cast((int) ByteBuffer.wrap(buffer.array()).order(ByteOrder.BIG_ENDIAN).getShort());
            case STRINGREVERSE:
                ByteBuffer b = ByteBuffer.allocate(length);
                // Copies the first length bytes in reverse order, so bytes A B C become C B A
                // before the string conversion.
                for (int i=length-1 ; i>=0; i--) {
                    b.put(buffer.get(i));
                }
                return classType.cast(ByteUtils.getStringValue(b.array()));
            case STRING:
            case TWOASCIIPERWORD:
                ByteBuffer buff = ByteBuffer.allocate(length);
                // Copies the first length bytes in order; the serial decoder, for example, passes
                // 13 of the 14 bytes read.
                for (int i=0; i<length; i++) {
                    buff.put(buffer.get(i));
                }
                return classType.cast(ByteUtils.getStringValue(buff.array()));
            case FIRST_ASCII_SECOND_NUMBER:
                ByteBuffer asciiAndNumberBytes = ByteBuffer.allocate(length);
                for (int i=0; i<length; i++) {
                    asciiAndNumberBytes.put(buffer.get(i));
                }
                return classType.cast(ByteUtils.getStringAndNumberValue(asciiAndNumberBytes.array()));
            case FLOAT:
                // The two 16-bit words are swapped while each word keeps its byte order: bytes b0
                // b1 b2 b3 are passed on as b2 b3 b0 b1. UINT32 uses the same order.
                return classType.cast(ByteUtils.getFloatValue(new byte[] {buffer.get(2), buffer.get(3), buffer.get(0), buffer.get(1)}));
            case UINT32:
                return classType.cast(ByteUtils.getLongValue(new byte[] {buffer.get(2), buffer.get(3), buffer.get(0), buffer.get(1)}));
            case UINT64:
                // All four words are reversed while the bytes inside each word stay in place: b0
                // to b7 become b6 b7 b4 b5 b2 b3 b0 b1.
                return classType.cast(ByteUtils.getUnsigned64LongValue(new byte[] {buffer.get(6), buffer.get(7),
                        buffer.get(4), buffer.get(5),
                        buffer.get(2), buffer.get(3),
                        buffer.get(0), buffer.get(1)
                }));
        }

        // Reached only for a format with no case above. The callers print the exception and skip
        // that value or that host.
        throw new InvalidArgumentException("Cannot cast byte buffer to format " + formatType);
    }

    /**
     * Callbacks registered through addListener. In this class, onWifiNotEnabled is called on the
     * caller's thread when Wi-Fi is off. onWifiDeviceList, onWifiDeviceIdentified and
     * onConnectionFailed are posted to the main thread by scanRange and identifyDevice.
     */
    public interface Listener {
        void onWifiDisconnected();

        void onWifiConnected();

        void onWifiNotEnabled();

        void onWifiDeviceIdentified(DeviceJson deviceJson);

        void onWifiDeviceList(List<ScanDevice> response);

        void onProgressUpdate(int progress, int total);

        void onConnectionFailed(Device device);
    }
}

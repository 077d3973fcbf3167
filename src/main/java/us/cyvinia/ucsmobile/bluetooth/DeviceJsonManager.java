/*
 * Holds one parsed device description in a lazily created process-wide instance: initDeviceJson
 * loads it, clear drops it, and the other methods answer lookups against it. Every lookup throws
 * IllegalArgumentException while nothing is loaded, so callers must initialise before reading.
 * Most lookups use the read-write map, which nests variable entries under group keys; several
 * methods flatten it into one map keyed by variable key. getModBusValuesFromConfigurationMap
 * merges those defaults with a configuration keyed by hex address to build the list of values to
 * write.
 */
package us.cyvinia.ucsmobile.bluetooth;

import android.content.Context;

import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import us.cyvinia.ucsmobile.model.bluetooth.FormatType;
import us.cyvinia.ucsmobile.model.configuration.AddressVariable;
import us.cyvinia.ucsmobile.model.modbus.ModBusValue;
import us.cyvinia.ucsmobile.utils.ByteUtils;
import us.cyvinia.ucsmobile.utils.CollectionUtils;
import us.cyvinia.ucsmobile.utils.DeviceJsonUtils;
import us.cyvinia.ucsmobile.utils.StringUtils;
import us.cyvinia.ucsmobile.utils.mapping.wm.DeviceJson;
import us.cyvinia.ucsmobile.utils.mapping.wm.ReadWriteVar;

public class DeviceJsonManager {

    /**
     * Volatile so that the unsynchronised first null check in getDefault never sees a partly
     * constructed instance.
     */
    static volatile DeviceJsonManager defaultInstance;
    private DeviceJson mDeviceJson;

    /**
     * Double-checked locking: the lock is taken only while the instance is still null, and the
     * second check stops two threads that both passed the first from creating two instances.
     */
    public static DeviceJsonManager getDefault() {
        // Double check lock
        if (defaultInstance == null) {
            synchronized (DeviceJsonManager.class) {
                if (defaultInstance == null) {
                    defaultInstance = new DeviceJsonManager();
                }
            }
        }
        return defaultInstance;
    }

    public boolean isInitialized() {
        return mDeviceJson != null;
    }

    /**
     * Replaces any previously loaded description; DeviceJsonUtils decides what is loaded for a
     * given device code and forceLatest flag.
     */
    public void initDeviceJson(Context context, short deviceCode, boolean forceLatest) {
        mDeviceJson = DeviceJsonUtils.retrieveJsonFile(context, deviceCode, forceLatest);
    }

    public void clear() {
        mDeviceJson = null;
    }

    /**
     * Returns a new list of top-level group keys in map order, leaving out null, conf.tariff, keys
     * starting with conf.module or conf.shared.alarmSettings, and keys starting with conf.tcd
     * other than conf.tcd.schema matched ignoring case. So conf.tcd.schema stays while any other
     * conf.tcd key is dropped.
     */
    public List<String> getDeviceSettingList() {
        if (mDeviceJson == null)
            throw new IllegalArgumentException("Device Json is null, identify device before requesting data");

        return Lists.newArrayList(Iterables.filter(mDeviceJson.getVariable().getReadWriteVariables().keySet(), new Predicate<String>() {
            @Override
            public boolean apply(String key) {
                return key != null && !key.equals("conf.tariff") && !key.startsWith("conf.module")
                        && (!key.startsWith("conf.tcd") || key.equalsIgnoreCase("conf.tcd.schema"))
                        && !key.startsWith("conf.shared.alarmSettings");
            }
        }));

    }

    /**
     * Copies the group's inner map so callers can change the result without touching the loaded
     * description; an unknown key makes get return null and the LinkedHashMap constructor throw
     * NullPointerException.
     */
    public LinkedHashMap<String, ReadWriteVar> getWriteVariableMap(String key) {
        if (mDeviceJson == null)
            throw new IllegalArgumentException("Device Json is null, identify device before requesting data");
        return new LinkedHashMap<>(mDeviceJson.getVariable().getReadWriteVariables().get(key));
    }

    public Map<String, List<String>> getModuleSlots() {

        if (mDeviceJson == null)
            throw new IllegalArgumentException("Device Json is null, identify device before requesting data");

        return mDeviceJson.getVariable().getModuleSlots();
    }

    /**
     * Returns the key of the first slot, in the slot map's iteration order, whose module list
     * contains the given name, or null when none does.
     */
    public String getSlotNumberByModule(final String module) {
        if (mDeviceJson == null)
            throw new IllegalArgumentException("Device Json is null, identify device before requesting data");

        for (Map.Entry<String, List<String>> entry : mDeviceJson.getVariable().getModuleSlots().entrySet()) {
            if (entry.getValue().contains(module))
                return entry.getKey();
        }
        return null;
    }

    /**
     * Builds the full write list. It starts from the defaults of every variable and, for each
     * configMap entry whose hex address matches a variable, substitutes the configured value.
     * Unmatched entries are skipped. If no entry matches, the defaults are returned with their
     * module keys intact.
     */
    public List<ModBusValue> getModBusValuesFromConfigurationMap(final Map<String, AddressVariable> configMap) {
        if (mDeviceJson == null)
            throw new IllegalArgumentException("Device Json is null, identify device before requesting data");

        List<ModBusValue> valuesFromHashMap = new ArrayList<>();
        // Flattened map from variable key to definition across all groups; putAll lets a later
        // group overwrite an earlier one that shares a variable key.
        LinkedHashMap<String, ReadWriteVar> writeWithKeyCollect = new LinkedHashMap<>();

        // Create a new map with keys instead of hashs for Hex List Comparison
        for (Map.Entry<String, Map<String, ReadWriteVar>> element : mDeviceJson.getVariable().getReadWriteVariables().entrySet()) {
            writeWithKeyCollect.putAll(element.getValue());

        }
        // The three custom.structure entries are removed before the defaults are built, so they
        // are never part of the write list.
        writeWithKeyCollect.remove("custom.structure");
        writeWithKeyCollect.remove("custom.structure.channel");
        writeWithKeyCollect.remove("custom.structure.group");
        List<ModBusValue> modBusValuesFromConfiguration = CollectionUtils.getModBusValueByReadWriteVarMap(writeWithKeyCollect);

        // Each configuration entry is matched against every flattened variable; when several share
        // the address only the first in flattened order is used, and its format string must name a
        // FormatType constant or valueOf throws IllegalArgumentException.
        for (final Map.Entry<String, AddressVariable> element : configMap.entrySet()) {
            // get value from map of keys not hashs

            Map<String, ReadWriteVar> readWriteVarMap = Maps.newLinkedHashMap(Maps.filterEntries(writeWithKeyCollect, new Predicate<Map.Entry<String, ReadWriteVar>>() {
                @Override
                public boolean apply(Map.Entry<String, ReadWriteVar> input) {
                    // configMap keys are hex address strings, compared case-insensitively with
                    // each variable's address.
                    return ByteUtils.getHexStringFromInt(input.getValue().getAddress()).equalsIgnoreCase(element.getKey());
                }
            }));

            if (readWriteVarMap.size() > 0) {
                Map.Entry<String, ReadWriteVar> readWriteVarEntry = readWriteVarMap.entrySet().iterator().next();
                FormatType currentFormatType = FormatType.valueOf(readWriteVarEntry.getValue().getFormat());
                valuesFromHashMap.add(new ModBusValue(readWriteVarEntry.getKey(), currentFormatType,
                        ByteUtils.handleDeserializationCast(element.getValue().getValue(),
                                currentFormatType)));
            }

        }

        // The first-pass test compares references; each configured value is a new object, so only
        // the first iteration matches it. Example: defaults [a, b, m] with m a module key and
        // configured values b2 then a2 give [a, b2] after the first pass and [b2, a2] after the
        // second, so configured values end up last, in configMap order.
        for (final ModBusValue valueToWrite : valuesFromHashMap) {
            // drop the default entry for this key (and, on the first pass only, any module keys), then add the configured value
            Iterables.removeIf(modBusValuesFromConfiguration, new Predicate<ModBusValue>() {
                @Override
                public boolean apply(ModBusValue input) {
                    return input.getKey().equalsIgnoreCase(valueToWrite.getKey())
                            || (valueToWrite == valuesFromHashMap.get(0) && StringUtils.isModuleKey(input.getKey()));
                }
            });
            modBusValuesFromConfiguration.add(valueToWrite);
        }

        return modBusValuesFromConfiguration;

    }

    /**
     * Flattens the groups the same way but keeps the custom.structure entries, and returns, in
     * flattened order, every definition whose force-write-to-DB flag is set.
     */
    public List<ReadWriteVar> getForceWriteToDbVariables() {
        if (mDeviceJson == null)
            throw new IllegalArgumentException("Device Json is null, identify device before requesting data");

        List<ReadWriteVar> forceVars = new ArrayList<>();
        LinkedHashMap<String, ReadWriteVar> writeWithKeyCollect = new LinkedHashMap<>();

        // Create a new map with keys instead of hashs for Hex List Comparison
        for (Map.Entry<String, Map<String, ReadWriteVar>> element : mDeviceJson.getVariable().getReadWriteVariables().entrySet()) {
            writeWithKeyCollect.putAll(element.getValue());
        }

        for (Map.Entry<String, ReadWriteVar> item : writeWithKeyCollect.entrySet()) {
            if (item.getValue().getForceWriteToDB())
                forceVars.add(item.getValue());
        }

        return forceVars;
    }

    /**
     * Checks only the top-level group keys, not the variable keys nested inside them.
     */
    public boolean hasKey(String key) {
        if (mDeviceJson == null)
            throw new IllegalArgumentException("Device Json is null, identify device before requesting data");
        return mDeviceJson.getVariable().getReadWriteVariables().containsKey(key);
    }

    /**
     * True when the slot map has three or more entries.
     */
    public boolean hasThreeSlots() {
        if (mDeviceJson == null)
            throw new IllegalArgumentException("Device Json is null, identify device before requesting data");
        return mDeviceJson.getVariable().getModuleSlots().size() > 2;
    }

    /*
    * Special keys
    * */
    public Map<Integer, String> getElectricalSysKeys() {
        if (mDeviceJson == null)
            throw new IllegalArgumentException("Device Json is null, identify device before requesting data");

        // Reads the value table of the conf.electricalsys variable inside the group of the same
        // name; a missing group or variable makes the chained call throw NullPointerException.
        return mDeviceJson.getVariable().getReadWriteVariables().get("conf.electricalsys").get("conf.electricalsys").getValues();
    }

    /**
     * Same nested lookup, using variable conf.variableType0 in group conf.virtualAlarm.
     */
    public Map<Integer, String> getMonitoredVariableKeys() {
        if (mDeviceJson == null)
            throw new IllegalArgumentException("Device Json is null, identify device before requesting data");

        return mDeviceJson.getVariable().getReadWriteVariables().get("conf.virtualAlarm").get("conf.variableType0").getValues();
    }

    /**
     * This and the following field getters only add the loaded-description check in front of a
     * direct read from the variable section.
     */
    public ReadWriteVar getWriteCommunicationParametersButton() {
        if (mDeviceJson == null)
            throw new IllegalArgumentException("Device Json is null, identify device before requesting data");

        return mDeviceJson.getVariable().getWriteCommunicationButtonField();
    }

    public ReadWriteVar getWriteCommunicationParametersMC485232Button() {
        if (mDeviceJson == null)
            throw new IllegalArgumentException("Device Json is null, identify device before requesting data");

        return mDeviceJson.getVariable().getWriteCommunicationMC485232ButtonField();
    }

    public ReadWriteVar getWriteCommunicationMCETHButtonField() {
        if (mDeviceJson == null)
            throw new IllegalArgumentException("Device Json is null, identify device before requesting data");

        return mDeviceJson.getVariable().getWriteCommunicationMCETHButtonField();
    }


    public ReadWriteVar getWriteCommunicationMCBACIPButtonField() {
        if (mDeviceJson == null)
            throw new IllegalArgumentException("Device Json is null, identify device before requesting data");

        return mDeviceJson.getVariable().getWriteCommunicationMCBACIPButtonField();
    }
    public ReadWriteVar getWriteCommunicationMCBACButtonField() {
        if (mDeviceJson == null)
            throw new IllegalArgumentException("Device Json is null, identify device before requesting data");

        return mDeviceJson.getVariable().getWriteCommunicationMCBACButtonField();
    }
    public ReadWriteVar getWriteCommunicationMCETHIPButtonField() {
        if (mDeviceJson == null)
            throw new IllegalArgumentException("Device Json is null, identify device before requesting data");

        return mDeviceJson.getVariable().getWriteCommunicationMCETHIPButtonField();
    }
    public ReadWriteVar getSelectAddressButtonField() {
        if (mDeviceJson == null)
            throw new IllegalArgumentException("Device Json is null, identify device before requesting data");

        return mDeviceJson.getVariable().getSelectAddressButtonField();
    }
    public ReadWriteVar getSlaveAddressDownloadOfflineField() {
        if (mDeviceJson == null)
            throw new IllegalArgumentException("Device Json is null, identify device before requesting data");

        return mDeviceJson.getVariable().getSlaveAddressDownloadOfflineField();
    }
}

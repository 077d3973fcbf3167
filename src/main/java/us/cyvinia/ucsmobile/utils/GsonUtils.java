/*
 * Turns the app's JSON documents into model objects and back. Scene steps are read
 * polymorphically. A device description is assembled from a base document plus separate read-only,
 * read-write, command and dashboard documents, then extended with command entries derived from its
 * read-write variables and with optional appended documents. A configuration map is written as
 * JSON with slot-tagged variables nested under their slot name, and the reverse method restores
 * the slot tags from that nesting. Every parse builds a fresh Gson, and the class holds no fields,
 * so calls share no state.
 */
package us.cyvinia.ucsmobile.utils;

import android.content.res.AssetManager;

import com.google.common.base.Predicate;
import com.google.common.collect.Maps;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.google.gson.typeadapters.RuntimeTypeAdapterFactory;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import us.cyvinia.ucsmobile.model.configuration.AddressVariable;
import us.cyvinia.ucsmobile.model.step.ComplexStep;
import us.cyvinia.ucsmobile.model.step.SceneStep;
import us.cyvinia.ucsmobile.model.step.SimpleStep;
import us.cyvinia.ucsmobile.model.step.StepType;
import us.cyvinia.ucsmobile.utils.mapping.deserializer.ManualModuleDeserializer;
import us.cyvinia.ucsmobile.utils.mapping.deserializer.ProfileCustomDeserializer;
import us.cyvinia.ucsmobile.utils.mapping.deserializer.ReadOnlyVarDeserializer;
import us.cyvinia.ucsmobile.utils.mapping.deserializer.ReadWriteVarDeserializer;
import us.cyvinia.ucsmobile.utils.mapping.deserializer.SpecialStringValuesVarDeserializer;
import us.cyvinia.ucsmobile.utils.mapping.deserializer.StringValuesVarDeserializer;
import us.cyvinia.ucsmobile.utils.mapping.wm.Dashboard;
import us.cyvinia.ucsmobile.utils.mapping.wm.DeviceJson;
import us.cyvinia.ucsmobile.utils.mapping.wm.ManualModule;
import us.cyvinia.ucsmobile.utils.mapping.wm.ReadOnlyVar;
import us.cyvinia.ucsmobile.utils.mapping.wm.ReadWriteVar;
import us.cyvinia.ucsmobile.utils.mapping.wm.profilecustom.ProfileCustom;
import us.cyvinia.ucsmobile.utils.mapping.wm.profilecustom.SpecialStringValuesVar;
import us.cyvinia.ucsmobile.utils.mapping.wm.profilecustom.StringValuesVar;

public class GsonUtils {

    /**
     * Gson picks the concrete class from each element's "type" field, "0" for SimpleStep and "1"
     * for ComplexStep. The steps are then numbered from 1 in list order, and each step type is set
     * from the class Gson chose, so a three-element array gets page numbers 1, 2 and 3.
     */
    public static List<SceneStep> getStepList(String jsonString) {
        RuntimeTypeAdapterFactory<SceneStep> sceneStepAdapter = RuntimeTypeAdapterFactory
                .of(SceneStep.class, "type")
                .registerSubtype(SimpleStep.class, "0")
                .registerSubtype(ComplexStep.class, "1");
        Gson gson = new GsonBuilder().registerTypeAdapterFactory(sceneStepAdapter).create();
        List<SceneStep> list = gson.fromJson(jsonString, new TypeToken<List<SceneStep>>() {
        }.getType());

        int i = 0;
        for (SceneStep sceneStep : list) {
            sceneStep.setPageNumber(++i);
            if (sceneStep instanceof SimpleStep) {
                sceneStep.setStepType(StepType.SIMPLE_STEP);
            } else {
                sceneStep.setStepType(StepType.COMPLEX_STEP);
            }
        }

        return list;
    }

    /**
     * Returns the asset's whole text, or an empty string when the asset cannot be opened or read.
     * The error is only printed, so callers cannot tell a failed read from an empty file.
     */
    public static String getJsonFile(AssetManager assetManager, String fileName) {
        String json = "";
        try {
            InputStream jsonStream = assetManager.open(fileName);
            json = convertStreamToString(jsonStream);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return json;
    }

    /**
     * Uses the profile adapters, which differ from the device ones; see profileCustomDeserializer.
     */
    public static ProfileCustom getProfileCustom(String profileCustomJson) {
        return profileCustomDeserializer().fromJson(profileCustomJson, ProfileCustom.class);
    }

    /**
     * Builds the description as getDeviceJson does, with no appended command documents. It then
     * parses tcdSchema with the same adapters and copies its read-only system variables and
     * read-write variables in with putAll, so a key present in both replaces the base entry. For
     * read-write variables the outer keys name whole groups, so a clashing group is replaced as a
     * unit, not merged.
     */
    public static DeviceJson getTCDDeviceJson(String json, String readOnly, String readWrite,
                                              List<String> readWriteAppend, String commands, String dashboard, String tcdSchema, boolean fullSchema) {

        DeviceJson deviceJson = getDeviceJson(json, readOnly, readWrite, readWriteAppend, commands, dashboard, fullSchema);
        DeviceJson tcdJson = deviceJsonDeserializer().fromJson(tcdSchema, DeviceJson.class);
        deviceJson.getVariable().getReadOnlySystemVariables().putAll(tcdJson.getVariable().getReadOnlySystemVariables());
        deviceJson.getVariable().getReadWriteVariables().putAll(tcdJson.getVariable().getReadWriteVariables());
        return deviceJson;
    }

    public static DeviceJson getDeviceJson(String json, String readOnly, String readWrite,
                                           List<String> readWriteAppend, String commands, String dashboard, boolean fullSchema) {
        return getDeviceJson(json, readOnly, readWrite, readWriteAppend, commands, dashboard, null, fullSchema);
    }

    /**
     * Precondition: readWriteAppend must not be null, because it is iterated without a check;
     * commandsAppend may be null or empty. Each section comes from its own document: read-only
     * variables from readOnly, read-write variables and special values from readWrite, and manual
     * module, module slots and commands from commands. getGenericSettings parses the whole
     * document on every call, so readWrite is parsed twice and commands three times.
     */
    public static DeviceJson getDeviceJson(String json, String readOnly, String readWrite,
                                           List<String> readWriteAppend, String commands, String dashboard, List<String> commandsAppend, boolean fullSchema) {
        DeviceJson deviceJson = deviceJsonDeserializer().fromJson(json, DeviceJson.class);
        deviceJson.getVariable().setReadOnlySystemVariables(getGenericSettings(readOnly).getVariable().getReadOnlySystemVariables());
        deviceJson.getVariable().setReadWriteVariables(getGenericSettings(readWrite).getVariable().getReadWriteVariables(), fullSchema);
        deviceJson.getVariable().setSpecialValuesMeaning(getGenericSettings(readWrite).getVariable().getSpecialValuesMeaning(), fullSchema);
        deviceJson.getVariable().setManualModule(getGenericSettings(commands).getVariable().getManualModule());
        deviceJson.getVariable().setModuleSlots(getGenericSettings(commands).getVariable().getModuleSlots());
        deviceJson.getVariable().setCommands(getGenericSettings(commands).getVariable().getCommands());

        // Appended documents are applied in list order, after the main documents, through the
        // setter overloads that take a trailing false.
        if (commandsAppend != null && commandsAppend.size() > 0) {
            for (String appendCommands : commandsAppend) {
                deviceJson.getVariable().setReadOnlySystemVariables(getGenericSettings(appendCommands).getVariable().getReadOnlySystemVariables(), false);
                deviceJson.getVariable().setReadWriteVariables(getGenericSettings(appendCommands).getVariable().getReadWriteVariables(), fullSchema, false);
                deviceJson.getVariable().setSpecialValuesMeaning(getGenericSettings(appendCommands).getVariable().getSpecialValuesMeaning(), fullSchema, false);
                deviceJson.getVariable().setManualModule(getGenericSettings(appendCommands).getVariable().getManualModule(), false);
                deviceJson.getVariable().setModuleSlots(getGenericSettings(appendCommands).getVariable().getModuleSlots(), false);
                deviceJson.getVariable().setCommands(getGenericSettings(appendCommands).getVariable().getCommands(), false);
            }
        }

        // The dashboard is parsed with plain Gson, not the device adapters.
        deviceJson.setDashboard(getDashboard(dashboard));

        // Collects one ManualModule per distinct positive read or write command address found in
        // the read-write variables, keyed by the address in decimal. A variable with readCommand
        // 12 and command 12 yields the single key "12", and an address of 0 or below adds nothing.
        Map<String, ManualModule> commandsMap = new HashMap<>();
        Map<String, Map<String, ReadWriteVar>> readWriteVariables = deviceJson.getVariable().getReadWriteVariables();
        for (Map<String, ReadWriteVar> stringReadWriteVarMap : readWriteVariables.values()) {
            for (ReadWriteVar readWriteVar : stringReadWriteVarMap.values()) {
                if (readWriteVar.getReadCommand() > 0 && !commandsMap.containsKey(String.valueOf(readWriteVar.getReadCommand()))) {
                    ManualModule manualModule = new ManualModule();
                    manualModule.setAddress(readWriteVar.getReadCommand());
                    commandsMap.put(String.valueOf(readWriteVar.getReadCommand()), manualModule);
                }
                if (readWriteVar.getCommand() > 0 && !commandsMap.containsKey(String.valueOf(readWriteVar.getCommand()))) {
                    ManualModule manualModule = new ManualModule();
                    manualModule.setAddress(readWriteVar.getCommand());
                    commandsMap.put(String.valueOf(readWriteVar.getCommand()), manualModule);
                }
            }
        }
        // putAll replaces any command already stored under the same address key with the module
        // built above, on which only setAddress was called.
        deviceJson.getVariable().getCommands().putAll(commandsMap);


        // Appended read-write documents are merged after the command scan, so commands referenced
        // only by their variables get no derived entry; a group key that already exists is
        // replaced whole.
        for (String settings : readWriteAppend) {
            readWriteVariables.putAll(getGenericSettings(settings).getVariable().getReadWriteVariables());
        }

        // Set timezone values to filter
        if (readWriteVariables.containsKey("conf.subLabeled.datetime")) {
            // Runs only when the datetime group exists. The timezone variable inside it is also
            // optional, and when present its values come from DateTimeUtils, whatever the
            // documents listed.
            Map<String, ReadWriteVar> datetimeMap = readWriteVariables.get("conf.subLabeled.datetime");
            if (datetimeMap.containsKey("conf.datetime.daylightsaving.timezone")) {
                ReadWriteVar timezones = datetimeMap.get("conf.datetime.daylightsaving.timezone");
                timezones.setValues(DateTimeUtils.getTimezoneMap());
            }
        }

        // Passes the merged map, appended groups included, back through the setter with
        // fullSchema.
        deviceJson.getVariable().setReadWriteVariables(readWriteVariables, fullSchema);
        return deviceJson;
    }

    private static DeviceJson getGenericSettings(String json) {
        return deviceJsonDeserializer().fromJson(json, DeviceJson.class);
    }

    /**
     * Plain Gson, so the custom variable and module adapters do not apply to dashboard documents.
     */
    private static Dashboard getDashboard(String json) {
        return (new Gson()).fromJson(json, Dashboard.class);
    }

    /**
     * ReadOnlyVar, ReadWriteVar and ManualModule values go through their custom deserializers;
     * every other type uses Gson's reflective defaults.
     */
    private static Gson deviceJsonDeserializer() {
        return new GsonBuilder()
                .registerTypeAdapter(ReadOnlyVar.class, new ReadOnlyVarDeserializer())
                .registerTypeAdapter(ReadWriteVar.class, new ReadWriteVarDeserializer())
                .registerTypeAdapter(ManualModule.class, new ManualModuleDeserializer())
                .create();
    }

    /**
     * Unlike deviceJsonDeserializer, this has adapters for ProfileCustom and the two string-values
     * variable types but none for ReadWriteVar or ManualModule.
     */
    private static Gson profileCustomDeserializer() {
        return new GsonBuilder()
                .registerTypeAdapter(ReadOnlyVar.class, new ReadOnlyVarDeserializer())
                .registerTypeAdapter(ProfileCustom.class, new ProfileCustomDeserializer())
                .registerTypeAdapter(SpecialStringValuesVar.class, new SpecialStringValuesVarDeserializer())
                .registerTypeAdapter(StringValuesVar.class, new StringValuesVarDeserializer())
                .create();
    }

    /**
     * Reads with the platform default charset, one line at a time, and appends "\n" after every
     * line. As a result "\r\n" endings become "\n", and any non-empty result ends in a newline.
     * The stream is closed only when reading finishes without an exception.
     */
    private static String convertStreamToString(InputStream is) throws IOException {

        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line = null;
        while ((line = reader.readLine()) != null) {
            sb.append(line).append("\n");
        }
        reader.close();
        return sb.toString();
    }

    /**
     * Mutates the caller's map: the timezone entry is removed for good, and slot1 to slot3
     * variables have their slot key cleared while serializing and set back afterwards. Unslotted
     * variables stay at the top level in map order, followed by whichever of "slot1", "slot2",
     * "slot3" and "tcd" are non-empty. For example, {a: no slot, b: slot2} gives
     * {"a":{...},"slot2":{"b":{...}}}. tcd variables are nested without clearing their slot key.
     */
    public static String getJsonStringFromConfigurationMap(Map<String, AddressVariable> configMap) {
        if (configMap.containsKey("conf.datetime.daylightsaving.timezone")) {
            configMap.remove("conf.datetime.daylightsaving.timezone");
        }
        Map<String, Object> finalizeMap = new LinkedHashMap<>();
        Map<String, AddressVariable> slot1Map = new LinkedHashMap<>();
        Map<String, AddressVariable> slot2Map = new LinkedHashMap<>();
        Map<String, AddressVariable> slot3Map = new LinkedHashMap<>();
        Map<String, AddressVariable> tcdMap = new LinkedHashMap<>();

        for (Map.Entry<String, AddressVariable> entry : configMap.entrySet()) {
            AddressVariable addressVariable = entry.getValue();

            if (addressVariable.getSlotKey() != null) {
                switch (addressVariable.getSlotKey()) {
                    case "slot1":
                        // Clears the slot key for the output, because the nesting now records the
                        // slot; it is given back to the caller's object below.
                        addressVariable.setSlotKey(null);
                        slot1Map.put(entry.getKey(), addressVariable);
                        break;
                    case "slot2":
                        addressVariable.setSlotKey(null);
                        slot2Map.put(entry.getKey(), addressVariable);
                        break;
                    case "slot3":
                        addressVariable.setSlotKey(null);
                        slot3Map.put(entry.getKey(), addressVariable);
                        break;
                    case "tcd":
                        tcdMap.put(entry.getKey(), addressVariable);
                        break;
                    // A slot key other than the four handled here puts the variable in no map, so
                    // it is left out of the JSON.
                    default:
                        break;
                }
            } else {
                finalizeMap.put(entry.getKey(), entry.getValue());
            }
        }

        if (slot1Map.size() > 0) {
            finalizeMap.put("slot1", slot1Map);
        }

        if (slot2Map.size() > 0) {
            finalizeMap.put("slot2", slot2Map);
        }

        if (slot3Map.size() > 0) {
            finalizeMap.put("slot3", slot3Map);
        }

        if (tcdMap.size() > 0) {
            finalizeMap.put("tcd", tcdMap);
        }

        // Serialization happens before the slot keys are restored, so the slot1 to slot3 variables
        // are written without them.
        String json = (new Gson()).toJson(finalizeMap);
        for (AddressVariable addressVariable : slot1Map.values()) {
            addressVariable.setSlotKey("slot1");
        }
        for (AddressVariable addressVariable : slot2Map.values()) {
            addressVariable.setSlotKey("slot2");
        }
        for (AddressVariable addressVariable : slot3Map.values()) {
            addressVariable.setSlotKey("slot3");
        }
        return json;
    }


    /**
     * Reverses getJsonStringFromConfigurationMap. Each top-level "slot1", "slot2", "slot3" or
     * "tcd" object is unpacked into the result with that slot key set on its variables, and every
     * other key is read as one unslotted AddressVariable. The first parse yields generic maps, so
     * each value is written back to JSON and parsed again into the typed class. A later key
     * overwrites an earlier one with the same name, and the timezone entry dropped when saving
     * does not come back.
     */
    public static Map<String, AddressVariable> getConfigurationMapFromJsonString(String json) {
        Gson gson = new Gson();
        Map<String, Object> map = gson.fromJson(json, new TypeToken<Map<String, Object>>() {
        }.getType());

        Map<String, AddressVariable> newMap = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            Object object = entry.getValue();
            switch (entry.getKey()) {
                case "slot1":
                    Map<String, AddressVariable> addressVariableMap = gson.fromJson(gson.toJson(object),
                            new TypeToken<Map<String, AddressVariable>>() {
                            }.getType());
                    for (Map.Entry<String, AddressVariable> slotAddress : addressVariableMap.entrySet()) {
                        slotAddress.getValue().setSlotKey("slot1");
                    }
                    newMap.putAll(addressVariableMap);
                    // continue skips the unslotted put at the end of the loop body.
                    continue;
                case "slot2":
                    Map<String, AddressVariable> addressVariableMap2 = gson.fromJson(gson.toJson(object),
                            new TypeToken<Map<String, AddressVariable>>() {
                            }.getType());
                    for (Map.Entry<String, AddressVariable> slotAddress : addressVariableMap2.entrySet()) {
                        slotAddress.getValue().setSlotKey("slot2");
                    }
                    newMap.putAll(addressVariableMap2);
                    continue;
                case "slot3":
                    Map<String, AddressVariable> addressVariableMap3 = gson.fromJson(gson.toJson(object),
                            new TypeToken<Map<String, AddressVariable>>() {
                            }.getType());
                    for (Map.Entry<String, AddressVariable> slotAddress : addressVariableMap3.entrySet()) {
                        slotAddress.getValue().setSlotKey("slot3");
                    }
                    newMap.putAll(addressVariableMap3);
                    continue;
                case "tcd":
                    Map<String, AddressVariable> addressVariableMapTcd = gson.fromJson(gson.toJson(object),
                            new TypeToken<Map<String, AddressVariable>>() {
                            }.getType());
                    for (Map.Entry<String, AddressVariable> slotAddress : addressVariableMapTcd.entrySet()) {
                        slotAddress.getValue().setSlotKey("tcd");
                    }
                    newMap.putAll(addressVariableMapTcd);
                    continue;
            }
            newMap.put(entry.getKey(), gson.fromJson(gson.toJson(object), AddressVariable.class));
        }
        return newMap;
    }

    /**
     * True when at least one variable carries slot key "tcd". Maps.filterValues returns a filtered
     * view, so size() tests every value on each call.
     */
    public static boolean hasConfigurationTcdSchema(Map<String, AddressVariable> conf) {
        Map<String, AddressVariable> variablesMap = Maps.filterValues(conf, new Predicate<AddressVariable>() {
            @Override
            public boolean apply(AddressVariable variable) {
                return variable.getSlotKey() != null && variable.getSlotKey().equals("tcd");
            }
        });
        return variablesMap.size() > 0;
    }
}

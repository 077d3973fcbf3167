package us.cyvinia.ucsmobile.utils;

import com.google.common.base.Optional;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import us.cyvinia.ucsmobile.model.bluetooth.FormatType;
import us.cyvinia.ucsmobile.utils.mapping.wm.ReadWriteVar;
import us.cyvinia.ucsmobile.utils.mapping.wm.profilecustom.ProfileCustom;
import us.cyvinia.ucsmobile.utils.mapping.wm.profilecustom.SpecialStringValuesVar;

/**
 * Rewrites per-module variable maps in place, prefixing each key with the module code with no
 * separator, and expands structured entries into flat numbered entries.
 */
public class DeviceJsonModuleUtils {
    /**
     * Add the variables for a module using a profile custom value
     *
     * @param devicesVars      Variables map that will contain the module variables
     * @param moduleName       Name of the module in the map that will be modified
     * @param moduleCode       Code of the module to determine the variables to add
     * @param profileCustomKey Profile custom key to determine the profile custom map with it
     */
    public static void addModuleVariablesWithProfileCustom(Map<String, Map<String, ReadWriteVar>> devicesVars,
                                                           String moduleName,
                                                           String moduleCode,
                                                           String profileCustomKey) {
        // Only MCPB and MCPBM use a profile custom; any other code leaves the map untouched.
        // addModuleVariables skips these two codes, so this call handles them instead.
        switch (moduleCode) {
            case "MCPB":
            case "MCPBM":
                addModuleReadWriteVarsWithProfileCustom(
                        devicesVars,
                        moduleName,
                        moduleCode,
                        GsonUtils.getProfileCustom(profileCustomKey));
                break;
            default:
                break;
        }
    }

    /**
     * Get the slot index of a module
     *
     * @param slotsAndModules Map of the different slots and modules
     * @param moduleName      Name of the module
     * @return Slot index of a module
     */
    public static int getModuleSlotIndex(String moduleName, Map<String, List<String>> slotsAndModules) {
        // Slots are checked in the map's iteration order, and the first matching slot whose key is
        // slot1, slot2 or slot3 wins. A match under any other slot key is skipped and the search
        // goes on.
        for (Map.Entry<String, List<String>> slotAndModule :
                slotsAndModules.entrySet()) {
            // A module counts whether it is listed plainly or with the subLabeled prefix.
            if (slotAndModule.getValue().contains("conf.module." + moduleName) ||
                    slotAndModule.getValue().contains("conf.module.subLabeled." + moduleName)) {
                switch (slotAndModule.getKey()) {
                    case "slot1":
                        return 0;
                    case "slot2":
                        return 1;
                    case "slot3":
                        return 2;
                    default:
                        break;
                }
            }
        }
        // Also reached for an empty map, or when the module only appears under slot keys other
        // than slot1 to slot3.
        throw new InvalidParameterException(
                "Module name must exists inside available module slots, " +
                        moduleName + " is not found.");
    }

    /**
     * Get if a module has a sublabel
     * @param slotsAndModules Map with the different slots and modules
     * @param moduleName      Name of the module
     * @return True if has sublabel otherwise false
     */
    public static boolean getModuleIsSublabeled(String moduleName, Map<String, List<String>> slotsAndModules) {
        // Lists from all slots are merged, so the slot does not matter. Only the subLabeled form
        // counts; a plain entry gives false.
        List<String> mergedValues = new ArrayList<>();
        for (Map.Entry<String, List<String>> slotAndModule :
                slotsAndModules.entrySet()) {
            mergedValues.addAll(slotAndModule.getValue());
        }
        return mergedValues.contains("conf.module.subLabeled." + moduleName);
    }

    /**
     * Get if a module is removable
     * @param moduleName Name of the module
     * @return True if removable otherwise false
     */
    public static boolean getModuleIsRemovable(String moduleName) {
        // Substring match, so any name containing one of these codes counts, for example
        // "MC485232M" contains "MC485232".
        return moduleName.contains("MC485232") ||
                moduleName.contains("MOR2") ||
                moduleName.contains("MOO2");
    }

    /**
     * Use the module readWriteVars and add to all variables map using the module code
     * and the name of the variable.
     *
     * @param devicesVars Variables map that will contain the module variables
     * @param moduleName  Name of the module in the map that will be modified
     * @param moduleCode  Code of the module to determine the variables to add
     */
    private static void addModuleReadWriteVars(Map<String, Map<String, ReadWriteVar>> devicesVars,
                                               String moduleName,
                                               String moduleCode) {
        // An unknown module name is ignored. The prefixed entries go into a new LinkedHashMap
        // because keys cannot be renamed while iterating, and the original order is kept.
        if (devicesVars.containsKey(moduleName)) {
            Map<String, ReadWriteVar> variables = devicesVars.get(moduleName);

            Map<String, ReadWriteVar> moduleVariables = new LinkedHashMap<>();
            for (Map.Entry<String, ReadWriteVar> variable :
                    variables.entrySet()) {
                // Example: code "MATP" and key "conf.x" give "MATPconf.x".
                moduleVariables.put(moduleCode.concat(variable.getKey()), variable.getValue());
            }

            // Clearing and refilling keeps the same map instance that devicesVars holds, so other
            // holders of it see the new keys.
            variables.clear();
            variables.putAll(moduleVariables);
        }
    }

    /**
     * Use the custom profile value to replace the profile custom variables
     *
     * @param devicesVars Variables map that will contain the module variables
     * @param moduleName  Name of the module in the map that will be modified
     * @param moduleCode  Code of the module to determine the variables to add
     */
    private static void addModuleReadWriteVarsWithProfileCustom(Map<String, Map<String, ReadWriteVar>> devicesVars,
                                                                String moduleName,
                                                                String moduleCode,
                                                                ProfileCustom profileCustom) {
        if (devicesVars.containsKey(moduleName)) {
            Map<String, ReadWriteVar> variables = devicesVars.get(moduleName);

            Map<String, ReadWriteVar> moduleVariables = new LinkedHashMap<>();
            for (Map.Entry<String, ReadWriteVar> variable :
                    variables.entrySet()) {
                ReadWriteVar variableValue = variable.getValue();
                // The format must be non-null. Each PROFILE_CUSTOM entry is replaced by four
                // select entries plus numbered variables, and its own key is not kept.
                if (variable.getValue().getFormat()
                        .equalsIgnoreCase(FormatType.PROFILE_CUSTOM.toString())) {
                    // Keys are the prefixed key plus the field name, for example code "MCPB" and
                    // key "k" give "MCPBkendianness".
                    addTopLevelSelect(moduleVariables,
                            profileCustom.getEndianess(),
                            moduleCode.concat(variable.getKey()),
                            "endianness");

                    addTopLevelSelect(moduleVariables,
                            profileCustom.getElectrical(),
                            moduleCode.concat(variable.getKey()),
                            "electrical");

                    addTopLevelSelect(moduleVariables,
                            profileCustom.getTotalizer(),
                            moduleCode.concat(variable.getKey()),
                            "totalizer");

                    addTopLevelSelect(moduleVariables,
                            profileCustom.getStatus(),
                            moduleCode.concat(variable.getKey()),
                            "status");

                    // Variables take consecutive addresses from the placeholder's address. For
                    // address 100 and 3 variables: 100, 101, 102, keyed "...variable#1" to
                    // "...variable#3". With zero variables only the four selects are added.
                    for (int i = 0; i < profileCustom.getNumberOfVariables(); i++) {
                        ReadWriteVar readWriteVar = new ReadWriteVar();
                        readWriteVar.setInputType(profileCustom.getInputType());
                        readWriteVar.setAddress(variableValue.getAddress() + i);
                        readWriteVar.setFormat(profileCustom.getFormat());
                        readWriteVar.setLength(profileCustom.getLength());
                        readWriteVar.setProfibusValues(profileCustom.getValues());
                        readWriteVar.setRange(variableValue.getRange());
                        readWriteVar.setRequirements(null);
                        readWriteVar.setDefaultValue(variableValue.getDefaultValue());
                        readWriteVar.setSubLabel(moduleCode.concat(variable.getKey()));

                        moduleVariables.put(
                                moduleCode.concat(variable.getKey())
                                        .concat("variable#").concat(String.valueOf(i + 1)),
                                readWriteVar
                        );
                    }
                } else {
                    // Entries that are not PROFILE_CUSTOM keep the same object and only get the
                    // prefixed key.
                    moduleVariables.put(moduleCode.concat(variable.getKey()), variableValue);
                }
            }

            variables.clear();
            variables.putAll(moduleVariables);
        }
    }

    /**
     * Add an object representing a ReadWriteVar top level select value of a
     * SpecialStringValuesVar
     *
     * @param variables   Variables map that will contain the module variables
     * @param valueToUse  SpecialStringValuesVar to use to map the values in the new object
     * @param subLabel    Module code to concat to the key value
     * @param fieldToAdd  Field to add to the key
     */
    private static void addTopLevelSelect(Map<String, ReadWriteVar> variables,
                                          SpecialStringValuesVar valueToUse,
                                          String subLabel,
                                          String fieldToAdd) {
        // Select entries get no address, no requirements and an absent default. Only their input
        // type, format, length and values come from the profile custom.
        ReadWriteVar newVar = new ReadWriteVar();
        newVar.setInputType(valueToUse.getInputType());
        newVar.setFormat(valueToUse.getFormat());
        newVar.setLength(valueToUse.getLength());
        newVar.setValues(valueToUse.getValues());
        newVar.setRequirements(null);
        newVar.setDefaultValue(Optional.absent());
        newVar.setSubLabel(subLabel);
        // The key is the sublabel and the field name joined with no separator.
        variables.put(subLabel.concat(fieldToAdd), newVar);
    }

    /**
     * Use the custom.structure to replace the all output and input variables and separate
     * in different multi-number groups using the multi-number configuration
     *
     * @param devicesVars      Variables map that will contain the module variables
     * @param moduleName       Name of the module in the map that will be modified
     * @param moduleCode       Code of the module to determine the variables to add
     * @param customStructCode Code of the profile custom structure to map the values replacing it
     */
    private static void addModuleReadWriteVarsWithCustom(Map<String, Map<String, ReadWriteVar>> devicesVars,
                                                         String moduleName,
                                                         String moduleCode,
                                                         String customStructCode) {
        // customStructCode must be present in the module map, or getSubInputs is called on null.
        if (devicesVars.containsKey(moduleName)) {
            Map<String, ReadWriteVar> variables = devicesVars.get(moduleName);
            ReadWriteVar customStruct = variables.get(customStructCode);
            // The sub-inputs are copied so adding to variables does not change the map being
            // iterated.
            Map<String, ReadWriteVar> subInputVars =
                    new LinkedHashMap<>(customStruct.getSubInputs());

            // Group i starts at address + length * i. For address 200, length 10 and 3 groups:
            // 200, 210, 220. A sub-input with offset 2 then lands at 202, 212 and 222.
            for (int i = 0; i < customStruct.getNumberOfGroups(); i++) {
                int subInputGroupAddress = customStruct.getAddress() +
                        (customStruct.getLength() * i);
                for (Map.Entry<String, ReadWriteVar> subInput :
                        subInputVars.entrySet()) {
                    ReadWriteVar readWriteVar = subInput.getValue();
                    ReadWriteVar newReadWriteVar = new ReadWriteVar();
                    newReadWriteVar.setInputType(readWriteVar.getInputType());
                    newReadWriteVar.setAddress(
                            getAddressFromOffset(readWriteVar.getOffset(), subInputGroupAddress)
                    );
                    newReadWriteVar.setFormat(readWriteVar.getFormat());
                    newReadWriteVar.setLength(readWriteVar.getLength());
                    newReadWriteVar.setValues(readWriteVar.getValues());
                    newReadWriteVar.setRange(readWriteVar.getRange());
                    newReadWriteVar.setDefaultValue(readWriteVar.getDefaultValue());
                    // Requirement keys get the same code and group suffix as the entries they
                    // point to, so each group refers to its own fields.
                    newReadWriteVar.setRequirements(updateRequirementsKeys(readWriteVar.getRequirements(),
                            moduleCode, (i + 1)));
                    newReadWriteVar.setSubLabel(customStruct.getGroupLabel().concat("#").concat(String.valueOf(i + 1)));
                    newReadWriteVar.setDecimals(readWriteVar.getDecimals());

                    // The key is code + sub-input key + "#" + a 1-based group number, for example
                    // "MOA2val#1". Other entries in the map keep their keys unchanged.
                    variables.put(
                            moduleCode.concat(
                                    subInput.getKey().concat("#").concat(String.valueOf(i + 1))
                            ),
                            newReadWriteVar
                    );
                }
            }
            // The struct entry is removed after expansion, so this must run only once per module
            // map.
            variables.remove(customStructCode);
        }
    }

    /**
     * Use the multi-number configuration and add the values inside the module readWriteVars
     *
     * @param devicesVars Variables map that will contain the module variables
     * @param moduleName  Name of the module in the map that will be modified
     * @param moduleCode  Code of the module to determine the variables to add
     */
    private static void addModuleReadWriteVarsWithMultiNumber(Map<String, Map<String, ReadWriteVar>> devicesVars,
                                                              String moduleName,
                                                              String moduleCode) {
        // There are two passes. The first prefixes every key; the second adds hidden entries for
        // each multi-number sub-input. Keeping them separate avoids changing the map while it is
        // being iterated.
        if (devicesVars.containsKey(moduleName)) {
            Map<String, ReadWriteVar> variables = devicesVars.get(moduleName);
            Map<String, ReadWriteVar> mappedModuleVars = new LinkedHashMap<>();

            for (Map.Entry<String, ReadWriteVar> variable :
                    variables.entrySet()) {
                // Every entry must have a non-null input type. The match ignores case.
                if (variable.getValue().getInputType().equalsIgnoreCase("multi-number")) {
                    ReadWriteVar readWriteVar = variable.getValue();
                    // This changes the existing ReadWriteVar object. A null sublabel falls back to
                    // the key, so code "MCETH" and key "k" give "MCETHk".
                    readWriteVar.setSubLabel(moduleCode.concat(
                            readWriteVar.getSubLabel() != null ? readWriteVar.getSubLabel() :
                                    variable.getKey()));
                    mappedModuleVars.put(moduleCode.concat(variable.getKey()), readWriteVar);
                } else {
                    mappedModuleVars.put(moduleCode.concat(variable.getKey()),
                            variable.getValue());
                }
            }

            variables.clear();
            variables.putAll(mappedModuleVars);

            // New entries are collected apart because putting into variables during this loop
            // would throw ConcurrentModificationException.
            Map<String, ReadWriteVar> addedVariables = new LinkedHashMap<>();
            for (Map.Entry<String, ReadWriteVar> variable :
                    variables.entrySet()) {
                ReadWriteVar readWriteVar = variable.getValue();
                if (readWriteVar.getInputType().equalsIgnoreCase("multi-number")) {
                    for (Map.Entry<String, ReadWriteVar> subInput :
                            readWriteVar.getSubInputs().entrySet()) {
                        ReadWriteVar newReadWriteVar = subInput.getValue();
                        ReadWriteVar newRWV = new ReadWriteVar();
                        // Hidden entries keep the sub-input's own address but take the parent's
                        // sublabel and its read and write commands.
                        newRWV.setInputType("hidden");
                        newRWV.setAddress(newReadWriteVar.getAddress());
                        newRWV.setFormat(newReadWriteVar.getFormat());
                        newRWV.setLength(newReadWriteVar.getLength());
                        newRWV.setValues(newReadWriteVar.getValues());
                        newRWV.setRange(newReadWriteVar.getRange());
                        newRWV.setDefaultValue(newReadWriteVar.getDefaultValue());
                        newRWV.setRequirements(null);
                        newRWV.setSubLabel(readWriteVar.getSubLabel());
                        newRWV.setCommand(readWriteVar.getCommand());
                        newRWV.setReadCommand(readWriteVar.getReadCommand());
                        newRWV.setDecimals(newReadWriteVar.getDecimals());
                        addedVariables.put(moduleCode.concat(subInput.getKey()), newRWV);
                    }
                }
            }

            // putAll overwrites any existing entry whose key is the same as a generated one.
            variables.putAll(addedVariables);
        }
    }

    /**
     * Use the input and output configuration and add the values inside the module readWriteVars
     *
     * @param devicesVars Variables map that will contain the module variables
     * @param moduleName  Name of the module in the map that will be modified
     * @param moduleCode  Code of the module to determine the variables to add
     */
    private static void addModuleReadWriteVarsWithInputOutput(Map<String, Map<String, ReadWriteVar>> devicesVars,
                                                              String moduleName,
                                                              String moduleCode) {
        // Requires "custom.structure.0" and "custom.structure.input1" to "custom.structure.input6"
        // to be present, or a null struct is dereferenced.
        if (devicesVars.containsKey(moduleName)) {
            Map<String, ReadWriteVar> variables = devicesVars.get(moduleName);

            ReadWriteVar outputStruct = variables.get("custom.structure.0");
            Map<String, ReadWriteVar> outputSubInputVars =
                    new LinkedHashMap<>(outputStruct.getSubInputs());

            // The output groups follow the same address formula as
            // addModuleReadWriteVarsWithCustom: address + length * i.
            for (int i = 0; i < outputStruct.getNumberOfGroups(); i++) {
                final int subInputGroupAddress = outputStruct.getAddress() +
                        (outputStruct.getLength() * i);
                for (Map.Entry<String, ReadWriteVar> subInput :
                        outputSubInputVars.entrySet()) {
                    ReadWriteVar readWriteVar = subInput.getValue();
                    ReadWriteVar newReadWriteVar = new ReadWriteVar();
                    newReadWriteVar.setInputType(readWriteVar.getInputType());
                    newReadWriteVar.setAddress(
                            getAddressFromOffset(readWriteVar.getOffset(), subInputGroupAddress)
                    );
                    newReadWriteVar.setFormat(readWriteVar.getFormat());
                    newReadWriteVar.setLength(readWriteVar.getLength());
                    newReadWriteVar.setValues(readWriteVar.getValues());
                    newReadWriteVar.setRange(readWriteVar.getRange());
                    newReadWriteVar.setDefaultValue(readWriteVar.getDefaultValue());
                    newReadWriteVar.setRequirements(updateRequirementsKeys(readWriteVar.getRequirements(),
                            moduleCode, (i + 1)));
                    newReadWriteVar.setSubLabel(outputStruct.getGroupLabel().concat("#").concat(String.valueOf(i + 1)));
                    newReadWriteVar.setDecimals(readWriteVar.getDecimals());

                    variables.put(
                            moduleCode.concat(
                                    subInput.getKey().concat("#").concat(String.valueOf(i + 1))
                            ),
                            newReadWriteVar
                    );
                }
            }

            variables.remove("custom.structure.0");

            // There are always exactly six inputs. Each is a single group at its own address,
            // numbered by i starting at 1, so keys end "#1" to "#6".
            for (int i = 1; i <= 6; i++) {
                ReadWriteVar input = variables.get("custom.structure.input".concat(String.valueOf(i)));
                Map<String, ReadWriteVar> inputSubInputVars =
                        new LinkedHashMap<>(input.getSubInputs());

                for (Map.Entry<String, ReadWriteVar> inputSubInput :
                        inputSubInputVars.entrySet()) {
                    // Sub-inputs named "warning", in any case, are not copied.
                    if (!inputSubInput.getKey().equalsIgnoreCase("warning")) {
                        ReadWriteVar readWriteVar = inputSubInput.getValue();
                        ReadWriteVar newReadWriteVar = new ReadWriteVar();
                        newReadWriteVar.setInputType(readWriteVar.getInputType());
                        newReadWriteVar.setAddress(
                                getAddressFromOffset(readWriteVar.getOffset(), input.getAddress())
                        );
                        newReadWriteVar.setFormat(readWriteVar.getFormat());
                        newReadWriteVar.setLength(readWriteVar.getLength());
                        newReadWriteVar.setValues(readWriteVar.getValues());
                        newReadWriteVar.setRange(readWriteVar.getRange());
                        newReadWriteVar.setDefaultValue(readWriteVar.getDefaultValue());
                        newReadWriteVar.setRequirements(
                                updateRequirementsKeys(
                                        readWriteVar.getRequirements(),
                                        moduleCode,
                                        i
                                )
                        );
                        newReadWriteVar.setSubLabel(input.getGroupLabel().concat("#").concat(String.valueOf(i)));
                        newReadWriteVar.setDecimals(readWriteVar.getDecimals());
                        variables.put(
                                moduleCode.concat(
                                        inputSubInput.getKey().concat("#").concat(String.valueOf(i))
                                ),
                                newReadWriteVar
                        );
                    }
                }

                variables.remove("custom.structure.input".concat(String.valueOf(i)));
            }
        }
    }

    /**
     * Update the module requirements keys using the module code
     *
     * @param requirements Requirements map to change the keys
     * @param moduleCode   Module code to concat to the key of the requirements
     * @return Module code concat to the key of the requirements map
     */
    private static Map<String, Object> updateRequirementsKeys(Map<String, Object> requirements,
                                                              String moduleCode,
                                                              int groupNumber) {
        // Null requirements stay null. Example: key "r", code "MOA2", group 2 give "MOA2r#2". The
        // result is a HashMap, so the original order is not kept.
        if (requirements != null) {
            Map<String, Object> newRequirements = new HashMap<>();
            for (Map.Entry<String, Object> req :
                    requirements.entrySet()) {
                newRequirements.put(
                        moduleCode.concat(req.getKey().concat("#").concat(String.valueOf(groupNumber))),
                        req.getValue()
                );
            }

            return newRequirements;
        }

        return null;
    }

    /**
     * Get the group address of a field in the readwritevariables
     *
     * @param structAddress Address of the first field inside the map
     * @return Address of the field relative to the first field indicated
     */
    public static int getAddressFromOffset(int offset, int structAddress) {
        // Example: offset 3 on a struct at 0x10 gives 0x13.
        return structAddress + offset;
    }

    /**
     * Add the module variables in the readWriteVars map
     *
     * @param devicesVars Variables map that will contain the module variables
     * @param moduleName  Name of the module in the map that will be modified
     * @param moduleCode  Code of the module to determine the variables to add
     */
    public static void addModuleVariables(Map<String, Map<String, ReadWriteVar>> devicesVars,
                                          String moduleName,
                                          String moduleCode) {
        // Codes not listed here leave the map unchanged. MCPB and MCPBM are expanded by
        // addModuleVariablesWithProfileCustom.
        switch (moduleCode) {
            case "MOA2":
            case "MOV2":
                // MOA2 and MOV2 expand "custom.structure", while MOO2 and MOR2 expand
                // "custom.structure.1".
                addModuleReadWriteVarsWithCustom(
                        devicesVars,
                        moduleName,
                        moduleCode,
                        "custom.structure");
                break;
            case "MFI606":
            case "MFI6R4":
                addModuleReadWriteVarsWithInputOutput(
                        devicesVars,
                        moduleName,
                        moduleCode);
                break;
            case "MOO2":
            case "MOR2":
                addModuleReadWriteVarsWithCustom(
                        devicesVars,
                        moduleName,
                        moduleCode,
                        "custom.structure.1");
                break;
            case "MC485232":
            case "MC485232M":
            case "MATP":
            case "MATPN":
                addModuleReadWriteVars(
                        devicesVars,
                        moduleName,
                        moduleCode);
                break;
            case "MCBACMS":
            case "MCBACMSM":
            case "MCBACIP":
            case "MCBACIPM":
            case "MCETH":
            case "MCETHM":
            case "MCETHIP":
            case "MCETHIPM":
                addModuleReadWriteVarsWithMultiNumber(
                        devicesVars,
                        moduleName,
                        moduleCode);
                break;
            case "MCPBM":
            case "MCPB":
                // Do nothing because they still require the customValue
                break;
            default:
                break;
        }
    }
}

/*
 * Holds one variable mapping read by Gson from the JSON names given in @SerializedName, plus lists
 * and single-variable fields derived from that data. The derived fields have no @Expose and are
 * filled only by setReadWriteVariables and setSpecialValuesMeaning. Gson's default reflective
 * binding writes fields directly and calls no setters, so the derived fields stay null until those
 * setters run. Most setters take a replaceAll flag. True swaps in the argument map. False copies
 * its entries over the current map, so that map must already be non-null.
 */
package us.cyvinia.ucsmobile.utils.mapping.wm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import us.cyvinia.ucsmobile.utils.mapping.ValueKeys;

public class Variable {

    @SerializedName("readOnlyVariables")
    @Expose
    private Map<String, ReadOnlyVar> readOnlyVariables;

    @SerializedName("variableGroups")
    @Expose
    private List<String> variableGroups;

    @SerializedName("commandGroups")
    @Expose
    private List<String> commandGroups;

    @SerializedName("readOnlySystemVariables")
    @Expose
    private Map<String, ReadOnlyVar> readOnlySystemVariables;

    /**
     * The outer keys may end in "__online" or "__offline"; setReadWriteVariables drops or strips
     * these suffixes. The inner keys are the variable keys that the key lists below collect.
     */
    @SerializedName("readWriteVariables")
    @Expose
    private Map<String, Map<String, ReadWriteVar>> readWriteVariables;

    /**
     * Parallel to connectionChangeVariablesKeys: index i of both lists comes from the same inner
     * entry, so the two lists always have equal length.
     */
    private List<ReadWriteVar> connectionChangeVariables;
    private List<String> connectionChangeVariablesKeys;

    @SerializedName("specialValuesMeaning")
    @Expose
    private Map<String, String> specialValuesMeaning;

    @SerializedName("manualModules")
    @Expose
    private Map<String, ManualModule> manualModule;

    @SerializedName("moduleSlots")
    @Expose
    private Map<String, List<String>> moduleSlots;

    @SerializedName("commands")
    @Expose
    private Map<String, ManualModule> commands;

    private List<String> notToBeReadVariablesKeys;
    private List<String> notToBeWriteVariablesKeys;

    /**
     * Each of these fields keeps one flagged variable found by the last setReadWriteVariables
     * scan. If several variables carry the same flag, the one visited last in map iteration order
     * wins. If none does, the field is null.
     */
    private ReadWriteVar writeCommunicationButtonField = null;
    private ReadWriteVar writeCommunicationButtonField_MC485232 = null;
    private ReadWriteVar writeCommunicationButtonField_MCETH = null;
    private ReadWriteVar writeCommunicationButtonField_MCBACIP = null;
    private ReadWriteVar writeCommunicationButtonField_MCBAC = null;
    private ReadWriteVar writeCommunicationButtonField_MCETHIP = null;
    private ReadWriteVar selectAddressButtonField = null;
    private ReadWriteVar slaveAddressDownloadOfflineField = null;

    /**
     * Same values as specialValuesMeaning, with each hex key rewritten as a decimal string;
     * rebuilt on every setSpecialValuesMeaning call.
     */
    private Map<String, String> specialValuesMeaningAsString;

    /**
     *
     * @return
     * The variableGroups
     */
    public List<String> getVariableGroups() {
        return variableGroups;
    }

    /**
     *
     * @param variableGroups
     * The variableGroups
     */
    public void setVariableGroups(List<String> variableGroups) {
        this.variableGroups = variableGroups;
    }

    /**
     *
     * @return
     * The commandGroups
     */
    public List<String> getCommandGroups() {
        return commandGroups;
    }

    /**
     *
     * @param commandGroups
     * The commandGroups
     */
    public void setCommandGroups(List<String> commandGroups) {
        this.commandGroups = commandGroups;
    }

    public Map<String, ReadOnlyVar> getReadOnlyVariables() {
        return readOnlyVariables;
    }

    public void setReadOnlyVariables(Map<String, ReadOnlyVar> readOnlyVariables) {
        this.readOnlyVariables = readOnlyVariables;
    }

    public Map<String, ReadOnlyVar> getReadOnlySystemVariables() {
        return readOnlySystemVariables;
    }

    public void setReadOnlySystemVariables(Map<String, ReadOnlyVar> readOnlySystemVariables) {
        // Delegates with replaceAll true, so the field refers to the given map itself, null
        // included.
        setReadOnlySystemVariables(readOnlySystemVariables, true);
    }

    public void setReadOnlySystemVariables(Map<String, ReadOnlyVar> readOnlySystemVariables, boolean replaceAll) {
        if (replaceAll) {
            this.readOnlySystemVariables = readOnlySystemVariables;
        } else {
            // In merge mode a null argument leaves the current map unchanged. Otherwise each entry
            // is put in turn, so an existing key takes the new value.
            if (readOnlySystemVariables != null) {
                for (Entry<String, ReadOnlyVar> entry : readOnlySystemVariables.entrySet()) {
                    this.readOnlySystemVariables.put(entry.getKey(), entry.getValue());
                }
            }
        }
    }

    public Map<String, Map<String, ReadWriteVar>> getReadWriteVariables() {
        return readWriteVariables;
    }

    public Map<String, String> getSpecialValuesMeaning() {
        return specialValuesMeaning;
    }

    public Map<String, String> getSpecialValuesMeaningAsString() {
        return specialValuesMeaningAsString;
    }

    public void setReadWriteVariables(Map<String, Map<String, ReadWriteVar>> readWriteVariables, boolean online) {
        setReadWriteVariables(readWriteVariables, online, true);
    }

    /**
     * Filters the argument by online state, stores or merges it, then rebuilds every derived list
     * and field from the whole resulting this.readWriteVariables, not only from the new entries.
     * The argument map is edited in place, so the caller's map loses and renames keys too.
     */
    public void setReadWriteVariables(Map<String, Map<String, ReadWriteVar>> readWriteVariables, boolean online, boolean replaceAll) {
        List<String> offlineVariablesToDelete = new ArrayList<>();
        List<String> onlineVariableToChangeName = new ArrayList<>();


        // Keys are gathered first and changed afterwards, because removing or adding keys while
        // iterating entrySet would fail with ConcurrentModificationException on standard maps.
        for (Entry<String, Map<String, ReadWriteVar>> entry : readWriteVariables.entrySet()) {
            // For example, with online true and keys "A__online", "A__offline" and "B",
            // "A__offline" is removed, "A__online" is renamed to "A", and "B" is left as is.
            if (((entry.getKey().endsWith("__online") && !online) || (entry.getKey().endsWith("__offline") && online)))
                offlineVariablesToDelete.add(entry.getKey());
            if ((entry.getKey().endsWith("__online") && online) || (entry.getKey().endsWith("__offline") && !online))
                onlineVariableToChangeName.add(entry.getKey());
        }

        for (int i = 0; i < offlineVariablesToDelete.size(); i++) {
            readWriteVariables.remove(offlineVariablesToDelete.get(i));
        }

        for (int i = 0; i < onlineVariableToChangeName.size(); i++) {
            // The containsKey guard skips a key that is no longer present.
            if (readWriteVariables.containsKey(onlineVariableToChangeName.get(i))) {
                Map<String, ReadWriteVar> map = readWriteVariables.get(onlineVariableToChangeName.get(i));
                readWriteVariables.remove(onlineVariableToChangeName.get(i));
                // If the stripped name already exists, for example "B" next to "B__online", put
                // overwrites the plain "B" group with the suffixed one.
                readWriteVariables.put(onlineVariableToChangeName.get(i).replace("__online", "").replace("__offline", ""), map);
            }
        }

        if (replaceAll)
            this.readWriteVariables = readWriteVariables;
        else {

            // Merge is two levels deep. A matching group gets its variables overwritten or added
            // one by one, and a group not yet present is added whole. For example, current
            // {G:{x:1}} merged with {G:{x:2,y:3},H:{z:4}} gives {G:{x:2,y:3},H:{z:4}}.
            for (Entry<String, Map<String, ReadWriteVar>> entryOld : readWriteVariables.entrySet()) {
                boolean added = false;
                for (Entry<String, Map<String, ReadWriteVar>> entryNew : this.readWriteVariables.entrySet()) {
                    if (!added && entryNew.getKey().toString().equals(entryOld.getKey().toString())) {
                        for (Entry<String, ReadWriteVar> entryInnerOld : entryOld.getValue().entrySet()) {
                            boolean addedInner = false;
                            for (Entry<String, ReadWriteVar> entryInnerNew : entryNew.getValue().entrySet()) {
                                if (!addedInner && entryInnerNew.getKey().toString().equals(entryInnerOld.getKey().toString())) {
                                    // Entry.setValue writes through to the existing inner map, so
                                    // the change is made without a separate put.
                                    entryInnerNew.setValue(entryInnerOld.getValue());
                                    addedInner = true;
                                }
                            }
                            if (!addedInner)
                                entryNew.getValue().put(entryInnerOld.getKey(), entryInnerOld.getValue());
                        }
                        // Map keys are unique, so at most one group can match; the flag then stops
                        // further matching and the whole-group add below.
                        added = true;
                    }
                }
                if (!added)
                    this.readWriteVariables.put(entryOld.getKey(), entryOld.getValue());
            }

        }

        // Fresh lists and reset fields stop results of an earlier call from surviving a rescan
        // that no longer finds them.
        connectionChangeVariables = new ArrayList<>();
        connectionChangeVariablesKeys = new ArrayList<>();
        notToBeReadVariablesKeys = new ArrayList<>();
        notToBeWriteVariablesKeys = new ArrayList<>();

        writeCommunicationButtonField = null;
        writeCommunicationButtonField_MC485232 = null;
        writeCommunicationButtonField_MCETH = null;
        writeCommunicationButtonField_MCBACIP = null;
        writeCommunicationButtonField_MCBAC = null;
        writeCommunicationButtonField_MCETHIP = null;
        selectAddressButtonField = null;
        slaveAddressDownloadOfflineField = null;

        for (Entry<String, Map<String, ReadWriteVar>> entry : this.readWriteVariables.entrySet()) {
            for (Entry<String, ReadWriteVar> entryVars : entry.getValue().entrySet()) {
                // One variable can match several of these tests and so appear in several lists and
                // fields at once.
                if (entryVars.getValue().getChangeConnectionAddress()) {
                    connectionChangeVariables.add(entryVars.getValue());
                    connectionChangeVariablesKeys.add(entryVars.getKey());
                }

                if (entryVars.getValue().getNotToBeRead())
                    notToBeReadVariablesKeys.add(entryVars.getKey());

                if (entryVars.getValue().getNotToBeWrite())
                    notToBeWriteVariablesKeys.add(entryVars.getKey());

                if (entryVars.getValue().getIsWriteCommunicationParametersButton()) {
                    // The module the button belongs to is identified by its address
                    switch (entryVars.getValue().getAddress()) {
                        case ValueKeys.CONF_WRITE_CONFIGURATION_PARAMETERS_MCETHIP_VALUE:
                            writeCommunicationButtonField_MCETHIP = entryVars.getValue();
                            break;
                        case ValueKeys.CONF_WRITE_CONFIGURATION_PARAMETERS_MCBAC_VALUE:
                            writeCommunicationButtonField_MCBAC = entryVars.getValue();
                            break;
                        case ValueKeys.CONF_WRITE_CONFIGURATION_PARAMETERS_MCBACIP2_VALUE:
                        case ValueKeys.CONF_WRITE_CONFIGURATION_PARAMETERS_MCBACIP1_VALUE:
                            writeCommunicationButtonField_MCBACIP = entryVars.getValue();
                            break;
                        case ValueKeys.CONF_WRITE_CONFIGURATION_PARAMETERS_MCETH_VALUE:
                            writeCommunicationButtonField_MCETH = entryVars.getValue();
                            break;
                        case ValueKeys.CONF_WRITE_CONFIGURATION_PARAMETERS_MC485232_VALUE:
                            writeCommunicationButtonField_MC485232 = entryVars.getValue();
                            break;
                        default:
                            writeCommunicationButtonField = entryVars.getValue();
                            break;
                    }
                }

                // Unlike the communication buttons, no address check is done; the last flagged
                // variable is kept.
                if (entryVars.getValue().getIsSelectAddressWhileWritingButton())
                    selectAddressButtonField = entryVars.getValue();

                if (entryVars.getValue().getIsSlaveAddressDownloadOfflineField())
                    slaveAddressDownloadOfflineField = entryVars.getValue();
            }
        }

    }

    /**
     * Delegates with replaceAll true.
     */
    public void setSpecialValuesMeaning(Map<String, String> specialValuesMeaning, boolean online) {
        setSpecialValuesMeaning(specialValuesMeaning, online, true);
    }

    /**
     * The online argument is accepted but not read here. In both modes the decimal copy is rebuilt
     * from the full resulting map, not only from the new entries.
     */
    public void setSpecialValuesMeaning(Map<String, String> specialValuesMeaning, boolean online, boolean replaceAll) {
        if (replaceAll) {
            this.specialValuesMeaning = specialValuesMeaning;
        } else {
            if (specialValuesMeaning != null) {
                for (Entry<String, String> entry : specialValuesMeaning.entrySet()) {
                    this.specialValuesMeaning.put(entry.getKey(), entry.getValue());
                }
            }
        }

        // Keys are hex strings; store them as decimal strings
        Map<String, String> map = new HashMap<>();
        if (this.specialValuesMeaning != null) {
            for (Entry<String, String> entry : this.specialValuesMeaning.entrySet()) {
                // Every "0x" in the key is removed, then the rest is parsed as base 16. For
                // example, "0x1F" becomes "1F", then 31, stored as "31". A key that is not valid
                // hex after removal makes Long.parseLong throw NumberFormatException.
                map.put(Long.toString(Long.parseLong(entry.getKey().replace("0x", ""), 16)), entry.getValue());
            }
        }

        // A fresh map replaces the old one. When specialValuesMeaning is null the result is an
        // empty map, not null.
        this.specialValuesMeaningAsString = map;
    }

    public Map<String, ManualModule> getManualModule() {
        return manualModule;
    }

    public void setManualModule(Map<String, ManualModule> manualModule) {
        setManualModule(manualModule, true);
    }

    /**
     * Same replace-or-merge rule as the other setters: false puts each entry over the existing
     * map, and null input is ignored.
     */
    public void setManualModule(Map<String, ManualModule> manualModule, boolean replaceAll) {
        if (replaceAll)
            this.manualModule = manualModule;
        else {
            if (manualModule != null) {
                for (Entry<String, ManualModule> entry : manualModule.entrySet()) {
                    this.manualModule.put(entry.getKey(), entry.getValue());
                }
            }
        }
    }

    public Map<String, List<String>> getModuleSlots() {
        return moduleSlots;
    }

    public void setModuleSlots(Map<String, List<String>> moduleSlots) {
        setModuleSlots(moduleSlots, true);
    }

    /**
     * Merge replaces a whole slot list per key; it does not join the old and new lists.
     */
    public void setModuleSlots(Map<String, List<String>> moduleSlots, boolean replaceAll) {
        if (replaceAll)
            this.moduleSlots = moduleSlots;
        else {
            if (moduleSlots != null) {
                for (Entry<String, List<String>> entry : moduleSlots.entrySet()) {
                    this.moduleSlots.put(entry.getKey(), entry.getValue());
                }
            }
        }
    }

    public Map<String, ManualModule> getCommands() {
        return commands;
    }

    public void setCommands(Map<String, ManualModule> commands) {
        setCommands(commands, true);
    }

    /**
     * Same replace-or-merge rule; in merge mode a key already present takes the new ManualModule.
     */
    public void setCommands(Map<String, ManualModule> commands, boolean replaceAll) {
        if (replaceAll)
            this.commands = commands;
        else {
            if (commands != null) {
                for (Entry<String, ManualModule> entry : commands.entrySet()) {
                this.commands.put(entry.getKey(), entry.getValue());
                }
            }
        }
    }

    /**
     * Returns the stored list itself, so changes made by the caller show up here until the next
     * setReadWriteVariables call replaces it. It is null before the first call.
     */
    public List<ReadWriteVar> getConnectionChangeVariables() {
        return connectionChangeVariables;
    }

    public List<String> getConnectionChangeVariablesKeys() {
        return connectionChangeVariablesKeys;
    }

    /**
     * Keys of variables whose getNotToBeRead() was true at the last scan; null before
     * setReadWriteVariables runs.
     */
    public List<String> getNtToBeReadVariablesKeys() {
        return notToBeReadVariablesKeys;
    }

    public List<String> getNotToBeWriteVariablesKeys() {
        return notToBeWriteVariablesKeys;
    }

    /**
     * Holds the write-communication button whose address matched none of the module-specific
     * constants.
     */
    public ReadWriteVar getWriteCommunicationButtonField() {
        return writeCommunicationButtonField;
    }

    public ReadWriteVar getWriteCommunicationMC485232ButtonField() {
        return writeCommunicationButtonField_MC485232;
    }

    public ReadWriteVar getWriteCommunicationMCETHButtonField() {
        return writeCommunicationButtonField_MCETH;
    }

    public ReadWriteVar getWriteCommunicationMCBACIPButtonField() {
        return writeCommunicationButtonField_MCBACIP;
    }

    public ReadWriteVar getWriteCommunicationMCBACButtonField() {
        return writeCommunicationButtonField_MCBAC;
    }

    public ReadWriteVar getWriteCommunicationMCETHIPButtonField() {
        return writeCommunicationButtonField_MCETHIP;
    }

    public ReadWriteVar getSelectAddressButtonField() {
        return selectAddressButtonField;
    }

    public ReadWriteVar getSlaveAddressDownloadOfflineField() {
        return slaveAddressDownloadOfflineField;
    }
}

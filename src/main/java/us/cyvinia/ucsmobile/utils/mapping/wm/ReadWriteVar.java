/*
 * Describes one writable device variable on top of ReadOnlyVar. It records how the variable is
 * shown and edited (input type, labels, range, code-to-label values, decimals), how it is
 * addressed (read and write commands, offset, bit position), and how it links to other variables
 * (master, dependents, requirements, sub inputs). It also holds flags that steer reading, writing
 * and addressing. Several getters and setters override ReadOnlyVar members and read or write this
 * class's own fields. Apart from getExcludedAddresses, every accessor passes its field through
 * unchanged.
 */
package us.cyvinia.ucsmobile.utils.mapping.wm;

import com.google.common.base.Optional;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import us.cyvinia.ucsmobile.utils.mapping.wm.profilecustom.StringValuesVar;

public class ReadWriteVar extends ReadOnlyVar {
    private String inputType;
    private String subLabel;
    private String ratioType;
    /**
     * Keyed by string with BigDecimal bounds, so decimal limits keep their exact scale.
     */
    private Map<String, BigDecimal> range;
    /**
     * Code-to-label map, the same orientation StringValuesVarDeserializer produces by inverting
     * JSON label-to-code pairs.
     */
    private Map<Integer, String> values;
    private int readCommand;
    /**
     * Boxed and null by default, so a missing decimals setting can be told apart from an explicit
     * 0.
     */
    private Integer decimals = null;

    private boolean secondarySeekbarDisabled;
    /**
     * Both flags start false, as do the other booleans here, until set.
     */
    private boolean notToBeRead;
    private boolean notToBeWrite;
    private boolean changeConnectionAddress;

    private int command;
    private int offset;
    private int bitPosition;
    private String masterVar;
    private List<String> dependentVars;
    private Map<Integer, String> validateDependentVars;
    /**
     * Values are untyped Objects, so readers must cast each entry to the type they expect.
     */
    private Map<String, Object> requirements;
    private boolean isWriteCommunicationParametersButton;
    private boolean isSelectAddressWhileWritingButton;
    private boolean isSlaveAddressDownloadOfflineField;
    /**
     * Read through getExcludedAddresses, which never returns null.
     */
    private Map<String, String> excludeAddresses;
    private String targetAddress;
    private boolean forceWriteToDB;
    private int primaryMinValue;
    private boolean isToFixJsonKey;

    /**
     * One StringValuesVar per string key, each with its own type, code-to-label values and
     * formats.
     */
    private Map<String, StringValuesVar> profibusValues;

    /**
     * Nested variables of this same class, so the tree can be any depth; LinkedHashMap keeps the
     * order in which entries were put.
     */
    private LinkedHashMap<String, ReadWriteVar> subInputs;

    private int numberOfGroups;

    public String getSubLabel() {
        return subLabel;
    }

    public void setSubLabel(String subLabel) {
        this.subLabel = subLabel;
    }

    public String getInputType() {
        return inputType;
    }

    public void setInputType(String inputType) {
        this.inputType = inputType;
    }

    public String getRatioType() {
        return ratioType;
    }

    public void setRatioType(String ratioType) {
        this.ratioType = ratioType;
    }

    public Map<String, BigDecimal> getRange() {
        return range;
    }

    public void setRange(Map<String, BigDecimal> range) {
        this.range = range;
    }

    @Override
    public Map<Integer, String> getValues() {
        return values;
    }

    @Override
    public void setValues(Map<Integer, String> values) {
        this.values = values;
    }

    public LinkedHashMap<String, ReadWriteVar> getSubInputs() {
        return subInputs;
    }

    public void setSubInputs(LinkedHashMap<String, ReadWriteVar> subInputs) {
        this.subInputs = subInputs;
    }

    @Override
    public String getGroupLabel() {
        return groupLabel;
    }

    @Override
    public void setGroupLabel(String groupLabel) {
        this.groupLabel = groupLabel;
    }

    /**
     * Declared after its accessors; field order in Java does not affect them.
     */
    private String groupLabel;

    @Override
    public int getNumberOfGroups() {
        return numberOfGroups;
    }

    @Override
    public void setNumberOfGroups(int numberOfGroups) {
        this.numberOfGroups = numberOfGroups;
    }

    public int getReadCommand() {
        return readCommand;
    }

    public void setReadCommand(int readCommand) {
        this.readCommand = readCommand;
    }

    public int getCommand() {
        return command;
    }

    public void setCommand(int command) {
        this.command = command;
    }

    @Override
    public int getOffset() {
        return offset;
    }

    @Override
    public void setOffset(int offset) {
        this.offset = offset;
    }

    @Override
    public int getBitPosition() {
        return this.bitPosition;
    }

    @Override
    public void setBitPosition(int bitPosition) {
        this.bitPosition = bitPosition;
    }

    public String getMasterVar() {
        return masterVar;
    }

    public void setMasterVar(String masterVar) {
        this.masterVar = masterVar;
    }

    public List<String> getDependentVars() {
        return dependentVars;
    }

    public void setDependentVars(List<String> dependentVarList) {
        this.dependentVars = dependentVarList;
    }

    public Map<Integer, String> getValidateDependentVars() {
        return validateDependentVars;
    }

    public void setValidateDependentVars(Map<Integer, String> dependentVarList) {
        this.validateDependentVars = dependentVarList;
    }

    public Map<String, Object> getRequirements() {
        return requirements;
    }

    public void setRequirements(Map<String, Object> requirements) {
        this.requirements = requirements;
    }

    public Map<String, StringValuesVar> getProfibusValues() {
        return profibusValues;
    }

    public void setProfibusValues(Map<String, StringValuesVar> profibusValues) {
        this.profibusValues = profibusValues;
    }

    /**
     * Returns null rather than Optional.absent() until setDefaultValue is called, so callers have
     * to check for both.
     */
    public Optional<BigDecimal> getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(Optional<BigDecimal> defaultValue) {
        this.defaultValue = defaultValue;
    }

    private Optional<BigDecimal> defaultValue;

    public void setSecondarySeekbarDisabled(boolean secondarySeekbarDisabled) {
        this.secondarySeekbarDisabled = secondarySeekbarDisabled;
    }
    public boolean getSecondarySeekbarDisabled() {
        return this.secondarySeekbarDisabled;
    }
    public void setChangeConnectionAddress(boolean changeConnectionAddress) {
        this.changeConnectionAddress = changeConnectionAddress;
    }

    @Override
    public boolean getChangeConnectionAddress() {
        return this.changeConnectionAddress;
    }

    public void setNotToBeRead(boolean notToBeRead) {
        this.notToBeRead = notToBeRead;
    }
    public boolean getNotToBeRead() {
        return this.notToBeRead;
    }

    public void setNotToBeWrite(boolean notToBeWrite) {
        this.notToBeWrite = notToBeWrite;
    }
    public boolean getNotToBeWrite() {
        return this.notToBeWrite;
    }

    public void setIsWriteCommunicationParametersButton(boolean isWriteCommunicationParametersButton) {
        this.isWriteCommunicationParametersButton = isWriteCommunicationParametersButton;
    }
    public boolean getIsWriteCommunicationParametersButton() {
        return this.isWriteCommunicationParametersButton;
    }

    public void setIsSelectAddressWhileWritingButton(boolean isSelectAddressWhileWritingButton) {
        this.isSelectAddressWhileWritingButton = isSelectAddressWhileWritingButton;
    }
    public boolean getIsSelectAddressWhileWritingButton() {
        return isSelectAddressWhileWritingButton;
    }

    public void setIsSlaveAddressDownloadOfflineField(boolean isSlaveAddressDownloadOfflineField) {
        this.isSlaveAddressDownloadOfflineField = isSlaveAddressDownloadOfflineField;
    }
    public boolean getIsSlaveAddressDownloadOfflineField() {
        return isSlaveAddressDownloadOfflineField;
    }

    /**
     * Setter and getter names say Excluded while the field is excludeAddresses, so mappers keyed
     * on field names see the field name.
     */
    public void setExcludedAddresses(Map<String, String> excludeAddresses) {
        this.excludeAddresses = excludeAddresses;
    }
    /**
     * A null field yields a new empty HashMap on each call. That map is not stored, so entries put
     * into it are lost and the field stays null.
     */
    public Map<String, String> getExcludedAddresses() {
        if(this.excludeAddresses == null) {
            return new HashMap<>();
        } else {
            return this.excludeAddresses;
        }
    }

    /**
     * Takes a single String despite the plural name; getTargetAddresses returns that same string.
     */
    public void setTargetAddresses(String target) {
        this.targetAddress = target;
    }
    public String getTargetAddresses() {
        return this.targetAddress;
    }

    public void setForceWriteToDB(boolean forceWriteToDB) {
        this.forceWriteToDB = forceWriteToDB;
    }
    public boolean getForceWriteToDB() {
        return this.forceWriteToDB;
    }

    /**
     * primaryMinValue is an int, so it cannot hold a fractional minimum the way the BigDecimal
     * range can.
     */
    public void setPrimaryMinValue(int primaryMinValue) {
        this.primaryMinValue = primaryMinValue;
    }
    public int getPrimaryMinValue() {
        return this.primaryMinValue;
    }

    public void setIsToFixJsonKey(boolean isToFixJsonKey) {
        this.isToFixJsonKey = isToFixJsonKey;
    }
    public boolean getIsToFixJsonKey() {
        return this.isToFixJsonKey;
    }

    public void setDecimals(Integer decimals) {
        this.decimals = decimals;
    }
    /**
     * May return null; unboxing the result straight into an int throws NullPointerException.
     */
    public Integer getDecimals() {
        return this.decimals;
    }
}

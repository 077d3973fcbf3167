package us.cyvinia.ucsmobile.utils.mapping.wm;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Readable device variable: a register block at an address with a length in words, decoded by
 * format. ReadWriteVar and ManualModule extend it. Unset numbers are 0 and objects null; the
 * deserializer gives length 1 and format UINT when their keys are absent.
 */
public class ReadOnlyVar {
    private String group;
    private int address;
    private int length;
    private int offset;
    private int bitPosition;
    private String format;
    private int scaleFactor;
    private String unit;
    /**
     * Maps a numeric code to its label. Null until set.
     */
    private Map<Integer, String> values;
    /**
     * Template inputs repeated once per group; LinkedHashMap keeps their JSON order.
     */
    private LinkedHashMap<String, ReadOnlyVar> repeatedInputs;
    private String groupLabel;
    private int numberOfGroups;

    public void setGroup(String group) {
        this.group = group;
    }

    public int getAddress() {
        return address;
    }

    public void setAddress(int address) {
        this.address = address;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getBitPosition() {
        return bitPosition;
    }

    public void setBitPosition(int bitPosition) {
        this.bitPosition = bitPosition;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public int getScaleFactor() {
        return scaleFactor;
    }

    public void setScaleFactor(int scaleFactor) {
        this.scaleFactor = scaleFactor;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public Map<Integer, String> getValues() {
        return values;
    }

    public void setValues(Map<Integer, String> values) {
        this.values = values;
    }

    public LinkedHashMap<String, ReadOnlyVar> getRepeatedInputs() {
        return repeatedInputs;
    }

    public void setRepeatedInputs(LinkedHashMap<String, ReadOnlyVar> repeatedInputs) {
        this.repeatedInputs = repeatedInputs;
    }

    public String getGroupLabel() {
        return groupLabel;
    }

    public void setGroupLabel(String groupLabel) {
        this.groupLabel = groupLabel;
    }

    public int getNumberOfGroups() {
        return numberOfGroups;
    }

    public void setNumberOfGroups(int numberOfGroups) {
        this.numberOfGroups = numberOfGroups;
    }

    /**
     * A read-only variable never changes the connection address; ReadWriteVar overrides this with
     * its own flag.
     */
    public boolean getChangeConnectionAddress() {
        return false;
    }
}

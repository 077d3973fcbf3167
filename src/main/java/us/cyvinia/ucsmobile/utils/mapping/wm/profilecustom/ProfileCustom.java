/*
 * Holds one profile custom description in private fields that are reached only through getters and
 * setters; nothing here checks, copies or derives a value. Length, format, input type and variable
 * count are plain settings, the values map holds the named value sets, and four
 * SpecialStringValuesVar fields hold the top-level selects. Numbers read 0 and objects null until
 * their setter runs.
 */
package us.cyvinia.ucsmobile.utils.mapping.wm.profilecustom;

import java.util.LinkedHashMap;

/**
 * Profile custom description used to expand a PROFILE_CUSTOM module variable into four select
 * entries and a number of profile variables. Unset numbers are 0 and objects null.
 */
public class ProfileCustom {
    private int length;
    private String format;
    private String inputType;
    /**
     * How many profile variables the description makes; 0 until set.
     */
    private int numberOfVariables;
    /**
     * Profile value sets keyed by name, in JSON order.
     */
    private LinkedHashMap<String, StringValuesVar> values;
    /**
     * Read and written through getEndianess and setEndianess, whose spelling differs from this
     * field's name.
     */
    private SpecialStringValuesVar endianness;
    private SpecialStringValuesVar electrical;
    private SpecialStringValuesVar totalizer;
    private SpecialStringValuesVar status;

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getInputType() {
        return inputType;
    }

    public void setInputType(String inputType) {
        this.inputType = inputType;
    }

    public int getNumberOfVariables() {
        return numberOfVariables;
    }

    public void setNumberOfVariables(int numberOfVariables) {
        this.numberOfVariables = numberOfVariables;
    }

    /**
     * Returns the stored map itself, so edits through the result change this object and keep the
     * map's insertion order.
     */
    public LinkedHashMap<String, StringValuesVar> getValues() {
        return values;
    }

    /**
     * Keeps the caller's map as given, so later changes by the caller show here; passing null
     * clears the value sets.
     */
    public void setValues(LinkedHashMap<String, StringValuesVar> values) {
        this.values = values;
    }

    public SpecialStringValuesVar getEndianess() {
        return endianness;
    }

    public void setEndianess(SpecialStringValuesVar endianness) {
        this.endianness = endianness;
    }

    public SpecialStringValuesVar getElectrical() {
        return electrical;
    }

    public void setElectrical(SpecialStringValuesVar electrical) {
        this.electrical = electrical;
    }

    public SpecialStringValuesVar getTotalizer() {
        return totalizer;
    }

    public void setTotalizer(SpecialStringValuesVar totalizer) {
        this.totalizer = totalizer;
    }

    public SpecialStringValuesVar getStatus() {
        return status;
    }

    public void setStatus(SpecialStringValuesVar status) {
        this.status = status;
    }
}

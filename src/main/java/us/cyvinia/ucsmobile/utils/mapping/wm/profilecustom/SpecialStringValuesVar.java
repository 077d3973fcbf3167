package us.cyvinia.ucsmobile.utils.mapping.wm.profilecustom;

import java.util.LinkedHashMap;

/**
 * Top-level select of a profile custom (endianness, electrical, totalizer or status). Values are
 * keyed by their position in the JSON object. Unset numbers are 0 and objects null.
 */
public class SpecialStringValuesVar {
    private String type;
    private String inputType;
    private String format;
    private int length;
    private LinkedHashMap<Integer, String> values;

    public void setType(String type) {
        this.type = type;
    }

    public String getInputType() {
        return inputType;
    }

    public void setInputType(String inputType) {
        this.inputType = inputType;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public LinkedHashMap<Integer, String> getValues() {
        return values;
    }

    public void setValues(LinkedHashMap<Integer, String> values) {
        this.values = values;
    }
}

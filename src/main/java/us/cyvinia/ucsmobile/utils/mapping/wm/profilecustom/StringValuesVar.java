package us.cyvinia.ucsmobile.utils.mapping.wm.profilecustom;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * One profibus value set of a profile custom: its type (such as "electrical" or "totalizer") and
 * its values stored as numeric code to label. Every field is null until set.
 */
public class StringValuesVar {
    private String type;
    private LinkedHashMap<Integer, String> values;
    private List<String> formats;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public LinkedHashMap<Integer, String> getValues() {
        return values;
    }

    public void setValues(LinkedHashMap<Integer, String> values) {
        this.values = values;
    }

    public void setFormats(List<String> formats) {
        this.formats = formats;
    }
}

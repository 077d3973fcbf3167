/*
 * Builds a StringValuesVar from a JSON object for Gson by copying the optional keys type, values
 * and formats one at a time. A key that is absent leaves its setter uncalled, so that property
 * keeps whatever a new StringValuesVar starts with. The values object is turned around so that
 * numeric codes become keys and labels become values, in JSON order.
 */
package us.cyvinia.ucsmobile.utils.mapping.deserializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import us.cyvinia.ucsmobile.utils.mapping.wm.profilecustom.StringValuesVar;

public class StringValuesVarDeserializer implements JsonDeserializer<StringValuesVar> {
    @Override
    public StringValuesVar deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject object = json.getAsJsonObject();
        StringValuesVar stringValuesVar = new StringValuesVar();

        if(object.get("type") != null) {
            stringValuesVar.setType(object.get("type").getAsString());
        }

        if(object.get("values") != null) {
            // JSON maps label -> numeric code; stored inverted as code -> label
            LinkedHashMap<Integer, String> values = new LinkedHashMap<>();
            for (Map.Entry<String,JsonElement> entry : object.get("values").getAsJsonObject().entrySet()) {
                // Integer.decode accepts decimal, 0x or # hex and leading-zero octal, so
                // {"Off":"0","On":"0x1"} gives {0:"Off",1:"On"}. Two labels with the same code
                // keep only the later label, and a non-numeric code throws NumberFormatException.
                values.put(Integer.decode(entry.getValue().getAsString()), entry.getKey());
            }
            stringValuesVar.setValues(values);
        }

        if(object.get("formats") != null) {
            List<String> formats = new ArrayList<>();
            for (JsonElement element : object.get("formats").getAsJsonArray()) {
                formats.add(element.getAsString());
            }
            stringValuesVar.setFormats(formats);
        }

        return stringValuesVar;
    }
}

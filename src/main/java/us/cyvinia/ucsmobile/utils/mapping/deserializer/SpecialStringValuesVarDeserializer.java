/*
 * Reads a SpecialStringValuesVar from JSON, copying type, inputType, format and length when
 * present and turning the "values" object into a position-indexed map. No defaults are applied, so
 * absent keys leave those fields untouched.
 */
package us.cyvinia.ucsmobile.utils.mapping.deserializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map.Entry;

import us.cyvinia.ucsmobile.utils.mapping.wm.profilecustom.SpecialStringValuesVar;

public class SpecialStringValuesVarDeserializer implements JsonDeserializer<SpecialStringValuesVar> {

	@Override
	public SpecialStringValuesVar deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
			throws JsonParseException {
		JsonObject jobject = json.getAsJsonObject();
		
		SpecialStringValuesVar specialStringValuesVar = new SpecialStringValuesVar();

		if (jobject.get("type") != null) {
			specialStringValuesVar.setType(jobject.get("type").getAsString());
		}
		if (jobject.get("inputType") != null) {
			specialStringValuesVar.setInputType(jobject.get("inputType").getAsString());
		}
		if (jobject.get("format") != null) {
			specialStringValuesVar.setFormat(jobject.get("format").getAsString());
		}
		if (jobject.get("length") != null) {
			// Parsed from text with Integer.parseInt, so 4 and "4" both work but "0x4" throws;
			// unlike the other mappings there is no default of 1.
			specialStringValuesVar.setLength(Integer.parseInt(jobject.get("length").getAsString()));
		}
		if (jobject.get("values") != null) {
			// keys are replaced by their position in the JSON object
			LinkedHashMap<Integer, String> values = new LinkedHashMap<Integer, String>();
			int i = 0;
			for (Entry<String, JsonElement> entry : jobject.get("values").getAsJsonObject().entrySet()) {
				// For {"a":"x","b":"y"} the result is {0:"x",1:"y"}; the original keys are
				// discarded and only the insertion order of the LinkedHashMap carries them
				// forward.
				values.put(i, entry.getValue().getAsString());
				i++;
			}
			specialStringValuesVar.setValues(values);
		}

		return specialStringValuesVar;
	}

}

/*
 * Builds a ProfileCustom from a JSON object, defaulting length to 1 and format to UINT and copying
 * the other fields only when their keys exist. Scalar fields are read directly, while each entry
 * of "values" and the nested objects endianness, electrical, totalizer and status are handed back
 * to the Gson context, so whatever deserializer that Gson instance has registered for
 * StringValuesVar or SpecialStringValuesVar decides how they are parsed.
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

import us.cyvinia.ucsmobile.model.bluetooth.FormatType;
import us.cyvinia.ucsmobile.utils.mapping.wm.profilecustom.ProfileCustom;
import us.cyvinia.ucsmobile.utils.mapping.wm.profilecustom.SpecialStringValuesVar;
import us.cyvinia.ucsmobile.utils.mapping.wm.profilecustom.StringValuesVar;

public class ProfileCustomDeserializer implements JsonDeserializer<ProfileCustom> {

	@Override
	public ProfileCustom deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
			throws JsonParseException {
		JsonObject jobject = json.getAsJsonObject();

		ProfileCustom profileCustom = new ProfileCustom();

		// Only a missing key counts as absent: an explicit JSON null comes back as a JsonNull
		// element, so this test passes and getAsInt throws.
		if (jobject.get("length") != null) {
			profileCustom.setLength(jobject.get("length").getAsInt());
		} else {
			profileCustom.setLength(1);
		}

		// An explicit format wins over dataEncoding; of the encodings only "TwoASCIIPerWord" is
		// recognised here, and any other text, "TwoASCIIPerWordReverse" included, becomes
		// FIRST_ASCII_SECOND_NUMBER.
		if (jobject.get("format") != null) {
			profileCustom.setFormat(jobject.get("format").getAsString());
		} else if (jobject.get("dataEncoding") != null) {
			if (jobject.get("dataEncoding").getAsString().equals("TwoASCIIPerWord")) {
				profileCustom.setFormat(FormatType.TWOASCIIPERWORD.toString());
			} else {
				profileCustom.setFormat(FormatType.FIRST_ASCII_SECOND_NUMBER.toString());
			}
		} else {
			profileCustom.setFormat(FormatType.UINT.toString());
		}

		if (jobject.get("inputType") != null) {
			profileCustom.setInputType(jobject.get("inputType").getAsString());
		}
		if (jobject.get("number_of_variables") != null) {
			profileCustom.setNumberOfVariables(jobject.get("number_of_variables").getAsInt());
		}
		if (jobject.get("values") != null) {
			// A LinkedHashMap keeps the entries in the order they appear in the JSON object.
			LinkedHashMap<String, StringValuesVar> values = new LinkedHashMap<String, StringValuesVar>();
			for (Entry<String, JsonElement> entry : jobject.get("values").getAsJsonObject().entrySet()) {
				StringValuesVar stringValuesVar = context.<StringValuesVar> deserialize(entry.getValue(), StringValuesVar.class);
				values.put(entry.getKey(), stringValuesVar);
			}
			profileCustom.setValues(values);
		}
		if (jobject.get("endianness") != null) {
			// getAsJsonObject throws if endianness is not an object, and the same holds for the
			// three blocks below.
			SpecialStringValuesVar endianness = context.<SpecialStringValuesVar> deserialize(jobject.get("endianness").getAsJsonObject(),
					SpecialStringValuesVar.class);
			profileCustom.setEndianess(endianness);
		}
		if (jobject.get("electrical") != null) {
			SpecialStringValuesVar electrical = context.<SpecialStringValuesVar> deserialize(jobject.get("electrical").getAsJsonObject(),
					SpecialStringValuesVar.class);
			profileCustom.setElectrical(electrical);
		}
		if (jobject.get("totalizer") != null) {
			SpecialStringValuesVar totalizer = context.<SpecialStringValuesVar> deserialize(jobject.get("totalizer").getAsJsonObject(),
					SpecialStringValuesVar.class);
			profileCustom.setTotalizer(totalizer);
		}
		if (jobject.get("status") != null) {
			SpecialStringValuesVar status = context.<SpecialStringValuesVar> deserialize(jobject.get("status").getAsJsonObject(),
					SpecialStringValuesVar.class);
			profileCustom.setStatus(status);
		}
		return profileCustom;
	}
}

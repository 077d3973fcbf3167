/*
 * Converts one JSON object into a ReadOnlyVar, copying each recognised key only when present and
 * defaulting length to 1 and format to UINT. Numeric addressing fields go through Integer.decode,
 * the values table maps decimal integer keys to labels, and repeatedInputs recurses through the
 * Gson context with the same target type, so nested entries are built by this same method whenever
 * this deserializer is the one registered for that type.
 */
package us.cyvinia.ucsmobile.utils.mapping.deserializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Map.Entry;

import us.cyvinia.ucsmobile.model.bluetooth.FormatType;
import us.cyvinia.ucsmobile.utils.mapping.wm.ReadOnlyVar;

public class ReadOnlyVarDeserializer implements JsonDeserializer<ReadOnlyVar> {

	@Override
	public ReadOnlyVar deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
		JsonObject jobject = json.getAsJsonObject();

		ReadOnlyVar readOnlyVar = new ReadOnlyVar();

		if (jobject.get("group") != null) {
			readOnlyVar.setGroup(jobject.get("group").getAsString());
		}
		if (jobject.get("address") != null) {
			// address, offset and bitPosition accept hex or octal text: "0x1A" gives 26, "012"
			// gives 10.
			readOnlyVar.setAddress(Integer.decode(jobject.get("address").getAsString()));
		}
		if (jobject.get("length") != null) {
			readOnlyVar.setLength(jobject.get("length").getAsInt());
		} else {
			readOnlyVar.setLength(1);
		}
		if (jobject.get("offset") != null) {
			readOnlyVar.setOffset(Integer.decode(jobject.get("offset").getAsString()));
		}
		if (jobject.get("bitPosition") != null) {
			readOnlyVar.setBitPosition(Integer.decode(jobject.get("bitPosition").getAsString()));
		}
		// Precedence is format, then dataEncoding, then UINT; an unrecognised encoding maps to
		// FIRST_ASCII_SECOND_NUMBER rather than failing.
		if (jobject.get("format") != null) {
			readOnlyVar.setFormat(jobject.get("format").getAsString());
		} else if (jobject.get("dataEncoding") != null) {
			if (jobject.get("dataEncoding").getAsString().equals("TwoASCIIPerWord")) {
				readOnlyVar.setFormat(FormatType.TWOASCIIPERWORD.toString());
			} else if (jobject.get("dataEncoding").getAsString().equals("TwoASCIIPerWordReverse")) {
				readOnlyVar.setFormat(FormatType.STRINGREVERSE.toString());
			} else {
				readOnlyVar.setFormat(FormatType.FIRST_ASCII_SECOND_NUMBER.toString());
			}
		} else {
			readOnlyVar.setFormat(FormatType.UINT.toString());
		}
		if (jobject.get("scaleFactor") != null) {
			readOnlyVar.setScaleFactor(jobject.get("scaleFactor").getAsInt());
		}
		if (jobject.get("unit") != null) {
			readOnlyVar.setUnit(jobject.get("unit").getAsString());
		}
		if (jobject.get("values") != null) {
			Map<Integer, String> values = new HashMap<Integer, String>();
			for (Entry<String, JsonElement> entry : jobject.get("values").getAsJsonObject().entrySet()) {
				// Keys use Integer.parseInt, so "0x1" throws NumberFormatException; the HashMap
				// does not keep the JSON order.
				values.put(Integer.parseInt(entry.getKey()), entry.getValue().getAsString());
			}
			readOnlyVar.setValues(values);
		}
		if (jobject.get("repeatedInputs") != null) {
			LinkedHashMap<String, ReadOnlyVar> repeatedInputs = new LinkedHashMap<String, ReadOnlyVar>();
			for (Entry<String, JsonElement> entry : jobject.get("repeatedInputs").getAsJsonObject().entrySet()) {
				// When this deserializer handles a nested entry, it receives its own defaults,
				// e.g. length 1 when it has no length key, not the parent's values.
				repeatedInputs.put(entry.getKey(), context.<ReadOnlyVar> deserialize(entry.getValue(), typeOfT));
			}
			readOnlyVar.setRepeatedInputs(repeatedInputs);
		}
		if (jobject.get("groupLabel") != null) {
			readOnlyVar.setGroupLabel(jobject.get("groupLabel").getAsString());
		}
		if (jobject.get("numberOfGroups") != null) {
			readOnlyVar.setNumberOfGroups(jobject.get("numberOfGroups").getAsInt());
		}

		return readOnlyVar;
	}

}

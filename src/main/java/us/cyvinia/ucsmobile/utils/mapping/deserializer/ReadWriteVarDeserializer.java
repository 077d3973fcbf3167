/*
 * Maps one JSON object onto a ReadWriteVar field by field, reading addressing values, format,
 * scaling, labels, dependency links, value tables, ranges and a series of boolean flags. Missing
 * keys are either left unset or given a set default: length 1, format UINT, an absent default
 * value, primaryMinValue -999 and false for every boolean flag. subInputs recurse through the Gson
 * context with the same target type, and requirements are kept as raw JsonElement values rather
 * than converted. Only an absent key counts as missing; an explicit JSON null passes the null
 * checks and makes the following getter throw.
 */
package us.cyvinia.ucsmobile.utils.mapping.deserializer;

import com.google.common.base.Optional;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import us.cyvinia.ucsmobile.model.bluetooth.FormatType;
import us.cyvinia.ucsmobile.utils.mapping.wm.ReadWriteVar;

public class ReadWriteVarDeserializer implements JsonDeserializer<ReadWriteVar> {

	@Override
	public ReadWriteVar deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
		JsonObject jobject = json.getAsJsonObject();

		ReadWriteVar readWriteVar = new ReadWriteVar();

		if (jobject.get("group") != null) {
			readWriteVar.setGroup(jobject.get("group").getAsString());
		}
		if (jobject.get("address") != null) {
			// address, command, read-command, offset and bitPosition go through Integer.decode, so
			// "0x10" gives 16 and "010" gives 8.
			readWriteVar.setAddress(Integer.decode(jobject.get("address").getAsString()));
		}
		if (jobject.get("command") != null) {
			readWriteVar.setCommand(Integer.decode(jobject.get("command").getAsString()));
		}
		if (jobject.get("read-command") != null) {
			readWriteVar.setReadCommand(Integer.decode(jobject.get("read-command").getAsString()));
		}
		if (jobject.get("offset") != null) {
			readWriteVar.setOffset(Integer.decode(jobject.get("offset").getAsString()));
		}
		if (jobject.get("bitPosition") != null) {
			readWriteVar.setBitPosition(Integer.decode(jobject.get("bitPosition").getAsString()));
		}
		if (jobject.get("length") != null) {
			// Defaults to 1 when absent, matching the other variable mappings in this package.
			readWriteVar.setLength(jobject.get("length").getAsInt());
		} else {
			readWriteVar.setLength(1);
		}
		if (jobject.get("default") != null) {
			// Wrapping in the Guava Optional lets callers tell a missing default from an explicit
			// 0; getAsBigDecimal keeps the written scale, so 1.50 stays 1.50.
			readWriteVar.setDefaultValue(Optional.of(jobject.get("default").getAsBigDecimal()));
		} else {
			readWriteVar.setDefaultValue(Optional.<BigDecimal> absent());
		}
		// Same precedence as the read-only mapping: format, then dataEncoding with two recognised
		// encodings, then UINT.
		if (jobject.get("format") != null) {
			readWriteVar.setFormat(jobject.get("format").getAsString());
		} else if (jobject.get("dataEncoding") != null) {
			if (jobject.get("dataEncoding").getAsString().equals("TwoASCIIPerWord")) {
				readWriteVar.setFormat(FormatType.TWOASCIIPERWORD.toString());
			} else if (jobject.get("dataEncoding").getAsString().equals("TwoASCIIPerWordReverse")) {
				readWriteVar.setFormat(FormatType.STRINGREVERSE.toString());
			} else {
				readWriteVar.setFormat(FormatType.FIRST_ASCII_SECOND_NUMBER.toString());
			}
		} else {
			readWriteVar.setFormat(FormatType.UINT.toString());
		}
		if (jobject.get("scaleFactor") != null) {
			readWriteVar.setScaleFactor(jobject.get("scaleFactor").getAsInt());
		}
		if (jobject.get("unit") != null) {
			readWriteVar.setUnit(jobject.get("unit").getAsString());
		}
		if (jobject.get("inputType") != null) {
			readWriteVar.setInputType(jobject.get("inputType").getAsString());
		}
		if (jobject.get("ratioType") != null) {
			readWriteVar.setRatioType(jobject.get("ratioType").getAsString());
		}
		if (jobject.get("subLabel") != null) {
			readWriteVar.setSubLabel(jobject.get("subLabel").getAsString());
		}
		if (jobject.get("groupLabel") != null) {
			readWriteVar.setGroupLabel(jobject.get("groupLabel").getAsString());
		}
		if (jobject.get("dependentVars") != null) {
			List<String> dependentVars = new ArrayList<String>();
			// Array order is kept; getAsString throws if an element is a JSON object.
			for (JsonElement dependentVarElement : jobject.get("dependentVars").getAsJsonArray()) {
				dependentVars.add(dependentVarElement.getAsString());
			}
			readWriteVar.setDependentVars(dependentVars);
		}
		if (jobject.get("masterVar") != null) {
			readWriteVar.setMasterVar(jobject.get("masterVar").getAsString());
		}
		if (jobject.get("validateDependentVars") != null) {
			Map<Integer, String> validateDependentVars = new HashMap<Integer, String>();
			for (Entry<String, JsonElement> entry : jobject.get("validateDependentVars").getAsJsonObject().entrySet()) {
				// Keys must be decimal integers for Integer.parseInt; a key like "0x1" throws
				// NumberFormatException.
				validateDependentVars.put(Integer.parseInt(entry.getKey()), entry.getValue().getAsString());
			}
			readWriteVar.setValidateDependentVars(validateDependentVars);
		}
		if (jobject.get("numberOfGroups") != null) {
			readWriteVar.setNumberOfGroups(jobject.get("numberOfGroups").getAsInt());
		}
		if (jobject.get("values") != null) {
			Map<Integer, String> values = new HashMap<Integer, String>();
			for (Entry<String, JsonElement> entry : jobject.get("values").getAsJsonObject().entrySet()) {
				values.put(Integer.parseInt(entry.getKey()), entry.getValue().getAsString());
			}
			readWriteVar.setValues(values);
		}
		if (jobject.get("range") != null) {
			Map<String, BigDecimal> range = new HashMap<String, BigDecimal>();
			for (Entry<String, JsonElement> entry : jobject.get("range").getAsJsonObject().entrySet()) {
				// Range bounds stay BigDecimal under their JSON key names, and the HashMap does
				// not keep their order.
				range.put(entry.getKey(), entry.getValue().getAsBigDecimal());
			}
			readWriteVar.setRange(range);
		}
		if (jobject.get("requirements") != null) {
			Map<String, Object> requirements = new HashMap<String, Object>();
			for (Entry<String, JsonElement> entry : jobject.get("requirements").getAsJsonObject().entrySet()) {
				// Values are stored as the raw JsonElement, so anyone reading the map gets
				// JsonElement instances, not Java numbers or strings.
				requirements.put(entry.getKey(), entry.getValue());
			}
			readWriteVar.setRequirements(requirements);
		}
		if (jobject.get("subInputs") != null) {
			LinkedHashMap<String, ReadWriteVar> subInputs = new LinkedHashMap<String, ReadWriteVar>();
			for (Entry<String, JsonElement> entry : jobject.get("subInputs").getAsJsonObject().entrySet()) {
				// Recursion through the context with typeOfT; when this deserializer handles them,
				// nested inputs get their own defaults and flags rather than inheriting the
				// parent's.
				subInputs.put(entry.getKey(), context.<ReadWriteVar> deserialize(entry.getValue(), typeOfT));
			}
			readWriteVar.setSubInputs(subInputs);
		}
		// Every boolean flag below is set explicitly, false when absent; getAsBoolean on a
		// non-boolean primitive parses its text, so "true" is true while "yes" or 1 is false.
		if (jobject.get("secondarySeekbarDisabled") != null) {
			readWriteVar.setSecondarySeekbarDisabled(jobject.get("secondarySeekbarDisabled").getAsBoolean());
		} else {
			readWriteVar.setSecondarySeekbarDisabled(false);
		}
		if (jobject.get("changeConnectionAddress") != null) {
			readWriteVar.setChangeConnectionAddress(jobject.get("changeConnectionAddress").getAsBoolean());
		} else {
			readWriteVar.setChangeConnectionAddress(false);
		}
		if (jobject.get("notToBeRead") != null) {
			readWriteVar.setNotToBeRead(jobject.get("notToBeRead").getAsBoolean());
		} else {
			readWriteVar.setNotToBeRead(false);
		}
		if (jobject.get("notToBeWrite") != null) {
			readWriteVar.setNotToBeWrite(jobject.get("notToBeWrite").getAsBoolean());
		} else {
			readWriteVar.setNotToBeWrite(false);
		}
		if (jobject.get("isWriteCommunicationParametersButton") != null) {
			readWriteVar.setIsWriteCommunicationParametersButton(jobject.get("isWriteCommunicationParametersButton").getAsBoolean());
		} else {
			readWriteVar.setIsWriteCommunicationParametersButton(false);
		}
		if (jobject.get("isSelectAddressWhileWritingButton") != null) {
			readWriteVar.setIsSelectAddressWhileWritingButton(jobject.get("isSelectAddressWhileWritingButton").getAsBoolean());
		} else {
			readWriteVar.setIsSelectAddressWhileWritingButton(false);
		}
		if (jobject.get("isSlaveAddressDownloadOfflineField") != null) {
			readWriteVar.setIsSlaveAddressDownloadOfflineField(jobject.get("isSlaveAddressDownloadOfflineField").getAsBoolean());
		} else {
			readWriteVar.setIsSlaveAddressDownloadOfflineField(false);
		}
		if (jobject.get("excludeAddresses") != null) {
			Map<String, String> excludeAddresses = new HashMap<String, String>();
			for (Entry<String, JsonElement> entry : jobject.get("excludeAddresses").getAsJsonObject().entrySet()) {
				// Both keys and values stay strings; no address decoding is applied here.
				excludeAddresses.put(entry.getKey(), entry.getValue().getAsString());
			}
			readWriteVar.setExcludedAddresses(excludeAddresses);
		}
		if (jobject.get("targetAddress") != null) {
			// Stored as raw text, unlike address, which is decoded to an integer.
			readWriteVar.setTargetAddresses(jobject.get("targetAddress").getAsString());
		}
		if (jobject.get("forceWriteToDB") != null) {
			readWriteVar.setForceWriteToDB(jobject.get("forceWriteToDB").getAsBoolean());
		} else {
			readWriteVar.setForceWriteToDB(false);
		}
		if (jobject.get("primaryMinValue") != null) {
			readWriteVar.setPrimaryMinValue(jobject.get("primaryMinValue").getAsInt());
		} else {
			// Unlike scaleFactor and decimals, which stay unset when absent, this always receives
			// a value.
			readWriteVar.setPrimaryMinValue(-999);
		}
		if (jobject.get("isToFixJsonKey") != null) {
			readWriteVar.setIsToFixJsonKey(jobject.get("isToFixJsonKey").getAsBoolean());
		} else {
			readWriteVar.setIsToFixJsonKey(false);
		}
		if (jobject.get("decimals") != null) {
			// Left unset when absent; getAsInt on a fractional number such as 2.5 truncates to 2.
			readWriteVar.setDecimals(jobject.get("decimals").getAsInt());
		}
		return readWriteVar;
	}
}

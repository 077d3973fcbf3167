/*
 * Turns a JSON object into a ManualModule, copying address, enable, disable and expect only when
 * their keys are present and always setting the length to 1.
 */
package us.cyvinia.ucsmobile.utils.mapping.deserializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import us.cyvinia.ucsmobile.utils.mapping.wm.ManualModule;

public class ManualModuleDeserializer implements JsonDeserializer<ManualModule> {

	@Override
	public ManualModule deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
			throws JsonParseException {
		JsonObject jobject = json.getAsJsonObject();

		ManualModule manualModule = new ManualModule();

		if (jobject.get("address") != null) {
			// Integer.decode reads the text form, so "0x10" gives 16 and a leading zero means
			// octal: "010" gives 8.
			manualModule.setAddress(Integer.decode(jobject.get("address").getAsString()));
		}
		if (jobject.get("enable") != null) {
			manualModule.setEnable(jobject.get("enable").getAsInt());
		}
		if (jobject.get("disable") != null) {
			manualModule.setDisable(jobject.get("disable").getAsInt());
		}
		if (jobject.get("expect") != null) {
			manualModule.setExpect(jobject.get("expect").getAsInt());
		}
		// Set unconditionally; a length key in the JSON is ignored.
		manualModule.setLength(1);

		return manualModule;
	}
}

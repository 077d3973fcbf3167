package us.cyvinia.ucsmobile.utils;

import android.content.Context;
import android.util.Pair;

import java.util.HashMap;
import java.util.Map;

import us.cyvinia.ucsmobile.bluetooth.DeviceValueStorage;
import us.cyvinia.ucsmobile.model.bluetooth.FormatType;
import us.cyvinia.ucsmobile.model.configuration.AddressVariable;
import us.cyvinia.ucsmobile.model.modbus.ModBusValue;
import us.cyvinia.ucsmobile.persistance.Configuration;
import us.cyvinia.ucsmobile.utils.mapping.wm.ReadWriteVar;

/**
 * Singleton class to be used to determine the device model.
 */
public class DeviceUtils {
    /**
     * Created lazily on the first GetInstance call.
     */
    private static DeviceUtils instance = null;

    private DeviceUtils() {
    }

    /**
     * Get the instance of the DeviceUtils class.
     *
     * @return instance of DeviceUtils, a singleton class.
     */
    public static DeviceUtils GetInstance() {
        if (instance == null) {
            instance = new DeviceUtils();
        }

        return instance;
    }

    /**
     * Must be used to determine if the connected device is a WM20 model.
     * Can only be used when there is connection with a device.  Determines based on
     * the 'conf.codes.id' value retrieved from the connected WM device.
     *
     * @return True if device is WM20.
     */
    public boolean IsWM20() {
        // Requires a "conf.codes.id" value to already be stored from the connected device.
        DeviceValueStorage deviceValueStorage = DeviceValueStorage.getDefault();
        return deviceValueStorage.getModBusValue("conf.codes.id").getValue(Short.class) == 0x62;
    }

    /**
     * Matches a single id, like IsWM20.
     */
    public boolean IsSpecialWM30() {
        DeviceValueStorage deviceValueStorage = DeviceValueStorage.getDefault();
        return deviceValueStorage.getModBusValue("conf.codes.id").getValue(Short.class) == 0xA5;
    }

    /**
     * Must be used to determine if the connected device is a WM50 model.
     * Can only be used when there is connection with a device.  Determines based on
     * the 'conf.codes.id' value retrieved from the connected WM device.
     *
     * @return True if device is WM50.
     */
    public boolean IsWM50() {
        DeviceValueStorage deviceValueStorage = DeviceValueStorage.getDefault();
        return deviceValueStorage.getModBusValue("conf.codes.id").getValue(Short.class) == 0x63;
    }

    /**
     * Must be used to determine if the connected device is a WM40 model.
     * Can only be used when there is connection with a device.  Determines based on
     * the 'conf.codes.id' value retrieved from the connected WM device.
     *
     * @return True if device is WM40.
     */
    public boolean IsWM40() {
        DeviceValueStorage deviceValueStorage = DeviceValueStorage.getDefault();
        return deviceValueStorage.getModBusValue("conf.codes.id").getValue(Short.class) == 0x42;
    }

    /**
     * Must be used to determine if the connected device is a WM15 model.
     * Can only be used when there is connection with a device.  Determines based on
     * the 'conf.codes.id' value retrieved from the connected WM device.
     *
     * @return True if device is WM15.
     */
    public boolean IsWM15() {
        DeviceValueStorage deviceValueStorage = DeviceValueStorage.getDefault();
        // Inclusive range 0x690 to 0x697. The id is read from storage twice.
        return deviceValueStorage.getModBusValue("conf.codes.id").getValue(Short.class) >= 0x690 && deviceValueStorage.getModBusValue("conf.codes.id").getValue(Short.class) <= 0x697;
    }

    /**
     * Must be used to determine if the connected device is a ET1120 or ET1121 model.
     * Can only be used when there is connection with a device.  Determines based on
     * the 'conf.codes.id' value retrieved from the connected ET device.
     *
     * @return True if device is ET112.
     */
    public boolean IsET112() {
        DeviceValueStorage deviceValueStorage = DeviceValueStorage.getDefault();
        // Inclusive range covering exactly two ids, 0x78 and 0x79.
        return (deviceValueStorage.getModBusValue("conf.codes.id").getValue(Short.class) >= 0x78
                && deviceValueStorage.getModBusValue("conf.codes.id").getValue(Short.class) <= 0x79);
    }

    public boolean IsET330() {
        DeviceValueStorage deviceValueStorage = DeviceValueStorage.getDefault();
        // Inclusive range covering exactly two ids, 0x14F and 0x150.
        return (deviceValueStorage.getModBusValue("conf.codes.id").getValue(Short.class) >= 0x14F
                && deviceValueStorage.getModBusValue("conf.codes.id").getValue(Short.class) <= 0x150);
    }

    /**
     * Must be used to determine if the connected device is a ET340 model.
     * Can only be used when there is connection with a device.  Determines based on
     * the 'conf.codes.id' value retrieved from the connected ET device.
     *
     * @return True if device is ET340.
     */
    public boolean IsET340() {
        DeviceValueStorage deviceValueStorage = DeviceValueStorage.getDefault();
        return (deviceValueStorage.getModBusValue("conf.codes.id").getValue(Short.class) == 0x159);
    }

    public boolean IsWM15_PFB() {
        DeviceValueStorage deviceValueStorage = DeviceValueStorage.getDefault();
        // Both ids fall inside the IsWM15 range, so a device matching this also makes IsWM15 true.
        return deviceValueStorage.getModBusValue("conf.codes.id").getValue(Short.class) == 0x691 || deviceValueStorage.getModBusValue("conf.codes.id").getValue(Short.class) == 0x693;
    }
    /**
     * Gets the stored address variable and the possible values based on a setting
     * string key
     *
     * @param deviceConfiguration Device configuration with its configurationJson map
     * @param context             Android context
     * @param settingKey          String key from setting files to determine the variable
     *                            to retrieve of the database
     * @return Pair of the stored address variable and the values map, or null if not found
     */
    public static Pair<AddressVariable, Map<Integer, String>> getDBValueBySettingKey(Configuration deviceConfiguration,
                                                                                     Context context,
                                                                                     String settingKey) {
        // The stored configuration JSON gives the current address variables, keyed however the
        // JSON defines them.
        Map<String, AddressVariable> devicesVars = (deviceConfiguration != null) ?
                GsonUtils.
                        getConfigurationMapFromJsonString(deviceConfiguration.getConfigurationJson()) :
                new HashMap<String, AddressVariable>();

        // Without a configuration there are no stored variables to match
        if (deviceConfiguration == null) {
            return null;
        }

        // The device JSON is found through the code derived from the configuration's device name.
        Map<String, Map<String, ReadWriteVar>> readWriteVars = DeviceJsonUtils.
                retrieveJsonFile(context,
                        DeviceJsonUtils.
                                getGavazziCode(deviceConfiguration.getDeviceName()),
                        false)
                .getVariable().getReadWriteVariables();

        for (Map.Entry<String, Map<String, ReadWriteVar>> readWriteVar :
                readWriteVars.entrySet()) {
            for (Map.Entry<String, ReadWriteVar> rwv :
                    readWriteVar.getValue().entrySet()) {
                // Exact, case-sensitive match on the setting key.
                if (rwv.getKey().compareTo(settingKey) == 0) {
                    for (Map.Entry<String, AddressVariable> addressVar :
                            devicesVars.entrySet()) {
                        // Stored addresses are hex strings. Every "0x" is removed before parsing
                        // base 16, so "0x1A" matches address 26. A non-hex string throws
                        // NumberFormatException.
                        if (Integer.parseInt(
                                addressVar.getValue()
                                        .getAddress().
                                        replace("0x", ""), 16)
                                ==
                                rwv.getValue().getAddress()) {
                            // The first match in iteration order is returned.
                            return new Pair<AddressVariable,
                                    Map<Integer, String>>(
                                    addressVar.getValue(),
                                    rwv.getValue().getValues());
                        }
                    }
                }
            }
        }

        // Reached when the key is not in the JSON or no stored address matches it.
        return null;
    }

    /**
     * Float values are invalid when NaN or infinite. Other values are invalid only when
     * invalidValues maps their string form to this value's format name, ignoring case.
     */
    public boolean IsAnInvalidValue(Map<String, String> invalidValues,
                                    ModBusValue configuredValue) {
        boolean invalid = false;
        FormatType formatType = configuredValue.getFormatType();

        try {
            if (formatType == FormatType.FLOAT) {
                float floatVar = ModbusUtils.getFloatModbusValue(configuredValue);

                if (Float.isInfinite(floatVar)) {
                    invalid = true;
                } else if (Float.isNaN(floatVar)) {
                    invalid = true;
                }
            } else {
                // The lookup key is the value's string form, for example an integer 7 is looked up
                // under "7".
                if (invalidValues.containsKey(configuredValue.getValueAsObject().toString())) {
                    invalid = invalidValues.get(configuredValue.getValueAsObject().toString())
                            .toUpperCase()
                            .equals(
                                    formatType.toString().toUpperCase()
                            );
                }
            }
        } catch (Exception e) {
            // Any exception, including a null format, makes the value count as valid.
            invalid = false;
        }

        return invalid;
    }
}// end class DeviceUtils

/*
 * Converts Modbus register values to floats according to their format type, and reports how many
 * words each format occupies.
 */
package us.cyvinia.ucsmobile.utils;

import us.cyvinia.ucsmobile.model.bluetooth.FormatType;
import us.cyvinia.ucsmobile.model.modbus.ModBusValue;

public class ModbusUtils {

    /**
     * Any exception while reading the value yields 0F, which callers cannot tell apart from a real
     * zero reading.
     */
    public static float getFloatModbusValue(ModBusValue modBusValue) {
        float value = 0F;
        try {
            switch (modBusValue.getFormatType()) {
                case INT:
                case INT32:
                    value = modBusValue.getValue(Integer.class).floatValue();
                    break;
                case UINT:
                    // Masking the signed short with 0xFFFF reads it as unsigned, so -1 becomes
                    // 65535.
                    value = modBusValue.getValue(Short.class).shortValue() & 0xFFFF;
                    break;
                case UINT32:
                case UINT64:
                    // A long converted to float keeps about 24 bits of precision, so large values
                    // are rounded.
                    value = modBusValue.getValue(Long.class).longValue();
                    break;
                default:
                    value = modBusValue.getValue(Float.class).floatValue();
                    break;
            }
        } catch (Exception ex) {
            value = 0F;
            ex.getMessage();
        }
        return value;
    }

    public static int getWordsCount(FormatType formatType) {
        int wordsCount = 0;
        // Format types not listed here give 0 words.
        switch (formatType) {
            case INT:
            case UINT:
                wordsCount = 1;
                break;
            case INT32:
            case UINT32:
                wordsCount = 2;
                break;
            case UINT64:
            case FLOAT:
                wordsCount = 4;
                break;
        }
        return wordsCount;
    }
}

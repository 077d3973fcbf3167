/*
 * Converts between ModBus values and raw bytes. It appends values to request payloads in
 * word-swapped order and adds the Modbus RTU CRC, then decodes big-endian response bytes into
 * floats, ints, longs and strings. It also builds ModBusResponseByteDecoder lists that give each
 * requested variable's byte offset in a response: data starts at 3 for serial framing and at 0 for
 * Ethernet. A request is built with payloadWithEncodedValues and then closed with payloadWithCRC,
 * which checksums everything written before it. Format types are also mapped to Java classes, and
 * deserialized Doubles are narrowed to match.
 */
package us.cyvinia.ucsmobile.utils;

import com.google.common.collect.Lists;
import com.google.common.primitives.UnsignedInteger;
import com.google.common.primitives.UnsignedLong;

import java.nio.ByteBuffer;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import us.cyvinia.ucsmobile.model.bluetooth.FormatType;
import us.cyvinia.ucsmobile.model.bluetooth.FunctionCode;
import us.cyvinia.ucsmobile.model.modbus.ModBusResponseByteDecoder;
import us.cyvinia.ucsmobile.model.modbus.ModBusValue;
import us.cyvinia.ucsmobile.model.tcd.WarningType;
import us.cyvinia.ucsmobile.utils.mapping.wm.DeviceJson;
import us.cyvinia.ucsmobile.utils.mapping.wm.ReadOnlyVar;

/**
 * Methods to convert data to bytes, strings, hexadecimal and numbers
 */
public class ByteUtils {

    /**
     * Values are appended in list order, and each append allocates a new array; an empty list
     * returns the same payload array.
     */
    public static byte[] payloadWithEncodedValues(byte[] payload, List<ModBusValue> values) {
        for (ModBusValue value : values) {
            payload = ByteUtils.payloadWithEncodedValue(payload, value);
        }
        return payload;
    }

    // Values are written low word first, each word with its high byte first
    public static byte[] payloadWithEncodedValue(byte[] payload, ModBusValue value) {
        // Null values are rejected with InvalidParameterException rather than
        // NullPointerException.
        if (value == null) {
            throw new InvalidParameterException();
        }

        // getLength is counted in 16-bit registers, so two bytes each; a format with no case below
        // (the string formats) leaves the added bytes zero-filled.
        ByteBuffer b = ByteBuffer.allocate(payload.length + value.getLength() * 2);
        b.put(payload);
        switch (value.getFormatType()) {
            case FLOAT:
                // Example for four-byte values: bits 0x11223344 are written as 33 44 11 22.
                b.put(floatToByte(value.getValue(Float.class), 1));
                b.put(floatToByte(value.getValue(Float.class), 0));
                b.put(floatToByte(value.getValue(Float.class), 3));
                b.put(floatToByte(value.getValue(Float.class), 2));
                break;
            case UINT:
                // A UINT short of 0x1234 is written as 12 34.
                b.put(shortToByte(value.getValue(Short.class), 1));
                b.put(shortToByte(value.getValue(Short.class), 0));
                break;
            case UINT32:
                b.put(longToByte(value.getValue(Long.class), 1));
                b.put(longToByte(value.getValue(Long.class), 0));
                b.put(longToByte(value.getValue(Long.class), 3));
                b.put(longToByte(value.getValue(Long.class), 2));
                break;
            case UINT64:
                // The eight bytes go out as four word pairs, low word first, each with its high
                // byte first.
                b.put(longToByte(value.getValue(Long.class), 1));
                b.put(longToByte(value.getValue(Long.class), 0));
                b.put(longToByte(value.getValue(Long.class), 3));
                b.put(longToByte(value.getValue(Long.class), 2));
                b.put(longToByte(value.getValue(Long.class), 5));
                b.put(longToByte(value.getValue(Long.class), 4));
                b.put(longToByte(value.getValue(Long.class), 7));
                b.put(longToByte(value.getValue(Long.class), 6));
                break;
            case INT:
                // INT writes only the low 16 bits of the integer.
                b.put(intToByte(value.getValue(Integer.class), 1));
                b.put(intToByte(value.getValue(Integer.class), 0));
                break;
            case INT32:
                b.put(intToByte(value.getValue(Integer.class), 1));
                b.put(intToByte(value.getValue(Integer.class), 0));
                b.put(intToByte(value.getValue(Integer.class), 3));
                b.put(intToByte(value.getValue(Integer.class), 2));
                break;
        }
        return b.array();
    }

    public static short[] convertBytesToShortsModBus(byte[] bytes) {
        // An odd trailing byte is dropped: a 5-byte input yields 2 shorts.
        short[] shortsArray = new short[bytes.length / 2];

        for (int i = 0; i < shortsArray.length; i++) {
            int bytesIndex = i * 2;
            shortsArray[i] = com.serotonin.modbus4j.base.ModbusUtils.toShort(bytes[bytesIndex], bytes[bytesIndex + 1]);
        }
        return shortsArray;
    }


    /**
     * The CRC covers the whole payload and is appended low byte first, so 0xC5CD becomes CD C5.
     * length must be at least payload.length + 2, otherwise the put throws
     * BufferOverflowException; any extra room stays zero.
     */
    public static byte[] payloadWithCRC(byte[] payload, int length) {
        int crc = getModRTUCRC(payload, payload.length);
        ByteBuffer b = ByteBuffer.allocate(length);
        b.put(payload);
        b.put(intToByte(crc, 0));
        b.put(intToByte(crc, 1));
        return b.array();
    }

    /**
     * Modbus CRC-16: starts at 0xFFFF and uses the reflected polynomial 0xA001 over the first len
     * bytes only; the result fits in 16 bits.
     */
    public static int getModRTUCRC(byte[] payload, int len) {
        int crc = 0xFFFF;

        for (int pos = 0; pos < len; pos++) {
            crc ^= payload[pos] & 0xFF;   // XOR byte into least sig. byte of crc

            for (int i = 8; i != 0; i--) {  // Loop over each bit
                if ((crc & 0x0001) != 0) {  // If the LSB is set
                    crc >>= 1;  // Shift right and XOR 0xA001
                    crc ^= 0xA001;
                } else            // Else LSB is not set
                    crc >>= 1;    // Just shift right
            }
        }
        return crc;
    }

    public static byte floatToByte(float val, int index) {
        // Takes a byte of the IEEE 754 bit pattern: 1.0f is 0x3F800000, so index 3 gives 0x3F.
        return intToByte(Float.floatToIntBits(val), index);
    }

    public static float getFloatValue(byte[] bytes) {
        // The first four bytes are read big-endian, so 3F 80 00 00 gives 1.0f.
        String hexString = "0x" + String.format("%02X", (bytes[0] & 0xFF)) + String.format("%02X", (bytes[1] & 0xFF)) + String.format("%02X", (bytes[2] & 0xFF)) + String.format("%02X", (bytes[3] & 0xFF));
        try {
            // Integer.decode fails for patterns above 0x7FFFFFFF, such as C0 00 00 00 (-2.0f),
            // which then take the long path below.
            return Float.intBitsToFloat(Integer.decode(hexString));
        } catch (NumberFormatException exception) {
            //Bits above Integer.MAX_VALUE are parsed through a long
            return Float.intBitsToFloat((int) Long.parseLong(hexString.replace("0x","") ,16));
        }
    }

    public static long getLongValue(byte[] bytes) {
        String hexString = "0x" + String.format("%02X", (bytes[0] & 0xFF)) + String.format("%02X", (bytes[1] & 0xFF)) + String.format("%02X", (bytes[2] & 0xFF)) + String.format("%02X", (bytes[3] & 0xFF));
        // Returns the four bytes as unsigned, from 0 to 4294967295: FF FF FF FF gives 4294967295.
        return Long.decode(hexString);
    }

    public static int getIntegerValue(byte[] bytes) {
        String hexString = "0x" + String.format("%02X", (bytes[0] & 0xFF)) + String.format("%02X", (bytes[1] & 0xFF)) + String.format("%02X", (bytes[2] & 0xFF)) + String.format("%02X", (bytes[3] & 0xFF));
        try {
            // The result is the signed reading of the four bytes: 00 00 00 05 gives 5 here, while
            // FF FF FF FF fails decode and comes back as -1 through the long path.
            return UnsignedInteger.fromIntBits(Integer.decode(hexString)).intValue();
        } catch (NumberFormatException exception) {
            return (int) Long.parseLong(hexString.replace("0x","") ,16);
        }
    }

    public static long getUnsigned64LongValue(byte[] bytes) {
        String hexString = "0x" + String.format("%02X", (bytes[0] & 0xFF)) + String.format("%02X", (bytes[1] & 0xFF)) + String.format("%02X", (bytes[2] & 0xFF)) + String.format("%02X", (bytes[3] & 0xFF)) + String.format("%02X", (bytes[4] & 0xFF)) + String.format("%02X", (bytes[5] & 0xFF)) + String.format("%02X", (bytes[6] & 0xFF)) + String.format("%02X", (bytes[7] & 0xFF));
        try {
            // Eight bytes read big-endian; the int path succeeds only when the whole value fits in
            // a positive int. Larger values go through UnsignedLong, and values above
            // Long.MAX_VALUE come back as negative longs: all FF gives -1.
            return UnsignedInteger.fromIntBits(Integer.decode(hexString)).longValue();
        } catch (NumberFormatException exception) {
            return UnsignedLong.valueOf(hexString.replace("0x",""), 16).longValue();
        }
    }

    public static String getStringValue(byte[] bytes) {
        StringBuilder stringBuilder = new StringBuilder();
        //zero bytes are skipped
        for (byte aByte : bytes) {
            if (aByte != 0) {
                // Each non-zero byte becomes one char, so padding zeros anywhere in the field
                // vanish.
                stringBuilder.append((char) aByte);
            }
        }
        return stringBuilder.toString();
    }

    //First value is ASCII, second value is a number
    public static String getStringAndNumberValue(byte[] bytes) {
        StringBuilder stringBuilder = new StringBuilder();
        // Even indexes become characters and odd indexes become signed decimal numbers: 41 05 42
        // 0C gives "A5B12", and a byte of 0x85 prints as -123.
        for (int i = 0; i < bytes.length; i++) {
            if (i % 2 == 0) {
                stringBuilder.append((char) (bytes[i]));
            } else {
                stringBuilder.append((short) (bytes[i]));
            }
        }
        return stringBuilder.toString();
    }

    public static List<ModBusResponseByteDecoder> getResponseByteDecoders(DeviceJson deviceJson, FunctionCode functionCode, List<String> keys) {
        int lastAddress = 0, sum = 3; //Offset of the first value in the response
        // Only variables matching keys are used, and offsets follow this map's iteration order.
        TreeMap<String, ReadOnlyVar> variables = CollectionUtils.getFilteredAndOrderedMap(deviceJson, keys);
        try {
            switch (functionCode) {
                // Example with addresses 100, 102 and 110: the offsets are 3, 7 and 23, because
                // the gap between requested addresses is skipped as address difference times 2
                // bytes.
                case READ_HOLDING_REGISTER:
                case READ_INPUT_REGISTER:
                    List<ModBusResponseByteDecoder> decoders = new ArrayList<>();
                    for (Map.Entry<String, ReadOnlyVar> entry : variables.entrySet()) {
                        ReadOnlyVar var = entry.getValue();
                        // Holds only for the first entry, since decoders is empty only then.
                        if (lastAddress == 0 && decoders.size() == 0) {
                            // The format string must name a FormatType constant, otherwise valueOf
                            // throws IllegalArgumentException.
                            decoders.add(new ModBusResponseByteDecoder(entry.getKey(), sum, var.getLength() * 2, FormatType.valueOf(var.getFormat()), var.getUnit()));
                        } else {
                            sum += (var.getAddress() - lastAddress) * 2;
                            decoders.add(new ModBusResponseByteDecoder(entry.getKey(), sum, var.getLength() * 2, FormatType.valueOf(var.getFormat()), var.getUnit()));
                        }
                        lastAddress = var.getAddress();
                    }
                    return decoders;
                case WRITE_HOLDING_REGISTER:
                    // With no matching keys, firstEntry is null and the next line throws
                    // NullPointerException.
                    Map.Entry<String, ReadOnlyVar> firstVar = variables.firstEntry();
                    // A single-register write echo is decoded as 2 bytes at offset 4.
                    return Lists.newArrayList(new ModBusResponseByteDecoder(firstVar.getKey(), 4, 2, FormatType.valueOf(firstVar.getValue().getFormat()), firstVar.getValue().getUnit()));
                case WRITE_MULTIPLE_REGISTER:
                    //The return contains always the quantity of values for writing multiple register
                    return Lists.newArrayList(new ModBusResponseByteDecoder("wroteregister.quantity", 4, 2, FormatType.UINT, null));
            }
        } catch (Exception e) {
            throw e;
        }
        // Any function code without a case above ends here.
        throw new InvalidParameterException();
    }

    /**
     * Handles only single-register writes; the caller's formatType replaces the variable's own
     * format.
     */
    public static List<ModBusResponseByteDecoder> getResponseByteDecoders(DeviceJson deviceJson, FunctionCode functionCode, List<String> keys, FormatType formatType) {
        TreeMap<String, ReadOnlyVar> variables = CollectionUtils.getFilteredAndOrderedMap(deviceJson, keys);
        switch (functionCode) {
            case WRITE_HOLDING_REGISTER:
                Map.Entry<String, ReadOnlyVar> firstVar = variables.firstEntry();
                //formatType is set so use it
                return Lists.newArrayList(new ModBusResponseByteDecoder(firstVar.getKey(), 4, 2, FormatType.valueOf(formatType.toString()), firstVar.getValue().getUnit()));
        }
        throw new InvalidParameterException();
    }

    /**
     * Same offset walk as getResponseByteDecoders but starting at 0: addresses 100, 102 and 110
     * give 0, 4 and 20, and write echoes are read at offset 0.
     */
    public static List<ModBusResponseByteDecoder> getEthernetResponseByteDecoders(DeviceJson deviceJson, FunctionCode functionCode, List<String> keys) {
        int lastAddress = 0, sum = 0;
        TreeMap<String, ReadOnlyVar> variables = CollectionUtils.getFilteredAndOrderedMap(deviceJson, keys);
        try {
            switch (functionCode) {
                case READ_HOLDING_REGISTER:
                case READ_INPUT_REGISTER:
                    List<ModBusResponseByteDecoder> decoders = new ArrayList<>();
                    for (Map.Entry<String, ReadOnlyVar> entry : variables.entrySet()) {
                        ReadOnlyVar var = entry.getValue();
                        if (lastAddress == 0 && decoders.size() == 0) {
                            decoders.add(new ModBusResponseByteDecoder(entry.getKey(), sum, var.getLength() * 2, FormatType.valueOf(var.getFormat()), var.getUnit()));
                        } else {
                            sum += (var.getAddress() - lastAddress) * 2;
                            decoders.add(new ModBusResponseByteDecoder(entry.getKey(), sum, var.getLength() * 2, FormatType.valueOf(var.getFormat()), var.getUnit()));
                        }
                        lastAddress = var.getAddress();
                    }
                    return decoders;
                case WRITE_HOLDING_REGISTER:
                    Map.Entry<String, ReadOnlyVar> firstVar = variables.firstEntry();
                    return Lists.newArrayList(new ModBusResponseByteDecoder(firstVar.getKey(), 0, 2, FormatType.valueOf(firstVar.getValue().getFormat()), firstVar.getValue().getUnit()));
                case WRITE_MULTIPLE_REGISTER:
                    //The return contains always the quantity of values for writing multiple register
                    return Lists.newArrayList(new ModBusResponseByteDecoder("wroteregister.quantity", 0, 2, FormatType.UINT, null));
            }
        } catch (Exception e) {
            throw e;
        }
        throw new InvalidParameterException();
    }

    //returns the hex string with 0x format since Integer.decode(String) uses the 0x format to convert
    public static String getHexStringFromInt(int number) {
        // Produces lowercase digits with no padding: 255 gives "0xff".
        return "0x" + Integer.toHexString(number);
    }

    /**
     * Gives the class passed to ModBusValue.getValue for each format; a format without a case gets
     * Object.class.
     */
    public static Class getFormatClassType(FormatType formatType) {
        switch (formatType) {
            case UINT:
                return Short.class;
            case INT:
            case INT32:
                return Integer.class;
            case FLOAT:
                return Float.class;
            case UINT32:
            case UINT64:
                return Long.class;
            case STRING:
            case STRINGREVERSE:
            case TWOASCIIPERWORD:
            case FIRST_ASCII_SECOND_NUMBER:
                return String.class;
        }
        return Object.class;
    }

    /**
     * Numbers that arrive as Double are narrowed to the format's class: 3.0 with UINT gives
     * (short) 3, and 70000.0 with UINT wraps to 4464. Other inputs and string formats are returned
     * unchanged.
     */
    public static Object handleDeserializationCast(Object deserialized, FormatType formatType) {
        if (deserialized instanceof Double) {
            switch (formatType) {
                case UINT:
                    return ((Double) deserialized).shortValue();
                case INT:
                case INT32:
                    return ((Double) deserialized).intValue();
                case FLOAT:
                    return ((Double) deserialized).floatValue();
                case UINT32:
                case UINT64:
                    return ((Double) deserialized).longValue();
            }
        }
        return deserialized;
    }

    public static WarningType getWarningType(int intValue) {
        // Only the exact codes 1 and 8 match, so a combined value such as 9 gives NOTHING.
        switch (intValue) {
            case 1:
                return WarningType.DEVICE_MOVED_FROM_CONFIG;
            case 8:
                return WarningType.DEVICE_NOT_CONFIGURED;
        }
        return WarningType.NOTHING;
    }

    public static int getBit(int n, int k) {
        // Returns 0 or 1: getBit(6, 1) is 1.
        return (n >> k) & 1;
    }

    public static int getBitFromShort(short number, int position) {
        // The short is sign-extended before shifting, so a negative short reports 1 for position
        // 15 and for any higher position.
        return (number >> position) & 1;
    }

    public static byte intToByte(int val, int index) {
        // Index 0 is the least significant byte: intToByte(0x11223344, 0) is 0x44. Java masks int
        // shift counts to 5 bits, so index 4 behaves like index 0.
        return (byte) ((val >> (index * 8)) & 0xFF);
    }

    public static byte longToByte(long val, int index) {
        // Valid indexes run from 0 to 7.
        return (byte) ((val >> (index * 8)) & 0xFF);
    }

    public static byte shortToByte(short val, int index) {
        // Index 0 is the low byte and index 1 the high byte.
        return (byte) ((val >> (index * 8)) & 0xFF);
    }
}

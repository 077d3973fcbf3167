/*
 * Describes where one value sits in a raw response and how to decode it: a key, the start index
 * and number of bytes to read, its FormatType and its unit. All fields are final, so an instance
 * is fixed once built. getFormatClassType maps the format to the Java class the decoded value is
 * expected to have, using the same mapping as EthernetModBusResponseByteDecoder.
 */
package us.cyvinia.ucsmobile.model.modbus;

import us.cyvinia.ucsmobile.model.bluetooth.FormatType;

public class ModBusResponseByteDecoder {

    private final String key;

    private final int startIndex;

    /**
     * Count of bytes taken from startIndex onward; nothing in this class checks it against the
     * format or the length of the response.
     */
    private final int byteToRead;

    private final FormatType formatType;

    private final String unit;

    public ModBusResponseByteDecoder(String key, int startIndex, int byteToRead, FormatType formatType, String unit) {
        this.key = key;
        this.startIndex = startIndex;
        this.byteToRead = byteToRead;
        this.formatType = formatType;
        this.unit = unit;
    }

    public String getKey() {
        return key;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public int getByteToRead() {
        return byteToRead;
    }

    public FormatType getFormatType() {
        return formatType;
    }

    public String getUnit() {
        return unit;
    }

    public Class getFormatClassType() {
        switch(formatType) {
            case FLOAT:
                return Float.class;
            case  UINT:
                return Short.class;
            case INT:
                return Integer.class;
            case INT32:
                return Integer.class;
            //string is a special case where we can read multiple words so it should use this class ;)
            case STRING:
            case STRINGREVERSE:
            case FIRST_ASCII_SECOND_NUMBER:
            case TWOASCIIPERWORD:
                return String.class;
            default:
                return Object.class;
        }
    }
}

/*
 * Holds how one named value in a response is to be decoded: its key, its FormatType and its
 * display unit. getFormatClassType maps that format to the Java class the decoded value should be
 * read as. Unlike ModBusResponseByteDecoder, it records no start index or byte count.
 */
package us.cyvinia.ucsmobile.model.modbus;

import us.cyvinia.ucsmobile.model.bluetooth.FormatType;

public class EthernetModBusResponseByteDecoder {
    private String key;

    private FormatType formatType;

    private String unit;

    public EthernetModBusResponseByteDecoder(String key,  FormatType formatType, String unit) {
        this.key = key;
        this.formatType = formatType;
        this.unit = unit;
    }

    public String getKey() {
        return key;
    }

    public FormatType getFormatType() {
        return formatType;
    }

    public String getUnit() {
        return unit;
    }

    public Class getFormatClassType() {
        // Any FormatType without a case below falls to default and gets Object.class.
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

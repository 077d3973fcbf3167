/* Stand-in for com.serotonin.modbus4j (unpublished library, not served by any registry),
 * written from its callers: only toShort(byte, byte) is used. */
package com.serotonin.modbus4j.base;

public class ModbusUtils {
    /** Big-endian pair of bytes to one register value: high byte first. */
    public static short toShort(byte high, byte low) {
        return (short) (((high & 0xff) << 8) | (low & 0xff));
    }
}

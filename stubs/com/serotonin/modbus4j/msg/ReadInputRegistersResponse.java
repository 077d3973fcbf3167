/* Stand-in for com.serotonin.modbus4j (unpublished library, not served by any registry),
 * written from its callers: reply to function 04. */
package com.serotonin.modbus4j.msg;

public class ReadInputRegistersResponse extends ModbusResponse {
    private byte[] data;

    ReadInputRegistersResponse() {
    }

    /** The register contents as sent, two bytes per register, high byte first; null for an exception reply. */
    public byte[] getData() {
        return data;
    }

    @Override
    void read(com.ghgande.j2mod.modbus.msg.ModbusResponse reply) {
        com.ghgande.j2mod.modbus.msg.ReadInputRegistersResponse r = (com.ghgande.j2mod.modbus.msg.ReadInputRegistersResponse) reply;
        int count = r.getWordCount();
        data = new byte[count * 2];
        for (int i = 0; i < count; i++) {
            int value = r.getRegisterValue(i);
            data[2 * i] = (byte) (value >> 8);
            data[2 * i + 1] = (byte) value;
        }
    }
}

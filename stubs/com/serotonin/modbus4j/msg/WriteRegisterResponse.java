/* Stand-in for com.serotonin.modbus4j (unpublished library, not served by any registry),
 * written from its callers: reply to function 06. */
package com.serotonin.modbus4j.msg;

import com.ghgande.j2mod.modbus.msg.WriteSingleRegisterResponse;

public class WriteRegisterResponse extends ModbusResponse {
    private int writeValue;

    WriteRegisterResponse() {
    }

    /** The value the slave echoed, 0..65535; 0 for an exception reply. */
    public int getWriteValue() {
        return writeValue;
    }

    @Override
    void read(com.ghgande.j2mod.modbus.msg.ModbusResponse reply) {
        writeValue = ((WriteSingleRegisterResponse) reply).getRegisterValue();
    }
}

/* Stand-in for com.serotonin.modbus4j (unpublished library, not served by any registry),
 * written from its callers: reply to function 16. */
package com.serotonin.modbus4j.msg;

import com.ghgande.j2mod.modbus.msg.WriteMultipleRegistersResponse;

public class WriteRegistersResponse extends ModbusResponse {
    private int numberOfRegisters;

    WriteRegistersResponse() {
    }

    /** How many registers the slave reports as written; 0 for an exception reply. */
    public int getNumberOfRegisters() {
        return numberOfRegisters;
    }

    @Override
    void read(com.ghgande.j2mod.modbus.msg.ModbusResponse reply) {
        numberOfRegisters = ((WriteMultipleRegistersResponse) reply).getWordCount();
    }
}

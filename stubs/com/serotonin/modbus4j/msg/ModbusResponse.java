/* Stand-in for com.serotonin.modbus4j (unpublished library, not served by any registry),
 * written from its callers: base of the response types returned by ModbusMaster.send().
 * A Modbus exception reply sets isException(); the data getters then return null / 0. */
package com.serotonin.modbus4j.msg;

import com.ghgande.j2mod.modbus.ModbusSlaveException;

public abstract class ModbusResponse {
    int exceptionCode;

    public boolean isException() {
        return exceptionCode != 0;
    }

    public String getExceptionMessage() {
        return isException() ? ModbusSlaveException.getMessage(exceptionCode) : null;
    }

    abstract void read(com.ghgande.j2mod.modbus.msg.ModbusResponse reply);
}

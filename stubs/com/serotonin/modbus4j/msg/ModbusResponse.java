/* Stand-in for com.serotonin.modbus4j (unpublished library, not served by any registry),
 * written from its callers: base of the response types returned by ModbusMaster.send().
 * A Modbus exception reply sets isException(); the data getters then return null / 0. */
package com.serotonin.modbus4j.msg;

public abstract class ModbusResponse {
    int exceptionCode;

    public boolean isException() {
        return exceptionCode != 0;
    }

    abstract void read(com.ghgande.j2mod.modbus.msg.ModbusResponse reply);
}

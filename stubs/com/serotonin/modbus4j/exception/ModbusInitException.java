/* Stand-in for com.serotonin.modbus4j (unpublished library, not served by any registry),
 * written from its callers: thrown by ModbusMaster.init() when the connection cannot be opened. */
package com.serotonin.modbus4j.exception;

public class ModbusInitException extends Exception {
    public ModbusInitException(Throwable cause) {
        super(cause);
    }
}

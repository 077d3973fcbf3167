/* Stand-in for com.serotonin.modbus4j (unpublished library, not served by any registry),
 * written from its callers: thrown by ModbusMaster.send() when no reply arrives (connection
 * failure, timeout after all retries, master not initialised) and by request constructors
 * given out-of-range arguments. A Modbus exception reply is NOT thrown; see ModbusResponse. */
package com.serotonin.modbus4j.exception;

public class ModbusTransportException extends Exception {
    public ModbusTransportException(String message) {
        super(message);
    }

    public ModbusTransportException(String message, Throwable cause) {
        super(message, cause);
    }
}

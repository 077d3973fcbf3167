/* Stand-in for com.serotonin.modbus4j (unpublished library, not served by any registry),
 * written from its callers: only the TCP master is used. */
package com.serotonin.modbus4j;

import com.serotonin.modbus4j.ip.IpParameters;

public class ModbusFactory {
    /** keepAlive true: init() opens the socket and it stays open between requests;
     *  false: each send() connects and closes again. */
    public ModbusMaster createTcpMaster(IpParameters params, boolean keepAlive) {
        return new ModbusMaster(params, keepAlive);
    }
}

/* Stand-in for com.serotonin.modbus4j (unpublished library, not served by any registry),
 * written from its callers: base of the request types passed to ModbusMaster.send(). */
package com.serotonin.modbus4j.msg;

import com.serotonin.modbus4j.exception.ModbusTransportException;

public abstract class ModbusRequest {
    final int slaveId;

    ModbusRequest(int slaveId) throws ModbusTransportException {
        if (slaveId < 0 || slaveId > 247) {
            throw new ModbusTransportException("Invalid slave id " + slaveId);
        }
        this.slaveId = slaveId;
    }

    static void check(String what, int value, int min, int max) throws ModbusTransportException {
        if (value < min || value > max) {
            throw new ModbusTransportException("Invalid " + what + " " + value + " (allowed " + min + ".." + max + ")");
        }
    }

    /** Stand-in plumbing for ModbusMaster: the j2mod request to put on the wire. */
    public com.ghgande.j2mod.modbus.msg.ModbusRequest toJ2mod() {
        com.ghgande.j2mod.modbus.msg.ModbusRequest wire = createJ2mod();
        wire.setUnitID(slaveId);
        return wire;
    }

    /** Stand-in plumbing for ModbusMaster: the reply, or an exception reply when exceptionCode != 0. */
    public ModbusResponse toResponse(com.ghgande.j2mod.modbus.msg.ModbusResponse reply, int exceptionCode) {
        ModbusResponse response = createResponse();
        if (exceptionCode != 0) {
            response.exceptionCode = exceptionCode;
        }
        else {
            response.read(reply);
        }
        return response;
    }

    abstract com.ghgande.j2mod.modbus.msg.ModbusRequest createJ2mod();

    abstract ModbusResponse createResponse();
}

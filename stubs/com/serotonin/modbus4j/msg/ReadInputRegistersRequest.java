/* Stand-in for com.serotonin.modbus4j (unpublished library, not served by any registry),
 * written from its callers: function 04, read input registers. */
package com.serotonin.modbus4j.msg;

import com.serotonin.modbus4j.exception.ModbusTransportException;

/**
 * Checks the offsets and count when built, then sends through j2mod's ReadInputRegistersRequest in
 * this stub, whereas modbus4j encodes the frame itself.
 */
public class ReadInputRegistersRequest extends ModbusRequest {
    private final int startOffset;
    private final int numberOfRegisters;

    public ReadInputRegistersRequest(int slaveId, int startOffset, int numberOfRegisters) throws ModbusTransportException {
        super(slaveId);
        check("start offset", startOffset, 0, 0xFFFF);
        check("register count", numberOfRegisters, 1, 125);
        check("end offset", startOffset + numberOfRegisters - 1, 0, 0xFFFF);
        this.startOffset = startOffset;
        this.numberOfRegisters = numberOfRegisters;
    }

    @Override
    com.ghgande.j2mod.modbus.msg.ModbusRequest createJ2mod() {
        return new com.ghgande.j2mod.modbus.msg.ReadInputRegistersRequest(startOffset, numberOfRegisters);
    }

    @Override
    ModbusResponse createResponse() {
        return new ReadInputRegistersResponse();
    }
}

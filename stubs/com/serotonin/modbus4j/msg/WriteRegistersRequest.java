/* Stand-in for com.serotonin.modbus4j (unpublished library, not served by any registry),
 * written from its callers: function 16, write multiple registers. */
package com.serotonin.modbus4j.msg;

import com.ghgande.j2mod.modbus.msg.WriteMultipleRegistersRequest;
import com.ghgande.j2mod.modbus.procimg.Register;
import com.ghgande.j2mod.modbus.procimg.SimpleRegister;
import com.serotonin.modbus4j.exception.ModbusTransportException;

/**
 * Checks the offsets and count and copies the values when built, then sends them as a j2mod
 * WriteMultipleRegistersRequest in this stub, whereas modbus4j encodes the frame itself.
 */
public class WriteRegistersRequest extends ModbusRequest {
    private final int startOffset;
    private final short[] sdata;

    public WriteRegistersRequest(int slaveId, int startOffset, short[] sdata) throws ModbusTransportException {
        super(slaveId);
        check("start offset", startOffset, 0, 0xFFFF);
        check("register count", sdata.length, 1, 123);
        check("end offset", startOffset + sdata.length - 1, 0, 0xFFFF);
        this.startOffset = startOffset;
        this.sdata = sdata.clone();
    }

    @Override
    com.ghgande.j2mod.modbus.msg.ModbusRequest createJ2mod() {
        Register[] registers = new Register[sdata.length];
        for (int i = 0; i < sdata.length; i++) {
            registers[i] = new SimpleRegister(sdata[i] & 0xFFFF);
        }
        return new WriteMultipleRegistersRequest(startOffset, registers);
    }

    @Override
    ModbusResponse createResponse() {
        return new WriteRegistersResponse();
    }
}

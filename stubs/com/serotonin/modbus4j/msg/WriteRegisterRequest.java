/* Stand-in for com.serotonin.modbus4j (unpublished library, not served by any registry),
 * written from its callers: function 06, write single register. */
package com.serotonin.modbus4j.msg;

import com.ghgande.j2mod.modbus.msg.WriteSingleRegisterRequest;
import com.ghgande.j2mod.modbus.procimg.SimpleRegister;
import com.serotonin.modbus4j.exception.ModbusTransportException;

public class WriteRegisterRequest extends ModbusRequest {
    private final int writeOffset;
    private final int writeValue;

    /** writeValue: the low 16 bits are sent, so signed shorts are fine. */
    public WriteRegisterRequest(int slaveId, int writeOffset, int writeValue) throws ModbusTransportException {
        super(slaveId);
        check("write offset", writeOffset, 0, 0xFFFF);
        this.writeOffset = writeOffset;
        this.writeValue = writeValue & 0xFFFF;
    }

    @Override
    com.ghgande.j2mod.modbus.msg.ModbusRequest createJ2mod() {
        return new WriteSingleRegisterRequest(writeOffset, new SimpleRegister(writeValue));
    }

    @Override
    ModbusResponse createResponse() {
        return new WriteRegisterResponse();
    }
}

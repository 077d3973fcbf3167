/* Stand-in for com.serotonin.modbus4j (unpublished library, not served by any registry),
 * written from its callers: a real Modbus TCP master whose wire work is done by j2mod
 * (TCPMasterConnection + ModbusTCPTransaction). */
package com.serotonin.modbus4j;

import com.ghgande.j2mod.modbus.ModbusException;
import com.ghgande.j2mod.modbus.ModbusSlaveException;
import com.ghgande.j2mod.modbus.io.ModbusTCPTransaction;
import com.ghgande.j2mod.modbus.net.TCPMasterConnection;
import com.serotonin.modbus4j.exception.ModbusInitException;
import com.serotonin.modbus4j.exception.ModbusTransportException;
import com.serotonin.modbus4j.ip.IpParameters;
import com.serotonin.modbus4j.msg.ModbusRequest;
import com.serotonin.modbus4j.msg.ModbusResponse;

import java.net.InetAddress;

public class ModbusMaster {
    private final String host;
    private final int port;
    private final boolean keepAlive;
    private volatile int timeout = 500;
    private volatile int retries = 2;
    private volatile boolean initialized;
    private volatile TCPMasterConnection connection;

    ModbusMaster(IpParameters params, boolean keepAlive) {
        // Copied now: callers reuse one IpParameters object for several masters.
        this.host = params.getHost();
        this.port = params.getPort();
        this.keepAlive = keepAlive;
    }

    /** Milliseconds, used for connecting and for waiting on each reply. */
    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    /** Extra attempts after the first one fails without a reply. */
    public void setRetries(int retries) {
        this.retries = Math.max(0, retries);
    }

    public boolean isInitialized() {
        return initialized;
    }

    public synchronized void init() throws ModbusInitException {
        if (initialized) {
            return;
        }
        TCPMasterConnection c = null;
        try {
            c = new TCPMasterConnection(InetAddress.getByName(host));
            c.setPort(port);
            c.setTimeout(timeout);
            if (keepAlive) {
                c.connect();
            }
        }
        catch (Exception e) {
            if (c != null) {
                c.close();
            }
            throw new ModbusInitException(e);
        }
        connection = c;
        initialized = true;
    }

    /** Closes the socket; init() must run again before the next send(). */
    public void destroy() {
        initialized = false;
        TCPMasterConnection c = connection;
        connection = null;
        if (c != null) {
            c.close();
        }
    }

    /**
     * Sends the request and returns the response type that matches it. A Modbus exception reply
     * comes back as a response with isException() true. No reply at all (after 1 + retries
     * attempts) throws ModbusTransportException.
     */
    public synchronized ModbusResponse send(ModbusRequest request) throws ModbusTransportException {
        TCPMasterConnection c = connection;
        if (!initialized || c == null) {
            throw new ModbusTransportException("Modbus master is not initialized");
        }
        c.setTimeout(timeout);
        Exception last = null;
        try {
            for (int attempt = 0; attempt <= retries && initialized; attempt++) {
                ModbusTCPTransaction transaction = new ModbusTCPTransaction(c);
                transaction.setRetries(1); // one try per attempt; the retry loop is this one
                transaction.setRequest(request.toJ2mod());
                try {
                    transaction.execute();
                    return request.toResponse(transaction.getResponse(), 0);
                }
                catch (ModbusSlaveException e) {
                    return request.toResponse(null, e.getType());
                }
                catch (ModbusException e) {
                    last = e;
                    c.close(); // drop a possibly late reply; the next attempt reconnects
                }
            }
        }
        finally {
            if (!keepAlive || !initialized) {
                c.close();
            }
        }
        throw new ModbusTransportException("No reply from " + host + ":" + port
                + (last != null ? ": " + last.getMessage() : ""), last);
    }
}

/*
 * Stand-in for io.palaima.smoothbluetooth (not served by any registry). There is no Bluetooth
 * here: the one "paired device" is the meter stand-in, reached over a local TCP socket whose
 * address comes from the system properties smoothbluetooth.host (default 127.0.0.1) and
 * smoothbluetooth.port (default 5020).
 */
package io.palaima.smoothbluetooth;

/** A device offered to the app for connection. Its address is "host:port". */
public class Device {

    private final String name;
    private final String address;

    Device(String name, String address) {
        this.name = name;
        this.address = address;
    }

    public String getName() {
        return name;
    }

    String getAddress() {
        return address;
    }

    @Override
    public String toString() {
        return name + " (" + address + ")";
    }
}

/*
 * Stand-in for io.palaima.smoothbluetooth (not served by any registry). There is no Bluetooth
 * here: the bytes are carried over a local TCP socket to the meter stand-in, whose address comes
 * from the system properties smoothbluetooth.host (default 127.0.0.1) and smoothbluetooth.port
 * (default 5020). The one "paired device" is that socket endpoint, named CG_BT_OPTOPROG.
 * Every listener callback runs on the main thread.
 */
package io.palaima.smoothbluetooth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class SmoothBluetooth {

    public enum ConnectionTo { OTHER_DEVICE }

    public enum Connection { INSECURE }

    /** Handed to the listener with a device list; the app calls it back with its choice. */
    public interface ConnectionCallback {
        void connectTo(Device device);
    }

    public interface Listener {
        void onBluetoothNotSupported();
        void onBluetoothNotEnabled();
        void onConnecting(Device device);
        void onConnected(Device device);
        void onDisconnected();
        void onConnectionFailed(Device device);
        void onDiscoveryStarted();
        void onDiscoveryFinished();
        void onNoDevicesFound();
        void onDevicesFound(List<Device> deviceList, ConnectionCallback connectionCallback);
        void onDataReceived(int data);
    }

    static final String HOST_PROPERTY = "smoothbluetooth.host";
    static final String PORT_PROPERTY = "smoothbluetooth.port";
    static final String DEFAULT_HOST = "127.0.0.1";
    static final int DEFAULT_PORT = 5020;
    static final String DEVICE_NAME = "CG_BT_OPTOPROG";
    private static final int CONNECT_TIMEOUT_MS = 5000;

    private final Listener listener;
    private final Handler mainHandler;
    private final ConnectionCallback connectionCallback = new ConnectionCallback() {
        @Override
        public void connectTo(Device device) {
            connect(device);
        }
    };

    private final Object lock = new Object();
    /** Bumped by every connect and stop; threads of an older attempt see the change and quit. */
    private int generation;
    private Socket socket;
    private OutputStream output;

    public SmoothBluetooth(Context context, ConnectionTo connectionTo, Connection connection, Listener listener) {
        this.listener = listener;
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    public boolean isConnected() {
        synchronized (lock) {
            return socket != null;
        }
    }

    /** Offers the paired list (the one socket device) to the listener, which picks and connects. */
    public void tryConnection() {
        final List<Device> paired = Collections.singletonList(currentDevice());
        post(new Runnable() {
            @Override
            public void run() {
                listener.onDevicesFound(paired, connectionCallback);
            }
        });
    }

    /** "Discovers" the same socket device and reports it through the discovery callbacks. */
    public void doDiscovery() {
        final List<Device> found = Collections.singletonList(currentDevice());
        post(new Runnable() {
            @Override
            public void run() {
                listener.onDiscoveryStarted();
                listener.onDiscoveryFinished();
                listener.onDevicesFound(found, connectionCallback);
            }
        });
    }

    /** Writes the bytes to the socket; dropped when not connected. */
    public void send(byte[] data) {
        OutputStream out;
        int gen;
        synchronized (lock) {
            out = output;
            gen = generation;
        }
        if (out == null || data == null) {
            return;
        }
        try {
            synchronized (out) {
                out.write(data);
                out.flush();
            }
        } catch (IOException e) {
            connectionLost(gen);
        }
    }

    /** Closes the socket; onDisconnected follows when a connection was open. */
    public void stop() {
        boolean wasOpen;
        synchronized (lock) {
            wasOpen = socket != null;
            closeLocked();
            generation++;
        }
        if (wasOpen) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onDisconnected();
                }
            });
        }
    }

    private static Device currentDevice() {
        String host = System.getProperty(HOST_PROPERTY, DEFAULT_HOST);
        int port = Integer.getInteger(PORT_PROPERTY, DEFAULT_PORT);
        return new Device(DEVICE_NAME, host + ":" + port);
    }

    private void connect(final Device device) {
        if (isConnected()) {
            stop();
        }
        final int gen;
        synchronized (lock) {
            gen = ++generation;
        }
        post(new Runnable() {
            @Override
            public void run() {
                listener.onConnecting(device);
            }
        });
        Thread connector = new Thread(new Runnable() {
            @Override
            public void run() {
                Socket s = new Socket();
                InputStream in;
                try {
                    String address = device.getAddress();
                    int colon = address.lastIndexOf(':');
                    String host = address.substring(0, colon);
                    int port = Integer.parseInt(address.substring(colon + 1));
                    s.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT_MS);
                    s.setTcpNoDelay(true);
                    in = s.getInputStream();
                    synchronized (lock) {
                        if (generation != gen) {
                            closeQuietly(s);
                            return;
                        }
                        socket = s;
                        output = s.getOutputStream();
                    }
                } catch (IOException | RuntimeException e) {
                    closeQuietly(s);
                    synchronized (lock) {
                        if (generation != gen) {
                            return;
                        }
                    }
                    post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onConnectionFailed(device);
                        }
                    });
                    return;
                }
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onConnected(device);
                    }
                });
                readLoop(in, gen);
            }
        }, "SmoothBluetooth-socket");
        connector.setDaemon(true);
        connector.start();
    }

    /** Hands every received byte to onDataReceived, one call per byte, on the main thread. */
    private void readLoop(InputStream in, final int gen) {
        byte[] buffer = new byte[1024];
        try {
            int n;
            while ((n = in.read(buffer)) != -1) {
                final byte[] chunk = Arrays.copyOf(buffer, n);
                post(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (lock) {
                            if (generation != gen) {
                                return;
                            }
                        }
                        for (byte b : chunk) {
                            listener.onDataReceived(b & 0xFF);
                        }
                    }
                });
            }
        } catch (IOException e) {
            // closed by stop() or by the peer
        }
        connectionLost(gen);
    }

    /** The peer went away or a write failed: close and report, unless stop() already did. */
    private void connectionLost(int gen) {
        synchronized (lock) {
            if (generation != gen || socket == null) {
                return;
            }
            closeLocked();
            generation++;
        }
        post(new Runnable() {
            @Override
            public void run() {
                listener.onDisconnected();
            }
        });
    }

    private void closeLocked() {
        if (socket != null) {
            closeQuietly(socket);
        }
        socket = null;
        output = null;
    }

    private static void closeQuietly(Socket s) {
        try {
            s.close();
        } catch (IOException e) {
            // nothing to do
        }
    }

    private void post(Runnable r) {
        mainHandler.post(r);
    }
}

/*
 * Stand-in for com.clj.fastble.BleManager (FastBle, not served). There is no radio: a scan finds
 * the fixed devices of com.clj.fastble.standin.StandInDevice (by name and MAC, as the scan rule
 * says), a connection links the app to one of them, writes reach the device in 20-byte packets and
 * the device's replies come back as notifications/indications. Every callback is delivered on the
 * main looper, as Android does.
 */
package com.clj.fastble;

import android.app.ActivityThread;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.clj.fastble.callback.BleBaseCallback;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleIndicateCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanAndConnectCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.clj.fastble.standin.StandInDevice;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BleManager {
    private static final int PACKET_SIZE = 20;
    private static final int CODE_OTHER = 102;
    private static final BleManager instance = new BleManager();

    private boolean blueEnable = true;
    private BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder().build();
    private final Map<String, Connection> connections = new HashMap<>();

    private static class Connection {
        final StandInDevice device;
        final BleDevice bleDevice;
        final BleGattCallback gattCallback;
        BleNotifyCallback notifyCallback;
        BleIndicateCallback indicateCallback;

        Connection(StandInDevice device, BleDevice bleDevice, BleGattCallback gattCallback) {
            this.device = device;
            this.bleDevice = bleDevice;
            this.gattCallback = gattCallback;
        }
    }

    public static BleManager getInstance() {
        return instance;
    }

    /**
     * Always true in this stub, since nothing sets the field false. FastBle asks the device's
     * Bluetooth adapter.
     */
    public boolean isBlueEnable() {
        return blueEnable;
    }

    public void enableBluetooth() {
        blueEnable = true;
    }

    /**
     * The application's Context, as the framework holds it.
     */
    public Context getContext() {
        // Works without init in this stub. FastBle returns the context it was given by
        // init(Application).
        return ActivityThread.currentApplication();
    }

    public void initScanRule(BleScanRuleConfig config) {
        scanRuleConfig = config;
    }

    public void scanAndConnect(final BleScanAndConnectCallback callback) {
        final BleScanRuleConfig rule = scanRuleConfig;
        final StandInDevice device = StandInDevice.find(rule.getDeviceName(), rule.isFuzzy(), rule.getDeviceMac());
        post(new Runnable() {
            @Override
            public void run() {
                callback.onScanStarted(true);
            }
        });
        if (device == null) {
            handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    callback.onScanFinished(null);
                }
            }, rule.getScanTimeOut());
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                BleDevice bleDevice = new BleDevice(device.getName(), device.getMac());
                callback.onScanning(bleDevice);
                callback.onScanFinished(bleDevice);
                callback.onStartConnect();
                link(device, bleDevice, callback);
            }
        });
    }

    /**
     * A plain scan: every stand-in device that the scan rule accepts is found at once.
     */
    public void scan(final BleScanCallback callback) {
        final BleScanRuleConfig rule = scanRuleConfig;
        post(new Runnable() {
            @Override
            public void run() {
                callback.onScanStarted(true);
                List<BleDevice> found = new ArrayList<>();
                for (StandInDevice device : StandInDevice.findAll(rule.getDeviceName(), rule.isFuzzy(), rule.getDeviceMac())) {
                    BleDevice bleDevice = new BleDevice(device.getName(), device.getMac());
                    found.add(bleDevice);
                    callback.onScanning(bleDevice);
                }
                callback.onScanFinished(found);
            }
        });
    }

    public void connect(final String mac, final BleGattCallback callback) {
        final StandInDevice device = StandInDevice.byMac(mac);
        post(new Runnable() {
            @Override
            public void run() {
                callback.onStartConnect();
                if (device == null) {
                    callback.onConnectFail(null, new BleException(CODE_OTHER, "no device " + mac));
                } else {
                    link(device, new BleDevice(device.getName(), device.getMac()), callback);
                }
            }
        });
    }

    private void link(StandInDevice device, BleDevice bleDevice, BleGattCallback callback) {
        final Connection connection = new Connection(device, bleDevice, callback);
        connections.put(bleDevice.getMac(), connection);
        device.connect(new StandInDevice.Link() {
            @Override
            public void send(final byte[] data) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (connections.get(connection.bleDevice.getMac()) != connection) {
                            return;
                        }
                        if (connection.notifyCallback != null) {
                            connection.notifyCallback.onCharacteristicChanged(data);
                        }
                        if (connection.indicateCallback != null) {
                            connection.indicateCallback.onCharacteristicChanged(data);
                        }
                    }
                });
            }
        });
        // The gatt argument is always null in this stub and the status is 0, unlike FastBle, which
        // hands over the live BluetoothGatt.
        callback.onConnectSuccess(bleDevice, null, 0);
    }

    /**
     * The service and characteristic UUIDs are ignored in this stub, so any pair succeeds. FastBle
     * looks them up on the device and reports a failure when they are missing.
     */
    public void notify(BleDevice bleDevice, String uuidService, String uuidNotify, final BleNotifyCallback callback) {
        final Connection connection = connection(bleDevice, callback);
        if (connection == null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onNotifyFailure(notConnected());
                }
            });
            return;
        }
        connection.notifyCallback = callback;
        post(new Runnable() {
            @Override
            public void run() {
                callback.onNotifySuccess();
                connection.device.notifyEnabled();
            }
        });
    }

    public void indicate(BleDevice bleDevice, String uuidService, String uuidIndicate, final BleIndicateCallback callback) {
        final Connection connection = connection(bleDevice, callback);
        if (connection == null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onIndicateFailure(notConnected());
                }
            });
            return;
        }
        connection.indicateCallback = callback;
        post(new Runnable() {
            @Override
            public void run() {
                callback.onIndicateSuccess();
                connection.device.notifyEnabled();
            }
        });
    }

    /**
     * The UUIDs are ignored here too. Only the connection and non-null data are checked, so a
     * write succeeds without any characteristic lookup.
     */
    public void write(BleDevice bleDevice, String uuidService, String uuidWrite, byte[] data, final BleWriteCallback callback) {
        final Connection connection = connection(bleDevice, callback);
        if (connection == null || data == null) {
            final BleException exception = data == null ? new BleException(CODE_OTHER, "data is null") : notConnected();
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onWriteFailure(exception);
                }
            });
            return;
        }
        final byte[] copy = data.clone();
        post(new Runnable() {
            @Override
            public void run() {
                if (connections.get(connection.bleDevice.getMac()) != connection) {
                    callback.onWriteFailure(notConnected());
                    return;
                }
                int total = (copy.length + PACKET_SIZE - 1) / PACKET_SIZE;
                for (int i = 0; i < total; i++) {
                    byte[] packet = Arrays.copyOfRange(copy, i * PACKET_SIZE, Math.min(copy.length, (i + 1) * PACKET_SIZE));
                    connection.device.receive(packet);
                    callback.onWriteSuccess(i + 1, total, packet);
                }
            }
        });
    }

    public void clearCharacterCallback(BleDevice bleDevice) {
        Connection connection = connection(bleDevice, null);
        if (connection != null) {
            connection.notifyCallback = null;
            connection.indicateCallback = null;
        }
    }

    public void disconnect(BleDevice bleDevice) {
        if (bleDevice == null) {
            return;
        }
        final Connection connection = connections.remove(bleDevice.getMac());
        if (connection == null) {
            return;
        }
        connection.device.disconnect();
        post(new Runnable() {
            @Override
            public void run() {
                // The gatt is null here as well, where FastBle passes the closed BluetoothGatt.
                connection.gattCallback.onDisConnected(true, connection.bleDevice, null, 0);
            }
        });
    }

    public void disconnectAllDevice() {
        for (Connection connection : new ArrayList<>(connections.values())) {
            disconnect(connection.bleDevice);
        }
    }

    public void destroy() {
        disconnectAllDevice();
        scanRuleConfig = new BleScanRuleConfig.Builder().build();
    }

    private Connection connection(BleDevice bleDevice, BleBaseCallback callback) {
        if (callback != null) {
            callback.setHandler(handler());
        }
        return bleDevice == null ? null : connections.get(bleDevice.getMac());
    }

    private static BleException notConnected() {
        return new BleException(CODE_OTHER, "device not connected");
    }

    private static Handler handler() {
        return new Handler(Looper.getMainLooper());
    }

    private static void post(Runnable runnable) {
        handler().post(runnable);
    }
}

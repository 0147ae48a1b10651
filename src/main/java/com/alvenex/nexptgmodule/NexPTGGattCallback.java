/*
 * Receives BLE events for the service's GATT connection and turns them into NexPTGService state
 * changes. On connect it resets per-connection flags, then either starts service discovery or
 * enables notifications at once when services are already cached, and notifies every registered
 * callback. Discovery stores the command characteristic and calls writeMode(3). The first
 * completed write after connecting enables notifications. Data from the data characteristic and
 * successful reads go to NexPTGService.handleFrame. On disconnect it clears connection state,
 * closes the GATT handle and restarts scanning while the service is bound.
 */
package com.alvenex.nexptgmodule;

import android.Manifest.permission;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.Iterator;
import java.util.List;

import util.KeyFormatter;
import app.bluetooth.CallbackNotifier;

public final class NexPTGGattCallback extends BluetoothGattCallback {

    public static final int state = 0;
    public final NexPTGService service;

    public NexPTGGattCallback(NexPTGService service) {
        this.service = service;
    }

    @Override
    public final void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        super.onCharacteristicChanged(gatt, characteristic);
        // Change events that arrive before the data characteristic has been located are dropped.
        if (service.dataCharacteristic == null) {
            return;
        }
        // UUIDs are compared by their string form, so only changes on the data characteristic
        // become frames.
        if (characteristic.getUuid().toString().equals(service.dataCharacteristic.getUuid().toString())) {
            NexPTGService.handleFrame(service, characteristic);
        }
    }

    @Override
    public final void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic
            characteristic, int status) {
        super.onCharacteristicRead(gatt, characteristic, status);
        // Unlike change events, any successfully read characteristic goes to handleFrame without a
        // UUID check.
        if (status == BluetoothGatt.GATT_SUCCESS) {
            NexPTGService.handleFrame(service, characteristic);
        }
    }

    @Override
    public final void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        super.onCharacteristicWrite(gatt, characteristic, status);
        // frameReady is cleared on every connect and disconnect, so notifications are enabled once
        // per connection, on the first write completion; later writes skip this.
        if (!service.frameReady) {
            service.frameReady = true;
            BluetoothGatt bluetoothGatt = service.bluetoothGatt;
            NexPTGService.enableNotifications(service, bluetoothGatt == null ? null : bluetoothGatt.getServices());
        }
    }

    @Override
    public final void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        super.onConnectionStateChange(gatt, status, newState);
        LogManager.writeLog(status + " <------> " + newState);
        StringBuilder senderBuilder = new StringBuilder("Status ");
        // 8 and 133 are undocumented status codes reported on connection timeouts
        senderBuilder.append(status != BluetoothGatt.GATT_SUCCESS ? status != BluetoothGatt.GATT_INSUFFICIENT_AUTHENTICATION ? status != 8 ? status != BluetoothGatt.GATT_INVALID_ATTRIBUTE_LENGTH ? status != BluetoothGatt.GATT_INSUFFICIENT_ENCRYPTION ? status != 133 ? KeyFormatter.getLogSenderWriter("", status) : "GATT_TIMEOUT" : "GATT_INSUFFICIENT_ENCRYPTION" : "GATT_INVALID_ATTRIBUTE_LENGTH" : "GATT_TIMEOUT" : "GATT_INSUFFICIENT_AUTHENTICATION" : "GATT_SUCCESS");
        senderBuilder.append(" ");
        // The connection state gets the same mapping, so 2 yields STATE_CONNECTED; unlisted values
        // go through KeyFormatter.getLogSenderWriter.
        senderBuilder.append(newState != BluetoothProfile.STATE_DISCONNECTED ? newState != BluetoothProfile.STATE_CONNECTING ? newState != BluetoothProfile.STATE_CONNECTED ? newState != BluetoothProfile.STATE_DISCONNECTING ? KeyFormatter.getLogSenderWriter("", newState) : "STATE_DISCONNECTING" : "STATE_CONNECTED" : "STATE_CONNECTING" : "STATE_DISCONNECTED");
        LogManager.writeLog(senderBuilder.toString());
        if (newState == BluetoothProfile.STATE_CONNECTED) {
            // The first recorded time is kept; reconnects do not overwrite a non-zero
            // lastUpdateTime.
            if (service.lastUpdateTime == 0) {
                service.lastUpdateTime = System.currentTimeMillis();
            }
            service.firstFrame = true;
            service.frameReady = false;
            service.connectionState = 2;
            // An empty service list means discovery is still needed, and onServicesDiscovered
            // continues the setup; otherwise notifications are enabled right away.
            if (service.bluetoothGatt.getServices().isEmpty()) {
                LogManager.printLog("discoverServices");
                if (NexPTGService.isAndroid12Plus()) {
                    // Without BLUETOOTH_CONNECT on Android 12+, the method returns here, which
                    // skips discovery, the MAC address record and the callback notifications.
                    if (ContextCompat.checkSelfPermission(service.getApplicationContext(), permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                }
                service.bluetoothGatt.discoverServices();
            } else {
                LogManager.printLog("startDataNotification");
                BluetoothGatt bluetoothGatt = service.bluetoothGatt;
                NexPTGService.enableNotifications(service, bluetoothGatt != null ? bluetoothGatt.getServices() : null);
            }
            // This is only set when empty, so the first connected device's address is kept until a
            // successful close on disconnect clears it.
            if(NexPTGService.macAddress == null) NexPTGService.macAddress = gatt.getDevice().getAddress();
            final Iterator iterator = service.callbacks.iterator();
            while (iterator.hasNext()) {
                final NexPTGService.NexPTGServiceCallback cb = (NexPTGService.NexPTGServiceCallback) iterator.next();
                // Each callback gets its own notifier posted to callbackHandler, so callbacks run
                // on that handler's thread rather than inside this GATT event.
                service.callbackHandler.post(new CallbackNotifier(cb, 9));
            }
            return;
        }
        if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            // Resets the serial to -1 along with the per-connection flags, so the next connection
            // starts from the same state as the first.
            service.serialNumber = -1L;
            service.firstFrame = true;
            service.frameReady = false;
            service.connectionState = 0;
            service.notifyStatus(3);
            // The null token removes every pending callback and message on timeoutHandler, not
            // just one kind.
            service.timeoutHandler.removeCallbacksAndMessages(null);
            try {
                if (service.bluetoothGatt != null) {
                    LogManager.writeLog("bluetoothGatt close");
                    // No runtime permission is needed before Android 12. On 12+ without
                    // BLUETOOTH_CONNECT, the handle stays open and bluetoothGatt keeps its value.
                    // Exceptions from close are ignored.
                    if (!NexPTGService.isAndroid12Plus()
                            || ContextCompat.checkSelfPermission(service, permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED) {
                        service.bluetoothGatt.close();
                        NexPTGService.macAddress = null;
                        service.bluetoothGatt = null;
                        service.connectionState = 0;
                    }
                }
            } catch (Exception ignored) {
            }
            // Scanning resumes only while service.bound is set.
            if (service.bound) {
                service.setScanning(true);
            }
        }
    }

    @Override
    public final void onServicesDiscovered(BluetoothGatt gatt, int status) {
        super.onServicesDiscovered(gatt, status);
        // A failed discovery leaves commandCharacteristic unchanged and starts nothing further.
        if (status == BluetoothGatt.GATT_SUCCESS) {
            BluetoothGatt bluetoothGatt = service.bluetoothGatt;
            List<BluetoothGattService> gattServices = bluetoothGatt == null ? null : bluetoothGatt.getServices();
            if (gattServices == null) return;
            // Nordic UART service and its write characteristic
            for (BluetoothGattService gattService : gattServices) {
                // compareTo(...) == 0 is an exact, case-sensitive match, and UUID.toString yields
                // lower-case hex.
                if (gattService.getUuid().toString().compareTo("6e400001-b5a3-f393-e0a9-e50e24dcca9e") == 0) {
                    for (final BluetoothGattCharacteristic characteristic : gattService.getCharacteristics()) {
                        if (characteristic.getUuid().toString().compareTo("6e400002-b5a3-f393-e0a9-e50e24dcca9e") == 0) {
                            service.commandCharacteristic = characteristic;
                            // Called once per matching characteristic, right after it is stored,
                            // so writeMode sees the new commandCharacteristic.
                            service.writeMode(3);
                        }
                    }
                }
            }
        }
    }

}

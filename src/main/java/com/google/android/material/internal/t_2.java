package com.google.android.material.internal;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.content.Context;

import androidx.annotation.RequiresApi;

/**
 * API 23+ calls of the app: permission request and checks for the Bluetooth scan, and an LE
 * GATT connection.
 */
public final class t_2 {

    private t_2() {
    }

    /** Asks for the permissions with request code 3, which MainActivity handles (speech). */
    @RequiresApi(23)
    public static void z(Activity activity, String[] permissions) {
        activity.requestPermissions(permissions, 3);
    }

    /** Bluetooth scan permission (API 31+): 0 granted, -1 denied. */
    @RequiresApi(23)
    public static int d(Context context) {
        return context.checkSelfPermission(Manifest.permission.BLUETOOTH_SCAN);
    }

    /** Fine location permission, which a scan needs before API 31: 0 granted, -1 denied. */
    @RequiresApi(23)
    public static int C(Context context) {
        return context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** Connects to the device over Bluetooth LE. */
    @RequiresApi(23)
    public static BluetoothGatt e(BluetoothDevice device, Context context, BluetoothGattCallback callback) {
        return device.connectGatt(context, false, callback, BluetoothDevice.TRANSPORT_LE);
    }
}

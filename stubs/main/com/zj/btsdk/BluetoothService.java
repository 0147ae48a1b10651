// Stand-in for BluetoothService of the zj btsdk printer library (com.zj.btsdk), written from the
// app's calls: connects to a Bluetooth printer over RFCOMM (Serial Port Profile) on a background
// thread, writes raw bytes to it and reports to the Handler: what 1 = state change (arg1 3 =
// connected), 5 = connection lost, 6 = unable to connect.
package com.zj.btsdk;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Handler;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

public class BluetoothService {
    private static final int STATE_NONE = 0;
    private static final int STATE_CONNECTING = 2;
    private static final int STATE_CONNECTED = 3;
    private static final int MESSAGE_STATE_CHANGE = 1;
    private static final int MESSAGE_CONNECTION_LOST = 5;
    private static final int MESSAGE_UNABLE_CONNECT = 6;

    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private final Context context;
    private final Handler handler;
    private BluetoothSocket socket;
    private OutputStream out;

    public BluetoothService(Context context, Handler handler) {
        this.context = context.getApplicationContext();
        this.handler = handler;
    }

    public void connect(final BluetoothDevice device) {
        closeSocket();
        handler.obtainMessage(MESSAGE_STATE_CHANGE, STATE_CONNECTING, -1).sendToTarget();
        new Thread(() -> run(device), "BluetoothService").start();
    }

    /** Writes on the caller's thread; does nothing while not connected. */
    public void write(byte[] data) {
        OutputStream o;
        synchronized (this) {
            o = out;
        }
        if (o == null) return;
        try {
            o.write(data);
            o.flush();
        } catch (IOException ignored) {
            // the reading thread notices the broken link and reports it
        }
    }

    private void run(BluetoothDevice device) {
        BluetoothSocket s = null;
        InputStream in;
        try {
            try {
                // discovery slows the connection down
                ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter().cancelDiscovery();
            } catch (RuntimeException ignored) {
            }
            s = device.createRfcommSocketToServiceRecord(SPP_UUID);
            s.connect();
            in = s.getInputStream();
            synchronized (this) {
                socket = s;
                out = s.getOutputStream();
            }
        } catch (IOException | RuntimeException e) {
            close(s);
            handler.obtainMessage(MESSAGE_STATE_CHANGE, STATE_NONE, -1).sendToTarget();
            handler.obtainMessage(MESSAGE_UNABLE_CONNECT).sendToTarget();
            return;
        }
        handler.obtainMessage(MESSAGE_STATE_CHANGE, STATE_CONNECTED, -1).sendToTarget();
        // read (and drop) whatever the printer sends, until the link breaks
        byte[] buffer = new byte[256];
        try {
            while (in.read(buffer) >= 0) {
                // nothing to do with printer replies
            }
        } catch (IOException ignored) {
        }
        boolean lost;
        synchronized (this) {
            lost = socket == s;
            if (lost) {
                socket = null;
                out = null;
            }
        }
        close(s);
        if (lost) {
            handler.obtainMessage(MESSAGE_STATE_CHANGE, STATE_NONE, -1).sendToTarget();
            handler.obtainMessage(MESSAGE_CONNECTION_LOST).sendToTarget();
        }
    }

    private void closeSocket() {
        BluetoothSocket s;
        synchronized (this) {
            s = socket;
            socket = null;
            out = null;
        }
        close(s);
    }

    private static void close(BluetoothSocket s) {
        if (s == null) return;
        try {
            s.close();
        } catch (IOException ignored) {
        }
    }
}

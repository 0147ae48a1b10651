/*
 * Legacy BLE scan callback that hands each discovered device straight to
 * NexPTGService.connectToDevice, without looking at the RSSI or the scan record.
 */
package app.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.alvenex.nexptgmodule.NexPTGService;

public final class LeScanListener implements BluetoothAdapter.LeScanCallback {

    public final NexPTGService service;

    public LeScanListener(NexPTGService service) {
        this.service = service;
    }

    @Override
    public final void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {

        boolean debug = NexPTGService.debugEnabled;

        // Each scan report leads to its own connectToDevice call, so a device that is reported
        // again is passed on again.
        service.connectToDevice(device);
    }


}

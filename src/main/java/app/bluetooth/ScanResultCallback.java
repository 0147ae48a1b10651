/*
 * Scan callback for the newer BLE scanner API. Each single scan result's device is passed to
 * NexPTGService.connectToDevice. Batch results and scan failures are only handed to the
 * ScanCallback base methods, so this class adds no handling for them.
 */
package app.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;

import com.alvenex.nexptgmodule.NexPTGService;

import java.util.List;

public final class ScanResultCallback extends ScanCallback {

    public final NexPTGService service;

    public ScanResultCallback(NexPTGService service) {
        this.service = service;
    }

    @Override
    public final void onBatchScanResults(List results) {
        super.onBatchScanResults(results);
    }

    @Override
    public final void onScanFailed(int errorCode) {
        super.onScanFailed(errorCode);
    }

    @Override
    public final void onScanResult(int callbackType, ScanResult result) {
        super.onScanResult(callbackType, result);

        // callbackType is not checked, so every result delivered here triggers a connect attempt.
        BluetoothDevice device = result.getDevice();

        boolean debug = NexPTGService.debugEnabled;

        service.connectToDevice(device);
    }

}

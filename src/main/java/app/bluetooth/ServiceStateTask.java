/*
 * Runs one state change on NexPTGService, selected by an action code. Action 0 handles a search
 * timeout by disconnecting and turning scanning back on. Action 1 stops scanning and reports
 * status 4. Action 2 ends calibration with a calibration error, and action 3 ends reference
 * measurement with a reference-point error; both notify every registered callback by posting
 * CallbackNotifier tasks. Any other action disconnects.
 */
package app.bluetooth;

import com.alvenex.nexptgmodule.LogManager;
import com.alvenex.nexptgmodule.NexPTGService;

public final class ServiceStateTask implements Runnable {

    public final NexPTGService service;
    public final int action;

    public ServiceStateTask(NexPTGService service, int action) {
        this.action = action;
        this.service = service;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0: {
                boolean debug = NexPTGService.debugEnabled;
                LogManager.writeLog("DEVICE_SEARCHING_TIMEOUT");
                service.disconnect();
                service.setScanning(true);
                break;
            }
            case 1: {
                boolean debug = NexPTGService.debugEnabled;
                this.service.setScanning(false);
                LogManager.writeLog("Device not founded");
                service.notifyStatus(4);
                break;
            }
            case 2:
                int i = 0;
                // Each callback gets its own CallbackNotifier with code 3 (calibration error),
                // which is posted to callbackHandler so that it runs later rather than inside this
                // run.
                while (i < service.callbacks.size()) {
                    NexPTGService.NexPTGServiceCallback cb = service.callbacks.get(i);
                    service.callbackHandler.post(new CallbackNotifier(cb, 3));
                    i++;
                }
                // Saved calibration preferences are reloaded only when serialNumber is not -1; the
                // fields below are reset either way.
                if(service.serialNumber!=-1){
                    service.loadCalibrationPrefs(service.serialNumber);
                }
                service.calibrating = false;
                // A calibrationStep of -1 together with zeroed lastFrequency and stableSamples
                // returns the sampling state to its start, so a later calibration counts stable
                // samples from zero.
                service.calibrationStep = -1;
                service.lastFrequency = 0;
                service.stableSamples = 0;
                break;
            case 3:
                // Unlike action 2, this action resets its state before posting the callbacks, and
                // it posts code 5, which reports a reference-point error.
                service.reference = false;
                service.lastFrequency = 0L;
                service.stableSamples = 0;
                int j = 0;
                while (j < service.callbacks.size()) {
                    NexPTGService.NexPTGServiceCallback cb = service.callbacks.get(j);
                    service.callbackHandler.post(new CallbackNotifier(cb, 5));
                    j++;
                }
                break;
            default: {
                boolean debug = NexPTGService.debugEnabled;
                LogManager.printLog("AUTO DISCONNECT");
                service.disconnect();
                break;
            }
        }
    }

}

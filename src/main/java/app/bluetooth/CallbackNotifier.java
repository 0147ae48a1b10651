/*
 * Turns an integer action code into one call on a service callback, packaged as a Runnable that
 * ServiceStateTask posts through the service's callbackHandler. Codes 0 to 2 report
 * device-not-connected, codes 3 and 6 report a calibration error, 5 a reference-point error, 7 the
 * second calibration dialog step and 8 calibration success. Any other code, including 4, reports a
 * connection.
 */
package app.bluetooth;

import com.alvenex.nexptgmodule.NexPTGGattCallback;
import com.alvenex.nexptgmodule.NexPTGService;

public final class CallbackNotifier implements Runnable {

    public final NexPTGService.NexPTGServiceCallback callback;
    public final int action;

    public CallbackNotifier(NexPTGService.NexPTGServiceCallback callback, int action) {
        this.action = action;
        this.callback = callback;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                this.callback.onErrorDeviceNotConnected();
                break;
            case 1:
                this.callback.onErrorDeviceNotConnected();
                break;
            case 2:
                boolean debug = NexPTGService.debugEnabled;
                this.callback.onErrorDeviceNotConnected();
                break;
            case 3:
                this.callback.onCalibrationError();
                break;
            case 5:
                this.callback.onReferencePointError();
                break;
            case 6:
                this.callback.onCalibrationError();
                break;
            case 7:
                this.callback.onCalibrationShowDialogStep2();
                break;
            case 8:
                this.callback.onCalibrationSuccess();
                break;
            default:
                int state = NexPTGGattCallback.state;
                // NexPTGService.macAddress is read when run executes, not when the task is built,
                // so the callback gets the address as it stands at dispatch time.
                this.callback.onDeviceConnected(NexPTGService.macAddress);
                break;
        }
    }

}

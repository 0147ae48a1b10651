/*
 * Posts to one callback either the end of a config-data download or a reference-point success,
 * chosen by action code. Actions 0 and 1 report result -1 and action 2 reports 0, each with the
 * service's device type. Any other action reports the service's referencePointValue.
 */
package app.bluetooth;

import com.alvenex.nexptgmodule.NexPTGService;

public final class ConfigDownloadTask implements Runnable {

    public final NexPTGService service;
    public final NexPTGService.NexPTGServiceCallback callback;
    public final int action;

    public ConfigDownloadTask(NexPTGService service, NexPTGService.NexPTGServiceCallback callback, int action) {
        this.action = action;
        this.service = service;
        this.callback = callback;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                this.callback.onConfigDataDownloadEnded(-1, this.service.deviceType);
                break;
            case 1:
                this.callback.onConfigDataDownloadEnded(-1, this.service.deviceType);
                break;
            case 2:
                this.callback.onConfigDataDownloadEnded(0, this.service.deviceType);
                break;
            default:
                // Both deviceType and referencePointValue are read from the service only when run
                // executes, so they reflect the service state at dispatch time.
                this.callback.onReferencePointSuccess(service.referencePointValue);
                break;
        }
    }

}

/*
 * Reports the end of a config-data download to one callback, taking the device type from the
 * owning FileDownloadTask's service. Action 1 reports result 1, while action 0 and every other
 * value report 0.
 */
package app.bluetooth;

import com.alvenex.nexptgmodule.FileDownloadTask;
import com.alvenex.nexptgmodule.NexPTGService;

public final class ConfigEndedTask implements Runnable {

    public final FileDownloadTask owner;
    public final NexPTGService.NexPTGServiceCallback callback;
    public final int action;

    public ConfigEndedTask(FileDownloadTask owner, NexPTGService.NexPTGServiceCallback callback, int action) {
        this.action = action;
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                // The device type is reached through owner.service at run time, so both the owner
                // and its service must be non-null when this runs.
                this.callback.onConfigDataDownloadEnded(0, this.owner.service.deviceType);
                break;
            case 1:
                this.callback.onConfigDataDownloadEnded(1, this.owner.service.deviceType);
                break;
            default:
                this.callback.onConfigDataDownloadEnded(0, this.owner.service.deviceType);
                break;
        }
    }

}

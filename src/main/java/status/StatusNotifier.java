package status;

import com.alvenex.nexptgmodule.NexPTGService;

/**
 * Hands a connection status to one service callback; posted on the callback handler.
 */
public final class StatusNotifier implements Runnable {

    public final int status;
    public final int kind;
    public final NexPTGService.NexPTGServiceCallback callback;

    public StatusNotifier(int status, int kind, NexPTGService.NexPTGServiceCallback callback) {
        this.status = status;
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onConnectionStatusChanged(status);
    }
}

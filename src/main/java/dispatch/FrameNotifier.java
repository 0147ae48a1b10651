package dispatch;

import com.alvenex.nexptgmodule.NexPTGDataFrame;
import com.alvenex.nexptgmodule.NexPTGService;

/**
 * Hands a decoded frame to one service callback; posted on the callback handler.
 */
public final class FrameNotifier implements Runnable {

    public final int kind;
    public final NexPTGService.NexPTGServiceCallback callback;
    public final NexPTGDataFrame frame;

    public FrameNotifier(int kind, NexPTGService.NexPTGServiceCallback callback, NexPTGDataFrame frame) {
        this.kind = kind;
        this.callback = callback;
        this.frame = frame;
    }

    @Override
    public void run() {
        callback.onNewData(frame);
    }
}

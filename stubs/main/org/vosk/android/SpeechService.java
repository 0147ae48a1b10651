// Stand-in for SpeechService of vosk-android (org.vosk.android), written from the app's calls:
// records 16-bit mono audio with AudioRecord on a thread, feeds it to the Recognizer and reports
// partial, full and final results to the listener on the main thread.
package org.vosk.android;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import org.vosk.Recognizer;

import java.io.IOException;

/**
 * Listens only without a time limit, so the listener's onTimeout is never called, unlike
 * vosk-android, which also offers startListening with a timeout, plus cancel and pause. In this
 * stub, stop ends the read loop by clearing a flag and waits for the thread, and then the final
 * result is posted.
 */
public class SpeechService {
    private final Recognizer recognizer;
    private final AudioRecord recorder;
    private final int bufferSize;
    private final Handler main = new Handler(Looper.getMainLooper());
    private RecognizerThread thread;

    public SpeechService(Recognizer recognizer, float sampleRate) throws IOException {
        this.recognizer = recognizer;
        // 0.2 s of samples per read
        bufferSize = Math.round(sampleRate * 0.2f);
        recorder = new AudioRecord(MediaRecorder.AudioSource.VOICE_RECOGNITION, (int) sampleRate,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize * 2);
        if (recorder.getState() == AudioRecord.STATE_UNINITIALIZED) {
            recorder.release();
            throw new IOException("Failed to initialize recorder. Microphone might be already in use.");
        }
    }

    /** Returns false when already listening. */
    public boolean startListening(RecognitionListener listener) {
        if (thread != null) return false;
        thread = new RecognizerThread(listener);
        thread.start();
        return true;
    }

    /** Stops listening; the listener then gets the final result. Returns false when not listening. */
    public boolean stop() {
        if (thread == null) return false;
        thread.running = false;
        try {
            thread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        thread = null;
        return true;
    }

    public void shutdown() {
        recorder.release();
    }

    private final class RecognizerThread extends Thread {
        private final RecognitionListener listener;
        volatile boolean running = true;

        RecognizerThread(RecognitionListener listener) {
            super("SpeechService");
            this.listener = listener;
        }

        @Override
        public void run() {
            recorder.startRecording();
            if (recorder.getRecordingState() == AudioRecord.RECORDSTATE_STOPPED) {
                recorder.stop();
                IOException e = new IOException("Failed to start recording. Microphone might be already in use.");
                main.post(() -> listener.onError(e));
                return;
            }
            short[] buffer = new short[bufferSize];
            while (running) {
                int n = recorder.read(buffer, 0, buffer.length);
                if (n < 0) {
                    IOException e = new IOException("Error reading from the microphone: " + n);
                    main.post(() -> listener.onError(e));
                    break;
                }
                if (recognizer.acceptWaveForm(buffer, n)) {
                    String result = recognizer.getResult();
                    main.post(() -> listener.onResult(result));
                } else {
                    String partial = recognizer.getPartialResult();
                    main.post(() -> listener.onPartialResult(partial));
                }
            }
            recorder.stop();
            if (!running) {
                String result = recognizer.getFinalResult();
                main.post(() -> listener.onFinalResult(result));
            }
        }
    }
}

package media;

import android.media.MediaPlayer;

/**
 * Releases a sound's MediaPlayer once it has played.
 */
public final class SoundCompletionListener implements MediaPlayer.OnCompletionListener {

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        mediaPlayer.release();
    }
}

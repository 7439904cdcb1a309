package vip.qufenqian.crayfish.util;

import android.app.Activity;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.ToneGenerator;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * Short sound effects: a numbered tone before an action, or a sound file from a URL.
 */
public class RedpacketSoundPlayer {

    private static final int TONE_MS = 150;
    private static final int[] TONES = {
            ToneGenerator.TONE_PROP_BEEP,
            ToneGenerator.TONE_PROP_ACK,
            ToneGenerator.TONE_PROP_PROMPT,
            ToneGenerator.TONE_PROP_BEEP2,
            ToneGenerator.TONE_PROP_NACK
    };

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Plays tone soundIndex, then runs then on the main thread once the tone is over. A tone that
     * cannot be played does not stop then from running.
     */
    public static void start(Activity activity, int soundIndex, Runnable then) {
        ToneGenerator tone = null;
        try {
            tone = new ToneGenerator(AudioManager.STREAM_MUSIC, 80);
            tone.startTone(TONES[Math.floorMod(soundIndex, TONES.length)], TONE_MS);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        final ToneGenerator played = tone;
        MAIN.postDelayed(() -> {
            if (played != null) {
                played.release();
            }
            if (then != null) {
                then.run();
            }
        }, TONE_MS);
    }

    /**
     * Streams the sound at url once; a null or empty url and any error play nothing.
     */
    public static void play(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        MediaPlayer player = new MediaPlayer();
        try {
            player.setOnPreparedListener(MediaPlayer::start);
            player.setOnCompletionListener(MediaPlayer::release);
            player.setOnErrorListener((mp, what, extra) -> {
                mp.release();
                return true;
            });
            player.setDataSource(url);
            player.prepareAsync();
        } catch (Exception e) {
            player.release();
        }
    }
}

package vip.qufenqian.crayfish.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Ticks once a second on the main thread while started.
 */
public class TimerHelper {

    public interface TickListener {
        void onTick();
    }

    private static final long PERIOD_MS = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private TickListener tickListener;
    private boolean started;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            if (tickListener != null) {
                tickListener.onTick();
            }
            // The listener may have stopped the timer.
            if (started) {
                handler.postDelayed(this, PERIOD_MS);
            }
        }
    };

    public TimerHelper(Context context) {
    }

    public void setTickListener(TickListener tickListener) {
        this.tickListener = tickListener;
    }

    /**
     * First tick one period from now; does nothing while already started.
     */
    public void start() {
        if (started) {
            return;
        }
        started = true;
        handler.postDelayed(tick, PERIOD_MS);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(tick);
    }
}

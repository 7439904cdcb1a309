/*
 * Runs a one-off rain of red packet images over the view. startRain adds sixteen ImageViews at
 * random horizontal spots just above the top edge, and one linear 3 s ValueAnimator moves each of
 * them down on its own staggered schedule. When the animator ends, the packets are removed, the
 * rain field is cleared so startRain can run again, and the stop listener is called. The rain
 * field thus also guards against overlapping rains.
 */
package vip.qufenqian.crayfish.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.Random;

import vip.qufenqian.wifilink.R;

/**
 * Red packets falling from the top for about 3 s; then they are removed and the stop listener is
 * told.
 */
public class RedPacketRainView extends FrameLayout {

    public interface OnRedPacketRainStopListener {
        void onStop();
    }

    private static final long RAIN_MS = 3000;
    // Share of the rain time one packet takes to fall through the view.
    private static final float FALL = 0.4f;
    private static final int COUNT = 16;

    private final Random random = new Random();
    private OnRedPacketRainStopListener stopListener;
    private ValueAnimator rain;

    public RedPacketRainView(Context context) {
        this(context, null);
    }

    public RedPacketRainView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRedPacketRainStopListener(OnRedPacketRainStopListener listener) {
        this.stopListener = listener;
    }

    /**
     * Starts the rain; does nothing while it is already raining.
     */
    public void startRain() {
        if (rain != null) {
            return;
        }
        final float density = getResources().getDisplayMetrics().density;
        final int packetW = (int) (36 * density);
        final int packetH = (int) (48 * density);
        // Before the first layout getWidth is 0, so the screen width stands in for the view's
        // width.
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        final View[] packets = new View[COUNT];
        // Each packet starts falling at its own moment within the first part of the rain.
        final float[] starts = new float[COUNT];
        for (int i = 0; i < COUNT; i++) {
            ImageView packet = new ImageView(getContext());
            packet.setImageResource(R.drawable.red_packet_rain_view_packet);
            // The bound keeps a packet wholly inside the width. Math.max keeps the bound at least
            // 1 when the view is narrower than a packet, since nextInt rejects a bound of 0 or
            // less.
            packet.setTranslationX(random.nextInt(Math.max(1, width - packetW)));
            packet.setTranslationY(-packetH);
            addView(packet, new LayoutParams(packetW, packetH));
            packets[i] = packet;
            // Starts fall in [0, 0.6), so a packet falling for 0.4 of the rain reaches the bottom
            // by t = 1; a start of 0.5, for example, lands at t = 0.9.
            starts[i] = random.nextFloat() * (1 - FALL);
        }

        rain = ValueAnimator.ofFloat(0f, 1f);
        rain.setDuration(RAIN_MS);
        rain.setInterpolator(new LinearInterpolator());
        rain.addUpdateListener(animation -> {
            float t = animation.getAnimatedFraction();
            int height = getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels;
            for (int i = 0; i < COUNT; i++) {
                // p is the packet's own fall progress: with start 0.2, t = 0.4 gives (0.4 - 0.2) /
                // 0.4 = 0.5, halfway. Before its start p stays 0, so the packet waits above the
                // top; after its fall p stays 1, so it rests just below the bottom.
                float p = Math.max(0f, Math.min(1f, (t - starts[i]) / FALL));
                packets[i].setTranslationY(-packetH + p * (height + packetH));
            }
        });
        rain.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                for (View packet : packets) {
                    removeView(packet);
                }
                rain = null;
                if (stopListener != null) {
                    stopListener.onStop();
                }
            }
        });
        rain.start();
    }
}

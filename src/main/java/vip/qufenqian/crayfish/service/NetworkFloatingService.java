/*
 * Shows text pushed by a bound client in a floating overlay window, and calls a tick listener once
 * a second on the main thread. Clients bind, set the text through FloatingBinder, and register a
 * listener through getService. The static instance lets refresh and setVisible reach the running
 * service; every path then goes through updateWindow, which adds or removes the window and records
 * that in windowAdded. onStartCommand keeps the service in the foreground with a low-importance
 * notification. onDestroy stops the tick and removes the window.
 */
package vip.qufenqian.crayfish.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;

import vip.qufenqian.crayfish.application.AppState;
import vip.qufenqian.crayfish.permission.PermissionManager;
import vip.qufenqian.wifilink.R;

/**
 * Shows the network speed text in a small floating window over other apps and ticks its listener
 * every second while it runs. The window is there only while the overlay permission is granted,
 * the app is not in the background and the view is set visible.
 */
public class NetworkFloatingService extends Service {

    public interface OnTickListener {
        void onTick();
    }

    private static final long TICK_MS = 1000;
    private static final String CHANNEL_ID = "network_floating";
    private static final int NOTIFICATION_ID = 1001;

    // The running instance, for the static refresh and setVisible.
    private static NetworkFloatingService instance;
    /**
     * Static, so a setVisible call made before the service exists still applies when onCreate
     * first calls updateWindow.
     */
    private static boolean visible = true;

    private final FloatingBinder binder = new FloatingBinder();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Reposts itself on every run, so ticks continue until onDestroy removes the callback; a null
     * listener skips only the call.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (tickListener != null) {
                tickListener.onTick();
            }
            handler.postDelayed(this, TICK_MS);
        }
    };
    private OnTickListener tickListener;
    private WindowManager windowManager;
    private TextView floatingView;
    /**
     * Guards addView and removeView, because WindowManager throws when asked to add a view that is
     * already attached or remove one that is not.
     */
    private boolean windowAdded;

    public class FloatingBinder extends Binder {

        public void setText(String text) {
            // Updates the view even while the window is removed, so the latest text shows when the
            // window is added back.
            floatingView.setText(text);
        }

        public NetworkFloatingService getService() {
            return NetworkFloatingService.this;
        }
    }

    public void setOnTickListener(OnTickListener listener) {
        this.tickListener = listener;
    }

    /**
     * Adds or removes the running service's window after the overlay permission or the app's
     * foreground state changed.
     */
    public static void refresh(Context context) {
        // Does nothing while no service runs; a new instance checks the conditions itself in
        // onCreate.
        if (instance != null) {
            instance.updateWindow();
        }
    }

    public static void setVisible(boolean show) {
        visible = show;
        if (instance != null) {
            instance.updateWindow();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        floatingView = new TextView(this);
        int pad = (int) (6 * getResources().getDisplayMetrics().density);
        floatingView.setPadding(pad * 2, pad, pad * 2, pad);
        floatingView.setBackgroundResource(R.drawable.network_floating_service_bg);
        floatingView.setTextColor(0xFFFFFFFF);
        floatingView.setTextSize(12);
        updateWindow();
        handler.postDelayed(tick, TICK_MS);
    }

    /**
     * A start through startForegroundService must show a notification; a plain start shows it too.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, "网速", NotificationManager.IMPORTANCE_LOW));
        }
        startForeground(NOTIFICATION_ID, new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.network_floating_service_icon)
                .setContentTitle("网速")
                .build());
        // START_STICKY asks the system to recreate the service if it is killed, calling
        // onStartCommand again with a null intent.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    private void updateWindow() {
        // Only foregroundState 2 hides the window; 0 and 1 both allow it. For example, visible
        // true, state 0 and permission granted gives show true.
        boolean show = visible && AppState.foregroundState != 2 && PermissionManager.canDrawOverlays(this);
        if (show && !windowAdded) {
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                            ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                            : WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                    PixelFormat.TRANSLUCENT);
            params.gravity = Gravity.TOP | Gravity.END;
            // 120 dp below the top edge; at density 3.0 that is 360 px.
            params.y = (int) (120 * getResources().getDisplayMetrics().density);
            windowManager.addView(floatingView, params);
            windowAdded = true;
        } else if (!show && windowAdded) {
            windowManager.removeView(floatingView);
            windowAdded = false;
        }
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(tick);
        if (windowAdded) {
            windowManager.removeView(floatingView);
            windowAdded = false;
        }
        // Clears the static reference only if it still points here, so a newer instance that has
        // replaced it keeps it.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}

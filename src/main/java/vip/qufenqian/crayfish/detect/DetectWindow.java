/*
 * Shows a tappable "点击查看" prompt and, when tapped, removes it and opens the given intent in a new
 * task. show checks PermissionManager to choose between a system overlay window and a dialog. Both
 * paths build the same view with createView and end in launch.
 */
package vip.qufenqian.crayfish.detect;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import vip.qufenqian.crayfish.permission.PermissionManager;
import vip.qufenqian.wifilink.R;

/**
 * A small "点击查看" window; a tap closes it and starts the given intent.
 */
public class DetectWindow {

    /**
     * An overlay window when the app may draw over other apps, else a dialog on an activity
     * context; with neither nothing is shown.
     */
    public static void show(Context context, final Intent intent) {
        // launch always starts from the application context, which is why the intent copy in
        // launch gets FLAG_ACTIVITY_NEW_TASK.
        final Context app = context.getApplicationContext();
        if (PermissionManager.canDrawOverlays(context)) {
            final WindowManager windowManager = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
            final TextView view = createView(app);
            // From Android O only TYPE_APPLICATION_OVERLAY may draw over other apps.
            // FLAG_NOT_FOCUSABLE leaves key input with whatever is underneath.
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                            ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                            : WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            params.gravity = Gravity.CENTER;
            view.setOnClickListener(v -> {
                // Nothing else removes this window, so it must be removed here or it stays on
                // screen after the launch.
                windowManager.removeView(view);
                launch(app, intent);
            });
            windowManager.addView(view, params);
        } else if (context instanceof Activity) {
            // A dialog needs an activity window, which is why this path runs only for an Activity
            // context and builds its view from that context.
            final Dialog dialog = new Dialog(context);
            TextView view = createView(context);
            view.setOnClickListener(v -> {
                dialog.dismiss();
                launch(app, intent);
            });
            dialog.setContentView(view);
            dialog.show();
        }
    }

    private static TextView createView(Context context) {
        TextView view = new TextView(context);
        // 16 dp in pixels; at density 2.0 that gives 32 px at the sides and 16 px at top and
        // bottom.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad / 2, pad, pad / 2);
        view.setBackgroundResource(R.drawable.detect_window_bg);
        view.setTextColor(0xFFFFFFFF);
        view.setTextSize(16);
        view.setText("点击查看");
        return view;
    }

    private static void launch(Context context, Intent intent) {
        // With a null intent the prompt still closes but nothing is started.
        if (intent != null) {
            // Flags a copy of the intent, so the caller's intent keeps its own flags.
            context.startActivity(new Intent(intent).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}

package vip.qufenqian.crayfish.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

public class AppUtil {

    /**
     * A foreground start on Android O and later, a plain start before.
     */
    public static void startForegroundService(Context context, Intent intent) {
        ContextCompat.startForegroundService(context, intent);
    }

    /**
     * Finishes the activity and every activity below it in the task.
     */
    public static void exit(Activity activity) {
        if (activity != null) {
            activity.finishAffinity();
        }
    }
}

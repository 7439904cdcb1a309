/*
 * Keeps a step-count notification up to date from text sent by a bound client. Each valid update
 * rebuilds the notification and reposts it under the same ID.
 */
package vip.qufenqian.crayfish.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import vip.qufenqian.wifilink.R;

/**
 * Shows the user's step count in a notification. MainActivity binds it and sends "value|".
 */
public class WalkingService extends Service {

    private static final String CHANNEL_ID = "walking";
    private static final int NOTIFICATION_ID = 1002;

    private final WalkingBinder binder = new WalkingBinder();

    public class WalkingBinder extends Binder {

        /**
         * text is "value|" (e.g. "1234|"): the number before "|" becomes the notification text.
         * Text without a number there changes nothing.
         */
        public void update(String text) {
            if (text == null) {
                return;
            }
            int bar = text.indexOf('|');
            // Takes the text before the first bar and trims it: "1234|" and " 1234 |x" both give
            // 1234, and text with no bar is parsed whole.
            String value = (bar >= 0 ? text.substring(0, bar) : text).trim();
            // Input such as "" or "12.5|" fails to parse; the error is logged and the notification
            // stays as it was.
            try {
                showSteps(Integer.parseInt(value));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    private void showSteps(int steps) {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, "步数", NotificationManager.IMPORTANCE_LOW));
        }
        // Reusing one ID replaces the earlier notification, and setOnlyAlertOnce keeps later
        // updates from sounding or vibrating.
        manager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.walking_service_icon)
                .setContentTitle("步数")
                .setContentText(String.valueOf(steps))
                .setOnlyAlertOnce(true)
                .build());
    }
}

package vip.qufenqian.crayfish.screen;

import android.app.Activity;

/**
 * The unlock screen's entry. Only its static marker is used: set to where the app was opened
 * from after an unlock; MainActivity tracks it and restarts the splash on resume, then clears it.
 */
public class UnlockNotifyActivity extends Activity {

    public static String unlockFrom;
}

package vip.qufenqian.crayfish.function.overlay;

import android.app.Activity;
import android.content.Intent;

/**
 * The same reward screen, shown at once while the reward video is still to come.
 */
public class VideoRewardTempActivity extends VideoRewardActivity {

    public static void start(Activity activity, String text) {
        activity.startActivity(new Intent(activity, VideoRewardTempActivity.class).putExtra(EXTRA_TEXT, text));
    }
}

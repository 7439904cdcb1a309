/*
 * Shows a reward text passed in the intent, with a close control. VideoRewardTempActivity reuses
 * this onCreate and layout through its own start.
 */
package vip.qufenqian.crayfish.function.overlay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import vip.qufenqian.wifilink.R;

/**
 * Shows a reward text (e.g. "+50金币") with a close control that finishes the screen.
 */
public class VideoRewardActivity extends Activity {

    /**
     * Protected so the subclass's start puts its text under the same key onCreate reads.
     */
    protected static final String EXTRA_TEXT = "text";

    public static void start(Activity activity, String text) {
        activity.startActivity(new Intent(activity, VideoRewardActivity.class).putExtra(EXTRA_TEXT, text));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_reward);
        ((TextView) findViewById(R.id.rewardTv)).setText(getIntent().getStringExtra(EXTRA_TEXT));
        findViewById(R.id.closeTv).setOnClickListener(v -> finish());
    }
}

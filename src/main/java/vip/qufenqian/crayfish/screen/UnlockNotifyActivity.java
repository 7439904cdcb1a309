package vip.qufenqian.crayfish.screen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import vip.qufenqian.crayfish.function.MainActivity;

/**
 * The unlock screen's entry, opened after the phone is unlocked: marks where the app was opened
 * from (the "from" extra, else "unlock"), brings MainActivity to the front and finishes.
 * MainActivity tracks the marker and restarts the splash on resume, then clears it.
 */
public class UnlockNotifyActivity extends Activity {

    public static String unlockFrom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String from = getIntent().getStringExtra("from");
        unlockFrom = TextUtils.isEmpty(from) ? "unlock" : from;
        startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
        finish();
    }
}

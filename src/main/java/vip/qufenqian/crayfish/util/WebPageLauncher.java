package vip.qufenqian.crayfish.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import vip.qufenqian.crayfish.entities.common.MyWebConfig;
import vip.qufenqian.crayfish.function.web.WebPageActivity;

/**
 * Opens a web page in WebPageActivity.
 */
public class WebPageLauncher {

    /**
     * A null context (e.g. a detached fragment's activity) or config opens nothing.
     */
    public static void open(Context context, MyWebConfig config) {
        if (context == null || config == null) {
            return;
        }
        Intent intent = new Intent(context, WebPageActivity.class).putExtra(WebPageActivity.EXTRA_CONFIG, config);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}

package vip.qufenqian.crayfish.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stored times (such as when an ad was last shown), kept in the "show_record" preferences.
 */
public class ShowRecordUtil {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("show_record", Context.MODE_PRIVATE);
    }

    public static long getLong(Context context, String key, long defValue) {
        return prefs(context).getLong(key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }
}

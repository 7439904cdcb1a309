// Replacement for the maker's app-frame SDK: long values kept in the "qfq_preferences" store.
package vip.qfq.component.util;

import android.content.Context;
import android.content.SharedPreferences;

public class QfqPreferencesUtil {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("qfq_preferences", Context.MODE_PRIVATE);
    }

    public static long getLong(Context context, String key) {
        return prefs(context).getLong(key, 0L);
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }
}

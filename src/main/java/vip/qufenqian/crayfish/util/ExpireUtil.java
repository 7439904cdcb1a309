package vip.qufenqian.crayfish.util;

import android.content.Context;

import vip.qfq.component.util.QfqPreferencesUtil;

/**
 * Expiry times stored under their key in QfqPreferencesUtil's store.
 */
public class ExpireUtil {

    /**
     * True once now is past the stored time; a key never set counts as expired.
     */
    public static boolean isExpired(Context context, String key) {
        return System.currentTimeMillis() > QfqPreferencesUtil.getLong(context, key);
    }

    /**
     * Sets the key to expire the given number of hours from now.
     */
    public static void setExpire(Context context, String key, int hours) {
        QfqPreferencesUtil.putLong(context, key, System.currentTimeMillis() + hours * 3600000L);
    }
}

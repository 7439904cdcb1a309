// Stand-in for the maker's cleaner SDK: counts the checks asked of it.
package vip.qufenqian.cleaner.sdk;

import android.content.Context;

public final class CleanSdk {

    private static final CleanSdk INSTANCE = new CleanSdk();

    private int checkCount;

    private CleanSdk() {
    }

    public static CleanSdk getInstance() {
        return INSTANCE;
    }

    public synchronized void check(Context context) {
        checkCount++;
    }

    public synchronized int getCheckCount() {
        return checkCount;
    }
}

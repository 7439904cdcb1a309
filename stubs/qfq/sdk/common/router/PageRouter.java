// Replacement for the maker's page router: notes when a wifi page was closed (the page finishes itself).
package qfq.sdk.common.router;

import android.app.Activity;

public final class PageRouter {

    private static long lastWifiPageClose;

    private PageRouter() {
    }

    public static void finishWifiPage(Activity activity) {
        lastWifiPageClose = System.currentTimeMillis();
    }

    public static long getLastWifiPageClose() {
        return lastWifiPageClose;
    }
}

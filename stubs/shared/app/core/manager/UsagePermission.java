// Replacement for the shared app core's usage permission check: reads the usage-stats app-op.
package shared.app.core.manager;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Process;

public final class UsagePermission {

    private UsagePermission() {
    }

    public static boolean isGranted(Context context) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        return appOps != null && appOps.unsafeCheckOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
    }
}

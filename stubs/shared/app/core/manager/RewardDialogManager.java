// Replacement for the shared app core's reward dialog manager: reached by nothing, so it only compiles.
package shared.app.core.manager;

import android.app.Activity;

public final class RewardDialogManager {

    private static final RewardDialogManager INSTANCE = new RewardDialogManager();

    private RewardDialogManager() {
    }

    public static RewardDialogManager getInstance() {
        return INSTANCE;
    }

    public void show(Activity activity, String placement, String url) {
    }
}

// Replacement for the maker's red packet reward manager: the same multiplied-reward claim as RewardReporter.
package sdk.base.common.reward;

import android.app.Activity;

import sdk.common.base.report.RewardReporter;

public final class RedpacketRewardManager {

    private static final RedpacketRewardManager INSTANCE = new RedpacketRewardManager();

    private RedpacketRewardManager() {
    }

    public static RedpacketRewardManager getInstance() {
        return INSTANCE;
    }

    public void showRedpacketReward(Activity activity, String placement, String appId, String code, int multiple) {
        RewardReporter.getInstance().reportReward(activity, placement, appId, code, multiple);
    }
}

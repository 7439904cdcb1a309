// Replacement for the maker's reward reporter: claims a multiplied reward on the replacement server and shows it.
package sdk.common.base.report;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import network.HostConfig;
import sdk.common.base.event.RefreshEvent;
import sdk.lib.core.api.SdkApi;
import sdk.lib.core.api.util.ApiRequest;
import vip.qfq.component.ad.QfqAdLoaderUtil;
import vip.qfq.component.ad.QfqPopWindowModel;
import vip.qfq.component.user.QfqUserManager;
import vip.qufenqian.crayfish.util.ToastUtil;

public final class RewardReporter {

    private static final RewardReporter INSTANCE = new RewardReporter();

    private RewardReporter() {
    }

    public static RewardReporter getInstance() {
        return INSTANCE;
    }

    /**
     * Sends code and multiple ("MultipleReward"). Granted: the popup shows the coins, a sticky
     * RefreshEvent(true) is posted and the money is refreshed. Refused: the server's message toasts.
     */
    public void reportReward(final Activity activity, final String placement, String channel, String code, int multiple) {
        Map<String, String> params = new HashMap<>();
        params.put("code", code);
        params.put("multiple", String.valueOf(multiple));
        SdkApi.getInstance().request(HostConfig.getApiBaseUrl(), "MultipleReward", params, new ApiRequest.Callback() {
            @Override
            public void onResponse(JSONObject object) {
                JSONObject model = object.optJSONObject("model");
                if (object.optInt("status", -1) != 0 || model == null) {
                    showMessage(activity, object.optString("message"));
                    return;
                }
                QfqAdLoaderUtil.loadPopWindow(activity, placement,
                        new QfqPopWindowModel().setRewardCount(model.optInt("coin")), null);
                EventBus.getDefault().postSticky(new RefreshEvent(true));
                QfqUserManager.getInstance().refreshMoney();
            }

            @Override
            public void onErrorResponse(String message) {
                showMessage(activity, message);
            }
        });
    }

    private static void showMessage(Activity activity, String message) {
        if (activity != null && message != null && !message.isEmpty()) {
            ToastUtil.showToast(activity.getApplicationContext(), message);
        }
    }
}

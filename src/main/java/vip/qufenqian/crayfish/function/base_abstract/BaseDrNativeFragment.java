/*
 * Base fragment for native pages that show the user's coin balance and run reward ad flows.
 * onCreateView builds the shared helpers, observes the user's ext data to keep coin current, sets
 * up the optional swipe view, calls initData and registers with EventBus; onDestroy unregisters
 * it. The balance is refreshed on first visibility and on each resume while visible, and a sticky
 * RefreshEvent that asks for a refresh calls refreshRewards. requestTimeAward posts an award
 * claim, and on success it may show a reward pop-up leading to a rewarded video whose completion
 * is reported.
 */
package vip.qufenqian.crayfish.function.base_abstract;

import android.os.Bundle;
import android.os.Handler;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

import sdk.common.base.report.RewardReporter;
import sdk.common.base.event.RefreshEvent;

import api.ApiClient;
import api.ApiConfig;

import app.lockscreen.LockScreenAdUtils;

import vip.qfq.component.ad.QfqAdLoaderUtil;
import vip.qfq.component.ad.QfqPopWindowModel;
import vip.qfq.component.storage.QfqBaseDataModel;
import vip.qfq.component.storage.QfqExtModel;
import vip.qfq.component.user.QfqUserManager;
import vip.qufenqian.crayfish.entities.base.DrBaseDataModel;
import vip.qufenqian.crayfish.entities.index.TimeAwardInfo;
import vip.qufenqian.crayfish.util.DrResponseCallback;
import vip.qufenqian.crayfish.util.JsonParamsUtil;
import vip.qufenqian.crayfish.util.ResourceUtil;
import vip.qufenqian.crayfish.util.ToastUtil;

public abstract class BaseDrNativeFragment extends BaseFragment {

    /**
     * gson and handler are created in onCreateView, so both are null before it runs.
     */
    protected Gson gson;
    protected SwipeRefreshLayout swipeLayout2;
    /**
     * Latest coin count from the user ext observer; it stays 0 until the first model with a
     * non-null ext arrives.
     */
    protected int coin = 0;
    protected Handler handler;

    public abstract void refreshRewards();

    private void onUserExtUpdated(QfqBaseDataModel qfqBaseDataModel) {
        // Null models, or models without ext, are ignored, leaving coin and subclass state
        // unchanged.
        if (qfqBaseDataModel != null && qfqBaseDataModel.ext != null) {
            coin = qfqBaseDataModel.ext.getCoin();
            onExtUpdated(qfqBaseDataModel.ext);
        }
    }

    protected abstract void onExtUpdated(QfqExtModel ext);

    protected abstract String getAdPlacement();

    protected void initRecycleView() {
        // The swipe view is optional; id 0 or a layout without it leaves swipeLayout2 null. It
        // stays disabled until stopRefresh.
        if (ResourceUtil.getId(getActivity(), "swipeLayout") != 0) {
            swipeLayout2 = (SwipeRefreshLayout) findViewById(ResourceUtil.getId(getActivity(), "swipeLayout"));
        }
        if (swipeLayout2 != null) {
            swipeLayout2.setEnabled(false);
            swipeLayout2.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                    android.R.color.holo_orange_light, android.R.color.holo_red_light);
        }
    }

    public abstract void initData();

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        // Helpers are built first because subclass initData may use gson or handler. EventBus
        // registration comes last, so a sticky RefreshEvent delivered at registration finds the
        // fragment fully set up.
        gson = new Gson();
        handler = new Handler();
        QfqUserManager.getInstance().observeQfqUserExt(this, this::onUserExtUpdated);
        initRecycleView();
        initData();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onFragmentVisible(boolean isFirst) {
        super.onFragmentVisible(isFirst);
        // First visibility refreshes the balance; later returns rely on onResume, which refreshes
        // only while isVisible.
        if (isFirst) {
            QfqUserManager.getInstance().refreshMoney();
        }
    }

    @Override
    protected void stopRefresh() {
        // Re-enables the pull that initRecycleView disabled; nothing to do without the swipe view.
        if (swipeLayout2 != null) {
            swipeLayout2.setEnabled(true);
            swipeLayout2.setRefreshing(false);
        }
    }

    /**
     * Because the subscription is sticky, an event posted before this fragment registered is still
     * delivered when it registers; events without needRefresh are ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshEvent event) {
        if (event != null && event.needRefresh) {
            refreshRewards();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isVisible()) {
            QfqUserManager.getInstance().refreshMoney();
        }
    }

    /**
     * awardType is sent as "type". codeId becomes the pop-up's ad code, and unitId is the rewarded
     * video unit.
     */
    protected void requestTimeAward(int awardType, String codeId, String unitId) {
        HashMap<String, String> params = new HashMap<>();
        try {
            JSONObject o = new JSONObject();
            o.put("type", awardType);
            // The common params are appended to the JSON text, and the result is flattened into
            // the form map. On a JSON error the error is printed and the request is still sent
            // with whatever params were already added.
            JSONObject jsonObject = new JSONObject(LockScreenAdUtils.appendCommonParams(o.toString()));
            params.putAll(JsonParamsUtil.toMap(jsonObject));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiClient.getInstance().getService().requestTimeAward(params).enqueue(new DrResponseCallback<DrBaseDataModel<TimeAwardInfo>>() {
            @Override
            public void onFailure(Call<DrBaseDataModel<TimeAwardInfo>> call, Throwable t) {
                super.onFailure(call, t);
            }

            @Override
            protected void onError(Response<DrBaseDataModel<TimeAwardInfo>> rsp) {
                super.onError(rsp);
            }

            @Override
            protected void onSuccess(Response<DrBaseDataModel<TimeAwardInfo>> rsp) {
                // A null body ends handling with no toast.
                if (rsp.body() == null) {
                    return;
                }
                TimeAwardInfo info = rsp.body().model;
                // Status 0 with a model counts as an accepted claim. onAwardReceived runs for it
                // even when result is false, and the server message is toasted in every case that
                // has a body.
                if (rsp.body().status == 0 && info != null) {
                    if (info.result) {
                        QfqPopWindowModel qfqPopWindowModel = new QfqPopWindowModel()
                                .setAdCode(codeId)
                                .setRewardCount(info.coin).setTopBtnMultiple(info.multiple);
                        QfqAdLoaderUtil.loadPopWindow(getActivity(), getAdPlacement(), qfqPopWindowModel, btn -> {
                            // Only the top button, which carries the multiple, starts the rewarded
                            // video. The reward is reported with the server's code and multiple
                            // only if the video reports success.
                            if (btn.equals(qfqPopWindowModel.getTopBtnData())) {
                                QfqAdLoaderUtil.loadRewardedVideo(getActivity(), unitId, (success, rndId) -> {
                                    if (success) {
                                        RewardReporter.getInstance().reportReward(getActivity(), getAdPlacement(), ApiConfig.getChannel(), info.code, info.multiple);
                                    }
                                });
                            }
                        });
                    }
                    onAwardReceived(awardType, info.second);
                }
                ToastUtil.showToast(getApplicationContext(), rsp.body().message);
            }
        });
    }

    /**
     * Called after a claim with status 0, with the requested type and the seconds value the server
     * returned.
     */
    protected abstract void onAwardReceived(int awardType, long second);
}

/*
 * Main tabbed screen that runs the post-splash startup sequence, the reward flows and
 * traffic-speed reporting on top of QfqBaseMainActivity. The base class drives the order of calls.
 * onMainActivityCreate registers EventBus, binds the walking service and adds a process lifecycle
 * observer. onAdLoaded shows the pendant and starts traffic sampling, and onAdFinished settles the
 * wallpaper step before trying the welcome flow. The welcome flow proceeds only once both
 * splashDone and the static adFinished are true, so onResume, onAdFinished and the welcome-state
 * observer each retry it. Main-thread EventBus subscribers feed step counts, speed text, tab
 * switches, video requests and new-user sign-in into these flows, and onDestroy undoes the
 * registrations and bindings.
 */
package vip.qufenqian.crayfish.function;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kit.sdk.tool.wallpaper.WallpaperHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

import shared.app.core.event.FullScreenVideoEvent;
import shared.app.core.event.NetSpeedEvent;
import shared.app.core.event.NewUserSignInEvent;
import shared.app.core.event.PermissionChangedEvent;
import shared.app.core.event.SignInEvent;
import shared.app.core.event.StepEvent;
import shared.app.core.event.SwitchTabEvent;
import shared.app.core.event.UsagePermissionGrantedEvent;
import shared.app.core.format.SpeedFormatter;
import shared.app.core.manager.ForegroundManager;
import shared.app.core.manager.RewardDialogManager;
import shared.app.core.manager.TrafficRecorder;
import shared.app.core.manager.UsagePermission;
import shared.app.core.manager.WelcomeConfigManager;
import shared.app.core.wifi.scan.WifiScanner;

import network.HostConfig;
import network.RetrofitClient;

import sdk.lib.core.api.SdkApi;
import sdk.lib.core.api.util.AdConfig;
import sdk.lib.core.api.util.ApiRequest;
import sdk.lib.core.api.util.ExitCallback;
import app.lockscreen.LockScreenAdUtils;

import vip.qfq.common.TrackEvent;
import vip.qfq.component.QfqBaseMainActivity;
import vip.qfq.component.ad.QfqAdLoaderUtil;
import vip.qfq.component.ad.QfqPopWindowModel;
import vip.qfq.component.navigation.QfqFragmentModule;
import vip.qfq.component.reward.QfqRewardUtil;
import vip.qfq.component.reward.QfqWalletDialog;
import vip.qfq.component.splash.QfqSplashManager;
import vip.qfq.component.storage.QfqWithdrawListModel;
import vip.qfq.component.storage.QfqWithdrawModel;
import vip.qfq.component.user.ApiAddress;
import vip.qfq.component.util.QfqFunctionUtil;
import vip.qfq.component.util.QfqHttpUtil;
import vip.qufenqian.cleaner.sdk.CleanSdk;
import vip.qufenqian.crayfish.application.AppState;
import vip.qufenqian.crayfish.constant.BottomTabEnum;
import vip.qufenqian.crayfish.entities.base.DrBaseDataModel;
import vip.qufenqian.crayfish.entities.common.MyWebConfig;
import vip.qufenqian.crayfish.entities.reward.MultipleModel;
import vip.qufenqian.crayfish.entities.reward.SingleModelInfo;
import vip.qufenqian.crayfish.function.netflow.NetflowScanWifiActivity;
import vip.qufenqian.crayfish.function.overlay.VideoRewardActivity;
import vip.qufenqian.crayfish.function.overlay.VideoRewardTempActivity;
import vip.qufenqian.crayfish.function.qfq.MyQfqWebViewFragment;
import vip.qufenqian.crayfish.permission.PermissionManager;
import vip.qufenqian.crayfish.screen.UnlockNotifyActivity;
import vip.qufenqian.crayfish.service.NetworkFloatingService;
import vip.qufenqian.crayfish.service.WalkingService;
import vip.qufenqian.crayfish.util.AppUtil;
import vip.qufenqian.crayfish.util.BackgroundTask;
import vip.qufenqian.crayfish.util.DrResponseCallback;
import vip.qufenqian.crayfish.util.ExpireUtil;
import vip.qufenqian.crayfish.util.ImageLoader;
import vip.qufenqian.crayfish.util.JsonParamsUtil;
import vip.qufenqian.crayfish.util.RedpacketSoundPlayer;
import vip.qufenqian.crayfish.util.ShowRecordUtil;
import vip.qufenqian.crayfish.util.ToastUtil;
import vip.qufenqian.crayfish.util.ViewClickBinder;
import vip.qufenqian.crayfish.util.WebPageLauncher;
import vip.qufenqian.crayfish.util.traffic.TrafficStatsUtil;
import vip.qufenqian.crayfish.view.FakeWifiDialog;
import vip.qufenqian.crayfish.view.RedPacketRainView;
import vip.qufenqian.crayfish.wifi.ui.FreeWifiActivity;
import vip.qufenqian.crayfish.wifi.ui.FreeWifiActivity2;
import vip.qufenqian.wifilink.R;

public class MainActivity extends QfqBaseMainActivity {

    /**
     * Weak handle to this activity, used as the context for reward dialogs and ad loaders started
     * from asynchronous callbacks; get() can return null once the activity has been collected.
     */
    private WeakReference<Activity> activityRef;
    /**
     * Binder of the floating speed service, set in onServiceConnected, and bound only when ads are
     * enabled; it stays null otherwise, which is why the NetSpeedEvent handler and the tick
     * handler check it before writing text.
     */
    public NetworkFloatingService.FloatingBinder networkServiceBinder;
    /**
     * Handler on the thread that runs onMainActivityCreate; it carries the traffic polling loop
     * and the delayed ad and dialog posts, all of which onDestroy clears with
     * removeCallbacksAndMessages(null).
     */
    private Handler handler;
    /**
     * Overlay permission state as last seen; onForeground compares it with a fresh check while the
     * netflow tab exists and flips it only when the two differ, so one PermissionChangedEvent is
     * posted per change.
     */
    private boolean canDrawOverlays;
    /**
     * Pendant icon found and click-bound in onMainActivityCreate; initWalletPendant makes it
     * visible and reportPendantReward hides it when the remaining count reaches zero.
     */
    private ImageView pendantView;
    /**
     * Background task that onDestroy cancels with interruption when it is set.
     */
    private BackgroundTask loadTask;
    /**
     * Total byte count at the previous traffic sample.
     */
    private long lastTotalBytes;
    /**
     * Set once showWelcomeFlow passes its guards and never reset in this class, so the welcome
     * step runs at most once per activity instance.
     */
    private boolean welcomeShowing = false;
    /**
     * True once the wallpaper step is settled: either skipped in onAdFinished or finished when the
     * wallpaper request returns to onActivityResult.
     */
    private boolean splashDone = false;
    /**
     * Kept so onDestroy can remove the same observer object from the process lifecycle.
     */
    private LifecycleObserver processObserver;
    /**
     * Held so each binding can be released: floatingConnection is replaced on every
     * startNetflowService call, while walkingConnection lives from create to destroy.
     */
    private ServiceConnection floatingConnection, walkingConnection;

    /**
     * 开屏广告已结束
     */
    public static boolean adFinished;

    /**
     * Shows speed text pushed by the event on the floating widget; the text is dropped while the
     * service is not bound.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final NetSpeedEvent messageEvent) {
        if (null != networkServiceBinder) {
            networkServiceBinder.setText(messageEvent.getText());
        }
    }

    /**
     * Handles a pendant tap: sends a click analytics event, opens VideoRewardTempActivity with the
     * reward text right away and loads the float reward video 2000 ms later. With pendantCoin 50
     * the text is "+50" followed by the coin suffix, and that same text travels on to the video
     * result and the reward report.
     */
    private void showPendantReward() {
        final TrackEvent clickEvent = TrackEvent.create("floatVIew");
        clickEvent.put("float_view_event", "点击");
        clickEvent.send();

        String text = String.format(Locale.getDefault(), "+%d金币", pendantCoin);
        handler.postDelayed(() -> loadFloatRewardVideo(text), 2000);
        VideoRewardTempActivity.start(this, text);
    }

    /**
     * A new-user sign-in event runs the registration-reward path with its already-claimed toast
     * enabled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NewUserSignInEvent messageEvent) {
        // 获取注册赠送金币
        handleRewardType(2, true);
    }

    /**
     * Binder of the walking service, set in onServiceConnected and cleared in
     * onServiceDisconnected; updates made while it is null are dropped, and the last step value is
     * replayed on connect.
     */
    @Nullable
    private WalkingService.WalkingBinder walkingService;
    /**
     * Latest step count from StepEvent, kept so updateWalkService can resend it when the service
     * connects later.
     */
    private int stepValue;

    /**
     * Stores the step count and forwards it to the walking service; any exception here is caught
     * and ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(StepEvent messageEvent) {
        try {
            stepValue = messageEvent.value;
            updateWalkService();
        } catch (Exception e) {
        }
    }

    /**
     * Called by the welcome-state observer; the value is ignored because showWelcomeFlow reads the
     * state itself.
     */
    private void onWelcomeChanged(Boolean hasExpired) {
        showWelcomeFlow();
    }

    /**
     * Click callback for the pendant; the argument is not used.
     */
    private void onPendantClick(Object v) {
        showPendantReward();
    }

    /**
     * Result of the float reward video: only a success reports the pendant reward, while a failure
     * and its message are ignored.
     */
    private void onFloatRewardAd(String rewardText, boolean success, String message) {
        if (success) {
            reportPendantReward(rewardText);
        }
    }

    /**
     * Chooses a reward flow by code: 1 shows the shared reward dialog and 2 claims the new-user
     * sign-in reward, while any other code, such as 0, does nothing. showToast only controls the
     * already-claimed toast in case 2.
     */
    private void handleRewardType(int type, boolean showToast) {
        switch (type) {
            case 1:
                RewardDialogManager.getInstance().show(activityRef.get(), "qfqNotificationName4MainActivity", ApiAddress.getQfqDataApi());
                break;
            case 2: {
                // 领取注册赠送
                SdkApi.getInstance().request(HostConfig.getUserBaseUrl(), "GetNewUserSignIn", null, new ApiRequest.Callback() {
                    // Shows the animated reward dialog. Its confirm button starts the login_reward
                    // rewarded video, and only a completed video asks the server for the coin
                    // reward; cancel does nothing.
                    private void showLoginRewardDialog() {
                        // 显示登录动画
                        FakeWifiDialog loginDialog = new FakeWifiDialog(activityRef.get(), R.layout.dialog_login_reward, R.style.QfqDialogTranslucentTheme);
                        ImageView loginIv = loginDialog.findViewById(R.id.animIv);
                        // The layout's image must hold an AnimationDrawable, otherwise this cast
                        // throws.
                        AnimationDrawable animationDrawable = (AnimationDrawable) loginIv.getDrawable();
                        animationDrawable.start();

                        loginDialog.setListener(new FakeWifiDialog.Listener() {
                            @Override
                            public void onConfirm() {
                                // 领取奖励
                                QfqAdLoaderUtil.loadRewardedVideo(activityRef.get(), "login_reward", (success, message) -> {
                                    if (success) {
                                        // 领取奖励
                                        RetrofitClient.getInstance().getApi().getNewUserSignInReward(buildParams(null)).enqueue(new DrResponseCallback<DrBaseDataModel<SingleModelInfo>>() {
                                            @Override
                                            public void onFailure(Call<DrBaseDataModel<SingleModelInfo>> call, Throwable t) {
                                                super.onFailure(call, t);
                                            }

                                            @Override
                                            protected void onSuccess(Response<DrBaseDataModel<SingleModelInfo>> response) {
                                                DrBaseDataModel<SingleModelInfo> body = response.body();
                                                if (null != body) {
                                                    // Status 0 with a model means the reward was granted
                                                    // and is shown as a popup with the coin count; any
                                                    // other status shows the server's message.
                                                    if (0 == body.status && null != body.model) {
                                                        QfqPopWindowModel gold = new QfqPopWindowModel();
                                                        gold.setRewardCount(body.model.coin);
                                                        QfqAdLoaderUtil.loadPopWindow(activityRef.get(), "qfqNotificationName4MainActivity",
                                                                gold, null);
                                                    } else {
                                                        ToastUtil.showToast(getApplicationContext(), body.message);
                                                    }
                                                } else {
                                                    // A response with no body at all falls back to a
                                                    // generic failure toast.
                                                    ToastUtil.showToast(getApplicationContext(), "签到失败");
                                                }
                                            }

                                            @Override
                                            protected void onError(Response<DrBaseDataModel<SingleModelInfo>> response)
                                            {
                                                super.onError(response);
                                            }
                                        });
                                    }
                                });
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                        loginDialog.show();
                    }

                    @Override
                    public void onResponse(JSONObject object) {
                        try {
                            DrBaseDataModel<SingleModelInfo> dataModel = new Gson().fromJson(object.toString(),
                                    new TypeToken<DrBaseDataModel<SingleModelInfo>>() {
                                    }.getType());
                            if (null != dataModel && null != dataModel.model) {
                                // The tomorrow flag is acted on only for one package name: it
                                // posts SignInEvent.Received and, with no coins and showToast set,
                                // tells the user today's reward is already taken.
                                if (dataModel.model.tomorrow && "vip.qufenqian.luckywalk".equals(getPackageName())) {
                                    EventBus.getDefault().post(new SignInEvent.Received());
                                    if (dataModel.model.coin <= 0 && showToast) {
                                        ToastUtil.showToast(getApplicationContext(), "今天已领，明天还有大红包等你哦");
                                    }
                                }
                                // 插播下红包雨
                                if (dataModel.model.coin > 0) {
                                    RedPacketRainView redPacketRainView = new RedPacketRainView(getApplicationContext());
                                    // The rain view removes itself from its parent when it stops,
                                    // so each claim adds and then drops one full-screen overlay.
                                    redPacketRainView.setOnRedPacketRainStopListener(() -> {
                                        redPacketRainView.setVisibility(View.GONE);
                                        ((ViewGroup) redPacketRainView.getParent()).removeView(redPacketRainView);
                                    });
                                    // addContentView places the view at full size above the
                                    // existing layout.
                                    addContentView(redPacketRainView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                                    redPacketRainView.startRain();

                                    handler.postDelayed(() -> showLoginRewardDialog(), 1000);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onErrorResponse(String error) {

                    }
                });
            }
            break;
        }
    }

    /**
     * Sends the step count as text with a trailing "|", so 1234 becomes "1234|"; does nothing
     * while the service is not bound.
     */
    private void updateWalkService() {
        if (null != walkingService) {
            walkingService.update(stepValue + "|");
        }
    }

    /**
     * Back reward flow: loads the back_reward rewarded video and passes its result to
     * onBackRewardAd.
     */
    private void loadBackRewardAd() {
        // 加载回退红包奖励广告
        QfqAdLoaderUtil.loadRewardedVideo(activityRef.get(), "back_reward", (success, message) -> {
            onBackRewardAd(success, message);
        });
    }

    /**
     * Starts traffic sampling. With ads disabled no service is used: a runnable on handler first
     * runs after 800 ms and then reposts itself every 1000 ms, recording each sample. With ads
     * enabled the floating service is refreshed, started and bound, and its tick drives the
     * sampling instead.
     */
    private void startNetflowService() {
        if (!AdConfig.getInstance().isAdEnabled()) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Stopping the repost here, together with the handler purge in onDestroy, ends
                    // the polling loop.
                    if (!isFinishing() && !isDestroyed()) {
                        long currentByte = TrafficStatsUtil.getTotalBytes();
                        // The recorder gets the current and previous totals; lastTotalBytes is
                        // updated only after this call, so the next sample measures just the next
                        // interval.
                        TrafficRecorder.getInstance().record(currentByte, lastTotalBytes);
                        lastTotalBytes = currentByte;

                        handler.postDelayed(this, 1000);
                    }
                }
            }, 800);
            return;
        }

        final Intent intent = new Intent(this, NetworkFloatingService.class);
        NetworkFloatingService.refresh(getApplicationContext());
        // AppState.useStartService chooses a plain start over a foreground-service start.
        if (AppState.useStartService) {
            startService(intent);
        } else {
            AppUtil.startForegroundService(this, intent);
        }
        // A splash after an unlock runs this again; the earlier binding is released first.
        if (null != floatingConnection) {
            unbindService(floatingConnection);
        }
        bindService(intent, floatingConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // Hooks the service tick to refreshNetflowSpeed once the binder is known.
                networkServiceBinder = (NetworkFloatingService.FloatingBinder) service;
                networkServiceBinder.getService().setOnTickListener(() -> refreshNetflowSpeed());
            }

            // Runs on each service tick. The speed is the byte delta since the last tick, for
            // example 1,500,000 − 1,000,000 = 500,000 bytes shown with "/s". The sample is
            // recorded even when the activity is finishing, so lastTotalBytes stays current.
            private void refreshNetflowSpeed() {
                long currentByte = TrafficStatsUtil.getTotalBytes();
                if (!isFinishing() && !isDestroyed()) {
                    MyQfqWebViewFragment currentFragment = null;
                    QfqFragmentModule module = null;
                    // The widget text is written only while the netflow web page is not showing,
                    // that is when its fragment is missing, not added or being removed.
                    if (null != qfqPager) {
                        module = qfqPager.getPage(BottomTabEnum.qfq_web_netflow.name());
                    }
                    if (null != module && null != module.getFragment()) {
                        currentFragment = (MyQfqWebViewFragment) module.getFragment();
                    }
                    if (null == currentFragment || !currentFragment.isAdded() || currentFragment.isRemoving()) {
                        if (null != networkServiceBinder) {
                            networkServiceBinder.setText(SpeedFormatter.format(currentByte - lastTotalBytes) + "/s");
                        }
                    }
                }
                TrafficRecorder.getInstance().record(currentByte, lastTotalBytes);
                lastTotalBytes = currentByte;
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void loadingSplash() {

        // A non-empty unlockFrom marks a launch from the unlock notification, which is tracked
        // before the splash starts.
        if (!TextUtils.isEmpty(UnlockNotifyActivity.unlockFrom)) {
            LockScreenAdUtils.trackEvent("unlock_open_app", "open_success");
        }

        QfqSplashManager.getInstance().registerQfqSplashCallback(this);
        QfqSplashManager.startSplash(this, UnlockNotifyActivity.unlockFrom);
        // Cleared after use so that onResume does not start the same splash again.
        UnlockNotifyActivity.unlockFrom = null;
    }

    private static final int REQUEST_CODE_NET_FLOW = 20014;
    private static final int REQUEST_CODE_FROM_SPLASH = 20015;

    /**
     * Handles two request codes. The usage-access return reports the permission state to the
     * netflow web page and, when access is granted, posts UsagePermissionGrantedEvent; the
     * wallpaper return marks the splash as done.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_NET_FLOW) {
            boolean hasPermission = UsagePermission.isGranted(getApplicationContext());
            // web端回调获取权限详情状态
            final QfqFragmentModule qfqWebPage = qfqPager.getPage(BottomTabEnum.qfq_web_netflow.name());
            if (null != qfqWebPage && null != qfqWebPage.getFragment()) {
                MyQfqWebViewFragment webViewFragment = (MyQfqWebViewFragment) qfqWebPage.getFragment();
                if (webViewFragment.isAdded()) {
                    if (null != webViewFragment.getWebView()) {
                        WebView webView = webViewFragment.getWebView();
                        // The page receives 1 when access is granted and 0 otherwise, through its
                        // getAppUsagePermission script function; the second load call passes the
                        // same URL to the analytics helper.
                        String url = "javascript:getAppUsagePermission(" + (hasPermission ? 1 : 0) + ")";
                        webView.loadUrl(url);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                    }
                }
            }

            if (hasPermission) {
                EventBus.getDefault().post(new UsagePermissionGrantedEvent());
            }
        } else if (requestCode == REQUEST_CODE_FROM_SPLASH) {
            // onResume runs after this result, so its showWelcomeFlow call can now pass the
            // splashDone guard.
            splashDone = true;
        }
    }

    /**
     * Runs when the splash ad ends: sets the static adFinished, stores the first-register time
     * once, settles the wallpaper step, sends the analytics event and starts the reward wallet
     * when allowed.
     */
    @Override
    public void onAdFinished(int from) {
        super.onAdFinished(from);
        adFinished = true;

        // A stored value of 0 or below, including the default when the key is absent, counts as
        // not yet recorded, so only the first call writes the time.
        if (0 >= ShowRecordUtil.getLong(getApplicationContext(), "FIRST_REGISTER_TIME", 0L)) {
            ShowRecordUtil.putLong(getApplicationContext(), "FIRST_REGISTER_TIME", System.currentTimeMillis());
        }

        // The wallpaper step is skipped when a wallpaper is already set, the stored expiry has not
        // yet passed, or one is pending. Otherwise the expiry is set with the value 12 and the
        // wallpaper request starts; it ends in onActivityResult with REQUEST_CODE_FROM_SPLASH.
        if (WallpaperHelper.isWallpaperSet(getApplicationContext())
                || !ExpireUtil.isExpired(getApplicationContext(), "WALL_PAPER_TO_LAUNCH_EXPIRED_TIME")
                || isWallpaperPending()) {
            // 欢迎页
            splashDone = true;
            showWelcomeFlow();
        } else {
            ExpireUtil.setExpire(getApplicationContext(), "WALL_PAPER_TO_LAUNCH_EXPIRED_TIME", 12);
            WallpaperHelper.getInstance().setWallpaper(this, REQUEST_CODE_FROM_SPLASH);
        }

        final TrackEvent initEvent = TrackEvent.create("app_init_w");
        initEvent.put("init_state_w", "进入主页面展示");
        initEvent.send();

        startRewardWallet();
    }

    /**
     * Runs the welcome step at most once, and only after both splashDone and adFinished are true
     * and the activity is still live; earlier calls return and are retried later. The branches are
     * checked in order: scan-WiFi screen, registration reward, then welcome state.
     */
    private void showWelcomeFlow() {
        if (isWalletEnabled()) {
            return;
        }
        if (isDestroyed() || isFinishing() || !splashDone || !adFinished || welcomeShowing) {
            return;
        }
        welcomeShowing = true;

        // shouldShowScanWifi returns true as written, so this is the branch taken.
        if (shouldShowScanWifi()) {
            // 扫一扫wifi
            if (ExpireUtil.isExpired(getApplicationContext(), "WELCOME_4_SCAN_WIFI_EXPIRED")) {
                startActivity(new Intent(MainActivity.this, NetflowScanWifiActivity.class));
                ExpireUtil.setExpire(getApplicationContext(), "WELCOME_4_SCAN_WIFI_EXPIRED", 2);
            }
        } else if (isWallpaperPending()) {
            if (AdConfig.getInstance().isAdEnabled()
                    && null != qfqPager.getPage(BottomTabEnum.native_red_packet.name())) {
                // 获取注册赠送
                handleRewardType("vip.qufenqian.goldenwalk2".equals(getPackageName()) ? 0 : 2, false);
            }
        } else if (null != WelcomeConfigManager.getInstance().welcomeState.getValue()) {
            // A true state turns auto refresh on, while false opens the scan-WiFi screen.
            if (WelcomeConfigManager.getInstance().welcomeState.getValue()) {
                setAutoRefreshSettings(true);
            } else {
                // 打开一次wifi扫一扫
                startActivity(new Intent(MainActivity.this, NetflowScanWifiActivity.class));
            }
        }
    }

    /**
     * Constant switch read by showWelcomeFlow and onMainActivityCreate; it returns true.
     */
    private boolean shouldShowScanWifi() {
        return true;
    }

    /**
     * Constant switch read by onAdFinished and showWelcomeFlow; it returns false, so the wallpaper
     * step is not reported as pending.
     */
    private boolean isWallpaperPending() {
        return false;
    }

    /**
     * Constant switch for the wallet flows; it returns false, so showWelcomeFlow goes on and
     * initWalletPendant uses the pendant request.
     */
    private boolean isWalletEnabled() {
        return false;
    }

    /**
     * 回退广告
     */
    private void onBackRewardAd(boolean success, String message) {
        // Only a completed video asks the server for the back reward, and a popup appears only
        // when the body holds a model with a positive coin count.
        if (success) {
            RetrofitClient.getInstance().getApi().backRewardAd(buildParams(null)).enqueue(new DrResponseCallback<DrBaseDataModel<MultipleModel>>() {
                @Override
                protected void onSuccess(Response<DrBaseDataModel<MultipleModel>> response) {
                    MultipleModel gold = null;
                    if (null != response.body()) {
                        gold = response.body().model;
                    }
                    if (null != gold && gold.coin > 0) {
                        QfqPopWindowModel beforeBack = new QfqPopWindowModel();
                        beforeBack.setRewardCount(gold.coin);
                        QfqAdLoaderUtil.loadPopWindow(MainActivity.this, "qfqNotificationName4MainActivity",
                                beforeBack, null);
                    }
                }
            });
        }
    }

    /**
     * Coin amount from the pendant request, shown in the tap reward text.
     */
    private int pendantCoin;
    /**
     * Pendant rewards still available; set from the pendant request and decremented on each reward
     * that is reported.
     */
    private int remainTimes;

    /**
     * Reports a pendant reward to the server. On error it toasts the server's message, or a
     * generic one when that message is empty. On success it opens VideoRewardActivity and
     * decrements remainTimes, hiding the pendant at zero: from 2, the first success leaves 1 and
     * keeps the icon, and the second leaves 0 and hides it.
     */
    private void reportPendantReward(final String rewardText) {
        QfqHttpUtil.post().baseUrl(HostConfig.getApiBaseUrl()).path("api/pendant/reward")
                .send(new QfqHttpUtil.QfqHttpCallback<JSONObject>(JSONObject.class) {
                    @Override
                    public void onError(String message) {
                        super.onError(message);

                        ToastUtil.showToast(MainActivity.this, TextUtils.isEmpty(message) ? "获取奖励失败，请稍后再试" : message);
                    }

                    @Override
                    public void onSuccess(JSONObject data) {
                        super.onSuccess(data);

                        VideoRewardActivity.start(MainActivity.this, rewardText);
                        if (--remainTimes <= 0) {
                            pendantView.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Starts the reward wallet only when ads and the wallet are both enabled.
     */
    private void startRewardWallet() {
        if (AdConfig.getInstance().isAdEnabled()) {
            if (isWalletEnabled()) {
                QfqRewardUtil.start(this);
            }
        }
    }

    // 初始化提现入口
    private void initWalletPendant() {
        // With ads disabled, neither the pendant nor the wallet entry is shown.
        if (!AdConfig.getInstance().isAdEnabled()) {
            return;
        }
        if (isWalletEnabled()) {
            // Wallet mode waits for a non-empty withdraw list, then shows the wallet icon bound to
            // the wallet dialog and stops observing, so the binding happens once.
            LiveData<QfqWithdrawListModel> liveData = QfqRewardUtil.getWithdrawList();
            liveData.observe(this, new Observer<QfqWithdrawListModel>() {
                @Override
                public void onChanged(QfqWithdrawListModel wallet) {
                    if (null == wallet) {
                        return;
                    }
                    List<QfqWithdrawModel> list = wallet.list;
                    if (null != list && !list.isEmpty()) {
                        ImageView wallet4Show = findViewById(R.id.iv_wallet);
                        wallet4Show.setVisibility(View.VISIBLE);
                        ImageLoader.loadResourceToView(MainActivity.this, R.mipmap.pendant_icon, wallet4Show);
                        QfqFunctionUtil.setClickEvent(wallet4Show, () -> {
                            Intent intent = new Intent(MainActivity.this, QfqWalletDialog.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            startActivity(intent);
                        });
                        liveData.removeObserver(this);
                    }
                }
            });
            return;
        }

        // In pendant mode the server decides visibility: isShow false, or remainTimes of 0 or
        // less, returns before the icon is shown; otherwise the coin amount is stored and the icon
        // is made visible.
        QfqHttpUtil.get().baseUrl(HostConfig.getApiBaseUrl()).path("api/pendant/index")
                .send(new QfqHttpUtil.QfqHttpCallback<JSONObject>(JSONObject.class) {
                    @Override
                    public void onSuccess(JSONObject data) {
                        super.onSuccess(data);
                        try {
                            boolean isShow = data.getBoolean("isShow");
                            if (!isShow) {
                                return;
                            }
                            remainTimes = data.getInt("remainTimes");
                            if (remainTimes <= 0) {
                                return;
                            }

                            JSONObject pendant = data.getJSONObject("pendant");
                            pendantCoin = pendant.getInt("coin");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // The show event is sent only on the change to visible, so repeated
                        // responses are not counted as new impressions.
                        if (pendantView.getVisibility() != View.VISIBLE) {
                            pendantView.setVisibility(View.VISIBLE);

                            final TrackEvent showEvent = TrackEvent.create("floatVIew");
                            showEvent.put("float_view_event", "展示");
                            showEvent.send();
                        }
                        ImageLoader.loadResourceToView(MainActivity.this, R.mipmap.pendant_icon, pendantView);
                    }
                });
    }

    /**
     * Loads the home_float_reward video with type 4 and forwards its result together with the
     * reward text.
     */
    private void loadFloatRewardVideo(String rewardText) {
        QfqAdLoaderUtil.loadVideo(this, 4, "home_float_reward", (success, message) -> {
            onFloatRewardAd(rewardText, success, message);
        });
    }

    /**
     * Builds request params from the common params appended to data, starting from an empty object
     * when data is null. A JSON error is printed, and whatever the map already holds, possibly
     * nothing, is returned.
     */
    private HashMap<String,String> buildParams(JSONObject data) {
        HashMap<String, String> result = new HashMap<>();
        try {
            if (null == data) {
                data = new JSONObject();
            }
            final JSONObject object = new JSONObject(LockScreenAdUtils.appendCommonParams(data.toString()));
            result.putAll(JsonParamsUtil.toMap(object));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * After the splash ad loads: shows the pendant or wallet and starts traffic sampling. If the
     * launch intent names a tab through currCheckId, it selects that tab; a getPagePos result
     * below 0 means the pager does not know it, and it is ignored.
     */
    @Override
    protected void onAdLoaded() {
        super.onAdLoaded();


        initWalletPendant();
        startNetflowService();

        final String currCheckId = getIntent() != null ? getIntent().getStringExtra("currCheckId") : null;
        if (!TextUtils.isEmpty(currCheckId)) {
            final int pagePos = qfqPager.getPagePos(currCheckId);
            if (pagePos >= 0) {
                qfqPager.setCurPage(pagePos);
            }
        }

        final TrackEvent initEvent = TrackEvent.create("app_init_w");
        initEvent.put("init_state_w", "启动页有效展示");
        initEvent.send();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * With ads enabled, back does not leave the activity: it plays a sound and then loads the back
     * reward video. With ads off, the SDK exit request runs first and the app exits on both
     * success and failure.
     */
    @Override
    public void onBackPressed() {
        if (AdConfig.getInstance().isAdEnabled()) {
            RedpacketSoundPlayer.start(this, 4, () -> loadBackRewardAd());
        } else {
            SdkApi.getInstance().requestExit(new ExitCallback() {
                @Override
                public void success() {
                    AppUtil.exit(MainActivity.this);
                }

                @Override
                public void failure() {
                    AppUtil.exit(MainActivity.this);
                }
            });
        }
    }

    /**
     * Teardown mirrors onMainActivityCreate; the handler purge stops the traffic loop and any
     * delayed video load or dialog before the activity goes.
     */
    @Override
    protected void onDestroy() {
        try {
            if (null != loadTask) {
                loadTask.cancel(true);
            }
            loadTask = null;
        } catch (Exception e) {
        }
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
        }

        WelcomeConfigManager.getInstance().welcomeState.removeObservers(this);
        EventBus.getDefault().unregister(this);
        // The same observer instance has to be passed here, which is why it was kept in a field.
        ProcessLifecycleOwner.get().getLifecycle().removeObserver(processObserver);
        // Pairs with the bindService calls; the floating one is only bound with ads enabled.
        unbindService(walkingConnection);
        if (null != floatingConnection) {
            unbindService(floatingConnection);
        }
        super.onDestroy();
    }

    @Override
    public boolean needLoadThreeDayNoInstallList() {
        return false;
    }

    /**
     * Setup before the splash: caches the overlay permission and marks the app as foreground
     * before the base setup runs. It then creates the handler, registers EventBus, binds the
     * walking service and tracks process start and stop. Finally it binds the pendant click, sends
     * the first analytics event and sets up lock-screen ads.
     */
    @Override
    protected void onMainActivityCreate(@Nullable Bundle savedInstanceState) {
        activityRef = new WeakReference<>(this);
        canDrawOverlays = PermissionManager.canDrawOverlays(getApplicationContext());

        AppState.foregroundState = 1;
        super.onMainActivityCreate(savedInstanceState);

        setAutoRefreshSettings(false);
        handler = new Handler();
        EventBus.getDefault().register(this);
        bindService(new Intent(this, WalkingService.class), walkingConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                walkingService = (WalkingService.WalkingBinder) service;
                updateWalkService();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                walkingService = null;
            }
        }, Context.BIND_AUTO_CREATE);

        // The process observer switches AppState.foregroundState between 1 and 2. When the netflow
        // tab exists and ads are enabled, it hides the floating widget in the background and shows
        // it again in the foreground.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(processObserver = new LifecycleObserver() {
            @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
            void onBackground() {
                AppState.foregroundState = 2;

                if (AdConfig.getInstance().isAdEnabled()) {
                    if (AppState.hasTab(qfqPager, "netflow")) {
                        NetworkFloatingService.setVisible(false);
                    }
                }
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_START)
            void onForeground() {
                AppState.foregroundState = 1;

                if (AppState.hasTab(qfqPager, "netflow")) {
                    final boolean canDrawNow = PermissionManager.canDrawOverlays(getApplicationContext());
                    // The permission is compared on each return to the foreground; on a change the
                    // service is refreshed and other screens are told through
                    // PermissionChangedEvent.
                    if (canDrawOverlays != canDrawNow) {
                        canDrawOverlays = !canDrawOverlays;
                        NetworkFloatingService.refresh(getApplicationContext());
                        EventBus.getDefault().post(new PermissionChangedEvent("canDrawOverlays", canDrawOverlays));
                    }

                    if (AdConfig.getInstance().isAdEnabled()) {
                        NetworkFloatingService.setVisible(true);
                    }
                }

                ForegroundManager.getInstance().onForeground();
            }
        });

        ViewClickBinder.bindClick(pendantView = findViewById(R.id.iv_pendant), this::onPendantClick);

        final TrackEvent initEvent = TrackEvent.create("app_init_w");
        initEvent.put("init_state_w", "启动页展示");
        initEvent.send();

        // The welcome-state observer and the config load run only when the scan-WiFi step is off;
        // onWelcomeChanged then retries the welcome flow.
        if (!shouldShowScanWifi()) {
            WelcomeConfigManager.getInstance().welcomeState.observe(this, this::onWelcomeChanged);
            WelcomeConfigManager.getInstance().load();
        }

        LockScreenAdUtils.init(this);
    }

    /**
     * Plays a full-screen video at the event's position when show is set; the result is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FullScreenVideoEvent message) {
        if (message != null && message.show) {
            QfqAdLoaderUtil.loadFullScreenVideo(this, message.position, (success, message1) -> {
            });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // For request 123, finds the location entry in permissions and reads grantResults at the
        // same index, since the two arrays run in parallel.
        if (requestCode == 123) {
            for (int i = 0; i < permissions.length; i++) {
                if (PermissionManager.TPermission.LOCATION.stringValue().equals(permissions[i])) {
                    WifiScanner.getInstance().setLocationGranted(grantResults[i] == PackageManager.PERMISSION_GRANTED);
                }
            }
        }
    }

    /**
     * On every resume: refreshes the location permission, reruns the splash when the app was
     * opened from the unlock notification, runs the cleaning check when the netflow tab exists,
     * and retries the welcome flow.
     */
    @Override
    protected void onResume() {
        super.onResume();

        WifiScanner.getInstance().setLocationGranted(PermissionManager.hasLocationPermission(getApplicationContext()));

        if (!TextUtils.isEmpty(UnlockNotifyActivity.unlockFrom)) {
            loadingSplash();
        }

        if (AppState.hasTab(qfqPager, "netflow")) {
            CleanSdk.getInstance().check(getApplicationContext());
        }

        showWelcomeFlow();
    }

    /**
     * Selects the tab when it is in the bottom bar; otherwise it opens the matching page. The
     * netflow tab is ignored, the web game tabs open WebPageLauncher pages under the web domain,
     * the two free WiFi tabs start their activities, and any other tab does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SwitchTabEvent messageEvent) {
        if (messageEvent != null && qfqPager != null) {
            BottomTabEnum targetTab = messageEvent.getTab();
            int targetPos = qfqPager.getPagePos(targetTab.name());
            if (targetPos >= 0) {
                qfqPager.setCurPage(targetPos);
            } else {
                if (targetTab == BottomTabEnum.qfq_web_netflow) {
                    // 流量页不在底部时不处理
                } else if (targetTab == BottomTabEnum.qfq_web_idiom) {
                    WebPageLauncher.open(this, new MyWebConfig()
                            .setTitle("猜成语")
                            .setUrl(ApiAddress.getQfqWeb3Domain() + "game/idiom")
                            .setStatusBarColor("#4e01d3")
                            .setHasRefresh(false)
                    );
                } else if (targetTab == BottomTabEnum.qfq_web_scrapcard) {
                    WebPageLauncher.open(this, new MyWebConfig()
                            .setTitle("刮刮卡")
                            .setUrl(ApiAddress.getQfqWeb3Domain() + "game/scratchcard")
                            .setStatusBarColor("#f76a1a")
                            .setHasRefresh(false)
                    );
                } else if (targetTab == BottomTabEnum.qfq_web_lucky_turntable) {
                    WebPageLauncher.open(this, new MyWebConfig()
                            .setUrl(ApiAddress.getQfqWeb3Domain() + "game/turntable")
                            .setStatusBarColor("#ffffff")
                            .setHasRefresh(false)
                    );
                } else if (targetTab == BottomTabEnum.qfq_web_lucky_packet) {
                    WebPageLauncher.open(this, new MyWebConfig()
                            .setTitle("手气红包")
                            .setUrl(ApiAddress.getQfqWeb3Domain() + "game/random/list")
                            .setStatusBarColor("#FC4C3F")
                            .setHasRefresh(false)
                    );
                } else if (targetTab == BottomTabEnum.qfq_web_draw_packet) {
                    WebPageLauncher.open(this, new MyWebConfig()
                            .setUrl(ApiAddress.getQfqWeb3Domain() + "game/lucky")
                            .setStatusBarColor("#f76a1a")
                            .setUsedSelfActivity()
                            .setHasRefresh(false)
                    );
                } else if (targetTab == BottomTabEnum.qfq_web_walk) {
                    WebPageLauncher.open(this, new MyWebConfig()
                            .setUrl(ApiAddress.getQfqWeb3Domain() + "home/bbyq")
                            .setStatusBarColor("#f76a1a")
                            .setBottomTabName(BottomTabEnum.qfq_web_walk.name())
                            .setUsedSelfActivity()
                            .setHasRefresh(false)
                    );
                } else if (targetTab == BottomTabEnum.native_wifi_free) {
                    startActivity(new Intent(this, FreeWifiActivity.class));
                } else if (targetTab == BottomTabEnum.native_wifi_free2) {
                    startActivity(new Intent(this, FreeWifiActivity2.class));
                }
            }
        }
    }
}

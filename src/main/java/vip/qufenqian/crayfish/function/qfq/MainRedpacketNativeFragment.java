/*
 * Runs the home red-packet tab: it loads the index data, then drives a shake-for-red-packet
 * countdown, a find-the-red-packet shell game, a coin carve-up punch countdown, ad banners and
 * reward entry buttons. All timed work runs as Runnables posted on the base class handler.
 * shakeSeconds, carveupRemainSeconds and the shuffle fields are the state that these tasks share
 * with the network callbacks. The find game moves from readyToOpen (idle) through a closing
 * animation and shuffleRounds swaps to canClick (waiting for a pick), and its network outcomes and
 * reset miss pop-ups end in resetRedpackets, which returns it to idle. initData must run first,
 * because it builds the views, the Runnables and the timer that the other methods use.
 */
package vip.qufenqian.crayfish.function.qfq;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

import sdk.base.common.reward.RedpacketRewardManager;

import appcore.ApiClient;
import appcore.AppInfo;

import platform.network.core.api.DataRequestManager;
import platform.network.core.api.util.RequestCallbacks;
import shared.app.core.event.SwitchTabEvent;
import app.lockscreen.LockScreenAdUtils;

import vip.qfq.component.ad.QfqAdLoaderUtil;
import vip.qfq.component.ad.QfqPopWindowModel;
import vip.qfq.component.storage.QfqExtModel;
import vip.qfq.component.user.ApiAddress;
import vip.qfq.component.user.QfqUserManager;
import vip.qfq.component.util.QfqWebUtil;
import vip.qufenqian.crayfish.constant.BottomTabEnum;
import vip.qufenqian.crayfish.entities.base.DrBaseDataModel;
import vip.qufenqian.crayfish.entities.common.MyWebConfig;
import vip.qufenqian.crayfish.entities.redpacket.BannerModel;
import vip.qufenqian.crayfish.entities.redpacket.ClockinModel;
import vip.qufenqian.crayfish.entities.redpacket.FindHongBaoModel;
import vip.qufenqian.crayfish.entities.redpacket.RedpacketIndexModel;
import vip.qufenqian.crayfish.entities.redpacket.RedpacketMultipleModel;
import vip.qufenqian.crayfish.function.base_abstract.BaseDrNativeFragment;
import vip.qufenqian.crayfish.util.ToastUtil;
import vip.qufenqian.crayfish.util.ImageLoader;
import vip.qufenqian.crayfish.util.JsonParamsUtil;
import vip.qufenqian.crayfish.util.TimerHelper;
import vip.qufenqian.crayfish.util.ViewClickBinder;
import vip.qufenqian.crayfish.util.RedpacketSoundPlayer;
import vip.qufenqian.crayfish.util.WebPageLauncher;
import vip.qufenqian.crayfish.util.DrResponseCallback;
import vip.qufenqian.crayfish.util.TimeFormatUtil;
import vip.qufenqian.crayfish.view.RedPacketRainView;
import vip.qufenqian.wifilink.R;

/**
 * 首页红包碎片的Fragment
 */
@SensorsDataFragmentTitle(title = "MainRedpacketNativeFragment")
public class MainRedpacketNativeFragment extends BaseDrNativeFragment {

    /**
     * Created once in initData, and its tick calls onVisibleRefresh, which may fire the shake
     * request. It is stopped in onPause and onDestroy and restarted when the fragment becomes
     * visible.
     */
    private TimerHelper timerHelper;
    private Vibrator vibrator;  // 震动器
    /**
     * Starts true so that the first time the fragment becomes visible it loads the index. The
     * carve-up clicks set it again, so returning from the punch page reloads.
     */
    private boolean needsRefresh = true;  // 是否需要重新加载首页数据
    private TextView shakeTv;
    private ImageView ivRedpacket1, ivRedpacket2, ivRedpacket3;  // 找红包的三个红包
    private TextView findRedpacketBtnTv;  // 找红包状态的文本
    /**
     * Counts down once per second in tickCountdown. A negative value means the shake is available
     * and lets requestShake fire, and -99 marks a shake request in flight so that a timer tick
     * cannot send a second one.
     */
    private long shakeSeconds = 5 * 60;  // 摇一摇的剩余秒数
    /**
     * Taken from the server. It sets the number of shuffle rounds and the video required on every
     * sixth start in onFindRedpacketClick.
     */
    private int findRedpacketCount;  // 找红包次数
    /**
     * Misses closed without the video button. When it is already 5, the next such close forces a
     * rewarded video and resets it to 0.
     */
    private int wrongTapCount = 0;  // 找红包点击错误次数
    /**
     * Ordered by on-screen slot, not by view. shuffleRedpackets swaps entries as it swaps
     * positions, and resetRedpackets restores the layout order.
     */
    private ImageView[] redpacketViews = new ImageView[3];  // 3个图片数组
    /**
     * Idle state, in which a tap starts a new round. It is cleared by startFindRedpacket and set
     * again only by resetRedpackets and initViews.
     */
    private boolean readyToOpen = false;  // 准备完毕，可以开始找红包
    /**
     * Set from the index or find response. It is also true when the response has no find block,
     * and then it blocks both the button and the packet taps.
     */
    private boolean dailyLimitReached = false;  // true是达到今日上限
    /**
     * True only from the end of the last shuffle until the first pick, or just before the
     * video-triggered center click. Clearing it stops a second pick during the opening animation.
     */
    private boolean canClick = false;  // 是否可以点击
    /**
     * Decremented after each swap animation. When it reaches 0 the packets become pickable.
     */
    private int shuffleRounds;  // 打乱红包几次
    /**
     * Holds the previous swap as "i,j". It is empty at first, so the first swap may use any pair,
     * and it is kept across rounds.
     */
    private String shuffleOrder = "";  // 上一次的打乱记录
    /**
     * Time per swap: 3000 ms split across shuffleRounds.
     */
    private long shuffleDuration;  // 单次打乱的毫秒数
    private Runnable countdownTask;  // 摇一摇倒计时任务
    /**
     * Seconds left for the carve-up punch. It is loaded from clockinModel.finishsecond and counted
     * down by updateCarveupCountdown, and below 0 it triggers an index reload.
     */
    private long carveupRemainSeconds;
    private Runnable carveupCountdownTask;  // 瓜分金币计时任务
    private Runnable shuffleTask;  // 打乱红包任务
    private Animation translateAnim;  // 平移动画
    private Animation shakeAnim;  // 摇动动画

    /**
     * @return 返回一个实例
     */
    public static MainRedpacketNativeFragment newInstance() {

        Bundle args = new Bundle();

        MainRedpacketNativeFragment fragment = new MainRedpacketNativeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.redpacket_fragment_main_newyear;
    }

    @Override
    public void initData() {
        // initViews must come first, because it finds the views and creates countdownTask, which
        // the listeners and the post below use.
        initViews();  // 初始化界面
        bindClickListeners();  // 绑定点击事件

        // 开始摇一摇的计时任务
        handler.post(countdownTask);
        // Guarded so that repeated initData calls reuse one timer and do not stack tick listeners.
        if (null == timerHelper) {
            timerHelper = new TimerHelper(getApplicationContext());
            timerHelper.setTickListener(() -> onVisibleRefresh());  // 当前Fragment可见的时候刷新数据
        }
        timerHelper.start();  // 启动计时器
    }

    @Override
    public void onDestroy() {
        // Each posted Runnable is removed so that no countdown or shuffle step runs against the
        // views after destruction. Any exception here is swallowed so that super.onDestroy still
        // runs.
        try {
            // 清理计时器
            if (null != timerHelper) {
                timerHelper.stop();
            }
            // 移除红包打乱的计时任务
            if (null != shuffleTask && null != handler) {
                handler.removeCallbacks(shuffleTask);
            }
            if (null != countdownTask && null != handler) {
                handler.removeCallbacks(countdownTask);
            }
            if (null != carveupCountdownTask && null != handler) {
                handler.removeCallbacks(carveupCountdownTask);
            }
        } catch (Exception ignored) {
        }
        super.onDestroy();

    }

    @Override
    public void onPause() {
        // Stops the timer so that no shake requests are sent while paused. onFragmentVisible
        // restarts it.
        super.onPause();
        if (null != timerHelper) {
            timerHelper.stop();
        }
    }

    @Override
    protected void onFragmentVisible(boolean visible) {
        super.onFragmentVisible(visible);
        // The index loads only when needsRefresh is set. The flag is cleared first, so a second
        // visibility event before the response does not load again.
        if (visible) {
            if (needsRefresh) {
                needsRefresh = false;
                loadIndexData();
            }
            if (null != timerHelper) {
                timerHelper.start();
            }
        }
    }

    @Override
    protected void onAwardReceived(int awardType, long award) {
        // 根据类型隐藏UI
        setRewardEntryVisible(awardType, false);
    }

    /**
     * 初始化界面
     */
    private void initViews() {

        vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);  // 初始化震动器
        shakeTv = (TextView) findViewById(R.id.shakeTv);
        ivRedpacket1 = (ImageView) findViewById(R.id.findRedpacketIv1);
        ivRedpacket2 = (ImageView) findViewById(R.id.findRedpacketIv2);
        ivRedpacket3 = (ImageView) findViewById(R.id.findRedpacketIv3);
        findRedpacketBtnTv = (TextView) findViewById(R.id.findRedpacketTv);

        // Only the app whose package name matches this value shows the extra draw-packet bubble.
        // Its click switches tabs through EventBus, like the left banner.
        if ("vip.qufenqian.redpacket".equals(getApplicationContext().getPackageName())) {
            ImageView ivDraw = (ImageView) findViewById(R.id.drawPacketIv);
            ImageLoader.loadResourceToView(getApplicationContext(), R.drawable.home_draw_redpacket_bubble, ivDraw);
            ivDraw.setVisibility(View.VISIBLE);
            ViewClickBinder.bindClick(ivDraw, view -> {
                EventBus.getDefault().post(new SwitchTabEvent(BottomTabEnum.qfq_web_draw_packet));
            });
        }

        // 左右两个横幅入口
        ImageView bannerLeft = (ImageView) findViewById(R.id.bannnerLeft);
        ImageView bannerRight = (ImageView) findViewById(R.id.bannnerRight);
        ImageLoader.loadResourceToView(getActivity(), R.drawable.redpacket_banner_main_newyear_draw_repacket, bannerLeft);
        ImageLoader.loadResourceToView(getActivity(), R.drawable.redpacket_banner_main_newyear_walk, bannerRight);
        ViewClickBinder.bindClick(bannerLeft, view -> {
            EventBus.getDefault().post(new SwitchTabEvent(BottomTabEnum.qfq_web_draw_packet));
        });
        ViewClickBinder.bindClick(bannerRight, view -> {
            EventBus.getDefault().post(new SwitchTabEvent(BottomTabEnum.qfq_web_walk));
        });
        // The withdraw button is shown only for a logged-in user.
        updateWithdrawBtnVisibility();

        initRecycleView();  // 初始化RecycleView能下拉刷新

        loadAnimations();  // 加载动画
        initRunnables();  // 初始化任务

        // Array in layout order: index 1 is ivRedpacket2, the center view that holds the coin.
        redpacketViews = new ImageView[]{
                ivRedpacket1, ivRedpacket2, ivRedpacket3
        };
        // The game starts idle, so the first tap on the button or on any packet begins a round.
        readyToOpen = true;

        ImageLoader.loadResourceToView(getActivity(), R.drawable.redpacket_anim_main_newyear_open, (ImageView) findViewById(R.id.openRedpacketAnimIv));


    }

    private void initRunnables() {
        // 倒计时任务
        countdownTask = new Runnable() {
            @Override
            public void run() {
                tickCountdown();
            }
        };
        carveupCountdownTask = new Runnable() {
            @Override
            public void run() {
                updateCarveupCountdown();
            }
        };
        shuffleTask = new Runnable() {
            @Override
            public void run() {
                shuffleRedpackets();
            }
        };
    }

    /**
     * 加载动画
     */
    private void loadAnimations() {

        // setRewardEntryVisible picks between these: translateAnim for the video entry,
        // slideAnimReverse for the sign-in entry.
        translateAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ad_translate_reverse);
        slideAnimReverse = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ad_translate_reverse2);
        shakeAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.home_shake_rotate);

    }

    /**
     * 初始化RecycleView
     */
    @Override
    protected void initRecycleView() {
        super.initRecycleView();

        // 设置下拉刷新
        swipeLayout2.setEnabled(true);
        swipeLayout2.setOnRefreshListener(this::onSwipeRefresh);
    }

    /**
     * Declared here rather than with the other fields. It is loaded in loadAnimations and used for
     * the sign-in entry.
     */
    private Animation slideAnimReverse;

    /**
     * 当前Fragment可见的时候刷新数据
     */
    private void onVisibleRefresh() {

        // Called on every timer tick. Only a visible fragment may fire the shake request, and
        // requestShake then checks the countdown state itself.
        if (isVisible()) {
            requestShake();
        }
    }

    /**
     * 下拉刷新红包
     */
    private void onSwipeRefresh() {

        swipeLayout2.measure(0, 0);
        swipeLayout2.setRefreshing(true);  // 设置刷新
        loadIndexData();  // 加载页面的数据
    }

    /**
     * 加载页面的数据
     */
    private void loadIndexData() {

        // Requests "Index" data. One model fills the shake timer, banners, reward entries,
        // activity entry, find game and carve-up panel.
        DataRequestManager.getInstance().requestData(AppInfo.getAppId(),
                "Index", null, new RequestCallbacks.JsonCallback() {
                    @Override
                    public void onResponse(JSONObject responseJsonObject) {

                        // Called before any early return, so the pull-to-refresh spinner closes
                        // even on empty or unparseable data.
                        stopRefresh();  // 关闭顶部进度条
                        // 成功
                        try {

                            String responseJson = responseJsonObject != null ? responseJsonObject.toString() : null;
                            if (TextUtils.isEmpty(responseJson)
                                    || null == getActivity()) {
                                return;
                            }

                            // A response that arrives while the activity is closing is dropped, so
                            // no view is touched.
                            if (getActivity().isDestroyed() || getActivity().isFinishing()) {
                                return;
                            }

                            DrBaseDataModel<RedpacketIndexModel> dataModel = gson.fromJson(responseJson,
                                    new TypeToken<DrBaseDataModel<RedpacketIndexModel>>() {
                                    }.getType()
                            );
                            if (null == dataModel) {
                                return;
                            }
                            // Status 0 is success. Any other status only shows the server message,
                            // if there is one.
                            if (0 == dataModel.status) {

                                RedpacketIndexModel indexModel = dataModel.model;
                                shakeTv.setVisibility(indexModel.shake != null ? View.VISIBLE : View.GONE);  // 获取是否有摇一摇
                                // Drift check: with server 125 and local 118 the drift is 7, above
                                // 3, so the countdown restarts at 125. With 120 against 118 the
                                // drift is 2 and the local count keeps running.
                                if (null != indexModel.shake && indexModel.shake.second >= 0) {
                                    long shakeDrift = Math.abs(indexModel.shake.second - shakeSeconds);
                                    if (shakeDrift > 3) {
                                        stopShakeAnim();  // 停止摇一摇动画
                                        handler.removeCallbacks(countdownTask);
                                        shakeSeconds = indexModel.shake.second;  // 矫正摇一摇时间
                                        handler.post(countdownTask);
                                    }
                                } else if (null != indexModel.shake
                                        && indexModel.shake.second < 0) {
                                    shakeSeconds = indexModel.shake.second;
                                    handler.removeCallbacks(countdownTask);
                                    shakeTv.setText("摇红包");
                                    startShakeHint();  // 开始摇一摇动画
                                } else {
                                    handler.removeCallbacks(countdownTask);
                                    stopShakeAnim();  // 停止摇一摇动画
                                }

                                // Only the first entry of each list is used. A null or empty list
                                // leaves the view and its listener as they were.
                                BannerModel banner = null;
                                ArrayList<BannerModel> bannerModels = indexModel.adbanner;
                                if (null != bannerModels && bannerModels.size() > 0) {
                                    banner = indexModel.adbanner.get(0);
                                }
                                if (null != banner) {
                                    // 中间的广告
                                    ImageView middleAdvertIv = (ImageView) findViewById(R.id.middleAdvertIv);
                                    ImageLoader.loadImage(getActivity(), banner.pic, middleAdvertIv);  // 广告图片
                                    // Copied into a final local so that the anonymous listener can
                                    // capture it.
                                    final BannerModel middleBanner = banner;
                                    middleAdvertIv.setOnClickListener(new View.OnClickListener() {

                                        @SensorsDataInstrumented
                                        @Override
                                        public void onClick(View v) {
                                            // 打开url
                                            WebPageLauncher.open(getActivity(),
                                                    new MyWebConfig()
                                                            .setUrl(middleBanner.url)
                                                            .setStatusBarColor("#00ffffff"));
                                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                        }
                                    });
                                }

                                // 悬浮广告
                                BannerModel adFloatBanner = null;
                                ArrayList<BannerModel> floatModels = indexModel.adfloat;
                                if (null != floatModels && floatModels.size() > 0) {
                                    adFloatBanner = indexModel.adfloat.get(0);
                                }
                                if (null != adFloatBanner) {

                                    ImageView floatAdvertIv = (ImageView) findViewById(R.id.floatAdvertIv);
                                    ImageLoader.loadImage(getActivity(), adFloatBanner.pic, floatAdvertIv);  // 广告图片
                                    final BannerModel floatBanner = adFloatBanner;
                                    floatAdvertIv.setOnClickListener(new View.OnClickListener() {

                                        @SensorsDataInstrumented
                                        @Override
                                        public void onClick(View v) {
                                            // 打开url
                                            WebPageLauncher.open(getActivity(),
                                                    new MyWebConfig()
                                                            .setUrl(floatBanner.url)
                                                            .setStatusBarColor("#00ffffff"));
                                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                        }
                                    });
                                }

                                // 更新视频奖励按钮的显示状态
                                setRewardEntryVisible(2, indexModel.user != null ? indexModel.user.shipin : false);
                                // 更新签到奖励按钮的显示状态
                                setRewardEntryVisible(1, indexModel.user != null ? indexModel.user.shiduan : false);

                                // 红包活动
                                if (indexModel.activity != null) {
                                    ((TextView) findViewById(R.id.infoTv1)).setText(indexModel.activity.t1);
                                    ((TextView) findViewById(R.id.infoTv2)).setText(indexModel.activity.t2);

                                    //红包活动入口
                                    View redpacketBtn = findViewById(R.id.openRedpacketBtn);
                                    redpacketBtn.clearAnimation();
                                    redpacketBtn.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ad_scale_reverse));

                                    View.OnClickListener listener = new View.OnClickListener() {

                                        @SensorsDataInstrumented
                                        @Override
                                        public void onClick(View view) {

                                            // A relative path gets the web domain:
                                            // "/game/random/list" loses its leading slash and is
                                            // appended. Because it contains game/random/list, the
                                            // click switches to the lucky-packet tab instead of
                                            // opening a page.
                                            String url = indexModel.activity.t3;
                                            String title = " ";
                                            boolean isThird = false;
                                            if (!url.startsWith("http")) {
                                                isThird = true;
                                                url = ApiAddress.getQfqWeb3Domain() + ((url.startsWith("/")) ? url.substring(1) : url);
                                            }
                                            if (isThird && url.contains("game/random/list")) {

                                                title = "手气红包";
                                            }

                                            // The title is set to this text only in the branch
                                            // above, so this test chooses the tab switch exactly
                                            // for relative game/random/list links.
                                            if ("手气红包".equals(title)) {
                                                EventBus.getDefault().post(
                                                        new SwitchTabEvent(BottomTabEnum.qfq_web_lucky_packet)
                                                );
                                            } else {
                                                // Other links open in a web page whose status bar
                                                // colour depends on whether the link was relative.
                                                WebPageLauncher.open(getActivity(),
                                                        new MyWebConfig()
                                                                .setTitle(title)
                                                                .setUrl(url)
                                                                .setStatusBarColor(isThird ? "#FC4C3F" : "#000000")
                                                                .setUsedSelfActivity()
                                                );
                                            }
                                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                        }
                                    };
                                    // The background image and the button share one listener.
                                    findViewById(R.id.redpacketBgIv).setOnClickListener(listener);
                                    redpacketBtn.setOnClickListener(listener);
                                }

                                // 找红包信息
                                FindHongBaoModel findRpModel = indexModel.user != null ? indexModel.user.findhongbao : null;
                                // A missing find block hides the panel and, below, marks the daily
                                // limit as reached.
                                boolean hasFindRedpacket = findRpModel != null;
                                int visible = hasFindRedpacket ? View.VISIBLE : View.GONE;
                                // Panel, button and title are rebuilt only when the visibility
                                // changes, so repeated loads do not redo them.
                                if (findViewById(R.id.findRedpacketPnl).getVisibility() != visible) {
                                    findViewById(R.id.findRedpacketPnl).setVisibility(visible);
                                    findViewById(vip.qfq.sdk.R.id.line1).setVisibility(View.GONE);
                                    findViewById(R.id.findRedpacketBtn).setVisibility(visible);
                                    SpannableStringBuilder spannableStringBuilder =
                                            new SpannableStringBuilder("找红包开百万大奖");
                                    // The span runs from character 4 to the end, so the last four
                                    // of the eight characters are red.
                                    spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_red_ef4436)), 4, spannableStringBuilder.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                                    ((TextView) findViewById(R.id.findRedpacketTitleTv)).setText(spannableStringBuilder);
                                }
                                dailyLimitReached = findRpModel == null ? true : findRpModel.isstop;  // 是否达到上限
                                if (hasFindRedpacket) {
                                    // Overwritten only when the block exists; otherwise the last
                                    // count stays.
                                    findRedpacketCount = findRpModel.findhongbaocount;  // 获取找红包次数
                                }
                                TextView tv = (TextView) findViewById(R.id.findRedpacketTv);
                                // The limit text doubles as state. The normal label comes back
                                // only if the view still shows the limit text, so a label set by a
                                // running round is left alone.
                                if (dailyLimitReached) {
                                    ((ImageView) findViewById(R.id.findRedpacketAnimIv)).setImageResource(R.drawable.home_find_redpacket_btn_dark);
                                    tv.setText("今日次数已达上限");
                                } else if ("今日次数已达上限".equals(tv.getText().toString())) {
                                    ((ImageView) findViewById(R.id.findRedpacketAnimIv)).setImageResource(R.drawable.home_find_redpacket_btn);
                                    tv.setText("开始找红包");
                                }

                                // 瓜分金币
                                boolean hasClockin = null != indexModel.clockin && !indexModel.clockin.isEmpty();  // 是否有打卡
                                // Any pending carve-up tick is cancelled before a new one may be
                                // posted, so repeated loads keep a single countdown chain.
                                handler.removeCallbacks(carveupCountdownTask);
                                if (hasClockin) {

                                    ClockinModel clockinModel = indexModel.clockin.get(0);
                                    // 初始化打卡金额
                                    char[] coinDigits = String.valueOf(clockinModel.totalcoin).toCharArray();
                                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                            ViewGroup.LayoutParams.WRAP_CONTENT);
                                    LinearLayout linearLayout = (LinearLayout) findViewById(R.id.carveupTotalCoinPnl);
                                    linearLayout.removeAllViews();
                                    for (int i = 0; i < coinDigits.length; i++) {
                                        TextView moneyItemTv = new TextView(getActivity());
                                        moneyItemTv.setText(String.valueOf(coinDigits[i]));
                                        moneyItemTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
                                        moneyItemTv.setTextColor(getResources().getColor(R.color.color_white_ffffff));
                                        moneyItemTv.setGravity(Gravity.CENTER);
                                        moneyItemTv.setBackgroundResource(R.drawable.home_carveup_money_item_bg);
                                        linearLayout.addView(moneyItemTv, layoutParams);
                                    }
                                    TextView moneyTv = (TextView) findViewById(R.id.carveupMoneyTv);
                                    moneyTv.setText("本场可分 ≈ " + (clockinModel.totalcoin / 10000.f) + "元");
                                    // 初始化瓜分金币按钮
                                    TextView carveupBtnTv = (TextView) findViewById(R.id.carveupBtnTv);
                                    // Statuses 2 and 3 start the punch countdown. Any other status
                                    // shows the join text.
                                    if (clockinModel.status == 2 || clockinModel.status == 3) {

                                        // Above 30 minutes the label shows the joined text with
                                        // five characters of time starting at index 11, or nothing
                                        // if the time is shorter than 16 characters. At 30 minutes
                                        // or less, updateCarveupCountdown replaces the label with
                                        // the remaining time.
                                        if (clockinModel.finishsecond > 30 * 60) {
                                            carveupBtnTv.setText("已参加, 打卡时间" + (!TextUtils.isEmpty(clockinModel.time)
                                                    && clockinModel.time.length() >= 16 ?
                                                    clockinModel.time.substring(11, 16) : ""));
                                        }
                                        carveupRemainSeconds = clockinModel.finishsecond;
                                        handler.post(carveupCountdownTask);
                                    } else {
                                        carveupBtnTv.setText("参加瓜分金币");
                                    }

                                    SpannableStringBuilder spannableStringBuilder =
                                            new SpannableStringBuilder("瓜分千万金币立即提现");
                                    // Characters 2 to 5 are coloured red.
                                    spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_red_ef4436)), 2, 6, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                                    ((TextView) findViewById(R.id.carveupTitleTv)).setText(spannableStringBuilder);

                                }
                                findViewById(R.id.carveupPnl).setVisibility(hasClockin ? View.VISIBLE : View.GONE);
                                // The divider shows only when both the carve-up and find panels
                                // are shown.
                                findViewById(R.id.line2).setVisibility(hasClockin && hasFindRedpacket ? View.VISIBLE : View.GONE);

                            } else if (!TextUtils.isEmpty(dataModel.message)) {
                                ToastUtil.showToast(getApplicationContext(), dataModel.message);
                            }
                        } catch (Exception e) {
                            // An exception while binding the model is printed and dropped, leaving
                            // the remaining views as they were.
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onErrorResponse(String message) {
                        // The spinner is closed on failure too.
                        stopRefresh();  // 关闭顶部进度条
                        // 请求服务器失败
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtil.showToast(getApplicationContext(), message);
                        }
                    }
                });
    }

    /**
     * 加载找红包数据
     */
    private void loadFindRedpacketData() {

        // Parameters are built from an empty JSON object with the common parameters appended, then
        // flattened to a map. If that JSON fails to parse, the map stays empty and the request is
        // still sent.
        HashMap<String, String> queryMap = new HashMap<>();
        try {

            JSONObject jsonObject = new JSONObject();
            queryMap.putAll(JsonParamsUtil.toMap(new JSONObject(LockScreenAdUtils.appendCommonParams(jsonObject.toString()))));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Runs 400 ms after the golden packet opens. onFailure, onSuccess and onError each call
        // resetRedpackets first, so every outcome returns the game to idle.
        ApiClient.getService().getApiService().getFindRedpacket(queryMap)
                .enqueue(new DrResponseCallback<DrBaseDataModel<RedpacketMultipleModel>>() {

                    @Override
                    public void onFailure(Call<DrBaseDataModel<RedpacketMultipleModel>> call, Throwable t) {
                        resetRedpackets();  // 打开红包按钮屏蔽状态
                        super.onFailure(call, t);
                    }

                    @Override
                    protected void onSuccess(Response<DrBaseDataModel<RedpacketMultipleModel>> response) {
                        resetRedpackets();  // 打开红包按钮屏蔽状态

                        // An empty body ends here, after the reset.
                        if (null == response.body()) {
                            return;
                        }
                        RedpacketMultipleModel findRedpacketModel = response.body().model;
                        if (0 == response.body().status && null != findRedpacketModel) {

                            // A missing find block counts as the limit being reached.
                            dailyLimitReached = findRedpacketModel.findhongbao == null ? true : findRedpacketModel.findhongbao.isstop;  // 是否达到上限
                            if (dailyLimitReached) {
                                ((ImageView) findViewById(R.id.findRedpacketAnimIv)).setImageResource(R.drawable.home_find_redpacket_btn_dark);
                                ((TextView) findViewById(R.id.findRedpacketTv)).setText("今日次数已达上限");
                            }
                            if (findRedpacketModel.findhongbao != null) {
                                findRedpacketCount = findRedpacketModel.findhongbao.findhongbaocount;  // 获取找红包次数
                            }

                            // A multiple above 0 offers a doubling pop-up. Its top button plays a
                            // rewarded video, and only a successful play passes the code and
                            // multiple to RedpacketRewardManager.
                            if (findRedpacketModel.multiple > 0) {

                                // 显示金币翻倍弹窗
                                QfqPopWindowModel popWindowModel = new QfqPopWindowModel()
                                        .setAdCode("findRedpacket_do_feed")
                                        .setRewardCount(findRedpacketModel.coin)
                                        .setTopBtnMultiple(findRedpacketModel.multiple);

                                QfqAdLoaderUtil.loadPopWindow(getActivity(), getAdPlacement(), popWindowModel, tag -> {

                                    // tag identifies the pop-up button that was pressed. Only the
                                    // top button continues.
                                    if (tag.equals(popWindowModel.getTopBtnData())) {
                                        // 点击了看视频翻倍
                                        QfqAdLoaderUtil.loadRewardedVideo(getActivity(), "findRedpacket_do_reward", (playSucceeded, verifyStatusCode) -> {
                                            if (playSucceeded) {
                                                RedpacketRewardManager.getInstance().showRedpacketReward(getActivity(), getAdPlacement(), AppInfo.getAppId(),
                                                        findRedpacketModel.code, findRedpacketModel.multiple);
                                            }
                                        });
                                    }
                                });
                            }
                        } else if (!TextUtils.isEmpty(response.body().message)) {
                            ToastUtil.showToast(getApplicationContext(), response.body().message);
                        }
                    }

                    @Override
                    protected void onError(Response<DrBaseDataModel<RedpacketMultipleModel>> response) {
                        resetRedpackets();  // 打开红包按钮屏蔽状态
                        super.onError(response);
                    }
                });
    }

    /**
     * 请求摇一摇
     */
    private void requestShake() {
        
        // Sends only when the countdown has passed zero and no request is out. Setting -99 first
        // blocks the next tick from sending again.
        if (shakeSeconds < 0 && shakeSeconds != -99) {
            shakeSeconds = -99;
            // 倒计时结束后才请求摇红包，-99 表示请求进行中
            DataRequestManager.getInstance().requestData(AppInfo.getAppId(), "Shake", null,
                    new RequestCallbacks.JsonCallback() {
                        @Override
                        public void onResponse(JSONObject responseJsonObject) {

                            try {

                                // Falls back to the 300-second default only if the value is still
                                // -99, so a value set in the meantime, for example by
                                // loadIndexData, is kept.
                                if (shakeSeconds == -99) {
                                    // 接口数据回来之后，先恢复默认倒计时
                                    shakeSeconds = 300;
                                }

                                String responseJson = responseJsonObject != null ? responseJsonObject.toString() : null;
                                if (TextUtils.isEmpty(responseJson)) {
                                    return;
                                }

                                DrBaseDataModel<RedpacketMultipleModel> dataModel = gson.fromJson(
                                        responseJson, new TypeToken<DrBaseDataModel<RedpacketMultipleModel>>() {
                                }.getType()
                                );
                                if (null == dataModel) {
                                    return;
                                }

                                RedPacketRainView rainView = (RedPacketRainView) findViewById(R.id.redpacketRainPnl);
                                RedpacketMultipleModel multipleModel = dataModel.model;
                                // A true result vibrates for 1 s, takes the next countdown from
                                // multipleModel.second, shows and starts the rain, and plays the
                                // sound from ext. A false result keeps the 300-second default.
                                if (0 == dataModel.status && null != multipleModel) {
                                    if (multipleModel.result) {
                                        vibrator.vibrate(1000);  // 震动1s
                                        String voiceUrl = multipleModel.ext;
                                        shakeSeconds = multipleModel.second;
                                        rainView.setVisibility(View.VISIBLE);  // 显示红包雨
                                        rainView.startRain();  // 开启下雨红包
                                        RedpacketSoundPlayer.play(voiceUrl);  // 播放音频

                                        // 显示金币翻倍弹窗
                                        handler.postDelayed(() -> {
                                            // 广告对象
                                            QfqPopWindowModel popWindowModel = new QfqPopWindowModel()
                                                    .setAdCode("shakeRedpacket_do_feed")
                                                    .setRewardCount(multipleModel.money)
                                                    .setTopBtnMultiple(multipleModel.multiple);

                                            // 加载弹窗
                                            QfqAdLoaderUtil.loadPopWindow(getActivity(), getAdPlacement(),
                                                    popWindowModel, tag -> {

                                                        // The doubling pop-up opens 1 s after the rain
                                                        // starts. Its top button plays a rewarded video, and
                                                        // a successful play passes code and multiple to
                                                        // RedpacketRewardManager.
                                                        if (tag.equals(popWindowModel.getTopBtnData())) {
                                                            // 点击了看视频翻倍
                                                            QfqAdLoaderUtil.loadRewardedVideo(getActivity(), "shakeRedpacket_do_reward", (playSucceeded, verifyStatusCode) -> {
                                                                if (playSucceeded) {
                                                                    RedpacketRewardManager.getInstance().showRedpacketReward(getActivity(), getAdPlacement(), AppInfo.getAppId(),
                                                                            multipleModel.code, multipleModel.multiple);
                                                                }
                                                            });
                                                        }
                                                    });
                                        }, 1000);
                                    }
                                } else if (!TextUtils.isEmpty(dataModel.message)) {

                                    ToastUtil.showToast(getApplicationContext(), dataModel.message);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                // Runs on every response path, including empty or unparseable
                                // data. A still-negative value keeps the hint; otherwise the hint
                                // stops. The countdown then restarts from the current value, which
                                // is 300 after an empty response.
                                if (shakeSeconds < 0) {
                                    startShakeHint();  // 开始摇一摇动画
                                } else {
                                    stopShakeAnim(); // 停止摇一摇动画
                                }
                                handler.removeCallbacks(countdownTask);
                                handler.post(countdownTask);  // 开始摇一摇的计时任务
                            }
                        }

                        @Override
                        public void onErrorResponse(String message) {
                            // -1 reopens the guard in requestShake, so the next visible timer tick
                            // retries. The countdown is not restarted here.
                            shakeSeconds = -1;  // 允许下次再请求
                            if (!TextUtils.isEmpty(message)) {
                                ToastUtil.showToast(getApplicationContext(), message);
                            }
                        }
                    });
        }
    }

    /**
     * 停止摇一摇图标的动画
     */
    private void stopShakeAnim() {
        cancelViewAnimation(findViewById(R.id.shakeIv));
    }

    /**
     * 绑定点击事件
     */
    private void bindClickListeners() {

        // Each binding goes through ViewClickBinder to a named handler. The three packet handlers
        // differ only in which view they pass and whether it is the golden one.
        ViewClickBinder.bindClick(shakeTv, view -> {
            // shakeTv 摇红包提示， 摇一摇
            onShakeTipClick(view);
        });
        View withdrawBtn = findViewById(R.id.withdrawBtn);
        ViewClickBinder.bindClick(withdrawBtn, view -> {
            // 提现按钮
            onWithdrawClick(view);
        });
        ViewClickBinder.bindClick(findViewById(R.id.moneyPnl), view -> {
            // 提现布局
            onMoneyClick(view);
        });
        ViewClickBinder.bindClick(findViewById(R.id.videoRewardTv), view -> {
            // 视频奖励入口
            onVideoRewardClick(view);
        });
        ViewClickBinder.bindClick(findViewById(R.id.signRewardTv), view -> {
            // 签到奖励入口
            onSignRewardClick(view);
        });
        ViewClickBinder.bindClick(findViewById(R.id.carveupBtnTv), view -> {
            // 参加瓜分金币
            onCarveupButtonClick(view);
        });
        ViewClickBinder.bindClick(findViewById(R.id.carveupPnl), view -> {
            onCarveupPunchClick(view);
        });
        View findRedpacketBtn = findViewById(R.id.findRedpacketBtn);
        ViewClickBinder.bindClick(findRedpacketBtn, view -> {
            // 点击 找红包
            onFindRedpacketClick(view);
        });

        ViewClickBinder.bindClick(ivRedpacket1, view -> {
            // 点击第一个红包
            onLeftRedpacketClick(view);
        });
        ViewClickBinder.bindClick(ivRedpacket2, view -> {
            onCenterRedpacketClick(view);  // 点击第2个红包
        });
        ViewClickBinder.bindClick(ivRedpacket3, view -> {
            onRightRedpacketClick(view);  // 点击第3个红包
        });

        ViewClickBinder.bindClick(findViewById(R.id.coinminerTv), view -> {
            onCoinMinerClick(view);
        });
    }

    /**
     * @param view 点击 金币矿工
     */
    private void onCoinMinerClick(Object view) {

        // Opens the coin miner page on the reward data host.
        WebPageLauncher.open(getActivity(),
                new MyWebConfig()
                        .setUrl(ApiAddress.getQfqRewardDataHost() + "page/game/coinminer")
                        .setStatusBarColor("#00ffffff"));
    }

    /**
     * @param view 点击 摇红包提示， 摇一摇
     */
    private void onShakeTipClick(Object view) {

        ToastUtil.showToast(getApplicationContext(), "摇晃手机抢红包");
    }

    /**
     * @param view 点击 提现按钮
     */
    private void onWithdrawClick(Object view) {

        // The withdraw button and the money panel both lead to the same withdraw page.
        QfqWebUtil.toWithdraw(getActivity());
    }

    /**
     * @param view 点击提现布局
     */
    private void onMoneyClick(Object view) {

        QfqWebUtil.toWithdraw(getActivity());
    }

    /**
     * @param view 点击 视频奖励入口
     */
    private void onVideoRewardClick(Object view) {

        // A successful play requests the type 2 award. A failed play does nothing further.
        QfqAdLoaderUtil.loadRewardedVideo(getActivity(), "task_reward", (playSucceeded, verifyStatusCode) -> {
            onTaskRewardVerified(playSucceeded, verifyStatusCode);
        });
    }

    private void onTaskRewardVerified(boolean playSucceeded, String verifyStatusCode) {
        if (playSucceeded) {
            requestTimeAward(2, "default_feed", "task_reward");
        }
    }

    /**
     * @param view 点击 签到奖励入口
     */
    private void onSignRewardClick(Object view) {

        // The sign-in entry requests the type 1 award directly, without a video.
        requestTimeAward(1, "timespan_feed", "timespan_reward");
    }

    /**
     * @param view 点击 左边的红包
     */
    private void onLeftRedpacketClick(Object view) {

        // Left and right pass false. Only ivRedpacket2, the center view, is golden, and since
        // shuffling moves the views themselves, the coin follows that view to wherever it ends up.
        onRedpacketTapped(ivRedpacket1, false);
    }

    /**
     * @param view 点击 中间的红包
     */
    private void onCenterRedpacketClick(Object view) {
        onRedpacketTapped(ivRedpacket2, true);
    }

    /**
     * @param view 点击 右边的红包
     */
    private void onRightRedpacketClick(Object view) {

        onRedpacketTapped(ivRedpacket3, false);
    }

    /**
     * @param redpacketIv 要点击的红包
     * @param isGolden    是否是金币
     */
    private void onRedpacketTapped(ImageView redpacketIv, boolean isGolden) {

        // Three states are checked in order: limit reached, idle (any tap starts a round) and
        // picking. A tap during preparation or shuffling falls through all three and is ignored.
        if (dailyLimitReached) {
            ToastUtil.showToast(getApplicationContext(), "今日次数已达上限");  // 判断是否达到上限
        } else if (readyToOpen) {
            startFindRedpacket();  // 还未开始时先开始找红包
        } else if (canClick) {
            // The tag guards each pick: "clickable" is set when shuffling ends, "false" after a
            // view is opened, and an empty string by resetRedpackets.
            if ("clickable".equals(redpacketIv.getTag())) {
                // 显示打开红包动画
                canClick = false;
                redpacketIv.setImageResource(isGolden ? R.drawable.redpacket_shape_find_redpacket_coin_open_anim : R.drawable.redpacket_shape_find_redpacket_empty_open_anim);
                ((AnimationDrawable) redpacketIv.getDrawable()).start();
                // A gold pick fetches the reward after 400 ms, while the opening animation plays,
                // and marks all three views "false" so that none can be picked. resetRedpackets
                // runs when the response arrives.
                if (isGolden) {
                    // 金币
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            reloadFindRedpacket();  // 请求找红包奖励
                        }
                    }, 400);
                    for (int i = 0; i < redpacketViews.length; i++) {
                        ImageView redpacketView = redpacketViews[i];
                        resetRedpacketView(redpacketView);  // 去掉未点击时候的缩放动画
                    }
                } else {
                    // A miss marks only this view. The other two keep "clickable", but canClick
                    // stays false until a video path sets it. The miss pop-up follows after 500
                    // ms.
                    resetRedpacketView(redpacketIv);  // 去掉未点击时候的缩放动画

                    // 延迟显示未选中弹窗
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showFindRedpacketPopWindow();  // 显示未选中弹窗
                        }
                    }, 500);
                }
            }
        }
    }

    /**
     * Thin wrapper called by the delayed task after a gold pick.
     */
    private void reloadFindRedpacket() {
        loadFindRedpacketData();  // 重新获取找红包
    }

    private void onFindRedpacketClick(Object view) {

        // Taps while a round is running (readyToOpen false) do nothing.
        if (dailyLimitReached) {
            ToastUtil.showToast(getApplicationContext(), "今日次数已达上限");// 达到上限
        } else if (readyToOpen) {

            // Every sixth start needs a rewarded video. With findRedpacketCount 5, (5 + 1) % 6 is
            // 0, so the count goes to 6 locally and the round starts from onMoreRewardVerified
            // after the video.
            if ((findRedpacketCount + 1) % 6 == 0) {

                findRedpacketCount++;

                QfqAdLoaderUtil.loadRewardedVideo(getActivity(), "findRedpacket_more_reward", (playSucceeded, verifyStatusCode) -> {
                    onMoreRewardVerified(playSucceeded, verifyStatusCode);
                });
                return;
            }

            startFindRedpacket();
        }
    }


    /**
     * 视频结束后开始找红包
     *
     * @param playSucceeded    是否播放成功
     * @param verifyStatusCode 校验状态
     */
    private void onMoreRewardVerified(boolean playSucceeded, String verifyStatusCode) {
        // Starts the round when the video callback arrives. startFindRedpacket's own guard stops a
        // double start.
        startFindRedpacket();
    }

    /**
     * 时间倒计时
     */
    private void tickCountdown() {

        // 更新计时界面
        if (shakeSeconds > 0) {
            // Above zero the label shows the formatted time and the task reposts itself 1 s later.
            // At zero or below it shows the shake text, stops and starts the hint.
            shakeTv.setText(TimeFormatUtil.formatCountdown(shakeSeconds));
            handler.postDelayed(countdownTask, 1000);  // 1s之后刷新最新时间
        } else {
            shakeTv.setText("摇红包");
            handler.removeCallbacks(countdownTask);
            startShakeHint();
        }
        // Decrements on both branches, so the tick that reaches 0 leaves -1, which opens the guard
        // in requestShake for the next timer tick.
        shakeSeconds--;  // 每秒减1s

    }

    /**
     * 瓜分金币倒计时
     */
    private void updateCarveupCountdown() {

        // Below zero the label returns to the join text and the index is reloaded to fetch the
        // next session.
        if (carveupRemainSeconds < 0) {
            ((TextView) findViewById(R.id.carveupBtnTv)).setText("参加瓜分金币");
            loadIndexData();
            handler.removeCallbacks(carveupCountdownTask);
        } else if (carveupRemainSeconds <= 30 * 60) {
            // 更新计时界面
            ((TextView) findViewById(R.id.carveupBtnTv)).setText("打卡剩余时间" + TimeFormatUtil.formatCountdown(carveupRemainSeconds));
            handler.postDelayed(carveupCountdownTask, 1000);  // 1s之后刷新最新时间
        }
        // Above 30 minutes neither branch runs: the label keeps the joined text and nothing is
        // reposted. After one decrement the chain stops until loadIndexData posts it again.
        carveupRemainSeconds--;  // 每秒减1s
    }

    /**
     * 重置所有红包的点击状态和位置
     */
    private void resetRedpackets() {

        // Returns the game to idle: canClick is off, the button is reset, and the views go back to
        // layout order with no tag, no animation and no offset, showing the open images (coin in
        // the center, empty at the sides).
        canClick = false;
        findRedpacketBtnTv.setText("开始找红包");
        findRedpacketBtnTv.setBackgroundResource(R.drawable.home_find_redpacket_btn);
        // 重置所有红包的点击状态
        redpacketViews = new ImageView[]{
                ivRedpacket1, ivRedpacket2, ivRedpacket3
        };
        for (int i = 0; i < redpacketViews.length; i++) {

            ImageView redpacketView = redpacketViews[i];
            cancelViewAnimation(redpacketView);  // 去掉未点击时候的缩放动画

            redpacketView.setTag("");
            // The shuffle moves the parent LinearLayout, not the ImageView, so it is the parent's
            // translationX that is zeroed.
            LinearLayout parent = (LinearLayout) redpacketView.getParent();
            parent.setTranslationX(0);
            redpacketView.setImageResource(i == 1 ? R.drawable.home_find_redpacket_coin_open9 : R.drawable.home_find_redpacket_empty_open9);
        }
        readyToOpen = true;
    }

    /**
     * @param redpacketView 清除缩放动画
     */
    private void resetRedpacketView(ImageView redpacketView) {
        // The "false" tag stops this view from being picked again in the same round.
        redpacketView.setTag("false");
        cancelViewAnimation(redpacketView);  // 去掉未点击时候的缩放动画
    }

    /**
     * 开始找红包：合上红包并准备打乱
     */
    private void startFindRedpacket() {

        // Guards against a second start while a round is preparing or shuffling.
        if (!readyToOpen) {
            return;
        }
        readyToOpen = false;
        canClick = false;
        findRedpacketBtnTv.setText("红包准备中..");
        findRedpacketBtnTv.setBackgroundResource(R.drawable.home_find_redpacket_btn_dark);
        // Rounds grow with the count: 0 gives 5 rounds of 600 ms, 9 gives 8 rounds of 375 ms, and
        // from 45 on (45 / 3 + 5 is 20) it stays at 20 rounds of 150 ms. The minimum of 5 keeps
        // the division below from hitting zero.
        shuffleRounds = findRedpacketCount > 45 ? 20 : findRedpacketCount / 3 + 5;  // 打乱轮数
        shuffleDuration = 3000 / shuffleRounds;  // 红包移动总时间3s，再平均到每一次

        for (int i = 0; i < redpacketViews.length; i++) {
            // Plays the closing animations with the coin at index 1. The array is in layout order
            // here, because only resetRedpackets and initViews make the game idle.
            redpacketViews[i].setImageResource(i == 1 ? R.drawable.redpacket_shape_find_redpacket_coin_close_anim : R.drawable.redpacket_shape_find_redpacket_empty_close_anim);
            ((AnimationDrawable) redpacketViews[i].getDrawable()).start();
        }

        // 停留0.5s随机打乱红包
        handler.postDelayed(shuffleTask, 500);
    }

    /**
     * 显示找红包未点击到的弹窗
     * 点击错误5次出现视频弹窗
     */

    private void showFindRedpacketPopWindow() {

        // Miss pop-up whose top button offers a rewarded video that then opens the gold packet.
        final QfqPopWindowModel popWindowModel = new QfqPopWindowModel()
                .setTitle("很遗憾没选中!")
                .setAdCode("findRedpacket_do_feed")
                .setTopBtnText("我要作弊");

        QfqAdLoaderUtil.loadPopWindow(getActivity(), getAdPlacement(), popWindowModel, tag -> {
            onFindPopClosed(popWindowModel, tag);
        });
    }

    private void onFindPopClosed(QfqPopWindowModel popWindowModel, String tag) {

        // Top button: the video callback opens the center packet. Any other close counts as a
        // miss. The close that finds the counter already at 5 forces the same video without a
        // reset, and earlier closes reset the game.
        if (tag.equals(popWindowModel.getTopBtnData())) {
            // 点击了看视频按钮
            QfqAdLoaderUtil.loadRewardedVideo(getActivity(), "findRedpacket_do_reward", (playSucceeded, verifyStatusCode) -> {
                onFindRewardVerified(playSucceeded, verifyStatusCode);  // 观看视频之后直接打开中间的红包
            });
        } else {
            if (wrongTapCount == 5) {
                QfqAdLoaderUtil.loadRewardedVideo(getActivity(), "findRedpacket_do_reward", (playSucceeded, verifyStatusCode) -> {
                    onForcedRewardVerified(playSucceeded, verifyStatusCode);  // 观看视频之后直接打开中间的红包
                });
                // Reset as soon as the video is requested, not when its result arrives.
                wrongTapCount = 0;
            } else {
                wrongTapCount++;
                resetRedpackets();
            }
        }

    }

    private void onFindRewardVerified(boolean playSucceeded, String verifyStatusCode) {

        // canClick is set so that the synthetic click on ivRedpacket2 passes the picking check.
        // Its tag is still "clickable", because only the missed view was marked "false", so it
        // opens as gold and loads the reward.
        wrongTapCount = 0;
        canClick = true;
        ivRedpacket2.performClick();
    }

    private void onForcedRewardVerified(boolean playSucceeded, String verifyStatusCode) {
        // Same as onFindRewardVerified, reached from the forced video after five counted misses.
        wrongTapCount = 0;
        canClick = true;
        ivRedpacket2.performClick();
    }

    /**
     * 显示摇一摇动画
     */
    private void startShakeHint() {

        ImageView shakeIv = (ImageView) findViewById(R.id.shakeIv);
        // Null when the view is not in the layout; the hint is then skipped.
        if (null == shakeIv) {
            return;
        }
        // Starts only when no animation is attached, so repeated calls from ticks and responses do
        // not restart it.
        if (shakeIv.getAnimation() == null) {
            shakeIv.startAnimation(shakeAnim);
        }
    }

    /**
     * 打乱红包
     */
    private void shuffleRedpackets() {

        // 随机取两个不同的位置
        int index1 = new Random().nextInt(redpacketViews.length);
        // Two distinct slots are drawn, and a pair whose indices both appear in shuffleOrder is
        // redrawn. With three slots the same pair is never swapped twice in a row: after "0,2"
        // only 0-1 or 1-2 can follow.
        int index2;
        do {
            // 避免与上一次交换的两个位置相同
            index2 = new Random().nextInt(redpacketViews.length);
        } while (index1 == index2 || (shuffleOrder.contains(String.valueOf(index1)) && shuffleOrder.contains(String.valueOf(index2))));
        shuffleOrder = index1 + "," + index2;
        ImageView redpacketIv1 = redpacketViews[index1];
        ImageView redpacketIv2 = redpacketViews[index2];

        LinearLayout parent1 = (LinearLayout) redpacketIv1.getParent();
        LinearLayout parent2 = (LinearLayout) redpacketIv2.getParent();

        // 交换数值
        redpacketViews[index1] = redpacketIv2;
        // Swapping the entries keeps the array in slot order, so redpacketViews[i] is always the
        // view now shown in slot i.
        redpacketViews[index2] = redpacketIv1;

        float oldTranslationX1 = parent1.getTranslationX();
        float oldTranslationX2 = parent2.getTranslationX();
        // getX includes the current translation, so dx is the present gap. With slots at 0, 200
        // and 400, swapping 0 and 2 gives dx 400, and the parents move by +400 and -400.
        float dx = Math.abs(parent2.getX() - parent1.getX());

        boolean firstMovesRight = index2 > index1;  // 第一个红包向右移动
        // Each parent moves from its current translation by dx toward the other's slot, both over
        // shuffleDuration.
        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(parent1, "translationX", oldTranslationX1, firstMovesRight ? (oldTranslationX1 + dx) : (oldTranslationX1 - dx)).setDuration(shuffleDuration);
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(parent2, "translationX", oldTranslationX2, firstMovesRight ? (oldTranslationX2 - dx) : (oldTranslationX2 + dx)).setDuration(shuffleDuration);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(objectAnimator1, objectAnimator2);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {

                // A closing activity ends the chain, leaving canClick false.
                if (null != getActivity() && (getActivity().isDestroyed() || getActivity().isFinishing())) {
                    return;
                } else {
                    // Each finished swap uses one round. The next swap is posted to the handler
                    // rather than run directly.
                    shuffleRounds--;
                    if (shuffleRounds > 0) {
                        handler.post(shuffleTask);  // 再执行打乱红包
                    } else {
                        // 打乱结束，恢复点击状态
                        for (int i = 0; i < redpacketViews.length; i++) {

                            ImageView redpacketView = redpacketViews[i];
                            // After the last swap every packet becomes pickable and starts its
                            // pulse animation.
                            redpacketView.setTag("clickable");
                            // 显示点击效果
                            Animation clickAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ad_scale_reverse);
                            redpacketView.startAnimation(clickAnim);
                        }

                        canClick = true;
                        findRedpacketBtnTv.setText("哪个红包有金币？");
                        handler.removeCallbacks(shuffleTask);
                    }
                }
            }
        });
        animatorSet.start();

    }

    /**
     * 瓜分金币按钮
     */
    private void onCarveupButtonClick(Object view) {

        // Marks the index stale so that it reloads when the fragment becomes visible again after
        // the punch page.
        needsRefresh = true;

        WebPageLauncher.open(getActivity(),
                new MyWebConfig()
                        .setUrl(ApiAddress.getQfqWeb3Domain() + "punch/index")
                        .setStatusBarColor("#3b6ee3")
                        .setUsedSelfActivity());
    }

    /**
     * 瓜分金币打卡
     */
    private void onCarveupPunchClick(Object view) {

        // Same target and refresh flag as the carve-up button.
        needsRefresh = true;

        WebPageLauncher.open(getActivity(),
                new MyWebConfig()
                        .setUrl(ApiAddress.getQfqWeb3Domain() + "punch/index")
                        .setStatusBarColor("#3b6ee3")
                        .setUsedSelfActivity());
    }

    /**
     * 设置是否显示入口
     *
     * @param awardType  2 视频奖励入口，1 签到奖励入口
     * @param visibility 是否显示
     */
    private void setRewardEntryVisible(int awardType, boolean visibility) {

        // Codes other than 1 and 2 leave entryTv null and change nothing.
        TextView entryTv = null;
        if (awardType == 2) {
            entryTv = (TextView) findViewById(R.id.videoRewardTv);
        } else if (awardType == 1) {
            entryTv = (TextView) findViewById(R.id.signRewardTv);
        }
        if (null != entryTv) {
            entryTv.setVisibility(visibility ? View.VISIBLE : View.GONE);
            // 显示动画
            if (visibility) {
                // An entry that is already animating is left alone, so its animation does not
                // restart on each index load.
                if (null == entryTv.getAnimation()) {
                    entryTv.startAnimation(awardType == 2 ? translateAnim : slideAnimReverse);
                }
            } else {
                cancelViewAnimation(entryTv);
            }
        }
    }

    @Override
    protected void onExtUpdated(QfqExtModel qfqExtModel) {

        // Shows the coin balance, plus the cash value after "≈" for a logged-in user: coin 1200
        // and cash 0.12 give 1200≈0.12元.
        TextView moneyTv = (TextView) findViewById(R.id.moneyTv);
        moneyTv.setText("" + qfqExtModel.getCoin() + (QfqUserManager.getInstance().isLoggedIn() ? "≈" + qfqExtModel.getCash() + "元" : ""));
    }

    @Override
    public void refreshRewards() {
        // Rewards refresh by reloading the whole index.
        loadIndexData();
    }

    /**
     * 展示广告占位
     */
    @Override
    protected String getAdPlacement() {
        // Fixed placement key passed to every pop-up and reward call in this class.
        return "showQfqDialogManager4MainRedpacketNativeFragment";
    }

    private void updateWithdrawBtnVisibility() {
        findViewById(R.id.withdrawBtn).setVisibility(QfqUserManager.getInstance().isLoggedIn() ? View.VISIBLE : View.GONE);
    }
}

/*
 * Checks the red packet home tab of MainActivity against the local server. launch() waits until
 * the coin text and the carve-up panel are shown, then drains the pages the welcome flow opened,
 * so later started-activity checks see only clicks. Tests change the server's state (find count,
 * shake time, award cooldowns, coins), then reload the index by resume, by pull-to-refresh or by a
 * sticky RefreshEvent. They check the result through the find-limit text. Links are checked with
 * clickOpens, which reads the MyWebConfig passed to WebPageActivity. tearDown removes the login
 * token property and the sticky events, because both are process-wide.
 */
package vip.qufenqian.crayfish;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.lang.reflect.Method;
import java.time.Duration;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import sdk.common.base.event.RefreshEvent;
import vip.qufenqian.crayfish.entities.common.MyWebConfig;
import vip.qufenqian.crayfish.function.MainActivity;
import vip.qufenqian.crayfish.function.web.WebPageActivity;
import vip.qufenqian.wifilink.R;

/** The red packet home tab. */
@RunWith(RobolectricTestRunner.class)
public class RedpacketTabTest {

    /**
     * The find button shows this text once the server's find count reaches its limit. Several
     * tests use it as the sign that the index was reloaded.
     */
    private static final String LIMIT = "今日次数已达上限";

    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    /**
     * Server base URL. Expected page URLs are built as base plus a path without a leading slash.
     */
    private String base;

    @Before
    public void setUp() {
        base = AppHarness.startServer().getBaseUrl();
    }

    @After
    public void tearDown() {
        AppHarness.close(controller);
        // Set only by the logged-in test. Left in place, it would make later tests show cash and
        // the withdraw button.
        System.clearProperty("qfq.user.token");
        EventBus.getDefault().removeAllStickyEvents();
    }

    private void launch() {
        controller = AppHarness.launch(null);
        activity = controller.get();
        // Both the coin text and the carve-up panel come from the index answer, so once both are
        // filled the tab has loaded.
        assertTrue(AppHarness.waitFor(() -> text(R.id.moneyTv).length() > 0 && view(R.id.carveupPnl).isShown(), 5000));
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // skip the pages the welcome flow opened
        }
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Checks that the click was handled, then asserts the next start is WebPageActivity with the
     * given URL and status bar colour. Returns the config so callers can also check its title.
     */
    private MyWebConfig clickOpens(int id, String url, String statusBarColor) {
        assertTrue(view(id).performClick());
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebPageActivity.class.getName(), intent.getComponent().getClassName());
        MyWebConfig config = (MyWebConfig) intent.getSerializableExtra(WebPageActivity.EXTRA_CONFIG);
        assertEquals(url, config.getUrl());
        assertEquals(statusBarColor, config.getStatusBarColor());
        return config;
    }

    private boolean limitShown() {
        return AppHarness.waitFor(() -> LIMIT.equals(text(R.id.findRedpacketTv)), 5000);
    }

    private SwipeRefreshLayout pull() throws ReflectiveOperationException {
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipeLayout);
        long t = SystemClock.uptimeMillis();
        // The first point (y 10) is ACTION_DOWN and the rest are moves, a 490 px downward drag at
        // x 100, long enough to trigger the refresh.
        for (float y : new float[] {10, 30, 100, 300, 500}) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, y == 10 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 500, 0));
        assertTrue(swipe.isRefreshing());
        // Lets the spinner animation run for a second before its end is called by hand below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Robolectric skips View.onAnimationEnd, where the spinner calls its refresh listener.
        Method end = View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        // Index 1 is the child whose animation end starts the refresh listener. Calling it there
        // makes the index request go out.
        end.invoke(swipe.getChildAt(1));
        return swipe;
    }

    private static int seconds(String mmss) {
        // Expects "mm:ss" with two-digit minutes and the colon at index 2, e.g. "02:30" gives 2 *
        // 60 + 30 = 150.
        return Integer.parseInt(mmss.substring(0, 2)) * 60 + Integer.parseInt(mmss.substring(3));
    }

    // A new user's tab: plain coins, no withdraw, ticking countdown, entries, activity texts, find and carve-up panels.
    @Test
    public void indexShowsServerState() {
        launch();
        assertEquals("1200", text(R.id.moneyTv));
        assertFalse(view(R.id.withdrawBtn).isShown());
        String shake = text(R.id.shakeTv);
        // The countdown must read between 00:00 and 03:59.
        assertTrue(shake, shake.matches("0[0-3]:\\d\\d"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // One idle second takes exactly one second off the countdown, so it ticks on the main
        // looper.
        assertEquals(seconds(shake) - 1, seconds(text(R.id.shakeTv)));
        assertTrue(view(R.id.videoRewardTv).isShown() && view(R.id.signRewardTv).isShown());
        assertEquals("天天领红包", text(R.id.infoTv1));
        assertEquals("拆红包，最高可得888金币", text(R.id.infoTv2));
        Spanned title = (Spanned) ((TextView) view(R.id.findRedpacketTitleTv)).getText();
        assertEquals("找红包开百万大奖", title.toString());
        // The title carries a single colour span over characters 4 to 8.
        assertEquals(1, title.getSpans(4, 8, ForegroundColorSpan.class).length);
        assertEquals("开始找红包", text(R.id.findRedpacketTv));
        // The total-coin panel shows one digit per child view, so the digits are joined before
        // comparing.
        assertEquals("12345678", String.join("", AppHarness.shownTexts(view(R.id.carveupTotalCoinPnl))));
        // Only the start of the decimal is fixed, so any further digits are allowed.
        assertTrue(text(R.id.carveupMoneyTv), text(R.id.carveupMoneyTv).matches("本场可分 ≈ 1234\\.567\\d*元"));
        assertEquals("参加瓜分金币", text(R.id.carveupBtnTv));
    }

    // Open shaking shows the hint, a cooling video reward hides its entry, the find limit darkens the button.
    @Test
    public void serverLimitsShowHintHiddenEntryAndDarkButton() {
        // A shake time one second in the past means shaking is already open, so the countdown is
        // replaced by the shake label and the icon animates.
        AppHarness.server.shakeAtMillis = System.currentTimeMillis() - 1000;
        // The award keyed 2 is the one the video entry follows in these tests. An availability an
        // hour ahead hides that entry.
        AppHarness.server.awardAvailableAt.put(2, System.currentTimeMillis() + 3_600_000);
        AppHarness.server.findCount = AppHarness.server.findLimit;
        launch();
        assertEquals("摇红包", text(R.id.shakeTv));
        assertNotNull(view(R.id.shakeIv).getAnimation());
        assertFalse(view(R.id.videoRewardTv).isShown());
        assertEquals(LIMIT, text(R.id.findRedpacketTv));
        assertEquals(R.drawable.home_find_redpacket_btn_dark,
                shadowOf(((ImageView) view(R.id.findRedpacketAnimIv)).getDrawable()).getCreatedFromResId());
    }

    // Server pictures fill the banners, which open their urls; the activity button opens the lucky packet page.
    @Test
    public void bannersAndActivityButtonOpenTheirPages() {
        launch();
        ImageView middle = activity.findViewById(R.id.middleAdvertIv);
        ImageView floating = activity.findViewById(R.id.floatAdvertIv);
        // The banner pictures load from the server asynchronously, so the drawables are polled.
        assertTrue(AppHarness.waitFor(() -> middle.getDrawable() != null && floating.getDrawable() != null, 5000));
        assertEquals(320, ((BitmapDrawable) middle.getDrawable()).getBitmap().getWidth());
        assertEquals(320, ((BitmapDrawable) floating.getDrawable()).getBitmap().getWidth());
        // "#00ffffff" is a fully transparent status bar colour.
        clickOpens(R.id.middleAdvertIv, base + "static/banner_middle.html", "#00ffffff");
        clickOpens(R.id.floatAdvertIv, base + "static/banner_float.html", "#00ffffff");
        assertEquals("手气红包", clickOpens(R.id.openRedpacketBtn, base + "game/random/list", "#FC4C3F").getTitle());
    }

    // Pulling asks Index again and the spinner stops on the answer; a failed request shows its error.
    @Test
    public void pullToRefreshReloadsIndex() throws ReflectiveOperationException {
        launch();
        // The limit is raised after launch, so seeing the limit text after the pull proves the
        // index was asked again.
        AppHarness.server.findCount = AppHarness.server.findLimit;
        SwipeRefreshLayout swipe = pull();
        assertTrue(limitShown() && AppHarness.waitFor(() -> !swipe.isRefreshing(), 5000));
        // With the server stopped, the next pull's request fails, and the spinner must still stop.
        AppHarness.server.stop();
        pull();
        assertTrue(AppHarness.waitFor(() -> ShadowToast.getTextOfLatestToast() != null && !swipe.isRefreshing(), 5000));
        assertTrue(ShadowToast.getTextOfLatestToast().contains(base.substring(7, base.length() - 1)));
    }

    // Logged in: coins with cash, refreshed on resume; money panel and withdraw button open the withdraw page.
    @Test
    public void loggedInUserSeesCashAndOpensWithdraw() {
        // A token in this property makes the tab treat the user as logged in.
        System.setProperty("qfq.user.token", "token");
        launch();
        // 1200 coins show as 0.12 and 5000 as 0.50, so in these values 10000 coins make 1 yuan,
        // shown with two decimals.
        assertEquals("1200≈0.12元", text(R.id.moneyTv));
        assertTrue(view(R.id.withdrawBtn).isShown());
        AppHarness.server.coins = 5000;
        // Resume reloads the index, so coins the server changed while paused appear.
        controller.pause().resume();
        assertTrue(AppHarness.waitFor(() -> "5000≈0.50元".equals(text(R.id.moneyTv)), 5000));
        // The withdraw page gets no status bar colour, so null is expected.
        clickOpens(R.id.moneyPnl, base + "withdraw", null);
        assertEquals("提现", clickOpens(R.id.withdrawBtn, base + "withdraw", null).getTitle());
    }

    // Coin miner and carve-up open their pages (index reloads on return); banners switch to web tabs.
    @Test
    public void linksOpenPagesAndPunchReloadsIndex() {
        launch();
        clickOpens(R.id.coinminerTv, base + "page/game/coinminer", "#00ffffff");
        clickOpens(R.id.carveupPnl, base + "punch/index", "#3b6ee3");
        clickOpens(R.id.carveupBtnTv, base + "punch/index", "#3b6ee3");
        AppHarness.server.findCount = AppHarness.server.findLimit;
        // Returning to the tab by resume reloads the index, as the limit text then shows.
        controller.pause().resume();
        assertTrue(limitShown());
        clickOpens(R.id.bannnerLeft, base + "game/lucky", "#f76a1a");
        clickOpens(R.id.bannnerRight, base + "home/bbyq", "#f76a1a");
        // The draw packet image stays hidden on this tab.
        assertFalse(view(R.id.drawPacketIv).isShown());
    }

    // A sticky RefreshEvent with needRefresh reloads the index.
    @Test
    public void stickyRefreshEventReloadsIndex() {
        launch();
        AppHarness.server.findCount = AppHarness.server.findLimit;
        // A sticky RefreshEvent with needRefresh true reloads the index, just like the one the
        // reward claim posts.
        EventBus.getDefault().postSticky(new RefreshEvent(true));
        assertTrue(limitShown());
    }
}

/*
 * Covers MainActivity after the splash, run through AppHarness against a local server whose fields
 * the tests set. start() launches with an optional intent, looks up the pendant view and waits
 * until the static MainActivity.adFinished flag is set. The tests then check which page the intent
 * selects, how the pendant reward is shown and claimed, the welcome flow (wallpaper chooser, then
 * Wi-Fi scan), and the return through UnlockNotifyActivity. Static flags and the "qfq_preferences"
 * and "show_record" files outlive each activity, so tearDown resets them. Without that reset, an
 * earlier test's register time or prompt expiry would change which welcome path later tests take.
 */
package vip.qufenqian.crayfish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import vip.qfq.component.util.QfqPreferencesUtil;
import vip.qufenqian.crayfish.function.MainActivity;
import vip.qufenqian.crayfish.function.netflow.NetflowScanWifiActivity;
import vip.qufenqian.crayfish.function.overlay.VideoRewardActivity;
import vip.qufenqian.crayfish.function.overlay.VideoRewardTempActivity;
import vip.qufenqian.crayfish.screen.UnlockNotifyActivity;
import vip.qufenqian.crayfish.util.ShowRecordUtil;
import vip.qufenqian.wifilink.R;

/** MainActivity after the splash: page from the intent, pendant reward, welcome flow, unlock. */
@RunWith(RobolectricTestRunner.class)
public class MainStartFlowTest {

    /**
     * Set by start(). tearDown hands it to AppHarness.close, and it may still be null if a test
     * failed before launching.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private View pendant;

    /**
     * waitFor's result is ignored here. A test that needs adFinished relies on the flag being set
     * within ten seconds, not on an assertion.
     */
    private void start(Intent intent) {
        controller = AppHarness.launch(intent);
        activity = controller.get();
        pendant = activity.findViewById(R.id.iv_pendant);
        AppHarness.waitFor(() -> MainActivity.adFinished, 10000);
    }

    @Before
    public void setUp() {
        // A fresh server per test, so pendantRemain and coins start at their defaults unless a
        // test changes them before start().
        AppHarness.startServer();
    }

    @After
    public void tearDown() {
        AppHarness.close(controller);
        // adFinished is static and would otherwise skip the wait in the next test's start().
        MainActivity.adFinished = false;
        UnlockNotifyActivity.unlockFrom = null;
        for (String prefs : new String[] {"qfq_preferences", "show_record"}) {
            RuntimeEnvironment.getApplication().getSharedPreferences(prefs, Context.MODE_PRIVATE).edit().clear().commit();
        }
    }

    @Test
    public void intentPageIsShownAndPendantAppearsFromServer() {
        // The "currCheckId" extra selects the first page. The named fragment is shown and the
        // default red packet tab is hidden.
        start(new Intent().putExtra("currCheckId", "qfq_web_netflow"));
        FragmentManager fm = activity.getSupportFragmentManager();
        assertFalse(fm.findFragmentByTag("qfq_web_netflow").isHidden());
        assertTrue(fm.findFragmentByTag("native_red_packet").isHidden());
        // The pendant stays hidden until the server's answer arrives, so visibility is polled.
        assertTrue(AppHarness.waitFor(() -> pendant.getVisibility() == View.VISIBLE, 10000));
    }

    @Test
    public void unknownPageAndNoPendantTimesChangeNothing() {
        // With no pendant times left on the server, the pendant never appears.
        AppHarness.server.pendantRemain = 0;
        // "qfq_web_walk" is not a fragment page, so the red packet tab stays shown.
        start(new Intent().putExtra("currCheckId", "qfq_web_walk"));
        assertFalse(activity.getSupportFragmentManager().findFragmentByTag("native_red_packet").isHidden());
        // A waitFor on false always times out. It only lets a second pass so that any late server
        // answer is handled before the check.
        AppHarness.waitFor(() -> false, 1000);
        assertEquals(View.GONE, pendant.getVisibility());
    }

    @Test
    public void pendantTapShowsRewardThenServerCountsItAndPendantHides() {
        AppHarness.server.pendantRemain = 1;
        start(null);
        assertTrue(AppHarness.waitFor(() -> pendant.getVisibility() == View.VISIBLE, 10000));
        // Drains the starts made during launch, so the next started() holds only what the tap
        // opened.
        started();
        pendant.performClick();
        List<Intent> temp = started();
        assertEquals(1, temp.size());
        // The tap opens the temporary reward screen at once, before the server is asked.
        assertEquals(List.of("+50金币", "关闭"), shown(temp.get(0), VideoRewardTempActivity.class));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        AppHarness.waitFor(() -> false, 500);
        // After 1900 ms the claim has not reached the server yet, so one pendant time remains.
        assertEquals(1, AppHarness.server.pendantRemain);

        // Another 100 ms, 2000 ms after the tap, sends the claim. The pendant hides, the real
        // reward screen opens, and coins go from 1200 to 1250 (+50).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(AppHarness.waitFor(() -> pendant.getVisibility() == View.GONE, 10000));
        List<Intent> reward = started();
        assertEquals(1, reward.size());
        assertEquals(List.of("+50金币", "关闭"), shown(reward.get(0), VideoRewardActivity.class));
        assertEquals(0, AppHarness.server.pendantRemain);
        assertEquals(1250, AppHarness.server.coins);
    }

    @Test
    public void refusedPendantRewardToastsServerMessage() {
        start(null);
        assertTrue(AppHarness.waitFor(() -> pendant.getVisibility() == View.VISIBLE, 10000));
        // Setting the count to 0 after the pendant is already shown makes the server refuse the
        // claim.
        AppHarness.server.pendantRemain = 0;
        pendant.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(AppHarness.waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 10000));
        assertEquals("今日次数已用完", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, pendant.getVisibility());
        // A refused claim leaves the pendant visible and the coins at 1200.
        assertEquals(1200, AppHarness.server.coins);
    }

    @Test
    public void newUserGetsWallpaperChooserThenScanWifiOnceOnReturn() {
        long before = System.currentTimeMillis();
        start(null);
        Context app = RuntimeEnvironment.getApplication();
        // A new user gets a first register time stamped at launch.
        assertTrue(ShowRecordUtil.getLong(app, "FIRST_REGISTER_TIME", 0L) >= before);
        long prompt = QfqPreferencesUtil.getLong(app, "WALL_PAPER_TO_LAUNCH_EXPIRED_TIME") - before;
        // The chooser prompt's expiry is 12 hours after launch, with a one-minute margin for the
        // time the test takes.
        assertTrue(prompt >= 12 * 3600_000L && prompt < 12 * 3600_000L + 60_000L);
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER, chooser.intent.getAction());
        // The Wi-Fi scan must wait until the chooser returns.
        assertTrue(started().stream().noneMatch(i -> isActivity(i, NetflowScanWifiActivity.class)));

        controller.pause().stop();
        // The chooser result is delivered while the activity is stopped, just as it would be when
        // coming back from another app.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, null);
        controller.restart().resume();
        assertTrue(started().stream().anyMatch(i -> isActivity(i, NetflowScanWifiActivity.class)));
        long scan = QfqPreferencesUtil.getLong(app, "WELCOME_4_SCAN_WIFI_EXPIRED") - before;
        // Once the scan opens, its expiry is set 2 hours ahead, with the same one-minute margin.
        assertTrue(scan >= 2 * 3600_000L && scan < 2 * 3600_000L + 60_000L);

        controller.pause().resume();
        // A second resume starts nothing, so the scan opens only once per return.
        assertTrue(started().isEmpty());
    }

    @Test
    public void userPromptedWithin12HoursGoesStraightToScanWifiAndKeepsRegisterTime() {
        Context app = RuntimeEnvironment.getApplication();
        // A stored register time of 1000 and a prompt expiry one hour ahead mark a user who was
        // already prompted. Such a user skips the chooser, and the register time must not be
        // overwritten.
        ShowRecordUtil.putLong(app, "FIRST_REGISTER_TIME", 1000L);
        QfqPreferencesUtil.putLong(app, "WALL_PAPER_TO_LAUNCH_EXPIRED_TIME", System.currentTimeMillis() + 3600_000L);
        start(null);
        List<Intent> intents = started();
        assertEquals(1, intents.size());
        assertTrue(isActivity(intents.get(0), NetflowScanWifiActivity.class));
        assertEquals(1000L, ShowRecordUtil.getLong(app, "FIRST_REGISTER_TIME", 0L));
    }

    @Test
    public void unlockScreenBringsMainBackAndRestartsSplashSoThePendantIsAskedAgain() {
        // Starting with 0 pendant times keeps the pendant hidden. Raising it to 3 later shows that
        // a plain pause and resume does not ask the server again.
        AppHarness.server.pendantRemain = 0;
        start(new Intent().putExtra("currCheckId", "qfq_web_netflow"));
        AppHarness.waitFor(() -> false, 1000);
        AppHarness.server.pendantRemain = 3;
        controller.pause().resume();
        AppHarness.waitFor(() -> false, 1000);
        assertEquals(View.GONE, pendant.getVisibility());

        controller.pause();
        // UnlockNotifyActivity finishes itself right away, sets the static unlockFrom to "unlock",
        // and starts MainActivity with REORDER_TO_FRONT.
        Activity unlock = Robolectric.buildActivity(UnlockNotifyActivity.class).setup().get();
        assertTrue(unlock.isFinishing());
        assertEquals("unlock", UnlockNotifyActivity.unlockFrom);
        Intent main = shadowOf(unlock).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);
        // Resuming while unlockFrom is set asks the server again, so the pendant appears. The flag
        // is then cleared and the selected page is kept.
        controller.resume();
        assertTrue(AppHarness.waitFor(() -> pendant.getVisibility() == View.VISIBLE, 10000));
        assertNull(UnlockNotifyActivity.unlockFrom);
        assertFalse(activity.getSupportFragmentManager().findFragmentByTag("qfq_web_netflow").isHidden());
    }

    /** The activities started since the last call. */
    private static List<Intent> started() {
        // Each getNextStartedActivity call removes the intent from the queue, so this drains it,
        // and a second call returns only later starts.
        List<Intent> intents = new ArrayList<>();
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            intents.add(next);
        }
        return intents;
    }

    private static boolean isActivity(Intent intent, Class<?> type) {
        // Implicit intents have no component and never match.
        return intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName());
    }

    /** The texts the started screen shows. */
    private static List<String> shown(Intent intent, Class<? extends Activity> type) {
        assertTrue(isActivity(intent, type));
        // Builds and sets up the started activity from its own intent, so the assertions see the
        // texts it actually shows for that intent.
        return AppHarness.shownTexts(Robolectric.buildActivity(type, intent).setup().get());
    }
}

/*
 * Covers MainActivity's work with services and EventBus: traffic sampling into TrafficRecorder,
 * the floating speed window, foreground tracking, permission results, full-screen video events,
 * step notifications, tab switching and CleanSdk checks. The test object registers with EventBus
 * in setUp, so its two @Subscribe methods collect permission events into the events list in
 * posting order. Much of the state checked is static or a singleton (recorder, scanner, ad
 * position, floating visibility, traffic stats), so tearDown resets each of them. Tests that
 * compare counts read the singleton's value before launching and assert the difference.
 */
package vip.qufenqian.crayfish;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.*;
import android.content.*;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.*;
import java.util.function.Supplier;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;

import network.HostConfig;
import shared.app.core.event.*;
import shared.app.core.manager.*;
import shared.app.core.wifi.scan.WifiScanner;
import vip.qfq.component.ad.QfqAdLoaderUtil;
import vip.qufenqian.cleaner.sdk.CleanSdk;
import vip.qufenqian.crayfish.application.AppState;
import vip.qufenqian.crayfish.constant.BottomTabEnum;
import vip.qufenqian.crayfish.entities.common.MyWebConfig;
import vip.qufenqian.crayfish.function.MainActivity;
import vip.qufenqian.crayfish.function.qfq.MyQfqWebViewFragment;
import vip.qufenqian.crayfish.function.web.WebPageActivity;
import vip.qufenqian.crayfish.service.NetworkFloatingService;

/** Network speed, floating and walking services, foreground, permissions and events. */
@RunWith(RobolectricTestRunner.class)
public class ServicesAndEventsTest {

    /**
     * Each permission event is stored as a "name=value" or "usage granted" string, so whole
     * sequences can be compared with List.of.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> events = new ArrayList<>();
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() {
        AppHarness.startServer();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Unregisters first, so events posted while the activity closes are not recorded into a
        // finished test.
        EventBus.getDefault().unregister(this);
        AppHarness.close(controller);
        System.clearProperty("ad.enabled");
        MainActivity.adFinished = false;
        NetworkFloatingService.setVisible(true);
        WifiScanner.getInstance().setLocationGranted(false);
        QfqAdLoaderUtil.lastFullScreenPosition = -1;
        // Sets both counters to -1, the value TrafficStats uses for "unsupported".
        traffic(-1, -1);
    }

    @Subscribe
    public void on(PermissionChangedEvent e) {
        events.add(e.name + "=" + e.value);
    }

    @Subscribe
    public void on(UsagePermissionGrantedEvent e) {
        events.add("usage granted");
    }

    private void launch() {
        controller = AppHarness.launch(null);
        activity = controller.get();
        // Waits for adFinished, so the services and subscriptions started after the splash are in
        // place before a test posts events.
        assertTrue(AppHarness.waitFor(() -> MainActivity.adFinished, 5000));
    }

    private Fragment fragment(String tag) {
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private TextView overlay() {
        ShadowWindowManagerImpl wm = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        // The class must be exactly TextView, which skips subclasses among the window manager's
        // views. Returns null when no floating window is attached.
        return (TextView) wm.getViews().stream().filter(v -> v.getClass() == TextView.class).findFirst().orElse(null);
    }

    private static void traffic(int rx, int tx) {
        ShadowTrafficStats.setTotalRxBytes(rx);
        ShadowTrafficStats.setTotalTxBytes(tx);
    }

    @Test
    public void withoutAdsTrafficIsSampledIntoRecorder() {
        System.setProperty("ad.enabled", "false");
        traffic(5000, 0);
        // The recorder is a process-wide singleton, so only the growth from this baseline is
        // checked.
        long before = TrafficRecorder.getInstance().getTotalBytes();
        launch();
        idle(900);
        // After 900 ms no sample has been taken, so the total is unchanged.
        assertEquals(before, TrafficRecorder.getInstance().getTotalBytes());
        traffic(8000, 0);
        idle(1000);
        // Received bytes went from 5000 to 8000, and the next sample adds the 3000 difference.
        assertEquals(before + 3000, TrafficRecorder.getInstance().getTotalBytes());
        // Without ads the floating service is not started, even though traffic is still sampled.
        assertFalse(shadowOf(app).getAllStartedServices().toString().contains("FloatingService"));
    }

    @Test
    public void floatingWindowShowsEventTextAndTickSpeed() {
        ShadowSettings.setCanDrawOverlays(true);
        launch();
        assertTrue(shadowOf(app).getAllStartedServices().toString().contains("FloatingService"));
        TextView floating = overlay();
        assertNotNull(floating);
        EventBus.getDefault().post(new NetSpeedEvent("12KB/s"));
        // A NetSpeedEvent's text is shown in the window as given.
        assertEquals("12KB/s", floating.getText().toString());
        traffic(1000, 0);
        idle(1000);
        traffic(2536, 0);
        idle(1000);
        // 2536 - 1000 = 1536 bytes in one second, 1536 / 1024 = 1.5 KB/s.
        assertEquals("1.5KB/s", floating.getText().toString());
        traffic(4584, 0);
        idle(1000);
        // 4584 - 2536 = 2048 bytes, which is 2.0 KB/s.
        assertEquals("2.0KB/s", floating.getText().toString());
        EventBus.getDefault().post(new SwitchTabEvent(BottomTabEnum.qfq_web_netflow));
        traffic(9000, 0);
        idle(1000);
        // After switching to the netflow tab the ticks stop updating the window. The 4416 bytes
        // that followed would otherwise show about 4.3 KB/s.
        assertEquals("2.0KB/s", floating.getText().toString());
    }

    @Test
    public void backgroundHidesFloatingWindowAndOverlayGrantIsPostedOnce() {
        launch();
        assertNull(overlay());
        controller.pause().stop();
        idle(1000);
        // The app state reads 2 while in the background and 1 once in the foreground.
        assertEquals(2, AppState.foregroundState);
        int returns = ForegroundManager.getInstance().getForegroundCount();
        // Granting while in the background means the permission is first seen on the return.
        ShadowSettings.setCanDrawOverlays(true);
        controller.restart().resume();
        idle(1000);
        assertEquals(1, AppState.foregroundState);
        assertNotNull(overlay());
        assertEquals(returns + 1, ForegroundManager.getInstance().getForegroundCount());
        controller.pause().stop();
        idle(1000);
        assertNull(overlay());
        controller.restart().resume();
        idle(1000);
        assertNotNull(overlay());
        // The permission event is posted only once, although the app returned to the foreground
        // twice with the permission granted.
        assertEquals(List.of("canDrawOverlays=true"), events);
    }

    @Test
    public void destroyedMainUnbindsServicesAndStopsObservingTheProcess() {
        launch();
        controller.pause().stop().destroy();
        // Destroying MainActivity leaves no bound service connections.
        assertEquals(List.of(), shadowOf(app).getBoundServiceConnections());
        launch();
        controller.pause().stop();
        idle(1000);
        ShadowSettings.setCanDrawOverlays(true);
        controller.restart().resume();
        idle(1000);
        // A single event after the second launch shows that the destroyed first activity no longer
        // reacts to foreground changes.
        assertEquals(List.of("canDrawOverlays=true"), events);
    }

    @Test
    public void usageAccessResultReachesNetflowPage() {
        launch();
        EventBus.getDefault().post(new SwitchTabEvent(BottomTabEnum.qfq_web_netflow));
        MyQfqWebViewFragment web = (MyQfqWebViewFragment) fragment("qfq_web_netflow");
        AppOpsManager appOps = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        Intent settings = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
        // Checks the denied case (0), then the allowed case (1), with the same request and result
        // each time.
        for (int granted = 0; granted <= 1; granted++) {
            shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(),
                    granted == 1 ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_IGNORED);
            activity.startActivityForResult(settings, 20014);
            shadowOf(activity).receiveResult(settings, Activity.RESULT_OK, null);
            // The result reaches the netflow page's web view as a JavaScript call with the grant
            // flag as 0 or 1.
            assertEquals("javascript:getAppUsagePermission(" + granted + ")",
                    shadowOf(web.getWebView()).getLastLoadedUrl());
            // Events accumulate across both rounds: nothing after the denial, one "usage granted"
            // after the allowed round.
            assertEquals(granted == 1 ? List.of("usage granted") : List.of(), events);
        }
    }

    @Test
    public void locationFlagFollowsResult123AndResume() {
        launch();
        assertFalse(WifiScanner.getInstance().isLocationGranted());
        String[] location = {Manifest.permission.ACCESS_FINE_LOCATION};
        // A 0 (PERMISSION_GRANTED) result for request code 123 sets the flag.
        activity.onRequestPermissionsResult(123, location, new int[]{0});
        assertTrue(WifiScanner.getInstance().isLocationGranted());
        activity.onRequestPermissionsResult(7, location, new int[]{-1});
        // A denial under a different request code is ignored, so the flag stays set.
        assertTrue(WifiScanner.getInstance().isLocationGranted());
        controller.pause().resume();
        // Resume reads the real permission, which was never granted, so the flag clears until the
        // permission is granted below.
        assertFalse(WifiScanner.getInstance().isLocationGranted());
        shadowOf(app).grantPermissions(location);
        controller.pause().resume();
        assertTrue(WifiScanner.getInstance().isLocationGranted());
    }

    @Test
    public void fullScreenVideoEventPlaysVideoAtPosition() {
        launch();
        EventBus.getDefault().post(new FullScreenVideoEvent(false, 3));
        // An event whose first argument is false plays nothing, so the last position stays -1.
        assertEquals(-1, QfqAdLoaderUtil.lastFullScreenPosition);
        EventBus.getDefault().post(new FullScreenVideoEvent(true, 5));
        assertEquals(5, QfqAdLoaderUtil.lastFullScreenPosition);
    }

    @Test
    public void stepsReachWalkingNotificationAlsoBeforeBinding() {
        // A lifecycle proxy posts a StepEvent when MainActivity finishes onCreate, before the
        // walking service is bound. The notification must still show that count.
        app.registerActivityLifecycleCallbacks((Application.ActivityLifecycleCallbacks) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{Application.ActivityLifecycleCallbacks.class},
                (p, m, a) -> {
                    if (m.getName().equals("onActivityPostCreated")) {
                        EventBus.getDefault().post(new StepEvent(1234));
                    }
                    return null;
                }));
        controller = AppHarness.launch(null);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Reads the notification posted under id 1002.
        Supplier<Notification> shown = () -> shadowOf(nm).getNotification(1002);
        assertTrue(AppHarness.waitFor(() -> shown.get() != null, 5000));
        assertEquals("1234", shown.get().extras.getString(Notification.EXTRA_TEXT));
        EventBus.getDefault().post(new StepEvent(1300));
        // A later StepEvent updates the same notification synchronously, with no wait.
        assertEquals("1300", shown.get().extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void switchTabSelectsPageOrOpensScreen() {
        launch();
        EventBus.getDefault().post(new SwitchTabEvent(BottomTabEnum.qfq_web_netflow));
        assertTrue(fragment("native_red_packet").isHidden());
        assertFalse(fragment("qfq_web_netflow").isHidden());
        // Clears earlier starts, so each switch below reads only its own intent.
        shadowOf(app).clearNextStartedActivities();
        // Each row pairs a tab with the expected activity's simple name, followed by the web title
        // and the path after the base URL when a MyWebConfig is present.
        String[][] expected = {{"qfq_web_idiom", "WebPageActivity 猜成语 game/idiom"},
                {"qfq_web_scrapcard", "WebPageActivity 刮刮卡 game/scratchcard"},
                {"qfq_web_lucky_turntable", "WebPageActivity null game/turntable"},
                {"qfq_web_lucky_packet", "WebPageActivity 手气红包 game/random/list"},
                {"qfq_web_draw_packet", "WebPageActivity null game/lucky"},
                {"qfq_web_walk", "WebPageActivity null home/bbyq"},
                {"native_wifi_free", "FreeWifiActivity"}, {"native_wifi_free2", "FreeWifiActivity2"}};
        for (String[] tab : expected) {
            EventBus.getDefault().post(new SwitchTabEvent(BottomTabEnum.valueOf(tab[0])));
            Intent intent = shadowOf(activity).getNextStartedActivity();
            MyWebConfig config = (MyWebConfig) intent.getSerializableExtra(WebPageActivity.EXTRA_CONFIG);
            // The regex strips the package from the class name, and the base URL is removed, so
            // only the path remains.
            assertEquals(tab[1], intent.getComponent().getClassName().replaceAll(".*\\.", "") + (config == null
                    ? "" : " " + config.getTitle() + " " + config.getUrl().replace(HostConfig.getBaseUrl(), "")));
        }
    }

    @Test
    public void resumeAsksCleanSdkToCheck() {
        // Reads the check count before launching, since CleanSdk is a singleton. Each resume adds
        // exactly one check.
        int checks = CleanSdk.getInstance().getCheckCount();
        launch();
        assertEquals(checks + 1, CleanSdk.getInstance().getCheckCount());
        controller.pause().resume();
        assertEquals(checks + 2, CleanSdk.getInstance().getCheckCount());
    }
}

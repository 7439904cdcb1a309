/*
 * Tests the new-user sign-in flow and the back key on MainActivity, reaching the server through
 * the static AppHarness.server. Posting NewUserSignInEvent makes the app add a full-size rain view
 * to the activity content, remove it, then show a FakeWifiDialog whose confirm button sends the
 * claim. The back tests switch the ad.enabled system property to choose between the sound, video
 * and reward path and an immediate exit request. watchContent must be attached before the event is
 * posted so the rain's add and remove are recorded in order.
 */
package vip.qufenqian.crayfish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.AnimationDrawable;
import android.media.ToneGenerator;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowToneGenerator;

import shared.app.core.event.NewUserSignInEvent;
import vip.qufenqian.crayfish.function.MainActivity;
import vip.qufenqian.crayfish.view.FakeWifiDialog;
import vip.qufenqian.wifilink.R;

/** The new-user sign-in reward (rain, login dialog, claim) and the back key. */
@RunWith(RobolectricTestRunner.class)
public class SignInAndBackTest {

    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() {
        // The returned server is not kept; tests use AppHarness.server instead.
        AppHarness.startServer();
    }

    @After
    public void tearDown() {
        AppHarness.close(controller);
        // Some tests disable ads through this property, so it is cleared to give the next test the
        // default.
        System.clearProperty("ad.enabled");
    }

    @Test
    public void newUserSignInRainsThenDialogClaimsCoinsOnConfirm() {
        // Exactly two entries are expected: the rain added at match-parent size (-1x-1) and later
        // removed.
        List<String> content = watchContent(launch());
        EventBus.getDefault().post(new NewUserSignInEvent());
        FakeWifiDialog dialog = loginDialog();
        assertTrue(((AnimationDrawable) ((ImageView) dialog.findViewById(R.id.animIv)).getDrawable()).isRunning());
        assertTrue(AppHarness.waitFor(() -> content.size() == 2, 5000));
        assertEquals(List.of("added RedPacketRainView -1x-1", "removed RedPacketRainView"), content);

        // Confirming closes the dialog and claims 888 coins; the final 2088 implies a starting
        // balance of 1200, matching the back test's 1200 + 20 = 1220.
        dialog.findViewById(R.id.connectBtn).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(AppHarness.waitFor(() -> AppHarness.popupTitle().equals("+888金币"), 5000));
        assertTrue(AppHarness.server.newUserClaimed);
        assertEquals(2088, AppHarness.server.coins);
    }

    @Test
    public void cancelClosesLoginDialogWithoutClaim() {
        launch();
        EventBus.getDefault().post(new NewUserSignInEvent());
        FakeWifiDialog dialog = loginDialog();
        dialog.findViewById(R.id.cancelBtn).performClick();
        assertFalse(dialog.isShowing());
        // The cancelled dialog is still the latest one, so cancelling opened no other dialog.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertFalse(AppHarness.server.newUserClaimed);
    }

    @Test
    public void refusedOrEmptyClaimToastsAndSignedInUserGetsNoRainAgain() throws IOException {
        List<String> content = watchContent(launch());
        EventBus.getDefault().post(new NewUserSignInEvent());
        FakeWifiDialog dialog = loginDialog();
        // Marking the reward as claimed makes the server refuse the confirm, which must show a
        // toast and leave the dialog in place.
        AppHarness.server.newUserClaimed = true;
        dialog.findViewById(R.id.connectBtn).performClick();
        assertTrue(AppHarness.waitFor(() -> "已经领取过了".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertSame(dialog, ShadowDialog.getLatestDialog());

        EventBus.getDefault().post(new NewUserSignInEvent());
        // Lets one second of real time pass before advancing the looper by 2 s; the content list
        // must still hold only the first rain's two entries.
        AppHarness.waitFor(() -> false, 1000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(2, content.size());
        assertSame(dialog, ShadowDialog.getLatestDialog());

        // A successful answer without a body (HTTP 204) from a server at the same address.
        AppHarness.server.stop();
        // Binds a plain HttpServer to the stopped server's host and port so the app's next request
        // reaches it unchanged.
        URI address = URI.create(AppHarness.server.getBaseUrl());
        HttpServer empty = HttpServer.create(new InetSocketAddress(address.getHost(), address.getPort()), 0);
        empty.createContext("/", exchange -> {
            // A length of -1 sends the 204 with no body, which the app must report as a failed
            // sign-in.
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        empty.start();
        try {
            dialog.findViewById(R.id.connectBtn).performClick();
            assertTrue(AppHarness.waitFor(() -> "签到失败".equals(ShadowToast.getTextOfLatestToast()), 5000));
        } finally {
            // Stopped with no delay in finally so the port is freed even when the assertion fails.
            empty.stop(0);
        }
    }

    @Test
    public void backWithAdsPlaysSoundThenVideoAndShowsBackReward() {
        MainActivity activity = launch();
        pressBack(activity);
        // With ads enabled the back press first plays the NACK tone; after 150 ms of looper time a
        // +20 popup follows, one back is counted, and the activity stays open.
        assertEquals(ToneGenerator.TONE_PROP_NACK, ShadowToneGenerator.getPlayedTones().get(0).type());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        assertTrue(AppHarness.waitFor(() -> AppHarness.popupTitle().equals("+20金币"), 5000));
        assertEquals(1, AppHarness.server.backCount);
        assertEquals(1220, AppHarness.server.coins);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backWithAdsDisabledExitsAfterServerAnswers() {
        System.setProperty("ad.enabled", "false");
        MainActivity activity = launch();
        pressBack(activity);
        // With ads disabled the activity does not finish at the key press itself, only once the
        // server has answered, and no tone is played.
        assertFalse(activity.isFinishing());
        assertTrue(AppHarness.waitFor(activity::isFinishing, 5000));
        assertTrue(ShadowToneGenerator.getPlayedTones().isEmpty());
    }

    @Test
    public void backWithAdsDisabledExitsEvenWhenExitRequestFails() {
        System.setProperty("ad.enabled", "false");
        MainActivity activity = launch();
        // With the server stopped the exit request fails, yet the activity must still finish.
        AppHarness.server.stop();
        pressBack(activity);
        assertTrue(AppHarness.waitFor(activity::isFinishing, 5000));
    }

    private MainActivity launch() {
        controller = AppHarness.launch(null);
        return controller.get();
    }

    private static void pressBack(MainActivity activity) {
        // Both key-down and key-up are sent so the activity sees a complete back press.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    private static FakeWifiDialog loginDialog() {
        // The answer reaches the main thread a little after the server sets its flag; the dialog
        // follows the rain by a second.
        assertTrue(AppHarness.until(() -> ShadowDialog.getLatestDialog() instanceof FakeWifiDialog
                && ShadowDialog.getLatestDialog().isShowing()));
        // Safe to cast: the wait above only passes once the latest dialog is a showing
        // FakeWifiDialog.
        return (FakeWifiDialog) ShadowDialog.getLatestDialog();
    }

    /** What is added to and removed from the activity's content, in order. */
    private static List<String> watchContent(MainActivity activity) {
        // Each add records the child's class name and layout width x height, each removal only the
        // class name, in the order they happen.
        List<String> seen = new ArrayList<>();
        ((ViewGroup) activity.findViewById(android.R.id.content)).setOnHierarchyChangeListener(
                new ViewGroup.OnHierarchyChangeListener() {
                    @Override
                    public void onChildViewAdded(View parent, View child) {
                        seen.add("added " + child.getClass().getSimpleName() + " "
                                + child.getLayoutParams().width + "x" + child.getLayoutParams().height);
                    }

                    @Override
                    public void onChildViewRemoved(View parent, View child) {
                        seen.add("removed " + child.getClass().getSimpleName());
                    }
                });
        return seen;
    }
}

/*
 * Drives MainActivity against a fresh ReplacementServer per test, covering the timed shake reward
 * and the find-a-red-packet game. Server fields such as shakeIntervalSeconds, shakeAtMillis,
 * findCount and findLimit are set before or after launch to steer what the app receives, and
 * coins, codes and findCount are read back to check what it requested. Flows share the same
 * helpers: launch waits for the first load, shuffle starts a round, coinPopup checks the reward
 * title against the server, and claimMultiplied taps the doubling button. tearDown clears the
 * static ad flag and sticky EventBus events so one test cannot leak state into the next.
 */
package vip.qufenqian.crayfish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vip.qufenqian.crayfish.AppHarness.until;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import server.ReplacementServer;
import vip.qufenqian.crayfish.function.MainActivity;
import vip.qufenqian.wifilink.R;

/** The shake red packet and the find-red-packet game on the red packet tab. */
@RunWith(RobolectricTestRunner.class)
public class ShakeAndFindTest {

    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private ReplacementServer server;
    /**
     * View ids inside the SDK popup, used for every popup here: its title text and its top button
     * (doubling, cheating).
     */
    private static final int TITLE = vip.qfq.sdk.R.id.popTitleTv, TOP = vip.qfq.sdk.R.id.popTopBtn;

    @Before
    public void setUp() {
        // Reassigned by the failed-shake test when it starts a replacement server, so helpers
        // always read the current one.
        server = AppHarness.startServer();
    }

    @After
    public void tearDown() {
        AppHarness.close(controller);
        // Both are static and live for the whole JVM, so they would otherwise carry over between
        // tests.
        MainActivity.adFinished = false;
        EventBus.getDefault().removeAllStickyEvents();
    }

    private void launch() {
        controller = AppHarness.launch(null);
        activity = controller.get();
        // The first load is treated as done only once both the balance and the game board show
        // text.
        assertTrue(until(() -> text(R.id.moneyTv).length() > 0 && board().length() > 0));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private String board() {
        return text(R.id.findRedpacketTv);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    private static Dialog popup(String titleStart) {
        // Returns whatever dialog is latest once a popup title with this prefix appears; coin
        // popups are matched on "+".
        assertTrue(until(() -> AppHarness.popupTitle().startsWith(titleStart)));
        return ShadowDialog.getLatestDialog();
    }

    private Dialog coinPopup(int coinsBefore) {
        Dialog dialog = popup("+");
        // The title must equal the server's gain since coinsBefore, e.g. coins going from 1200 to
        // 1250 requires "+50金币".
        assertEquals("+" + (server.coins - coinsBefore) + "金币", popText(dialog, TITLE));
        return dialog;
    }

    private static String popText(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private void claimMultiplied(Dialog dialog) {
        // Reads the balance shown before the tap; the wait then needs the display to match the
        // server and the server balance to have grown, and server.codes must be left empty.
        int before = Integer.parseInt(text(R.id.moneyTv));
        dialog.findViewById(TOP).performClick();
        assertTrue(until(() -> text(R.id.moneyTv).equals(String.valueOf(server.coins)) && server.coins > before));
        assertTrue(server.codes.isEmpty());
    }

    private void shuffle(int startId) {
        click(startId);
        // The preparing text must appear at once on the click, before the question text replaces
        // it later.
        assertEquals("红包准备中..", board());
        assertTrue(until(() -> "哪个红包有金币？".equals(board())));
    }

    @Test
    public void grantedShakeVibratesRainsPlaysAndOffersMultipliedReward() {
        // A 120 s interval means the countdown checked at the end must read between 01:00 and
        // 02:59.
        server.shakeIntervalSeconds = 120;
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Records every MediaPlayer shadow; the sound URL gets a 5000 ms media entry so the shadow
        // player accepts it as a data source.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        String sound = server.getBaseUrl() + "static/shake.mp3";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(sound), new ShadowMediaPlayer.MediaInfo(5000, 0));
        launch();
        int coins = server.coins;
        ViewGroup rain = activity.findViewById(R.id.redpacketRainPnl);
        List<View> packets = new ArrayList<>();
        // Collects each packet view the rain adds; a granted shake must add exactly 16.
        rain.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            public void onChildViewAdded(View p, View child) { packets.add(child); }
            public void onChildViewRemoved(View p, View child) { }
        });
        // Set only after launch; idling 181 s of main-looper time then lets the app's timed shake
        // request run.
        server.shakeAtMillis = 0;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(181));
        assertTrue(until(() -> rain.getVisibility() == View.VISIBLE));
        // The vibrator shadow keeps the last vibration length, which must be 1000 ms.
        assertEquals(1000, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        assertEquals(16, packets.size());
        assertEquals(DataSource.toDataSource(sound), players.get(0).getDataSource());
        Dialog dialog = coinPopup(coins);
        assertTrue(popText(dialog, TOP).startsWith("金币翻倍 x"));
        // With a 5000 ms sound, the player is still playing while the reward popup is up.
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        claimMultiplied(dialog);
        assertTrue(text(R.id.shakeTv), text(R.id.shakeTv).matches("0[12]:\\d\\d"));
    }

    @Test
    public void failedShakeToastsAndTheNextTickAsksAgain() {
        launch();
        // With the server down the shake request fails and must raise a toast; a new server then
        // proves the next tick asks again and is granted.
        server.stop();
        ShadowToast.reset();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(181));
        assertTrue(until(() -> ShadowToast.getTextOfLatestToast() != null));
        server = AppHarness.startServer();
        server.shakeAtMillis = 0;
        coinPopup(server.coins);
    }

    @Test
    public void findingTheCoinPacketGrantsCoinsAndOffersMultipliedReward() {
        launch();
        shuffle(R.id.findRedpacketBtn);
        int coins = server.coins;
        // The second packet holds the coin; a hit resets the board and offers doubling by 2.
        click(R.id.findRedpacketIv2);
        Dialog dialog = coinPopup(coins);
        assertEquals(1, server.findCount);
        assertEquals("开始找红包", board());
        assertEquals("金币翻倍 x2", popText(dialog, TOP));
        claimMultiplied(dialog);
    }

    @Test
    public void tapOnAPacketStartsTheRoundAndAMissCheatsWithAVideo() {
        launch();
        // Tapping a packet instead of the button also starts a round; after a miss, the cheat
        // button leads straight to a coin popup.
        shuffle(R.id.findRedpacketIv3);
        click(R.id.findRedpacketIv1);
        Dialog miss = popup("很遗憾没选中!");
        assertEquals("我要作弊", popText(miss, TOP));
        int coins = server.coins;
        miss.findViewById(TOP).performClick();
        coinPopup(coins);
        assertEquals(1, server.findCount);
    }

    @Test
    public void closingMissesResetsTheBoardAndTheSixthForcesTheCoin() {
        launch();
        // Misses alternate between the first and third packets and each miss popup is closed; the
        // first five only reset the board, while closing the sixth ends in a recorded find without
        // any hit.
        for (int miss = 1; miss <= 6; miss++) {
            shuffle(R.id.findRedpacketBtn);
            click(miss % 2 == 0 ? R.id.findRedpacketIv1 : R.id.findRedpacketIv3);
            popup("很遗憾没选中!").findViewById(vip.qfq.sdk.R.id.popCloseTv).performClick();
            if (miss < 6) {
                assertTrue(until(() -> "开始找红包".equals(board())));
                assertEquals(0, server.findCount);
            }
        }
        assertTrue(until(() -> server.findCount == 1));
    }

    @Test
    public void everySixthFindPlaysAVideoBeforeTheRound() {
        // With five finds already counted, the next round first shows a video, so the board keeps
        // its start text until the preparing text follows.
        server.findCount = 5;
        launch();
        click(R.id.findRedpacketBtn);
        assertEquals("开始找红包", board());
        assertTrue(until(() -> "红包准备中..".equals(board())));
    }

    @Test
    public void dailyLimitBlocksEveryTap() {
        // A limit of one lets a single find through; after that, the button and the packets each
        // raise the limit toast and findCount stays 1.
        server.findLimit = 1;
        launch();
        shuffle(R.id.findRedpacketBtn);
        click(R.id.findRedpacketIv2);
        assertTrue(until(() -> "今日次数已达上限".equals(board())));
        click(R.id.findRedpacketBtn);
        assertEquals("今日次数已达上限", ShadowToast.getTextOfLatestToast());
        // Cleared so the next assertion proves the packet tap raised its own toast.
        ShadowToast.reset();
        click(R.id.findRedpacketIv3);
        assertEquals("今日次数已达上限", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.findCount);
    }
}

/*
 * Covers the video and timed sign reward entries of the red packet tab, each against a freshly
 * launched MainActivity and the local server. A tap on an entry claims its coins. A popup then
 * shows the amount and offers a multiplied claim through its top button. The server records a
 * cooldown that keeps the entry hidden, even after a restart. A successful multiplied claim posts
 * a sticky RefreshEvent, which reloads the coin text. tearDown removes sticky events, so one
 * test's RefreshEvent cannot reach the next test's activity.
 */
package vip.qufenqian.crayfish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import sdk.common.base.event.RefreshEvent;
import vip.qufenqian.crayfish.function.MainActivity;
import vip.qufenqian.wifilink.R;

/** The video and timed sign reward entries of the red packet tab, and the multiplied claim. */
@RunWith(RobolectricTestRunner.class)
public class RewardEntryTest {

    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() {
        AppHarness.startServer();
        // Launching in setUp means each test starts with the tab already loading. shownEntry waits
        // for it to finish.
        controller = AppHarness.launch(null);
    }

    @After
    public void tearDown() {
        AppHarness.close(controller);
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Test
    public void videoRewardGrantsCoinsOffersTripleAndHidesEntry() {
        TextView entry = shownEntry(R.id.videoRewardTv);
        entry.performClick();
        Dialog popup = popup("+60金币");
        assertEquals("金币翻倍 x3", ((TextView) popup.findViewById(R.id.popTopBtn)).getText().toString());
        // 1200 starting coins plus the 60 granted give 1260.
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, entry.getVisibility());
        assertEquals(1260, AppHarness.server.coins);
    }

    @Test
    public void signRewardGrantsCoinsOffersDoubleAndHidesEntry() {
        TextView entry = shownEntry(R.id.signRewardTv);
        entry.performClick();
        Dialog popup = popup("+30金币");
        assertEquals("金币翻倍 x2", ((TextView) popup.findViewById(R.id.popTopBtn)).getText().toString());
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, entry.getVisibility());
        // The sign reward adds 30: 1200 + 30 = 1230.
        assertEquals(1230, AppHarness.server.coins);
        // After the sign claim the server holds a cooldown under key 1.
        assertTrue(AppHarness.server.awardAvailableAt.containsKey(1));
    }

    @Test
    public void topButtonClaimsMultipliedRewardShowsItAndRefreshesCoins() {
        shownEntry(R.id.videoRewardTv).performClick();
        // The top button of the first popup claims the multiplied reward.
        popup("+60金币").findViewById(R.id.popTopBtn).performClick();
        Dialog claimed = popup("+120金币");
        assertEquals(View.GONE, claimed.findViewById(R.id.popTopBtn).getVisibility());
        // The claim adds 120 more, 1260 + 120 = 1380. With the first 60 that makes 180, three
        // times 60, matching the "x3" label.
        assertEquals(1380, AppHarness.server.coins);
        // The server's code list is empty after the claim. The refusal test clears it beforehand
        // to make the claim fail.
        assertTrue(AppHarness.server.codes.isEmpty());
        // The sticky event stays in EventBus, so it can be read back here and would reach any
        // later subscriber.
        assertTrue(EventBus.getDefault().getStickyEvent(RefreshEvent.class).needRefresh);
        TextView moneyTv = controller.get().findViewById(R.id.moneyTv);
        assertTrue(AppHarness.waitFor(() -> "1380".contentEquals(moneyTv.getText()), 5000));
    }

    @Test
    public void claimedEntryStaysHiddenAfterRestartAndCooldownRefusalToasts() {
        shownEntry(R.id.signRewardTv).performClick();
        // Closing the popup skips the multiplied claim, so only the 30 coins count.
        popup("+30金币").findViewById(R.id.popCloseTv).performClick();
        controller.pause().stop().destroy();
        controller = AppHarness.launch(null);
        TextView video = shownEntry(R.id.videoRewardTv);
        // After a fresh launch the sign entry stays hidden, because the server still reports its
        // cooldown.
        assertEquals(View.GONE, controller.get().findViewById(R.id.signRewardTv).getVisibility());

        // Clears the dialog record, so the null check below sees only dialogs opened by the next
        // tap.
        ShadowDialog.reset();
        // Putting the video reward on a one-minute cooldown after its entry is shown makes the
        // server refuse the tap.
        AppHarness.server.awardAvailableAt.put(2, System.currentTimeMillis() + 60_000);
        video.performClick();
        assertTrue(AppHarness.waitFor(() -> "奖励冷却中".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertEquals(View.GONE, video.getVisibility());
        assertNull(ShadowDialog.getLatestDialog());
        // Coins stay at 1230 from the sign claim.
        assertEquals(1230, AppHarness.server.coins);
    }

    @Test
    public void refusedClaimToastsServerMessageWithoutPopupOrRefresh() {
        shownEntry(R.id.videoRewardTv).performClick();
        Dialog offer = popup("+60金币");
        // With no codes left, the server refuses the multiplied claim.
        AppHarness.server.codes.clear();
        offer.findViewById(R.id.popTopBtn).performClick();
        assertTrue(AppHarness.waitFor(() -> "奖励已领取".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // The refusal opens no new dialog, so the offer popup is still the latest.
        assertEquals(offer, ShadowDialog.getLatestDialog());
        assertNull(EventBus.getDefault().getStickyEvent(RefreshEvent.class));
        assertEquals(1260, AppHarness.server.coins);
    }

    private TextView shownEntry(int id) {
        TextView entry = controller.get().findViewById(id);
        assertTrue(AppHarness.waitFor(entry::isShown, 5000));
        return entry;
    }

    private static Dialog popup(String title) {
        // Polls until the latest popup's title matches, then returns that dialog.
        assertTrue(AppHarness.waitFor(() -> title.equals(AppHarness.popupTitle()), 5000));
        return ShadowDialog.getLatestDialog();
    }
}

/*
 * Builds each wifi page directly with Robolectric, idles the main looper, and checks its toolbar,
 * its fake-wifi RecyclerView and the connect dialog opened by tapping a row. The dialog's texts
 * change as its connect timer runs, and they are compared through AppHarness.shownTexts with the
 * title left out. The fixed w360dp-h900dp screen decides how many rows the list lays out, which
 * checkPage counts. tearDown destroys any live page and resets the private static
 * PageRouter.lastWifiPageClose by reflection, since the optimise button sets it and it would
 * otherwise survive into later tests.
 */
package vip.qufenqian.crayfish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import qfq.sdk.common.router.PageRouter;
import vip.qufenqian.crayfish.function.netflow.NetflowScanWifiActivity;
import vip.qufenqian.crayfish.view.SimpleDividerItemDecoration;
import vip.qufenqian.crayfish.wifi.ui.FreeWifiActivity;
import vip.qufenqian.crayfish.wifi.ui.FreeWifiActivity2;
import vip.qufenqian.wifilink.R;

/** The wifi pages with their fake-wifi list and its connect dialog, each started directly. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h900dp")
public class WifiPagesTest {

    private ActivityController<? extends Activity> controller;

    @After
    public void tearDown() throws ReflectiveOperationException {
        // Tests that destroy their page themselves set controller to null, so teardown skips them.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        // A static timestamp set when the optimise button closes a page; it is reset to 0 so the
        // next test starts without it.
        java.lang.reflect.Field closed = PageRouter.class.getDeclaredField("lastWifiPageClose");
        closed.setAccessible(true);
        closed.setLong(null, 0);
    }

    private Activity start(Class<? extends Activity> page) {
        // setup runs the page through create, start and resume; idling then runs work posted to
        // the main looper.
        controller = Robolectric.buildActivity(page).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private static Dialog tapName(Activity page, int row) {
        // The row is a child index, so on a page with a heading row, index 1 is the first wifi
        // name; the dialog title must equal the tapped name.
        View name = ((RecyclerView) page.findViewById(R.id.fakeWifiView)).getChildAt(row);
        name.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(((TextView) name.findViewById(R.id.nameTv)).getText().toString(),
                ((TextView) dialog.findViewById(R.id.titleTv)).getText().toString());
        return dialog;
    }

    private static List<String> texts(Dialog dialog) {
        List<String> texts = AppHarness.shownTexts(dialog.getWindow().getDecorView());
        // Drops the first shown text, the dialog title, so lists compare only body lines and
        // buttons.
        return texts.subList(1, texts.size());
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
    }

    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void pagesShowToolbarAndTitledListOfFreeWifiNamesWithDividers() {
        // Arguments are the toolbar title, the list heading or null when there is none, and the
        // allowed range of name rows.
        checkPage(NetflowScanWifiActivity.class, "WiFi扫一扫", "附近的免费WiFi", 5, 6);
        checkPage(FreeWifiActivity.class, "免费WiFi", "免费WiFi", 8, 8);
        checkPage(FreeWifiActivity2.class, "免费WiFi", null, 5, 6);
    }

    private void checkPage(Class<? extends Activity> type, String title, String listTitle, int min, int max) {
        Activity page = start(type);
        assertEquals(title, ((TextView) page.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals(0xff0093ff, ((ColorDrawable) page.findViewById(R.id.toolbarRoot).getBackground()).getColor());
        assertEquals(Color.TRANSPARENT, page.getWindow().getStatusBarColor());
        RecyclerView list = page.findViewById(R.id.fakeWifiView);
        // A heading takes child 0 and is left out of the count, e.g. nine children on
        // FreeWifiActivity give eight names.
        int first = listTitle == null ? 0 : 1;
        assertTrue(first == 0 || listTitle.equals(((TextView) list.getChildAt(0)).getText().toString()));
        assertTrue(list.getChildCount() - first >= min && list.getChildCount() - first <= max);
        for (int i = first; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.nameTv);
            // Each name is five capital letters followed by three digits, e.g. ABCDE123.
            assertTrue(name.getText().toString().matches("[A-Z]{5}[0-9]{3}"));
        }
        assertTrue(list.getItemDecorationAt(0) instanceof SimpleDividerItemDecoration);
        // The divider decoration leaves a one-pixel gap between the first two children.
        assertEquals(list.getChildAt(0).getBottom() + 1, list.getChildAt(1).getTop());

        ((Toolbar) page.findViewById(R.id.toolbar)).getTouchables().forEach(View::performClick);
        assertTrue(page.isFinishing());
        controller.pause().stop().destroy();
        controller = null;
    }

    @Test
    public void pageStartedInLandscapeAsksForPortrait() {
        // Applied before the page starts, so the page sees landscape at creation and must request
        // portrait.
        RuntimeEnvironment.setQualifiers("+land");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, start(FreeWifiActivity.class)
                .getRequestedOrientation());
    }

    // No idle() between 连接 and idleFor: with the endless rotation it moves the clock by about 1 s.
    @Test
    public void connectFailsAfterTwoToSixSecondsAndOptimiseClosesThePage() {
        Activity page = start(FreeWifiActivity.class);
        Dialog dialog = tapName(page, 1);
        assertEquals(List.of("类型: 免费网络", "连接人数: 10000+人", "取消", "连接"), texts(dialog));

        click(dialog, R.id.connectBtn);
        // A second tap while connecting leaves the dialog in its connecting state.
        click(dialog, R.id.connectBtn);
        assertEquals(List.of("线路连接中...", "取消", "连接"), texts(dialog));
        assertTrue(dialog.findViewById(R.id.imageIv).getAnimation() instanceof RotateAnimation);
        // Still connecting at 1999 ms; by 6000 ms in total the failure text must be showing with
        // the rotation removed, so the failure lands between two and six seconds.
        idleFor(1999);
        assertEquals("线路连接中...", texts(dialog).get(0));
        idleFor(4001);
        assertEquals(List.of("附近免费WiFi连接数已满", "请稍后再试", "继续尝试", "优化网络"), texts(dialog));
        assertNull(dialog.findViewById(R.id.imageIv).getAnimation());

        // In the failure state the connect button is the optimise button: it closes the dialog,
        // stamps the close time and finishes the page.
        click(dialog, R.id.connectBtn);
        assertFalse(dialog.isShowing());
        assertTrue(PageRouter.getLastWifiPageClose() > 0);
        assertTrue(page.isFinishing());
    }

    @Test
    public void tryAgainAndCancelCloseTheDialogAndStopTheTimer() {
        Activity page = start(FreeWifiActivity2.class);
        Dialog dialog = tapName(page, 0);
        click(dialog, R.id.connectBtn);
        idleFor(6000);
        // After the failure, the cancel button (try again) only closes the dialog.
        click(dialog, R.id.cancelBtn);
        assertFalse(dialog.isShowing());

        tapName(page, 0);
        // The old reference is used again, so tapping a row must reuse the same Dialog.
        click(dialog, R.id.connectBtn);
        click(dialog, R.id.cancelBtn);
        assertFalse(dialog.isShowing());
        assertNull(dialog.findViewById(R.id.imageIv).getAnimation());
        tapName(page, 1);
        // Cancelling while connecting must have stopped the timer, so 7 s later a freshly opened
        // dialog still shows its first texts.
        idleFor(7000);
        assertEquals(List.of("类型: 免费网络", "连接人数: 10000+人", "取消", "连接"), texts(dialog));
        assertFalse(page.isFinishing());
    }

    @Test
    public void leavingThePageClosesTheDialog() {
        Dialog dialog = tapName(start(NetflowScanWifiActivity.class), 2);
        click(dialog, R.id.connectBtn);
        // Destroying the page while the dialog is connecting must dismiss it.
        controller.pause().stop().destroy();
        controller = null;
        assertFalse(dialog.isShowing());
    }
}

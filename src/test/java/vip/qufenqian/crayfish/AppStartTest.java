/*
 * Checks, against a fresh replacement server for each test, that the main activity starts on its
 * red packet page. Tapping the bottom bar's second entry must add the web page fragment. The red
 * packet page must then fill in its coin balance from the server and show a countdown. setUp
 * starts the server before launching so the first requests reach it, and tearDown stops both.
 */
package vip.qufenqian.crayfish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import vip.qufenqian.crayfish.function.MainActivity;
import vip.qufenqian.crayfish.function.qfq.MainRedpacketNativeFragment;
import vip.qufenqian.crayfish.function.qfq.MyQfqWebViewFragment;
import vip.qufenqian.wifilink.R;

/** The program starts with its pages, and the red packet tab is filled from the server. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() {
        AppHarness.startServer();
        controller = AppHarness.launch(null);
    }

    @After
    public void tearDown() {
        AppHarness.close(controller);
    }

    @Test
    public void mainScreenShowsPagesCountdownAndCoinsFromServer() {
        MainActivity activity = controller.get();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("native_red_packet")
                instanceof MainRedpacketNativeFragment);
        // The test expects the web fragment to be absent until its tab is picked.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("qfq_web_netflow"));
        assertTrue(AppHarness.shownTexts(activity).containsAll(java.util.List.of("红包", "流量")));
        ViewGroup bottomBar = activity.findViewById(R.id.qfq_bottom_bar);
        bottomBar.getChildAt(1).performClick();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("qfq_web_netflow")
                instanceof MyQfqWebViewFragment);
        bottomBar.getChildAt(0).performClick();

        TextView shakeTv = activity.findViewById(R.id.shakeTv);
        TextView moneyTv = activity.findViewById(R.id.moneyTv);
        // The countdown is formatted mm:ss, so the pattern accepts 02:00 to 03:59. The wait gives
        // the server reply up to 5 s to arrive.
        assertTrue(AppHarness.waitFor(() -> moneyTv.getText().length() > 0
                && shakeTv.getText().toString().matches("0[23]:\\d\\d"), 5000));
        assertEquals(String.valueOf(AppHarness.server.coins), moneyTv.getText().toString());
    }
}

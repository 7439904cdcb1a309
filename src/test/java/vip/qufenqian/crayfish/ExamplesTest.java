/*
 * Runs example subclasses of the detect ad slot and the sliding tab indicator under Robolectric.
 * The ad slot records its show time in the "show_record" preferences, and only after the main
 * looper runs. The detect window appears as a Dialog on an activity, or as an overlay window when
 * overlay drawing is allowed, and a tap removes it and starts the given intent. The tab indicator
 * spreads its tabs evenly and uses colours and a tab layout from the subclass. setUp gives each
 * test a freshly set-up Activity. tearDown destroys it, turns the overlay permission off and
 * clears the preferences, so neither the permission nor a show time carries into the next test.
 */
package vip.qufenqian.crayfish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import vip.qufenqian.crayfish.detect.launch.DetectAdSlot;
import vip.qufenqian.crayfish.view.SlidingTabLayout;
import vip.qufenqian.crayfish.wifi.ui.FreeWifiActivity;
import vip.qufenqian.wifilink.R;

/** DetectAdSlot and DefaultIndicator subclassed and called as the README's examples do. */
@RunWith(RobolectricTestRunner.class)
public class ExamplesTest {

    /**
     * Drives the activity's lifecycle, so tearDown can pause, stop and destroy the same instance
     * that setUp created.
     */
    private ActivityController<Activity> controller;
    private Activity screen;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so dialogs can be shown on
        // it right away.
        controller = Robolectric.buildActivity(Activity.class).setup();
        screen = controller.get();
    }

    @After
    public void tearDown() {
        // The overlay permission and the preference file live outside the activity, so both are
        // reset by hand after the activity is destroyed.
        controller.pause().stop().destroy();
        ShadowSettings.setCanDrawOverlays(false);
        // commit() writes synchronously, so the next test starts with an empty "show_record" file.
        screen.getSharedPreferences("show_record", Context.MODE_PRIVATE).edit().clear().commit();
    }

    /**
     * Returns 0 for a key that was never written, so a 0 result means the slot recorded nothing
     * under that key.
     */
    private long shownAt(String key) {
        return screen.getSharedPreferences("show_record", Context.MODE_PRIVATE).getLong(key, 0);
    }

    @Test
    public void showAdRecordsTheShowTimeUnderGetAdIdOnceTheAdShows() {
        // The constructor id "ctor_id" differs from getAdId's "launch_ad", so the assertions can
        // tell which of the two becomes the preference key.
        DetectAdSlot slot = new DetectAdSlot("ctor_id") {
            @Override
            public String getAdId() {
                return "launch_ad";
            }

            @Override
            public String getShowKey() {
                return "launch_ad_show";
            }
        };
        long before = System.currentTimeMillis();
        slot.showAd(screen, "pos_launch");
        // Nothing is recorded yet right after showAd, so the write happens in a task posted to the
        // main looper, and only the idle call below runs it.
        assertEquals(0, shownAt("launch_ad"));
        shadowOf(Looper.getMainLooper()).idle();
        // The stored value must fall between the time taken before showAd and now, which shows it
        // is a wall-clock show time.
        assertTrue(shownAt("launch_ad") >= before && shownAt("launch_ad") <= System.currentTimeMillis());
        // The constructor id is never used as a key.
        assertEquals(0, shownAt("ctor_id"));
    }

    @Test
    public void showAdWithAnEmptyIdRecordsNothing() {
        // All ids are empty, so this checks that an empty id is skipped rather than stored under
        // an empty key.
        new DetectAdSlot("") {
            @Override
            public String getAdId() {
                return "";
            }

            @Override
            public String getShowKey() {
                return "";
            }
        }.showAd(screen, "pos_launch");
        shadowOf(Looper.getMainLooper()).idle();
        // getAll().isEmpty() shows that no key of any name was written, including the empty one.
        assertTrue(screen.getSharedPreferences("show_record", Context.MODE_PRIVATE).getAll().isEmpty());
    }

    @Test
    public void detectWindowOnAScreenShowsADialogWhoseTapClosesItAndStartsTheIntent() {
        // The context is an Activity and the overlay permission is off (tearDown resets it), so
        // the window is expected as a Dialog.
        new Examples.LaunchAdSlot().openDetectWindow(screen, new Intent(screen, FreeWifiActivity.class));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The window's TextView is the first child of the dialog's content frame.
        TextView window = (TextView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(dialog.isShowing());
        assertEquals("点击查看", window.getText().toString());
        window.performClick();
        assertFalse(dialog.isShowing());
        // Starts made through the activity's context are recorded on the application shadow, so
        // the started intent is read there.
        Intent started = shadowOf(screen.getApplication()).getNextStartedActivity();
        assertEquals(FreeWifiActivity.class.getName(), started.getComponent().getClassName());
        // FLAG_ACTIVITY_NEW_TASK must be set on the started intent.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void detectWindowWithOverlayPermissionIsAnOverlayWindowWhoseTapRemovesIt() {
        // With the overlay permission granted and an application context, the window is expected
        // in the window manager instead of a dialog.
        ShadowSettings.setCanDrawOverlays(true);
        Context app = screen.getApplicationContext();
        new Examples.LaunchAdSlot().openDetectWindow(app, new Intent(screen, FreeWifiActivity.class));
        // The window manager shadow lists added views in order, so the newest window is the last
        // entry.
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        View window = windows.getViews().get(windows.getViews().size() - 1);
        assertEquals("点击查看", ((TextView) window).getText().toString());
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                ((WindowManager.LayoutParams) window.getLayoutParams()).type);
        window.performClick();
        // The tap removes the view from the window manager rather than only hiding it.
        assertFalse(windows.getViews().contains(window));
        assertEquals(FreeWifiActivity.class.getName(),
                shadowOf(screen.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void detectWindowWithoutPermissionOrScreenShowsNothing() {
        // An application context without the overlay permission can host neither a dialog nor an
        // overlay, so nothing appears and the empty intent is never started.
        new Examples.LaunchAdSlot().openDetectWindow(screen.getApplicationContext(), new Intent());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void indicatorSpreadsTabsAndTakesTheSubclassColoursAndTabLayout() {
        Examples.BlueIndicator tabs = new Examples.BlueIndicator(screen);
        // setCustomView(true) is called before the checks.
        tabs.setCustomView(true);
        assertTrue(tabs.isDistributeEvenly() && tabs.isFillViewport());
        assertEquals(0xffffffff, ((ColorDrawable) tabs.getBackground()).getColor());
        assertEquals(0xff0093ff, tabs.getSelectedIndicatorPointColor());
        assertEquals(0xffef4436, tabs.getSelectedIndicatorBgColor());
        assertEquals(R.layout.default_tab_indicator, tabs.getTabViewLayoutId());
        assertTrue(View.inflate(screen, tabs.getTabViewLayoutId(), null)
                .findViewById(tabs.getTabViewTextViewId()) instanceof TextView);
        // In a 360 px width the three tabs get 120 px each (360 / 3). A plain SlidingTabLayout
        // gives strictly growing widths, so the even spread comes from the subclass.
        assertEquals(List.of(120, 120, 120), Examples.tabWidthsIn360Px(tabs));
        List<Integer> ownWidths = Examples.tabWidthsIn360Px(new SlidingTabLayout(screen));
        assertTrue(ownWidths.get(0) < ownWidths.get(1) && ownWidths.get(1) < ownWidths.get(2));
    }
}

/*
 * Exercises DetectAdSlot and DefaultIndicator on a bare Robolectric activity and prints what each
 * did instead of asserting. The ad slot part shows an ad and reads back, through ShowRecordUtil,
 * the time kept under the slot's id. It then opens the detect window with an intent for
 * FreeWifiActivity and taps it to see which activity starts. The indicator part turns on the
 * custom view, prints the settings read back from SlidingTabLayout, then lays out three tabs in a
 * 360 px strip and prints their widths.
 */
package vip.qufenqian.crayfish;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import vip.qufenqian.crayfish.detect.launch.DetectAdSlot;
import vip.qufenqian.crayfish.util.ShowRecordUtil;
import vip.qufenqian.crayfish.view.SlidingTabLayout;
import vip.qufenqian.crayfish.view.indicators.DefaultIndicator;
import vip.qufenqian.crayfish.wifi.ui.FreeWifiActivity;
import vip.qufenqian.wifilink.R;

/**
 * The README's examples of DetectAdSlot and DefaultIndicator, called from a screen.
 * Runs only when selected: mvn -q test -Dtest=Examples -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class Examples {

    /** A launch ad slot: its id and show key. */
    static class LaunchAdSlot extends DetectAdSlot {
        LaunchAdSlot() {
            // The slot passes the superclass constructor the same string that getAdId returns.
            super("launch_ad");
        }

        @Override
        public String getAdId() {
            return "launch_ad";
        }

        @Override
        public String getShowKey() {
            return "launch_ad_show";
        }
    }

    /** A tab bar in the app's colours. */
    static class BlueIndicator extends DefaultIndicator {
        BlueIndicator(Context context) {
            super(context);
        }

        @Override
        protected int getBackgroundColor() {
            // These return colour resource ids, not colour values; the printed ARGB values show
            // the colours the indicator ended up with.
            return R.color.color_white_ffffff;
        }

        @Override
        protected int getSelectedBgColor() {
            return R.color.color_red_ef4436;
        }

        @Override
        protected int getSelectedBottomColor() {
            return R.color.default_main_theme_color;
        }
    }

    /** Adds tabs of different title lengths to the bar, lays it out 360 px wide and returns their widths. */
    static List<Integer> tabWidthsIn360Px(SlidingTabLayout tabs) {
        LinearLayout strip = new LinearLayout(tabs.getContext());
        // Titles of two, four and six characters tell the two cases apart. With distributeEvenly
        // on, onMeasure gives each tab a weight of 1 and the strip fills the 360 px, so with no
        // margins each tab gets 120 px. Otherwise the widths follow the titles.
        for (String title : new String[] {"红包", "流量统计", "我的金币余额"}) {
            TextView tab = (TextView) View.inflate(tabs.getContext(), R.layout.default_tab_indicator, null);
            tab.setText(title);
            strip.addView(tab);
        }
        tabs.addView(strip);
        // Height is UNSPECIFIED so the tabs take their own height; the exact 360 px width is what
        // onMeasure and fillViewport divide.
        tabs.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        tabs.layout(0, 0, 360, tabs.getMeasuredHeight());
        List<Integer> widths = new ArrayList<>();
        for (int i = 0; i < strip.getChildCount(); i++) {
            widths.add(strip.getChildAt(i).getWidth());
        }
        return widths;
    }

    @Test
    public void run() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();

        LaunchAdSlot slot = new LaunchAdSlot();
        slot.showAd(screen, "pos_launch");
        // Idling runs whatever the ad showing posted to the main thread before the show time is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("DetectAdSlot: ad shown, show time under \"" + slot.getAdId() + "\": "
                + (ShowRecordUtil.getLong(screen, slot.getAdId(), 0) > 0 ? "saved" : "none"));
        slot.openDetectWindow(screen, new Intent(screen, FreeWifiActivity.class));
        TextView window = (TextView) ((ViewGroup) ShadowDialog.getLatestDialog()
                .findViewById(android.R.id.content)).getChildAt(0);
        System.out.println("DetectAdSlot: window shows \"" + window.getText() + "\"");
        window.performClick();
        System.out.println("DetectAdSlot: tap starts "
                + shadowOf(screen.getApplication()).getNextStartedActivity().getComponent().getShortClassName());

        BlueIndicator tabs = new BlueIndicator(screen);
        tabs.setCustomView(true);
        System.out.printf("DefaultIndicator: evenly=%s background=#%08x point=#%08x selected=#%08x tab=%s title=%s%n",
                tabs.isDistributeEvenly(), ((ColorDrawable) tabs.getBackground()).getColor(),
                tabs.getSelectedIndicatorPointColor(), tabs.getSelectedIndicatorBgColor(),
                screen.getResources().getResourceEntryName(tabs.getTabViewLayoutId()),
                screen.getResources().getResourceName(tabs.getTabViewTextViewId()));
        System.out.println("DefaultIndicator: tab widths in 360 px " + tabWidthsIn360Px(tabs));
    }
}

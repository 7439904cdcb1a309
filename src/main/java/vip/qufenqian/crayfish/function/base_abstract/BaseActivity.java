/*
 * Base activity that, in onCreate, requests an action-bar overlay, settles the screen orientation,
 * styles the support action bar and can make the status bar transparent, with subclasses tuning
 * each step through overridable hooks. Orientation has its own path on API 26 (Android O): for a
 * translucent or floating theme, fixOrientation clears the orientation by reflection, and
 * setRequestedOrientation declines to pass requests on. The toolbar helpers look up the toolbar
 * and title by resource name. Clicks on the back button or the home item are handled first and
 * then reported to the analytics tracker.
 */
package vip.qufenqian.crayfish.function.base_abstract;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import vip.qfq.common.my.R;
import vip.qufenqian.crayfish.util.ResourceUtil;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Set by initToolbar; null until that runs, or when the layout has no toolbar_title view.
     */
    private TextView titleView;

    /**
     * Uses reflection on a private framework field to set the resolved orientation to unspecified
     * (SCREEN_ORIENTATION_UNSPECIFIED). Returns false and leaves the orientation as is if the field
     * can't be accessed.
     */
    private boolean fixOrientation() {
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo activityInfo = (ActivityInfo) field.get(this);
            activityInfo.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            field.setAccessible(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Reads this theme's window attributes through the hidden internal styleable array and asks
     * the hidden static ActivityInfo.isTranslucentOrFloating about them. Any reflection failure is
     * printed and yields false, so the theme is then treated as opaque.
     */
    private boolean isTranslucentOrFloating() {
        boolean isTranslucentOrFloating = false;
        try {
            TypedArray ta = obtainStyledAttributes((int[]) Class.forName("com.android.internal.R$styleable")
                    .getField("Window").get(null));


            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            m.setAccessible(true);
            // The method is static, hence the null receiver.
            isTranslucentOrFloating = (boolean) m.invoke(null, ta);
            ta.recycle();
            m.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isTranslucentOrFloating;
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Window features must be requested before any content view is set, so this runs ahead of
        // super.onCreate and any subclass setContentView.
        supportRequestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        super.onCreate(savedInstanceState);
        int currentVersion = android.os.Build.VERSION.SDK_INT;
        // On Android O, a translucent or floating activity that requests a fixed orientation
        // throws IllegalStateException, so there the orientation is cleared instead of requested.
        if (currentVersion == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            fixOrientation();
        } else {
            // Configuration.orientation uses ORIENTATION_PORTRAIT (1) and ORIENTATION_LANDSCAPE
            // (2). With the default SCREEN_ORIENTATION_PORTRAIT (1), a portrait configuration
            // matches and nothing is requested, while a landscape one (2) leads to
            // setRequestedOrientation(1).
            if (getResources().getConfiguration().orientation != getScreenOrientation()) {
                setRequestedOrientation(getScreenOrientation());
            }
        }
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setHomeAsUpIndicator(getBackIconRes());
            ab.setDisplayHomeAsUpEnabled(isHomeAsUpEnabled());
            ab.setDisplayShowTitleEnabled(false);
            // Any value other than the sentinel must be a valid color resource id, because
            // getColor throws Resources.NotFoundException otherwise.
            ab.setBackgroundDrawable(getToolbarColorRes() == 3000 ? new ColorDrawable(getThemeColor()) : new ColorDrawable(getResources().getColor(getToolbarColorRes())));
            ab.setDisplayShowCustomEnabled(true);
            ab.setElevation(0);
        }

        // From Lollipop on, content is laid out under a transparent status bar that the window
        // draws itself. On KitKat the older translucent-status flag is used, and earlier versions
        // are left unchanged.
        if (isImmersiveStatusBar()) {
            final Window window = getWindow();
            if (currentVersion >= Build.VERSION_CODES.LOLLIPOP) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            } else if (currentVersion >= Build.VERSION_CODES.KITKAT) {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }
    }

    /**
     * Hook for the orientation that onCreate requests; it stays portrait unless a subclass
     * overrides it.
     */
    public int getScreenOrientation() {
        return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // On Android O, requests from a translucent or floating theme are dropped silently,
        // whether they come from onCreate or from subclasses.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            if (!isTranslucentOrFloating()) {
                super.setRequestedOrientation(requestedOrientation);
            }
        } else {
            super.setRequestedOrientation(requestedOrientation);
        }
    }

    public void showBackButton() {
        // The lookup is by resource name, so a layout without a view named toolbar leaves the back
        // button unset.
        Toolbar toolbar = findViewById(ResourceUtil.getId(getApplicationContext(), "toolbar"));
        if (toolbar != null) {
            toolbar.setNavigationIcon(ResourceUtil.getDrawableId(getApplicationContext(), "default_btn_back"));
            toolbar.setNavigationOnClickListener(this::onBackClicked);
        }
    }

    /**
     * Handles the press first, then reports the click to the analytics helper.
     */
    @SensorsDataInstrumented
    private void onBackClicked(View v) {
        onBackPressed();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    protected abstract boolean isHomeAsUpEnabled();

    protected boolean isImmersiveStatusBar() {
        return true;
    }

    // 3000 表示未指定颜色资源，使用主题色
    protected int getToolbarColorRes() {
        return 3000;
    }

    protected int getBackIconRes() {
        return ResourceUtil.getDrawableId(getApplicationContext(), "default_btn_back");
    }

    /**
     * The id must name a TextView in the current layout; the view is returned so callers can chain
     * further setup.
     */
    public TextView setViewText(@IdRes int id, CharSequence value) {
        TextView v = findViewById(id);
        v.setText(value);
        return v;
    }

    protected int getThemeColor() {
        // A lookup result of 0 means no resource has that name, so the library's default theme
        // color is used.
        int color = ResourceUtil.getColorId(getApplicationContext(), "main_theme_color");
        return getResources().getColor(color == 0 ? R.color.default_main_theme_color : color);
    }

    public Toolbar initToolbar(String title, Toolbar.OnMenuItemClickListener listener, int menuId, boolean needBack, int toolbarColorRes) {
        // Requires a view with id toolbarRoot, which is painted with the theme color before the
        // toolbar is set up; a menuId of 0 or less inflates no menu.
        findViewById(R.id.toolbarRoot).setBackgroundColor(getThemeColor());
        Toolbar toolbar = findViewById(ResourceUtil.getId(getApplicationContext(), "toolbar"));
        if (toolbar != null) {
            if (listener != null) {
                toolbar.setOnMenuItemClickListener(listener);
            }
            if (menuId > 0) {
                toolbar.inflateMenu(menuId);
            }
            if (needBack) {
                showBackButton();
            }
        }
        titleView = findViewById(ResourceUtil.getId(getApplicationContext(), "toolbar_title"));
        if (titleView != null) {
            titleView.setText(title);
        }
        return toolbar;
    }

    @Override
    @SensorsDataInstrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home (up) item finishes this activity directly instead of taking the default
        // handling. Either way the selection is reported before returning.
        if (item.getItemId() == android.R.id.home) {
            finish();
            SensorsDataAutoTrackHelper.trackMenuItem(this, item);
            return true;
        }
        boolean result = super.onOptionsItemSelected(item);
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        return result;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public boolean isActivityDestroyed() {
        // True as soon as finishing begins, not only after destruction, so callbacks can bail out
        // before touching views.
        return isFinishing() || isDestroyed();
    }

    public void cancelViewAnimation(View view) {
        if (view != null && view.getAnimation() != null) {
            view.getAnimation().cancel();
            view.clearAnimation();
        }
    }
}

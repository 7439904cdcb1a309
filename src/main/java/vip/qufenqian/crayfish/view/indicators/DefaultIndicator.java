/*
 * A SlidingTabLayout base that styles itself during construction: each constructor calls
 * applyStyle, which spreads tabs evenly and sets the bar background and the selected-tab colors
 * from color resource IDs that subclasses return. Because these abstract getters run inside the
 * superclass constructor, they cannot rely on subclass instance fields.
 */
package vip.qufenqian.crayfish.view.indicators;

import android.content.Context;
import android.util.AttributeSet;

import vip.qufenqian.crayfish.util.ResourceUtil;
import vip.qufenqian.crayfish.view.SlidingTabLayout;

public abstract class DefaultIndicator extends SlidingTabLayout {

    public DefaultIndicator(Context context) {
        super(context);
        applyStyle(context, null, 0);
    }

    /**
     * Looks the layout up by name, first "default_tab_indicator", then "custom_tab_indicator" when
     * the first result is zero or less; if both fail, the non-positive value is returned as is.
     */
    protected int getCustomViewResId() {
        int layoutId = ResourceUtil.getResourceId(getContext(), "default_tab_indicator");
        if (layoutId <= 0) {
            layoutId = ResourceUtil.getResourceId(getContext(), "custom_tab_indicator");
        }
        return layoutId;
    }

    /**
     * The boolean is not read; each call installs the looked-up layout with android.R.id.text1 as
     * the tab label view.
     */
    public void setCustomView(boolean customTabView) {
        setCustomTabView(getCustomViewResId(), android.R.id.text1);
    }

    protected abstract int getBackgroundColor();

    protected abstract int getSelectedBgColor();

    protected abstract int getSelectedBottomColor();

    /**
     * Bottom indicator color goes first and selected background second, matching the (pointColor,
     * bgColor) order.
     */
    protected void setSelectedColor(Context context) {
        setSelectedIndicatorColors(context.getResources().getColor(getSelectedBottomColor()),
                context.getResources().getColor(getSelectedBgColor()));
    }

    protected void applyStyle(Context context, AttributeSet attrs, int defStyle) {
        setDistributeEvenly(true);
        setBackgroundColor(context.getResources().getColor(getBackgroundColor()));
        setSelectedColor(context);
    }

    public DefaultIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyStyle(context, attrs, 0);
    }

    public DefaultIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // applyStyle reads neither attrs nor defStyle, so passing null here has no effect on
        // styling.
        applyStyle(context, null, defStyle);
    }

    @Override
    public void setSelectedIndicatorColors(int pointColor, int bgColor) {
        super.setSelectedIndicatorColors(pointColor, bgColor);
    }
}

package vip.qufenqian.crayfish.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * A horizontal tab strip holding the tab settings that DefaultIndicator gives. Tabs are the
 * children of its one child; the selected one (View.isSelected) gets the selected background
 * colour behind it and a bar in the point colour under it. It has no ViewPager support.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    private static final int BAR_DP = 3;

    private final Paint paint = new Paint();
    private boolean distributeEvenly;
    private int selectedPointColor;
    private int selectedBgColor;
    private int tabViewLayoutId;
    private int tabViewTextViewId;

    public SlidingTabLayout(Context context) {
        super(context);
        init();
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setHorizontalScrollBarEnabled(false);
        // onDraw paints the selected tab's indicator.
        setWillNotDraw(false);
    }

    /**
     * True stretches the tab strip to the view's width so the tabs share it.
     */
    public void setDistributeEvenly(boolean distributeEvenly) {
        this.distributeEvenly = distributeEvenly;
        setFillViewport(distributeEvenly);
    }

    public void setSelectedIndicatorColors(int pointColor, int bgColor) {
        this.selectedPointColor = pointColor;
        this.selectedBgColor = bgColor;
        invalidate();
    }

    /**
     * The layout used for each tab and the id of the TextView in it that shows the tab title.
     */
    public void setCustomTabView(int layoutResId, int textViewId) {
        this.tabViewLayoutId = layoutResId;
        this.tabViewTextViewId = textViewId;
    }

    public boolean isDistributeEvenly() {
        return distributeEvenly;
    }

    public int getSelectedIndicatorPointColor() {
        return selectedPointColor;
    }

    public int getSelectedIndicatorBgColor() {
        return selectedBgColor;
    }

    public int getTabViewLayoutId() {
        return tabViewLayoutId;
    }

    public int getTabViewTextViewId() {
        return tabViewTextViewId;
    }

    /**
     * With distributeEvenly, each tab of a LinearLayout strip gets an equal weight, so the strip,
     * stretched to the view's width, gives them equal shares of it.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (distributeEvenly && getChildCount() > 0 && getChildAt(0) instanceof LinearLayout) {
            LinearLayout strip = (LinearLayout) getChildAt(0);
            for (int i = 0; i < strip.getChildCount(); i++) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) strip.getChildAt(i).getLayoutParams();
                lp.width = 0;
                lp.weight = 1;
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getChildCount() == 0 || !(getChildAt(0) instanceof ViewGroup)) {
            return;
        }
        ViewGroup strip = (ViewGroup) getChildAt(0);
        int bar = (int) (BAR_DP * getResources().getDisplayMetrics().density);
        for (int i = 0; i < strip.getChildCount(); i++) {
            View tab = strip.getChildAt(i);
            if (!tab.isSelected()) {
                continue;
            }
            int left = strip.getLeft() + tab.getLeft();
            int right = strip.getLeft() + tab.getRight();
            int bottom = strip.getTop() + tab.getBottom();
            paint.setColor(selectedBgColor);
            canvas.drawRect(left, strip.getTop() + tab.getTop(), right, bottom, paint);
            paint.setColor(selectedPointColor);
            canvas.drawRect(left, bottom - bar, right, bottom, paint);
        }
    }
}

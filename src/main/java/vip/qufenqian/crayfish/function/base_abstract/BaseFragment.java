/*
 * Base fragment that turns on the options menu and counts a detached fragment, or a missing,
 * destroyed or finishing activity, as destroyed. It also offers toolbar and swipe-refresh helpers:
 * initSwipeLayout finds an optional view named swipeLayout and disables it, and stopRefresh
 * re-enables it and clears its spinner.
 */
package vip.qufenqian.crayfish.function.base_abstract;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import vip.qfq.common.my.R;
import vip.qfq.component.base.QfqBaseFragment2;
import vip.qufenqian.crayfish.util.ResourceUtil;

public abstract class BaseFragment extends QfqBaseFragment2 implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Set only by initSwipeLayout; null when the layout has no such view.
     */
    protected SwipeRefreshLayout swipeLayout;

    private TextView titleView;

    @Override
    public boolean isFragmentDestory() {
        // getActivity is checked for null before its state is read, so the later checks never run
        // on a missing activity.
        return isDetached() || getActivity() == null || getActivity().isDestroyed() || getActivity().isFinishing();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets this fragment add items to the host's options menu.
        setHasOptionsMenu(true);
    }

    @Override
    public void onRefresh() {

    }

    public void cancelViewAnimation(View view) {
        if (view != null && view.getAnimation() != null) {
            view.getAnimation().cancel();
            view.clearAnimation();
        }
    }

    /**
     * Re-enables the pull that initSwipeLayout disabled; nothing to do without the view.
     */
    protected void stopRefresh() {
        if (swipeLayout != null) {
            swipeLayout.setEnabled(true);
            swipeLayout.setRefreshing(false);
        }
    }

    public void setToolbarBackground(int backgroundRes) {
        View toolbarRoot = findViewById(R.id.toolbarRoot);
        if (toolbarRoot != null) {
            toolbarRoot.setBackgroundResource(backgroundRes);
        }
    }

    public Toolbar initToolbar(String title, Toolbar.OnMenuItemClickListener listener, int menuId) {
        // Looks up the toolbar and title by fixed ids rather than by name. A menuId of 0 or less
        // inflates nothing, and the returned toolbar may be null.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            if (listener != null) {
                toolbar.setOnMenuItemClickListener(listener);
            }
            if (menuId > 0) {
                toolbar.inflateMenu(menuId);
            }
        }
        titleView = (TextView) findViewById(R.id.toolbar_title);
        if (titleView != null) {
            titleView.setText(title);
        }

        return toolbar;
    }

    protected void initSwipeLayout() {
        // Cleared first, so a repeat call on a layout without the view keeps no stale reference. A
        // name lookup of 0 means no such id, which the check skips.
        swipeLayout = null;
        if (ResourceUtil.getId(getActivity(), "swipeLayout") > 0) {
            swipeLayout = (SwipeRefreshLayout) findViewById(ResourceUtil.getId(getActivity(), "swipeLayout"));
        }
        if (swipeLayout != null) {
            swipeLayout.setEnabled(false);
            swipeLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                    android.R.color.holo_orange_light, android.R.color.holo_red_light);
        }
    }

}

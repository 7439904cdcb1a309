package vip.qufenqian.crayfish.util;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Binds a click handler to a view and reports each click to analytics.
 */
public class ViewClickBinder {

    public interface OnClick {
        void onClick(Object view);
    }

    /**
     * A null view or handler binds nothing.
     */
    public static void bindClick(View view, OnClick onClick) {
        if (view == null || onClick == null) {
            return;
        }
        view.setOnClickListener(v -> onViewClick(onClick, v));
    }

    @SensorsDataInstrumented
    private static void onViewClick(OnClick onClick, View v) {
        onClick.onClick(v);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}

// Stand-in for the maker's ad SDK: videos report "played" at once; the reward popup is a small real dialog.
package vip.qfq.component.ad;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import vip.qfq.sdk.R;

public class QfqAdLoaderUtil {

    public interface VideoCallback {
        void onResult(boolean success, String message);
    }

    public interface PopWindowCallback {
        void onClose(String tag);
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void loadRewardedVideo(Activity activity, String code, VideoCallback callback) {
        played(callback);
    }

    public static void loadVideo(Activity activity, int type, String code, VideoCallback callback) {
        played(callback);
    }

    /** The position of the last full-screen video played (-1 before any). */
    public static int lastFullScreenPosition = -1;

    public static void loadFullScreenVideo(Activity activity, int position, VideoCallback callback) {
        lastFullScreenPosition = position;
        played(callback);
    }

    private static void played(VideoCallback callback) {
        MAIN.post(() -> callback.onResult(true, "played"));
    }

    /**
     * Shows the title (else "+N金币"), the top button (its text, else the multiple; hidden when
     * neither) and "关闭". A tap dismisses the dialog, then tells the callback the button's tag:
     * model.getTopBtnData() for the top button, "close" for the close control.
     */
    public static void loadPopWindow(Activity activity, String placement, QfqPopWindowModel model, PopWindowCallback callback) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.qfq_pop_window);
        dialog.setCancelable(false);

        TextView titleTv = dialog.findViewById(R.id.popTitleTv);
        titleTv.setText(!TextUtils.isEmpty(model.title) ? model.title : "+" + model.rewardCount + "金币");

        TextView topBtn = dialog.findViewById(R.id.popTopBtn);
        if (!TextUtils.isEmpty(model.topBtnText)) {
            topBtn.setText(model.topBtnText);
        } else if (model.topBtnMultiple > 0) {
            topBtn.setText("金币翻倍 x" + model.topBtnMultiple);
        } else {
            topBtn.setVisibility(View.GONE);
        }
        topBtn.setOnClickListener(v -> close(dialog, callback, model.getTopBtnData()));

        TextView closeTv = dialog.findViewById(R.id.popCloseTv);
        closeTv.setText("关闭");
        closeTv.setOnClickListener(v -> close(dialog, callback, "close"));

        dialog.show();
    }

    private static void close(Dialog dialog, PopWindowCallback callback, String tag) {
        dialog.dismiss();
        if (callback != null) {
            callback.onClose(tag);
        }
    }
}

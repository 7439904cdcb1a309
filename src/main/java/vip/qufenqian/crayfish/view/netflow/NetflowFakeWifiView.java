/*
 * A RecyclerView that lists randomly generated network names, optionally under a title row, and
 * opens a dialog when a name is tapped. Tapping connect starts a rotating animation and posts
 * failureTask on a main-thread handler 2 to 6 seconds later; that task moves the dialog into a
 * failure state. Button tags carry the dialog state: "0" idle, "1" connecting, so repeated connect
 * taps are ignored, and "2" failed, where connect closes the page. release() drops pending
 * callbacks and dismisses the dialog.
 */
package vip.qufenqian.crayfish.view.netflow;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import qfq.sdk.common.router.PageRouter;

import vip.qfq.component.QfqBaseMainActivity;
import vip.qufenqian.crayfish.util.ViewClickBinder;
import vip.qufenqian.crayfish.view.FakeWifiDialog;
import vip.qufenqian.crayfish.view.SimpleDividerItemDecoration;
import vip.qufenqian.wifilink.R;

public class NetflowFakeWifiView extends RecyclerView {

    /**
     * Row count for getItemList when positive, otherwise 5 or 6 at random; once set by
     * setData(title, max) it also applies to later setData() calls.
     */
    private int fixedCount;
    private Handler handler;
    /**
     * Read directly by the adapter; null until the first setData, which the adapter counts as zero
     * rows. An entry prefixed "##title##" marks the title row.
     */
    private List<String> items;
    private int titleLayoutRes;
    private int itemLayoutRes;
    /**
     * Created on the first tap and reused for later taps.
     */
    private FakeWifiDialog dialog;
    private Random random = new Random();
    /**
     * Assigned together with the dialog; removed from the handler by cancel and by release.
     */
    private Runnable failureTask;

    public NetflowFakeWifiView(@NonNull Context context) {
        this(context, null);
    }

    private List<String> getItemList() {
        List<String> items = new ArrayList<>();
        // nextInt(2) returns 0 or 1, giving 5 or 6 names.
        int size = fixedCount > 0 ? fixedCount : random.nextInt(2) + 5;
        for (int i = 0; i < size; i++) {
            // 生成5个字母
            StringBuilder name = new StringBuilder();
            for (int j = 0; j < 5; j++) {
                // Math.random() * 26 lies in [0, 26), so adding 65 and truncating gives 65 to 90,
                // an ASCII letter A to Z; for example 0.5 gives 78, 'N'.
                name.append((char) (Math.random() * 26 + 65));
            }
            // 生成3个数字
            for (int j = 0; j < 3; j++) {
                // Same idea with 48 to 57, the ASCII digits 0 to 9, so each name is 8 characters.
                name.append((char) (Math.random() * 10 + 48));
            }
            items.add(name.toString());
        }
        return items;
    }

    public NetflowFakeWifiView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Unset attributes fall back to the bundled title and item layouts; the TypedArray must be
        // recycled after reading.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Wifi_NetflowFakeWifiView);
        titleLayoutRes = typedArray.getResourceId(R.styleable.Wifi_NetflowFakeWifiView_wifi_title_layout,
                R.layout.netflow_layout_fake_wifi_item_title);
        itemLayoutRes = typedArray.getResourceId(R.styleable.Wifi_NetflowFakeWifiView_wifi_content_layout,
                R.layout.netflow_layout_fake_wifi_item);
        typedArray.recycle();
        // The adapter is installed here, before any data, so setData can call getAdapter() without
        // a null check.
        initList();
    }

    /**
     * 设置数据，拼接一个标题
     *
     * @param title 列表第一行显示的标题，为空时不添加
     * @param max   数据条数，大于0时生效
     */
    public void setData(String title, int max) {
        if (items == null) {
            items = new ArrayList<>();
        }
        items.clear();
        // A max of zero or less keeps the previous fixedCount.
        if (max > 0) {
            fixedCount = max;
        }
        List<String> newItems = getItemList();
        if (!TextUtils.isEmpty(title)) {
            // The title goes to index 0 because getItemViewType only checks position 0 for the
            // prefix.
            newItems.add(0, "##title##" + title);
        }
        items.addAll(newItems);
        getAdapter().notifyDataSetChanged();
    }

    private void onConnectClicked(Button confirmBtn, ImageView image, TextView info, Object tag) {
        // "1" means a connection is in progress; "2" is set by showFailure.
        String key = confirmBtn.getTag().toString();
        if ("1".equals(key)) {
            return;
        }
        if ("2".equals(key)) { // 告警框关闭
            dialog.dismiss();
            // The context is cast to Activity, so this view must be hosted by an Activity.
            PageRouter.finishWifiPage((Activity) getContext());
            if (!(getContext() instanceof QfqBaseMainActivity)) {
                ((Activity) getContext()).finish();
            }
            return;
        }
        // 连接、状态变更
        confirmBtn.setTag("1");
        confirmBtn.setBackgroundResource(R.drawable.netflow_btn_dialog_fake_wifi_confirm_disable);
        image.setImageResource(R.drawable.netfow_icon_fake_wifi_connecting);
        // 图片动画
        image.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.netflow_connecting_wifi_rotate_anim));
        dialog.setStatus("线路连接中...");
        info.setText("");
        // nextInt(5) gives 0 to 4, so the delay is 2000 to 6000 ms; for example 3 gives 5000 ms.
        handler.postDelayed(failureTask, (random.nextInt(5) + 2) * 1000);
    }


    private void showDialog(String title) {
        ImageView image;
        TextView info;
        Button cancelBtn, confirmBtn;
        // Listeners and failureTask are bound only once; the lambdas capture the copies below
        // because the originals are assigned in both branches and are therefore not effectively
        // final.
        if (dialog == null) {
            dialog = new FakeWifiDialog(getContext(), R.layout.netflow_dialog_fake_wifi, R.style.default_dialog_translucent_style);
            image = dialog.findViewById(R.id.imageIv);
            info = dialog.findViewById(R.id.infoTv);
            cancelBtn = dialog.getCancelButton();
            confirmBtn = dialog.getConnectButton();

            Button confirmBtn2 = confirmBtn;
            ImageView image2 = image;
            TextView info2 = info;
            ViewClickBinder.bindClick(confirmBtn, o -> onConnectClicked(confirmBtn2, image2, info2, o));
            ViewClickBinder.bindClick(cancelBtn, o -> onCancelClicked(image2, o));

            Button cancelBtn2 = cancelBtn;
            failureTask = () -> showFailure(image2, info2, confirmBtn2, cancelBtn2);
        } else {
            image = dialog.findViewById(R.id.imageIv);
            info = dialog.findViewById(R.id.infoTv);
            cancelBtn = dialog.getCancelButton();
            confirmBtn = dialog.getConnectButton();
        }
        // Each open resets texts, tags, image and background, since an earlier open may have left
        // the dialog in the failure state.
        cancelBtn.setText("取消");
        confirmBtn.setText("连接");
        cancelBtn.setTag("0");
        confirmBtn.setTag("0");
        confirmBtn.setVisibility(View.VISIBLE);
        image.setImageResource(R.drawable.netfow_icon_fake_wifi_normal);
        dialog.setTitle(title);
        dialog.setStatus("类型: 免费网络");
        info.setText("连接人数: 10000+人");
        confirmBtn.setBackgroundResource(R.drawable.netflow_btn_dialog_fake_wifi_confirm);
        dialog.show();
    }

    private void initList() {
        // Main looper, so failureTask updates views on the UI thread.
        handler = new Handler(Looper.getMainLooper());
        setLayoutManager(new LinearLayoutManager(getContext()));
        addItemDecoration(new SimpleDividerItemDecoration(getContext()));
        setAdapter(new Adapter() {

            @Override
            public int getItemCount() {
                return items == null ? 0 : items.size();
            }

            @Override
            public int getItemViewType(int position) {
                // Only position 0 can be a title row.
                if (position == 0 && items.get(0).startsWith("##title##")) {
                    return 1;
                }
                return 0;
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                String item = items.get(position);
                // The title layout may be a TextView itself or contain titleTv; if neither is
                // found, the row is left unset.
                if (holder.getItemViewType() == 1) { // 标题
                    View view = holder.itemView;
                    TextView textView;
                    if (view instanceof TextView) {
                        textView = (TextView) view;
                    } else {
                        textView = view.findViewById(R.id.titleTv);
                    }
                    if (textView != null) {
                        textView.setText(item.replace("##title##", ""));
                    }
                } else {
                    TextView textView = holder.itemView.findViewById(R.id.nameTv);
                    textView.setText(item);
                    // The listener is set on every bind because views are recycled, so it captures
                    // the name at this position.
                    holder.itemView.setOnClickListener(v -> onItemClick(item, v));
                }
            }

            @SensorsDataInstrumented
            private void onItemClick(String item, View v) {
                showDialog(item);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }

            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                if (viewType == 1) {
                    return new BaseViewHolder(LayoutInflater.from(parent.getContext())
                            .inflate(titleLayoutRes, parent, false));
                } else {
                    return new BaseViewHolder(LayoutInflater.from(parent.getContext())
                            .inflate(itemLayoutRes, parent, false));
                }
            }
        });
    }

    /**
     * Runs after a delay, so it first checks that the activity is still alive before touching
     * views.
     */
    private void showFailure(ImageView image, TextView info, Button confirmBtn, Button cancelBtn) {
        Activity activity = null;
        if (getContext() != null) {
            activity = ((Activity) getContext());
        }
        if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
            // 清除动画
            if (image.getAnimation() != null) {
                image.getAnimation().cancel();
            }
            image.clearAnimation();
            // 显示连接失败
            image.setImageResource(R.drawable.netfow_icon_fake_wifi_failure);
            dialog.setStatus("附近免费WiFi连接数已满");
            info.setText("请稍后再试");
            // Tag "2" sends the next connect tap down the close-page path; cancel still just
            // dismisses.
            confirmBtn.setTag("2");
            cancelBtn.setTag("2");
            cancelBtn.setText("继续尝试");
            confirmBtn.setText("优化网络");
            cancelBtn.setBackgroundResource(R.drawable.netflow_btn_dialog_fake_wifi_cancel);
            cancelBtn.setTextColor(0xFF0093FF);
            confirmBtn.setBackgroundResource(R.drawable.netflow_btn_dialog_fake_wifi_confirm);
        }
    }

    private void onCancelClicked(ImageView image, Object tag) {
        dialog.dismiss();
        // Removing the pending task stops a failure update from firing after the dialog is closed.
        handler.removeCallbacks(failureTask);
        if (image.getAnimation() != null) {
            image.getAnimation().cancel();
        }
        image.clearAnimation();
    }

    /**
     * Adds no title and reuses the current fixedCount.
     */
    public void setData() {
        if (items == null) {
            items = new ArrayList<>();
        }
        items.clear();
        items.addAll(getItemList());
        getAdapter().notifyDataSetChanged();
    }

    public void release() {
        if (handler != null) {
            // A null token removes every pending callback and message, including failureTask.
            handler.removeCallbacksAndMessages(null);
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}

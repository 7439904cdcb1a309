package vip.qufenqian.crayfish.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

import vip.qufenqian.wifilink.R;

/**
 * A dialog built from a layout and a style. The layout holds the views titleTv, statusTv,
 * connectBtn and cancelBtn.
 */
public class FakeWifiDialog extends Dialog {

    public interface Listener {
        void onConfirm();

        void onCancel();
    }

    private final TextView titleTv;
    private final TextView statusTv;
    private final Button connectBtn;
    private final Button cancelBtn;

    public FakeWifiDialog(Context context, int layoutRes, int styleRes) {
        super(context, styleRes);
        setContentView(layoutRes);
        titleTv = findViewById(R.id.titleTv);
        statusTv = findViewById(R.id.statusTv);
        connectBtn = findViewById(R.id.connectBtn);
        cancelBtn = findViewById(R.id.cancelBtn);
    }

    /**
     * Shows the title in the layout's titleTv; the window title stays unset.
     */
    @Override
    public void setTitle(CharSequence title) {
        if (titleTv != null) {
            titleTv.setText(title);
        }
    }

    public void setStatus(String status) {
        if (statusTv != null) {
            statusTv.setText(status);
        }
    }

    public Button getConnectButton() {
        return connectBtn;
    }

    public Button getCancelButton() {
        return cancelBtn;
    }

    /**
     * Each button then closes the dialog and tells the listener. Without a call here the buttons
     * keep whatever click handlers their owner set.
     */
    public void setListener(final Listener listener) {
        if (connectBtn != null) {
            connectBtn.setOnClickListener(v -> {
                dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            });
        }
        if (cancelBtn != null) {
            cancelBtn.setOnClickListener(v -> {
                dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
            });
        }
    }
}

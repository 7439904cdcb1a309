package vip.qufenqian.crayfish.wifi.ui;

import android.os.Bundle;

import androidx.annotation.Nullable;

import vip.qufenqian.crayfish.function.base_abstract.BaseActivity;
import vip.qufenqian.crayfish.view.netflow.NetflowFakeWifiView;
import vip.qufenqian.wifilink.R;

/**
 * Second free wifi page: a list of 5-6 wifi names without a title row.
 */
public class FreeWifiActivity2 extends BaseActivity {

    private NetflowFakeWifiView fakeWifiView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_wifi);
        initToolbar("免费WiFi", null, 0, true, 0);
        fakeWifiView = findViewById(R.id.fakeWifiView);
        fakeWifiView.setData();
    }

    @Override
    protected void onDestroy() {
        // Stops the dialog's pending connect timer and closes the dialog.
        if (fakeWifiView != null) {
            fakeWifiView.release();
        }
        super.onDestroy();
    }

    @Override
    protected boolean isHomeAsUpEnabled() {
        return false;
    }
}

package vip.qufenqian.crayfish.function.netflow;

import android.os.Bundle;

import androidx.annotation.Nullable;

import vip.qufenqian.crayfish.function.base_abstract.BaseActivity;
import vip.qufenqian.crayfish.view.netflow.NetflowFakeWifiView;
import vip.qufenqian.wifilink.R;

/**
 * The wifi scan page: a titled list of nearby free wifi names. The free wifi pages fill it otherwise.
 */
public class NetflowScanWifiActivity extends BaseActivity {

    private NetflowFakeWifiView fakeWifiView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_wifi);
        fakeWifiView = findViewById(R.id.fakeWifiView);
        initToolbar(fillList(fakeWifiView), null, 0, true, 0);
    }

    /**
     * Fills the list and returns the page title.
     */
    protected String fillList(NetflowFakeWifiView view) {
        view.setData("附近的免费WiFi", 0);
        return "WiFi扫一扫";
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

package vip.qufenqian.crayfish.wifi.ui;

import vip.qufenqian.crayfish.function.netflow.NetflowScanWifiActivity;
import vip.qufenqian.crayfish.view.netflow.NetflowFakeWifiView;

/**
 * Free wifi page: a titled list of eight wifi names.
 */
public class FreeWifiActivity extends NetflowScanWifiActivity {

    @Override
    protected String fillList(NetflowFakeWifiView view) {
        view.setData("免费WiFi", 8);
        return "免费WiFi";
    }
}

package vip.qufenqian.crayfish.wifi.ui;

import vip.qufenqian.crayfish.function.netflow.NetflowScanWifiActivity;
import vip.qufenqian.crayfish.view.netflow.NetflowFakeWifiView;

/**
 * Second free wifi page: a list of 5-6 wifi names without a title row.
 */
public class FreeWifiActivity2 extends NetflowScanWifiActivity {

    @Override
    protected String fillList(NetflowFakeWifiView view) {
        view.setData();
        return "免费WiFi";
    }
}

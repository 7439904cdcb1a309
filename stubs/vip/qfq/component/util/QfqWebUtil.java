// Replacement for the maker's app-frame SDK: opens the withdraw web page in the app's web page screen.
package vip.qfq.component.util;

import android.app.Activity;

import vip.qfq.component.user.ApiAddress;
import vip.qufenqian.crayfish.entities.common.MyWebConfig;
import vip.qufenqian.crayfish.util.WebPageLauncher;

public class QfqWebUtil {

    public static void toWithdraw(Activity activity) {
        if (activity == null) {
            return;
        }
        WebPageLauncher.open(activity, new MyWebConfig()
                .setTitle("提现")
                .setUrl(ApiAddress.getQfqWeb3Domain() + "withdraw"));
    }
}

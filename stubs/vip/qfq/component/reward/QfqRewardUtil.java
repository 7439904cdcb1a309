// Replacement for the maker's wallet SDK: reward wallet entry points (reached by nothing).
package vip.qfq.component.reward;

import android.app.Activity;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import vip.qfq.component.storage.QfqWithdrawListModel;

public class QfqRewardUtil {

    public static void start(Activity activity) {
    }

    public static LiveData<QfqWithdrawListModel> getWithdrawList() {
        return new MutableLiveData<>();
    }
}

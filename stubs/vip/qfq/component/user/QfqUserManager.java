// Replacement for the maker's user SDK: the user's coin data from the server; sign-in is a stand-in (system property "qfq.user.token").
package vip.qfq.component.user;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import org.json.JSONObject;

import network.HostConfig;
import vip.qfq.component.storage.QfqBaseDataModel;
import vip.qfq.component.storage.QfqExtModel;
import vip.qfq.component.util.QfqHttpUtil;

public class QfqUserManager {

    private static final QfqUserManager INSTANCE = new QfqUserManager();

    private final MutableLiveData<QfqBaseDataModel> userData = new MutableLiveData<>();

    public static QfqUserManager getInstance() {
        return INSTANCE;
    }

    public void observeQfqUserExt(LifecycleOwner owner, Observer<QfqBaseDataModel> observer) {
        userData.observe(owner, observer);
    }

    /**
     * Asks api/user/ext and publishes the coin balance and cash the server holds.
     */
    public void refreshMoney() {
        QfqHttpUtil.get().baseUrl(HostConfig.getApiBaseUrl()).path("api/user/ext")
                .send(new QfqHttpUtil.QfqHttpCallback<JSONObject>(JSONObject.class) {
                    @Override
                    public void onSuccess(JSONObject data) {
                        if (data == null) {
                            return;
                        }
                        QfqBaseDataModel model = new QfqBaseDataModel();
                        model.ext = new QfqExtModel(data.optInt("coin"), data.optString("cash"));
                        userData.setValue(model);
                    }
                });
    }

    /**
     * Sign-in services are not rebuilt: a non-empty system property "qfq.user.token" stands for
     * a signed-in user.
     */
    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(System.getProperty("qfq.user.token"));
    }
}

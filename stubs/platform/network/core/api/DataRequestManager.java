// Replacement for the maker's platform data requests: a named server method for an app id, sent through SdkApi.
package platform.network.core.api;

import java.util.HashMap;
import java.util.Map;

import network.HostConfig;
import platform.network.core.api.util.RequestCallbacks;
import sdk.lib.core.api.SdkApi;

public final class DataRequestManager {

    private static final DataRequestManager INSTANCE = new DataRequestManager();

    private DataRequestManager() {
    }

    public static DataRequestManager getInstance() {
        return INSTANCE;
    }

    /**
     * The params (null means none) go with the app id to the API base url.
     */
    public void requestData(String appId, String method, Map<String, String> params, RequestCallbacks.JsonCallback callback) {
        Map<String, String> all = new HashMap<>();
        if (params != null) {
            all.putAll(params);
        }
        all.put("appId", appId);
        SdkApi.getInstance().request(HostConfig.getApiBaseUrl(), method, all, callback);
    }
}

// Replacement for the maker's SDK request client: named server methods posted to the replacement server.
package sdk.lib.core.api;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import network.HostConfig;
import sdk.lib.core.api.util.ApiRequest;
import sdk.lib.core.api.util.ExitCallback;

public final class SdkApi {

    private static SdkApi instance;

    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private SdkApi() {
    }

    public static synchronized SdkApi getInstance() {
        if (instance == null) {
            instance = new SdkApi();
        }
        return instance;
    }

    /**
     * POSTs the params as a form to baseUrl + "sdk/" + method. The whole JSON object goes to
     * onResponse; no answer, an HTTP error or a body that is no JSON object goes to onErrorResponse.
     * Both run on the main looper.
     */
    public void request(String baseUrl, String method, Map<String, String> params, final ApiRequest.Callback callback) {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    form.add(entry.getKey(), entry.getValue());
                }
            }
        }
        Request request = new Request.Builder().url(baseUrl + "sdk/" + method).post(form.build()).build();
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(callback, e.getMessage() != null ? e.getMessage() : "网络请求失败");
            }

            @Override
            public void onResponse(Call call, Response response) {
                String text;
                try (ResponseBody body = response.body()) {
                    text = body != null ? body.string() : "";
                } catch (IOException e) {
                    deliverError(callback, e.getMessage() != null ? e.getMessage() : "网络请求失败");
                    return;
                }
                if (!response.isSuccessful()) {
                    deliverError(callback, "服务器错误 " + response.code());
                    return;
                }
                final JSONObject object;
                try {
                    object = new JSONObject(text);
                } catch (JSONException e) {
                    deliverError(callback, "数据解析失败");
                    return;
                }
                if (callback != null) {
                    mainHandler.post(() -> callback.onResponse(object));
                }
            }
        });
    }

    /**
     * Tells the server the app exits: status 0 is success(), anything else failure().
     */
    public void requestExit(final ExitCallback callback) {
        request(HostConfig.getApiBaseUrl(), "Exit", null, new ApiRequest.Callback() {
            @Override
            public void onResponse(JSONObject object) {
                if (object.optInt("status", -1) == 0) {
                    callback.success();
                } else {
                    callback.failure();
                }
            }

            @Override
            public void onErrorResponse(String message) {
                callback.failure();
            }
        });
    }

    private void deliverError(final ApiRequest.Callback callback, final String message) {
        if (callback != null) {
            mainHandler.post(() -> callback.onErrorResponse(message));
        }
    }
}

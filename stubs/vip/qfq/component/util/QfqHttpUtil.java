// Replacement for the maker's app-frame SDK: the small HTTP client for the {status, message, model} answers.
package vip.qfq.component.util;

import android.os.Handler;
import android.os.Looper;


import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * GET, or POST with an empty form body, to baseUrl + path. Status 0 hands the model to
 * onSuccess; any other status hands the server's message to onError, and a failed request
 * its exception message. Callbacks run on the main thread.
 */
public class QfqHttpUtil {

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final boolean post;
    private String baseUrl = "";
    private String path = "";

    private QfqHttpUtil(boolean post) {
        this.post = post;
    }

    public static QfqHttpUtil get() {
        return new QfqHttpUtil(false);
    }

    public static QfqHttpUtil post() {
        return new QfqHttpUtil(true);
    }

    public QfqHttpUtil baseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    public QfqHttpUtil path(String path) {
        this.path = path;
        return this;
    }

    public <T> void send(final QfqHttpCallback<T> callback) {
        Request.Builder builder = new Request.Builder().url(baseUrl + path);
        if (post) {
            builder.post(new FormBody.Builder().build());
        }
        CLIENT.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MAIN.post(() -> callback.onError(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    JSONObject root = new JSONObject(body.string());
                    if (root.optInt("status", -1) == 0) {
                        T model = callback.parse(root.opt("model"));
                        MAIN.post(() -> callback.onSuccess(model));
                    } else {
                        String message = root.optString("message");
                        MAIN.post(() -> callback.onError(message));
                    }
                } catch (Exception e) {
                    MAIN.post(() -> callback.onError(e.getMessage()));
                }
            }
        });
    }

    public static class QfqHttpCallback<T> {

        private final Class<T> type;

        public QfqHttpCallback(Class<T> type) {
            this.type = type;
        }

        /** The callers ask for the model as a JSONObject. */
        T parse(Object model) {
            return type.isInstance(model) ? type.cast(model) : null;
        }

        public void onSuccess(T data) {
        }

        public void onError(String message) {
        }
    }
}

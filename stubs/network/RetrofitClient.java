// Replacement for the maker's HTTP client holder: one client for the app's API on the replacement server.
package network;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class RetrofitClient {

    private static RetrofitClient instance;

    private String baseUrl;
    private ApiService api;

    private RetrofitClient() {
    }

    public static synchronized RetrofitClient getInstance() {
        if (instance == null) {
            instance = new RetrofitClient();
        }
        return instance;
    }

    /**
     * Callbacks run on the main looper. The client is built again when the server address changed.
     */
    public synchronized ApiService getApi() {
        String url = HostConfig.getBaseUrl();
        if (api == null || !url.equals(baseUrl)) {
            Handler mainHandler = new Handler(Looper.getMainLooper());
            api = new Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(mainHandler::post)
                    .build()
                    .create(ApiService.class);
            baseUrl = url;
        }
        return api;
    }
}

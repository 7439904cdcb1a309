// Replacement for the maker's core API client: hands out the one API client (network.RetrofitClient).
package appcore;

import network.ApiService;
import network.RetrofitClient;

public final class ApiClient {

    private static final ApiClient INSTANCE = new ApiClient();

    private ApiClient() {
    }

    public static ApiClient getService() {
        return INSTANCE;
    }

    public ApiService getApiService() {
        return RetrofitClient.getInstance().getApi();
    }
}

// Replacement for the maker's API client entry: hands out the one API client (network.RetrofitClient).
package api;

import network.ApiService;
import network.RetrofitClient;

public final class ApiClient {

    private static final ApiClient INSTANCE = new ApiClient();

    private ApiClient() {
    }

    public static ApiClient getInstance() {
        return INSTANCE;
    }

    public ApiService getService() {
        return RetrofitClient.getInstance().getApi();
    }
}

// Replacement for the maker's SDK request types: the callback of a named server method.
package sdk.lib.core.api.util;

import org.json.JSONObject;

public final class ApiRequest {

    private ApiRequest() {
    }

    /**
     * Called on the main thread: the whole JSON answer, or why there is none.
     */
    public interface Callback {
        void onResponse(JSONObject object);

        void onErrorResponse(String message);
    }
}

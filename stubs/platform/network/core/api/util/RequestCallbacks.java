// Replacement for the maker's platform request callbacks: the JSON callback of a named server method.
package platform.network.core.api.util;

import sdk.lib.core.api.util.ApiRequest;

public final class RequestCallbacks {

    private RequestCallbacks() {
    }

    public interface JsonCallback extends ApiRequest.Callback {
    }
}

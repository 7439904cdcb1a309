// Replacement for the maker's SDK exit callback: the outcome of the exit request.
package sdk.lib.core.api.util;

public interface ExitCallback {
    void success();

    void failure();
}

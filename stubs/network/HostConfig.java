// Replacement for the maker's host settings: the one setting (System property "server.address") that points the app at the replacement server.
package network;

public final class HostConfig {

    private HostConfig() {
    }

    /**
     * "http://" + host:port + "/", for example "http://127.0.0.1:18931/".
     */
    public static String getBaseUrl() {
        return "http://" + System.getProperty("server.address", "127.0.0.1:18931") + "/";
    }

    public static String getApiBaseUrl() {
        return getBaseUrl();
    }

    public static String getUserBaseUrl() {
        return getBaseUrl();
    }
}

// Replacement for the maker's API settings: the app's distribution channel.
package api;

public final class ApiConfig {

    private ApiConfig() {
    }

    public static String getChannel() {
        return "official";
    }
}

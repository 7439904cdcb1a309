// Replacement for the maker's app information: the app id the server knows the app by.
package appcore;

public final class AppInfo {

    private AppInfo() {
    }

    public static String getAppId() {
        return "wifilink";
    }
}

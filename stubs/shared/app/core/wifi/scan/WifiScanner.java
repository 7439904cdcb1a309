// Replacement for the shared app core's wifi scanner: remembers whether location access is granted.
package shared.app.core.wifi.scan;

public final class WifiScanner {

    private static final WifiScanner INSTANCE = new WifiScanner();

    private volatile boolean locationGranted;

    private WifiScanner() {
    }

    public static WifiScanner getInstance() {
        return INSTANCE;
    }

    public void setLocationGranted(boolean granted) {
        locationGranted = granted;
    }

    public boolean isLocationGranted() {
        return locationGranted;
    }
}

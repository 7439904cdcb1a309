// Replacement for the shared app core's foreground manager: counts the app's returns to the foreground.
package shared.app.core.manager;

public final class ForegroundManager {

    private static final ForegroundManager INSTANCE = new ForegroundManager();

    private int foregroundCount;

    private ForegroundManager() {
    }

    public static ForegroundManager getInstance() {
        return INSTANCE;
    }

    public synchronized void onForeground() {
        foregroundCount++;
    }

    public synchronized int getForegroundCount() {
        return foregroundCount;
    }
}

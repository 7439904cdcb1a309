// Replacement for the shared app core's foreground manager: counts the app's returns to the foreground.
package shared.app.core.manager;

public final class ForegroundManager {

    private static final ForegroundManager INSTANCE = new ForegroundManager();

    private int foregroundCount;
    private long lastForegroundTime;

    private ForegroundManager() {
    }

    public static ForegroundManager getInstance() {
        return INSTANCE;
    }

    public synchronized void onForeground() {
        foregroundCount++;
        lastForegroundTime = System.currentTimeMillis();
    }

    public synchronized int getForegroundCount() {
        return foregroundCount;
    }

    public synchronized long getLastForegroundTime() {
        return lastForegroundTime;
    }
}

// Replacement for the shared app core's speed formatter: bytes as "B", "KB" or "MB" text.
package shared.app.core.format;

import java.util.Locale;

public final class SpeedFormatter {

    private SpeedFormatter() {
    }

    /**
     * 500 -> "500B", 1536 -> "1.5KB", 1572864 -> "1.5MB"; a negative count shows as "0B".
     */
    public static String format(long bytes) {
        if (bytes < 1024) {
            return Math.max(bytes, 0) + "B";
        }
        if (bytes < 1024 * 1024) {
            return String.format(Locale.US, "%.1fKB", bytes / 1024.0);
        }
        return String.format(Locale.US, "%.1fMB", bytes / (1024.0 * 1024.0));
    }
}

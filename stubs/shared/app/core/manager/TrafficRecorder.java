// Replacement for the shared app core's traffic recorder: keeps the bytes moved between samples.
package shared.app.core.manager;

public final class TrafficRecorder {

    private static final TrafficRecorder INSTANCE = new TrafficRecorder();

    private long totalBytes;

    private TrafficRecorder() {
    }

    public static TrafficRecorder getInstance() {
        return INSTANCE;
    }

    /**
     * Adds current - previous. The first sample (previous 0) and a counter that went back add nothing.
     */
    public synchronized void record(long currentTotalBytes, long previousTotalBytes) {
        if (previousTotalBytes > 0 && currentTotalBytes > previousTotalBytes) {
            totalBytes += currentTotalBytes - previousTotalBytes;
        }
    }

    public synchronized long getTotalBytes() {
        return totalBytes;
    }
}

package vip.qufenqian.crayfish.util.traffic;

import android.net.TrafficStats;

public class TrafficStatsUtil {

    /**
     * Bytes received plus sent by the device since boot; 0 when the device does not count them.
     */
    public static long getTotalBytes() {
        long rx = TrafficStats.getTotalRxBytes();
        long tx = TrafficStats.getTotalTxBytes();
        if (rx < 0 || tx < 0) {
            return 0;
        }
        return rx + tx;
    }
}

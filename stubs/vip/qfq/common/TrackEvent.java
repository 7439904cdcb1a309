// Replacement for the maker's analytics wrapper: builds an event and hands it to the analytics package.
package vip.qfq.common;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONObject;

public class TrackEvent {

    private final String name;
    private final JSONObject properties = new JSONObject();

    private TrackEvent(String name) {
        this.name = name;
    }

    public static TrackEvent create(String name) {
        return new TrackEvent(name);
    }

    public TrackEvent put(String key, String value) {
        try {
            properties.put(key, value);
        } catch (Exception ignored) {
        }
        return this;
    }

    /**
     * Analytics must never break the caller: any failure is dropped.
     */
    public void send() {
        try {
            SensorsDataAPI.sharedInstance().track(name, properties);
        } catch (Exception ignored) {
        }
    }
}

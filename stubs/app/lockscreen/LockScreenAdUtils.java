// Replacement for the maker's lock-screen helper: the common request params and event tracking.
package app.lockscreen;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import api.ApiConfig;
import appcore.AppInfo;
import vip.qfq.common.TrackEvent;

public final class LockScreenAdUtils {

    private static Context appContext;

    private LockScreenAdUtils() {
    }

    public static void init(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext();
        }
    }

    /**
     * The given JSON object text plus appId, channel, packageName (once init has run) and version.
     *
     * @throws JSONException when the text is no JSON object
     */
    public static String appendCommonParams(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        object.put("appId", AppInfo.getAppId());
        object.put("channel", ApiConfig.getChannel());
        if (appContext != null) {
            object.put("packageName", appContext.getPackageName());
        }
        object.put("version", "1");
        return object.toString();
    }

    public static void trackEvent(String event, String value) {
        TrackEvent trackEvent = TrackEvent.create(event);
        trackEvent.put("value", value);
        trackEvent.send();
    }
}

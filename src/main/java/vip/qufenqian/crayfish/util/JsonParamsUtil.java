package vip.qufenqian.crayfish.util;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * Turns a JSON object into request parameters.
 */
public class JsonParamsUtil {

    /**
     * Each top-level key with its value as text; null values are left out, a null object gives an
     * empty map.
     */
    public static HashMap<String, String> toMap(JSONObject object) {
        HashMap<String, String> map = new HashMap<>();
        if (object == null) {
            return map;
        }
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = object.opt(key);
            if (value != null && value != JSONObject.NULL) {
                map.put(key, String.valueOf(value));
            }
        }
        return map;
    }
}

/*
 * Resolves resource ids by name and type in the context's own package, through one shared lookup
 * that each public method calls with its own type string. A null context or an empty name gives 0
 * before any lookup, and Resources.getIdentifier also returns 0 when no resource of that name and
 * type exists.
 */
package vip.qufenqian.crayfish.util;

import android.content.Context;
import android.text.TextUtils;

/**
 * Resource ids looked up by name in the context's package; 0 when absent.
 */
public class ResourceUtil {

    public static int getId(Context context, String name) {
        return getIdentifier(context, name, "id");
    }

    public static int getDrawableId(Context context, String name) {
        return getIdentifier(context, name, "drawable");
    }

    public static int getColorId(Context context, String name) {
        return getIdentifier(context, name, "color");
    }

    /**
     * A layout resource.
     */
    public static int getResourceId(Context context, String name) {
        return getIdentifier(context, name, "layout");
    }

    private static int getIdentifier(Context context, String name, String type) {
        if (context == null || TextUtils.isEmpty(name)) {
            return 0;
        }
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}

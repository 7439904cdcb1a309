/*
 * Reads current permission state before overlay windows or location are used. Neither check asks
 * the user for anything.
 */
package vip.qufenqian.crayfish.permission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

public class PermissionManager {

    public enum TPermission {
        LOCATION(Manifest.permission.ACCESS_FINE_LOCATION);

        private final String value;

        TPermission(String value) {
            this.value = value;
        }

        /**
         * The platform permission name.
         */
        public String stringValue() {
            return value;
        }
    }

    /**
     * Whether the app may draw over other apps (always allowed before Android M).
     */
    public static boolean canDrawOverlays(Context context) {
        // Before Android M the overlay permission was granted at install, and
        // Settings.canDrawOverlays exists only from M onward.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return Settings.canDrawOverlays(context);
    }

    public static boolean hasLocationPermission(Context context) {
        // Checks fine location only. A grant of coarse location alone gives false.
        return ContextCompat.checkSelfPermission(context, TPermission.LOCATION.stringValue())
                == PackageManager.PERMISSION_GRANTED;
    }
}

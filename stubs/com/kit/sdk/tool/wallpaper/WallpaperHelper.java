// Stand-in for the live-wallpaper chooser kit: reads the system's wallpaper info and opens the system chooser.
package com.kit.sdk.tool.wallpaper;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

public final class WallpaperHelper {

    private static final WallpaperHelper INSTANCE = new WallpaperHelper();

    private WallpaperHelper() {
    }

    public static WallpaperHelper getInstance() {
        return INSTANCE;
    }

    /**
     * True when a live wallpaper is set; false where the host has no wallpaper service.
     */
    public static boolean isWallpaperSet(Context context) {
        try {
            return WallpaperManager.getInstance(context).getWallpaperInfo() != null;
        } catch (LinkageError e) {
            return false;
        }
    }

    /**
     * Opens the system's live-wallpaper chooser; its result comes back with requestCode.
     */
    public void setWallpaper(Activity activity, int requestCode) {
        try {
            activity.startActivityForResult(new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER), requestCode);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}

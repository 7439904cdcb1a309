/*
 * Sets an ImageView's picture either directly from a resource or from a URL. URL images are
 * downloaded on a new thread for each call, and the bitmap is posted back to the main thread
 * because views may only be changed there.
 */
package vip.qufenqian.crayfish.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Puts a picture into an ImageView: a resource at once, or a URL fetched off the main thread.
 */
public class ImageLoader {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void loadResourceToView(Context context, int resId, ImageView imageView) {
        if (imageView == null) {
            return;
        }
        imageView.setImageResource(resId);
    }

    /**
     * A null or empty url, or a failed download, leaves the view as it is.
     */
    public static void loadImage(Context context, String url, ImageView imageView) {
        if (imageView == null || TextUtils.isEmpty(url)) {
            return;
        }
        new Thread(() -> {
            Bitmap bitmap = download(url);
            if (bitmap != null) {
                // The bitmap is applied whenever its download ends, so when two loads target one
                // view, whichever finishes last is shown.
                MAIN.post(() -> imageView.setImageBitmap(bitmap));
            }
        }, "ImageLoader").start();
    }

    private static Bitmap download(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Ten seconds each for connecting and reading; a timeout throws and ends as null.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // Any status other than 200 gives null, including a redirect the connection did not
            // follow itself.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                // decodeStream returns null for data it cannot decode, which loadImage treats like
                // a failed download.
                return BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}

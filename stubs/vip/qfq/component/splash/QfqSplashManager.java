// Stand-in for the maker's splash ad SDK: no ad is shown; it reports loaded, then finished, to its callback.
package vip.qfq.component.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

public class QfqSplashManager {

    public interface SplashCallback {
        void onSplashLoaded();

        void onAdFinished(int from);
    }

    private static final QfqSplashManager INSTANCE = new QfqSplashManager();

    private WeakReference<SplashCallback> callback = new WeakReference<>(null);

    public static QfqSplashManager getInstance() {
        return INSTANCE;
    }

    public void registerQfqSplashCallback(SplashCallback splashCallback) {
        callback = new WeakReference<>(splashCallback);
    }

    /**
     * Posts to the main looper: the registered callback hears onSplashLoaded, then onAdFinished(0),
     * unless the activity is gone by then.
     */
    public static void startSplash(Activity activity, String from) {
        new Handler(Looper.getMainLooper()).post(() -> {
            SplashCallback splashCallback = INSTANCE.callback.get();
            if (splashCallback == null || activity.isDestroyed()) {
                return;
            }
            splashCallback.onSplashLoaded();
            splashCallback.onAdFinished(0);
        });
    }
}

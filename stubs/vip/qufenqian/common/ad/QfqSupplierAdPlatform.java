// Stand-in for the maker's supplier ad platform: the ad "shows" at once (onAdShow on the main looper).
package vip.qufenqian.common.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class QfqSupplierAdPlatform {

    private static final QfqSupplierAdPlatform INSTANCE = new QfqSupplierAdPlatform();

    private QfqSupplierAdPlatform() {
    }

    public static QfqSupplierAdPlatform getInstance() {
        return INSTANCE;
    }

    public void loadAd(Context context, String adId, String posId, final SimpleAdListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(listener::onAdShow);
        }
    }
}

/*
 * Base for an ad slot that can open the detect window and load an ad through the supplier
 * platform, saving the show time when the ad appears. The id passed to the constructor is the one
 * sent to loadAd, while subclasses supply the show-record key through getAdId.
 */
package vip.qufenqian.crayfish.detect.launch;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import vip.qufenqian.common.ad.QfqSupplierAdPlatform;
import vip.qufenqian.common.ad.SimpleAdListener;
import vip.qufenqian.crayfish.detect.DetectWindow;
import vip.qufenqian.crayfish.util.ShowRecordUtil;

public abstract class DetectAdSlot {

    private String adId;

    public DetectAdSlot(String adId) {
        this.adId = adId;
    }

    public abstract String getAdId();

    public abstract String getShowKey();

    /**
     * 打开侦测窗口。
     *
     * @param context 上下文
     * @param intent  跳转意图
     */
    public void openDetectWindow(Context context, Intent intent) {
        DetectWindow.show(context, intent);
    }

    /**
     * 展示广告，展示时记录展示时间
     *
     * @param context 上下文
     * @param posId   广告位参数
     */
    public void showAd(final Context context, String posId) {
        QfqSupplierAdPlatform.getInstance().loadAd(context, adId, posId, new SimpleAdListener() {
            @Override
            public void onAdShow() {
                super.onAdShow();

                // The record key comes from the subclass's getAdId, not from the adId field; a
                // null or empty key skips the record, so only keyed slots store a timestamp in
                // milliseconds.
                String recordKey = DetectAdSlot.this.getAdId();
                if (!TextUtils.isEmpty(recordKey)) {
                    ShowRecordUtil.putLong(context, recordKey, System.currentTimeMillis());
                }
            }
        });
    }
}

// Stand-in for the maker's supplier ad listener: callers override what they need.
package vip.qufenqian.common.ad;

public class SimpleAdListener {

    public void onAdShow() {
    }
}

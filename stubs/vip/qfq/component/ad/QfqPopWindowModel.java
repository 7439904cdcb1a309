// Replacement for the maker's ad SDK: what the reward popup shows (title or coin count, top button).
package vip.qfq.component.ad;

public class QfqPopWindowModel {

    private static final String TOP_BTN_DATA = "top_btn";

    String title;
    String adCode;
    int rewardCount;
    int topBtnMultiple;
    String topBtnText;

    public QfqPopWindowModel setTitle(String title) {
        this.title = title;
        return this;
    }

    public QfqPopWindowModel setAdCode(String adCode) {
        this.adCode = adCode;
        return this;
    }

    public QfqPopWindowModel setRewardCount(int rewardCount) {
        this.rewardCount = rewardCount;
        return this;
    }

    public QfqPopWindowModel setTopBtnMultiple(int topBtnMultiple) {
        this.topBtnMultiple = topBtnMultiple;
        return this;
    }

    public QfqPopWindowModel setTopBtnText(String topBtnText) {
        this.topBtnText = topBtnText;
        return this;
    }

    /**
     * The tag the popup callback gets when the top button closes it.
     */
    public String getTopBtnData() {
        return TOP_BTN_DATA;
    }
}

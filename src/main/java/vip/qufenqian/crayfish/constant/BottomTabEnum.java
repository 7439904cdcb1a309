package vip.qufenqian.crayfish.constant;

/**
 * The app's pages; name() is the page name used by the pager and the page list resource.
 */
public enum BottomTabEnum {
    native_red_packet,
    qfq_web_netflow,
    qfq_web_idiom,
    qfq_web_scrapcard,
    qfq_web_lucky_turntable,
    qfq_web_lucky_packet,
    qfq_web_draw_packet,
    qfq_web_walk,
    native_wifi_free,
    native_wifi_free2
}

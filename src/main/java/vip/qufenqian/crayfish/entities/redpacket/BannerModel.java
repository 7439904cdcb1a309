package vip.qufenqian.crayfish.entities.redpacket;

/**
 * An ad picture and the page it opens.
 */
public class BannerModel {
    public String pic;
    public String url;
}

package vip.qufenqian.crayfish.entities.redpacket;

import java.util.ArrayList;

/**
 * The red packet home page data (server method Index).
 */
public class RedpacketIndexModel {
    public ShakeModel shake;
    public ArrayList<BannerModel> adbanner;
    public ArrayList<BannerModel> adfloat;
    public UserModel user;
    public ActivityModel activity;
    public ArrayList<ClockinModel> clockin;

    public static class ShakeModel {
        /**
         * Seconds until the next shake; below 0 means shaking is open now.
         */
        public long second;
    }

    public static class UserModel {
        /**
         * Video reward entry shown.
         */
        public boolean shipin;
        /**
         * Time-span (sign-in) reward entry shown.
         */
        public boolean shiduan;
        public FindHongBaoModel findhongbao;
    }

    public static class ActivityModel {
        public String t1;
        public String t2;
        /**
         * The page the activity entry opens, absolute or relative to the web domain.
         */
        public String t3;
    }
}

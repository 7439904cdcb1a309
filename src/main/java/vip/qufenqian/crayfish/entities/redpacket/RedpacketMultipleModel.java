package vip.qufenqian.crayfish.entities.redpacket;

/**
 * Answer of a shake or a find: the reward and the code to claim it multiplied.
 */
public class RedpacketMultipleModel {
    public FindHongBaoModel findhongbao;
    public int multiple;
    public int coin;
    public String code;
    public boolean result;
    /**
     * The sound URL played with a shake reward.
     */
    public String ext;
    /**
     * Seconds until the next shake.
     */
    public long second;
    public int money;
}

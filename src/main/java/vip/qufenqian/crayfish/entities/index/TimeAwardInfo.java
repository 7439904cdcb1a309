package vip.qufenqian.crayfish.entities.index;

/**
 * Answer of the time award claim (api/redpacket/timeaward).
 */
public class TimeAwardInfo {
    public boolean result;
    public int coin;
    public int multiple;
    public String code;
    /**
     * Seconds until the award can be claimed again.
     */
    public long second;
}

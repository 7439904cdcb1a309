package vip.qufenqian.crayfish.entities.redpacket;

/**
 * A clock-in (carve-up) round.
 */
public class ClockinModel {
    public int totalcoin;
    /**
     * 2 or 3: the user has joined this round.
     */
    public int status;
    /**
     * Seconds until the round ends.
     */
    public long finishsecond;
    /**
     * Join time, "yyyy-MM-dd HH:mm:ss".
     */
    public String time;
}

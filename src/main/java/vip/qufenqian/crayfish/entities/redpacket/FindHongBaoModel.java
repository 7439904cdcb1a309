package vip.qufenqian.crayfish.entities.redpacket;

/**
 * Find-red-packet state: whether today's limit is reached, and the finds so far.
 */
public class FindHongBaoModel {
    public boolean isstop;
    public int findhongbaocount;
}

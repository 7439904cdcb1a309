package vip.qufenqian.crayfish.entities.reward;

/**
 * New-user sign-in answer: coins granted, and whether today's claim is already taken.
 */
public class SingleModelInfo {
    public int coin;
    public boolean tomorrow;
}

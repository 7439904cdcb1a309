package vip.qufenqian.crayfish.entities.reward;

/**
 * A granted coin count.
 */
public class MultipleModel {
    public int coin;
}

package vip.qufenqian.crayfish.entities.redpacket;

/**
 * The week sign-in block of the index answer; the page reads none of its fields.
 */
public class WeekSigninModel {
}

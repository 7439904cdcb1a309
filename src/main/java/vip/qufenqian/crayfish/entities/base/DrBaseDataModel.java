package vip.qufenqian.crayfish.entities.base;

/**
 * Every server answer: status 0 means success, otherwise message says why.
 */
public class DrBaseDataModel<T> {
    public int status;
    public String message;
    public T model;
}

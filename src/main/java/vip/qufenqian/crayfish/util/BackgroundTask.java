package vip.qufenqian.crayfish.util;

/**
 * A background load the main screen can cancel. Nothing creates one yet, so there is nothing to
 * stop.
 */
public class BackgroundTask {

    public void cancel(boolean mayInterruptIfRunning) {
    }
}

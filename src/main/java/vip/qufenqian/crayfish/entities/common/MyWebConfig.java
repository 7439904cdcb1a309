package vip.qufenqian.crayfish.entities.common;

import java.io.Serializable;

/**
 * What a web page screen shows; built with chained setters and passed as an intent extra.
 */
public class MyWebConfig implements Serializable {

    private static final long serialVersionUID = 1L;

    private String title;
    private String url;
    private String statusBarColor;
    private boolean hasRefresh = true;
    private boolean usedSelfActivity;
    private String bottomTabName;

    public MyWebConfig setTitle(String title) {
        this.title = title;
        return this;
    }

    public MyWebConfig setUrl(String url) {
        this.url = url;
        return this;
    }

    /**
     * A colour text such as "#f76a1a" or "#00ffffff".
     */
    public MyWebConfig setStatusBarColor(String statusBarColor) {
        this.statusBarColor = statusBarColor;
        return this;
    }

    public MyWebConfig setHasRefresh(boolean hasRefresh) {
        this.hasRefresh = hasRefresh;
        return this;
    }

    /**
     * Opens the page in the app's own web activity.
     */
    public MyWebConfig setUsedSelfActivity() {
        this.usedSelfActivity = true;
        return this;
    }

    public MyWebConfig setBottomTabName(String bottomTabName) {
        this.bottomTabName = bottomTabName;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getStatusBarColor() {
        return statusBarColor;
    }
}

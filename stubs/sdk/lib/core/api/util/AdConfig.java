// Replacement for the maker's ad settings: whether ads are on (System property "ad.enabled", default true).
package sdk.lib.core.api.util;

public final class AdConfig {

    private static final AdConfig INSTANCE = new AdConfig();

    private AdConfig() {
    }

    public static AdConfig getInstance() {
        return INSTANCE;
    }

    public boolean isAdEnabled() {
        return Boolean.parseBoolean(System.getProperty("ad.enabled", "true"));
    }
}

// Replacement for the shared app core's welcome config: reached by nothing, so it only compiles.
package shared.app.core.manager;

import androidx.lifecycle.MutableLiveData;

public final class WelcomeConfigManager {

    private static final WelcomeConfigManager INSTANCE = new WelcomeConfigManager();

    public final MutableLiveData<Boolean> welcomeState = new MutableLiveData<>();

    private WelcomeConfigManager() {
    }

    public static WelcomeConfigManager getInstance() {
        return INSTANCE;
    }

    public void load() {
    }
}

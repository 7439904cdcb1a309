// Replacement for the shared app core's event: switch to (or open) a tab of the main screen.
package shared.app.core.event;

import vip.qufenqian.crayfish.constant.BottomTabEnum;

public class SwitchTabEvent {

    private final BottomTabEnum tab;

    public SwitchTabEvent(BottomTabEnum tab) {
        this.tab = tab;
    }

    public BottomTabEnum getTab() {
        return tab;
    }
}

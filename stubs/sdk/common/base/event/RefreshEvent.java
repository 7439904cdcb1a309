// Replacement for the maker's refresh event: posted sticky after a reward claim so coin pages reload.
package sdk.common.base.event;

public class RefreshEvent {

    public boolean needRefresh;

    public RefreshEvent(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }
}

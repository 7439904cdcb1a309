// Replacement for the shared app core's event: a permission changed to a new value.
package shared.app.core.event;

public class PermissionChangedEvent {

    public final String name;
    public final boolean value;

    public PermissionChangedEvent(String name, boolean value) {
        this.name = name;
        this.value = value;
    }
}

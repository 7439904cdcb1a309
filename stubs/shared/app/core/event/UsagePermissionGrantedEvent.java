// Replacement for the shared app core's event: usage access has been granted.
package shared.app.core.event;

public class UsagePermissionGrantedEvent {
}

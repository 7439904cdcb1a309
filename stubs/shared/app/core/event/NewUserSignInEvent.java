// Replacement for the shared app core's event: asks for the new-user sign-in reward.
package shared.app.core.event;

public class NewUserSignInEvent {
}

// Replacement for the shared app core's sign-in events.
package shared.app.core.event;

public class SignInEvent {

    /**
     * Today's sign-in reward has already been received.
     */
    public static class Received {
    }
}

// Replacement for the shared app core's event: a network speed text for the floating view.
package shared.app.core.event;

public class NetSpeedEvent {

    private final String text;

    public NetSpeedEvent(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}

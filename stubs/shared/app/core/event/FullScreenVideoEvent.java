// Replacement for the shared app core's event: asks for the full-screen video at a position.
package shared.app.core.event;

public class FullScreenVideoEvent {

    public boolean show;
    public int position;

    public FullScreenVideoEvent(boolean show, int position) {
        this.show = show;
        this.position = position;
    }
}

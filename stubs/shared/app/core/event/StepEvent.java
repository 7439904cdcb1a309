// Replacement for the shared app core's event: the step count for the walking service.
package shared.app.core.event;

public class StepEvent {

    public int value;

    public StepEvent(int value) {
        this.value = value;
    }
}

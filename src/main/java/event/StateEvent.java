/*
 * Event object holding one state string, fixed at construction.
 */
package event;

public class StateEvent {
    private final String state;

    public StateEvent(String state) {
        this.state = state;
    }

    public String getState() {
        return state;
    }
}

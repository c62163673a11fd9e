/*
 * Event object holding one state string, fixed at construction.
 */
package event;

public class EventMessage {
    private final String state;

    public EventMessage(String state) {
        this.state = state;
    }

    public String getState() {
        return state;
    }
}

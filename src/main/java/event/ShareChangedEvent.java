/*
 * Event with no fields; receivers go by its type alone.
 */
package event;

public class ShareChangedEvent {
}

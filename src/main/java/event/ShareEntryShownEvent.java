/*
 * Event with no fields; its type is all it carries.
 */
package event;

public class ShareEntryShownEvent {
}

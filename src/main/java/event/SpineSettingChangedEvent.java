/*
 * Event with no fields, told apart from others only by type.
 */
package event;

public class SpineSettingChangedEvent {
}

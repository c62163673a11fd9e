/*
 * Event with no fields; its class is its whole message.
 */
package event;

public class VipActiveEvent {
}

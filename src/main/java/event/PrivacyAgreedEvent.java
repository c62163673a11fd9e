/*
 * Event with no fields, so its class is its only content.
 */
package event;

public class PrivacyAgreedEvent {
}

/*
 * Event with no fields; receivers react to its type alone.
 */
package event;

public class WeatherRefreshEvent {
}

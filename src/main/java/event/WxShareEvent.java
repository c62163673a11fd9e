/*
 * Declares an empty class with no fields or methods of its own.
 */
package event;

public class WxShareEvent {
}

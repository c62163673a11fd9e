/*
 * Mutable payment result with a code and a status, both 0 until set.
 */
package event;

public class PayResultEvent {
    public int code;
    public int status;
}

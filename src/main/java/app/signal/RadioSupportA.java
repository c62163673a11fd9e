/*
 * An empty final class that declares no members or behaviour.
 */
package app.signal;

public final class RadioSupportA {
}

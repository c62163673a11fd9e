/*
 * An empty final class that declares no fields or methods.
 */
package app.signal;

public final class GnssSupportM {
}

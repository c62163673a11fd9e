// Stand-in for the OUID core library (a device vendor's open unique ID service, not served by
// Maven Central): the state OuidManager keeps between init and reads.
package ouidcore;

public final class OuidState {
    public static volatile boolean enabled;
    public static volatile boolean initialized;
}

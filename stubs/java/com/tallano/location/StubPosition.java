package com.tallano.location;

/**
 * Part of the location stand-ins: the position a setting gives. System properties
 * {@code stub.location.lat} and {@code stub.location.lon} give the fix (none set: no fix), and
 * {@code stub.location.province}, {@code .city}, {@code .district}, {@code .township},
 * {@code .street}, {@code .poi} its address.
 */
public final class StubPosition {

    private StubPosition() {
    }

    public static boolean hasFix() {
        return System.getProperty("stub.location.lat") != null && System.getProperty("stub.location.lon") != null;
    }

    public static double lat() {
        return Double.parseDouble(System.getProperty("stub.location.lat"));
    }

    public static double lon() {
        return Double.parseDouble(System.getProperty("stub.location.lon"));
    }

    public static String get(String field) {
        return System.getProperty("stub.location." + field);
    }
}

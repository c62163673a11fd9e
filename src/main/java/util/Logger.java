package util;

public class Logger {
    /**
     * Both overloads discard their input; nothing is formatted or written.
     */
    public static void log(String s) {
        // logging is disabled
    }

    public static void log(String s, Object... args) {
        // logging is disabled
    }
}

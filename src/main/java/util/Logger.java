package util;

public class Logger {
    public static void log(String s) {
        // logging is disabled
    }
}

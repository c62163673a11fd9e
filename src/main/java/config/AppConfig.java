package config;

/**
 * Process-wide switches and states, set and read by the app as it runs.
 */
public class AppConfig {
    /** Whether LogUtils2 also appends log lines to the day's log file. */
    public static boolean logToFile = false;
    public static long launchStartTime;
    public static boolean isForeground;
    /** Set while the splash ad must be skipped for the current start. */
    public static boolean skipKpAd;
    public static boolean kpAdDisabled;
    public static boolean locationRequesting;
    public static boolean hintEnabled = true;
    public static boolean hourHintDismissed;
    public static boolean forecastHintDismissed;
}

package common;

/**
 * Whether the app has a return to the front pending (set at start and on each trip to the back).
 */
public class AppResumeState {
    private static final AppResumeState INSTANCE = new AppResumeState();
    private volatile boolean pending;

    public static AppResumeState getInstance() {
        return INSTANCE;
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }
}

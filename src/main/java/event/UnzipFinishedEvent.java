/*
 * Event holding one theme name, fixed at construction and read back through getThemeName.
 */
package event;

public class UnzipFinishedEvent {
    private final String themeName;

    public UnzipFinishedEvent(String themeName) {
        this.themeName = themeName;
    }

    public String getThemeName() {
        return themeName;
    }
}

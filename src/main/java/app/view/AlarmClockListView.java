package app.view;

/**
 * The alarm clock list screen.
 */
public interface AlarmClockListView {

    void bindViews();
}

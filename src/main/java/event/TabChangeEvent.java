/*
 * Event object holding one tab index, fixed at construction.
 */
package event;

public class TabChangeEvent {
    private final int tab;

    public TabChangeEvent(int tab) {
        this.tab = tab;
    }

    public int getTab() {
        return tab;
    }
}

package webreader.lib.core.menu;

/**
 * The pay-reading page shows no menu; its screen is still a menu listener of the reader.
 */
public class MenuPopup {
    /**
     * Declares no methods, so implementing it costs the screen nothing.
     */
    public interface MenuPopupListener {
    }
}

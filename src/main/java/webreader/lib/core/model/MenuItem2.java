package webreader.lib.core.model;

/**
 * One entry of the pay-reading page's menu: its title and the url it opens.
 */
public class MenuItem2 {
    /**
     * JsBridge fills both fields with optString, so a missing key arrives as "" rather than null.
     */
    public String title;
    public String url;
}

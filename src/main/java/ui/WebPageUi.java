package ui;

/**
 * The web page screen as its presenter drives it.
 */
public interface WebPageUi {

    void initViews();

    void setTitle(String title);

    void setShareVisible(boolean visible);

    void updateToolbarState(int webType, boolean isMainPage);

    void loadUrl(String url);
}

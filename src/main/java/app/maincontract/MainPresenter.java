package app.maincontract;

/**
 * The presenter of a city's weather page.
 */
public interface MainPresenter {

    void initialize();
}

package app.view;

/**
 * View side of the SMS exchange form: ExchangeSmsPresenter tells it how the order went.
 */
public interface ExchangeSmsView {
    void initViews();

    void showError(String msg);

    void onExchangeSuccess();
}

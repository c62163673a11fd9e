package app.view;

/**
 * The weather feedback screen as its presenter drives it.
 */
public interface FeedbackView {

    void initViews();

    void showFeedbackList();

    void showWeatherInfo();

    void onSubmitResult(Boolean success);
}

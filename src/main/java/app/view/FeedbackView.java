package app.view;

/**
 * The weather feedback screen, as its presenter drives it.
 */
public interface FeedbackView {

    void initViews();

    void showWeatherInfo();

    void showFeedbackList();

    /**
     * The result is a boxed Boolean, so null is a possible argument.
     */
    void onSubmitResult(Boolean success);
}

package app.contract;

/**
 * What the watering challenge record screen asks of its presenter.
 */
public interface WateringRecordContract {
    void init();

    void onStart();
}

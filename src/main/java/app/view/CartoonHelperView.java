package app.view;

import android.content.Context;

import com.bellevio.weather.db.model.GameStealWaterData;
import com.bellevio.weather.db.model.GameUsePropData;

/**
 * View side of the steal-water detail screen, as CartoonHelperPresenterImpl drives it.
 */
public interface CartoonHelperView {
    Context getContext();

    boolean isFinishingOrDestroyed();

    void initViews();

    void onUseProp(GameUsePropData data);

    void onStealResult(GameStealWaterData data);
}

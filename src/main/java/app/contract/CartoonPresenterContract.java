package app.contract;

import com.bellevio.weather.mvp.model.CartoonItemModel;

import java.util.List;

/**
 * What the cartoon picker asks of its presenter.
 */
public interface CartoonPresenterContract {
    List<CartoonItemModel> getItems();

    void start();
}

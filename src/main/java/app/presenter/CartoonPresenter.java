/*
 * Builds a list of cartoon items from a locally constructed model and hands it to the view: start
 * fills items first and then calls initViews, so the view can read getItems while setting up.
 */
package app.presenter;

import android.content.Context;

import com.bellevio.weather.mvp.model.CartoonItemModel;
import com.bellevio.weather.mvp.model.CartoonModel;

import java.util.ArrayList;
import java.util.List;

import app.contract.CartoonPresenterContract;
import app.view.CartoonView;

public class CartoonPresenter implements CartoonPresenterContract {
    private CartoonView view = null;
    private List<CartoonItemModel> items = new ArrayList<>();

    public CartoonPresenter(CartoonView view) {
        if (view == null) {
            throw new IllegalArgumentException("Constructor's parameters must not be Null");
        }
        this.view = view;
    }

    private void loadCartoons() {
        Context context = view.getContext();
        // With no context the list stays as it was, empty on the first start; the context is not
        // used beyond this check.
        if (context == null) {
            return;
        }
        CartoonModel cartoonModel = new CartoonModel();
        // Clearing first means repeated start calls replace the items rather than duplicate them.
        items.clear();
        items.addAll(cartoonModel.buildCartoonData());
    }

    @Override
    public List<CartoonItemModel> getItems() {
        return items;
    }

    @Override
    public void start() {
        loadCartoons();

        view.initViews();
    }
}

/*
 * Presenter that fills an in-memory cartoon list from CartoonModel and then asks the view to build
 * itself. The view reads the list back through getCartoonList.
 */
package app.presenter;

import android.content.Context;

import com.bellevio.weather.mvp.model.CartoonItemModel;
import com.bellevio.weather.mvp.model.CartoonModel;

import java.util.ArrayList;
import java.util.List;

import app.contract.CartoonContract;
import app.view.CartoonView;

public class CartoonPresenter2 implements CartoonContract {

    private CartoonView view;
    private Context context = null;
    private List<CartoonItemModel> cartoons = new ArrayList<>();

    public CartoonPresenter2(CartoonView view) {
        if (view != null) {
            this.view = view;
        } else {
            throw new IllegalArgumentException("Constructor's parameters must not be Null");
        }
    }

    @Override
    public void init() {
        loadCartoonData();
        view.initView();
    }

    /**
     * Skips loading when the view has no context. The list then keeps its previous contents, which
     * are empty on the first call.
     */
    private void loadCartoonData() {
        if (view.getContext() == null) {
            return;
        }

        CartoonModel cartoonModel = new CartoonModel();
        // Clearing before addAll makes a repeated init replace the data instead of appending
        // duplicates.
        cartoons.clear();
        cartoons.addAll(cartoonModel.buildCartoonData());
    }

    @Override
    public List<CartoonItemModel> getCartoonList() {
        // Returns the field itself, so a later reload is seen by anyone holding this list.
        return cartoons;
    }
}

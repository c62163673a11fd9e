package app.view;

import android.content.Context;

/**
 * View side of the cartoon picker: CartoonPresenter reads its context and asks it to set up its
 * views once the list is built.
 */
public interface CartoonView {
    Context getContext();

    void initViews();
}

package app.view;

import android.content.Context;

/**
 * View side of a blessing detail screen: BlessingDetailPresenter reads the item from its
 * context's intent and then asks it to set up its views.
 */
public interface BlessingDetailView {
    Context getContext();

    void initViews();
}

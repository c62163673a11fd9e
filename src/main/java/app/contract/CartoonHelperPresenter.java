/*
 * Declares the steal-water presenter's operations: loading data, the user's status and crop data
 * (the crop is settable), using a game prop, stealing water from a user chosen by id, and closing
 * the login dialog.
 */
package app.contract;

import com.bellevio.weather.db.model.GameUserCropData;
import com.bellevio.weather.db.model.GameUserStatusData;

/**
 * What the steal-water detail screen asks of its presenter.
 */
public interface CartoonHelperPresenter {
    void initData();

    GameUserStatusData getStatusData();

    GameUserCropData getCropData();

    void setCropData(GameUserCropData cropData);

    void useProp(GameUserCropData.GameUserGameProp gameUserGameProp);

    void dismissLoginDialog();

    void stealWater(String targetUserId);
}

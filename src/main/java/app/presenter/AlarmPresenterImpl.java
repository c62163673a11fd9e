/*
 * Presenter for an alarm screen. initData loads the user's saved cities into a field and then asks
 * the view to build itself. openAlarmClock logs an analytics event and then starts the alarm-clock
 * list activity from the stored context.
 */
package app.presenter;

import android.content.Context;
import android.content.Intent;

import com.bellevio.weather.db.model.City;
import com.bellevio.weather.db.model.UserCity;
import com.bellevio.weather.mvp.ui.activity.AlarmClockListActivity;

import app.contract.AlarmPresenter;
import util.Analytics;
import app.view.AlarmView2;

import java.util.List;

public class AlarmPresenterImpl implements AlarmPresenter {
    private AlarmView2 view = null;
    private List<City> cityList;
    private Context context = null;

    /**
     * Only view is checked for null, but openAlarmClock needs a non-null context to build and
     * start its Intent.
     */
    public AlarmPresenterImpl(Context context, AlarmView2 view) {
        if (view == null)
            throw new IllegalArgumentException("Constructor's parameters must not be Null");

        this.context = context;
        this.view = view;
    }

    @Override
    public void initData() {
        cityList = UserCity.getCities();
        view.initView();
    }

    @Override
    public void openAlarmClock() {
        Analytics.onEvent("launchAlarmClock");
        Intent intent = new Intent(context, AlarmClockListActivity.class);
        context.startActivity(intent);
    }
}

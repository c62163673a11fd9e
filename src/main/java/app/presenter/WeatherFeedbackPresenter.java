/*
 * Runs the weather feedback screen. initialize reads the city id and the "from" extra from the
 * hosting Activity's intent, loads that city and its cached live weather, and reads the last
 * feedback time and condition from preferences. If the last feedback is recent it shows the
 * weather info at once; otherwise it fetches the list of feedback choices from the server.
 * submitFeedback posts the chosen condition with the city's code and coordinates. On success it
 * saves the time and condition so later openings skip the fetch, and reports a task when the
 * screen was opened from one.
 */
package app.presenter;

import android.app.Activity;
import android.content.Context;

import com.bellevio.weather.db.model.City;
import com.bellevio.weather.db.model.City_Table;
import com.bellevio.weather.db.model.FeedBackItem;
import com.bellevio.weather.db.model.WeatherInfo;
import com.bellevio.weather.http.request.RequestFeedbackModel;
import com.bellevio.weather.http.request.RequestUserTask;
import com.bellevio.weather.http.response.DataResult;
import com.bellevio.weather.http.response.FeedbackResponse;
import com.bellevio.weather.http.response.UserTaskResponse;
import com.bellevio.weather.http.service.CustomCallback;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.util.ApiClient;
import util.Analytics;
import app.weather.text.DatabaseHelper;
import app.weather.text.PreferenceUtils;
import data.WeatherRepository;
import app.contract.FeedbackPresenter;
import app.view.FeedbackView;

public class WeatherFeedbackPresenter implements FeedbackPresenter {

    /**
     * loadCity casts this to Activity, so initialize needs an Activity here; isContextGone treats
     * a null context as gone.
     */
    private Context context;

    private FeedbackView view = null;

    private City city = null;

    private WeatherInfo.Weather weather = null;

    /**
     * Epoch milliseconds of the last successful submit, read from preferences with 0 meaning none
     * yet.
     */
    private Long lastFeedbackAt;

    private String lastCondCode;

    private String lastCondTxt;

    /**
     * The raw "from" intent extra: "task" makes a successful submit report the task, and it is
     * sent as the feedback type; getType substitutes "main" when it is null.
     */
    private String from;

    /**
     * Stays null until a fetch returns a successful body with a non-null result.
     */
    private List<FeedBackItem> feedbackItems;


    /**
     * Only the view is checked; a null context is allowed and later counts as gone in
     * isContextGone.
     */
    public WeatherFeedbackPresenter(Context context, FeedbackView view) {
        if (view == null) {
            throw new IllegalArgumentException("Constructor's parameters must not be Null");
        }
        this.context = context;
        this.view = view;
    }

    private void reportTaskComplete() {
        // Without a "from" extra, from is null and no task is reported. Callers reach
        // this only after a successful submit.
        if (!"task".equals(from)) {
            return;
        }

        // Task id 3 is sent with type 0, and the same id is logged as the string "3" below.
        RequestUserTask requestUserTask = new RequestUserTask();
        requestUserTask.setTaskId(3L);
        requestUserTask.setType(0);
        ApiClient.getInstance().getApiService().updateTask(requestUserTask).enqueue(new Callback<UserTaskResponse>() {
            @Override
            public void onResponse(Call<UserTaskResponse> call, Response<UserTaskResponse> response) {
                if (view == null) return;
                if (response != null && response.isSuccessful()) {
                    UserTaskResponse userTaskResponse = response.body();
                    // The event fires only when the body carries a user task; any other reply, and
                    // any network failure, is dropped silently.
                    if (userTaskResponse != null && userTaskResponse.getUserTask() != null) {
                        HashMap properties = new HashMap<>();
                        properties.put("taskId", "3");
                        Analytics.onEvent("sktq_itasks_task_complete", properties);

                    }
                }
            }

            @Override
            public void onFailure(Call<UserTaskResponse> call, Throwable t) {
            }
        });
    }


    /**
     * Lets the item callback skip work once the screen has no context or its Activity is
     * finishing.
     */
    private Boolean isContextGone() {
        if (context == null) {
            return true;
        }

        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return true;
        }

        return false;
    }


    private void loadCity() {
        // Both extras come from the hosting Activity's intent, so the cast fails with
        // ClassCastException if context is not an Activity.
        Long cityId = ((Activity) context).getIntent().getLongExtra("cityId", 0L);
        from = ((Activity) context).getIntent().getStringExtra("from");

        city = DatabaseHelper.getInstance().querySingle(City.class, City_Table.id.eq(cityId));
        // A default of 0 makes the elapsed time in initialize equal the current epoch seconds, so
        // a first opening always fetches items.
        lastFeedbackAt = PreferenceUtils.getLong(context, "lastFeedbackAt", 0L);
        lastCondCode = PreferenceUtils.getString(context, "lastFeedbackCondCode", "");
        lastCondTxt = PreferenceUtils.getString(context, "lastFeedbackCondTxt", "");
        // With no city, weather stays null.
        if (city == null) {
            return;
        }
        WeatherInfo weatherInfo = WeatherRepository.getWeatherInfo(city.getId());
        if (weatherInfo != null) {
            weather = weatherInfo.getWeather();
        }
        // This event covers both no cached info and cached info without live weather.
        if (weather == null) {
            Analytics.onEvent("weatherDetailNoLiveWeather");
        }
    }

    /**
     * Shared by every submit failure path: logs the city's code and coordinates, then tells the
     * view the submit failed.
     */
    private void reportFeedbackFailure() {
        HashMap properties = new HashMap<>();
        properties.put("cid", city.getCode());
        properties.put("lat", city.getLat());
        properties.put("lon", city.getLon());

        Analytics.onEvent("postFeedbackFailure", properties);
        view.onSubmitResult(Boolean.FALSE);
    }

    private void fetchFeedbackItems() {
        // Epoch seconds taken when the request starts, so every failure report for this request
        // carries the same value.
        final String timestamp = String.valueOf(Calendar.getInstance().getTimeInMillis() / 1000);
        ApiClient.getInstance().getApiService().getFeedbackItems(1).enqueue(new CustomCallback<DataResult<List<FeedBackItem>>>() {
            @Override
            public void onResponse(Call<DataResult<List<FeedBackItem>>> call, Response<DataResult<List<FeedBackItem>>> response) {
                if (isContextGone()) {
                    return;
                }
                if (response.isSuccessful()) {
                    if (response.body().isSuccess()) {
                        feedbackItems = response.body().getResult();
                        // A body flagged successful but with a null result is still reported as a
                        // failure.
                        if (feedbackItems == null) {
                            reportFeedbackItemsFailure(timestamp);
                        } else {
                            view.showFeedbackList();
                        }
                    } else {
                        reportFeedbackItemsFailure(timestamp);
                    }
                } else {
                    reportFeedbackItemsFailure(timestamp);
                }
            }

            @Override
            public void onFailure(Call<DataResult<List<FeedBackItem>>> call, Throwable t) {
                reportFeedbackItemsFailure(timestamp);
            }
        });
    }

    /**
     * The view still gets showFeedbackList so the screen moves on without items; city fields are
     * added only when a city was loaded.
     */
    private void reportFeedbackItemsFailure(String timestamp) {
        HashMap properties = new HashMap<>();
        properties.put("timestamp", timestamp);
        if (city != null) {
            properties.put("cid", city.getCode());
            properties.put("lat", city.getLat());
            properties.put("lon", city.getLon());
        }
        view.showFeedbackList();

        Analytics.onEvent("requestFeedbackItemFailure", properties);
    }


    @Override
    public ArrayList<FeedBackItem> getFeedbackItems2() {
        return null;
    }

    @Override
    public String getLastCondCode() {
        return lastCondCode;
    }

    @Override
    public WeatherInfo.Weather getWeather() {
        return weather;
    }

    @Override
    public String getLastCondTxt() {
        return lastCondTxt;
    }

    @Override
    public City getCity() {
        return city;
    }

    @Override
    public String getType() {
        return from == null ? "main" : from;
    }


    @Override
    public void initialize() {
        // loadCity must run first: it fills lastFeedbackAt used below and the city and weather the
        // view may read in initViews.
        loadCity();
        view.initViews();

        Date now = new Date();
        // Both sides are cut to seconds. Example: a submit stored 600 000 ms ago gives 600, under
        // 900, so only the weather info shows; a stored 0 gives the full current epoch seconds and
        // leads to the fetch.
        long duration = now.getTime() / 1000 - lastFeedbackAt / 1000;

        // the last feedback is less than 900 seconds old
        if (duration < 900L) {
            view.showWeatherInfo();
            return;
        }
        fetchFeedbackItems();
    }

    @Override
    public void submitFeedback(FeedBackItem feedbackItem) {
        RequestFeedbackModel model = new RequestFeedbackModel();
        // Needs a loaded city; the type is the raw "from" value, which can be null here unlike
        // getType.
        model.setCid(city.getCode());
        model.setLat(String.valueOf(city.getLat()));
        model.setLon(String.valueOf(city.getLon()));
        model.setCondCode(feedbackItem.getCondCode());
        model.setCondTxt(feedbackItem.getCondTxt());
        model.setType(from);

        ApiClient.getInstance().getApiService().postWeatherFeedback(model).enqueue(new Callback<FeedbackResponse>() {
            @Override
            public void onResponse(Call<FeedbackResponse> call, Response<FeedbackResponse> response) {
                if (response.isSuccessful()) {
                    // Only status 0 counts as accepted; any other status goes to the failure
                    // report.
                    if (response.body().getStatus() == 0) {
                        // Stored in milliseconds, the unit initialize reads back and divides by
                        // 1000.
                        lastFeedbackAt = new Date().getTime();
                        lastCondCode = feedbackItem.getCondCode();
                        lastCondTxt = feedbackItem.getCondTxt();

                        // Persisting these makes the next opening within 900 seconds skip the item
                        // fetch.
                        PreferenceUtils.putLong(context, "lastFeedbackAt", lastFeedbackAt);
                        PreferenceUtils.putString(context, "lastFeedbackCondCode", lastCondCode);
                        PreferenceUtils.putString(context, "lastFeedbackCondTxt", lastCondTxt);
                        view.onSubmitResult(Boolean.TRUE);
                        // Runs after the view is told of success, and does nothing unless the
                        // screen came from a task.
                        reportTaskComplete();
                    } else {
                        reportFeedbackFailure();
                    }
                } else {
                    reportFeedbackFailure();
                }
            }

            @Override
            public void onFailure(Call<FeedbackResponse> call, Throwable t) {
                reportFeedbackFailure();
            }
        });
    }


}

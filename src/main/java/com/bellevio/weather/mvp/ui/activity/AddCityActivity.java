/*
 * Lets the user add a city to their list by picking from a hot-city grid, by searching a keyword,
 * or by turning on GPS location. In picker mode it only hands a city code back. Views are bound in
 * initView and listeners in initListener. The AddCityContract presenter supplies the hot cities,
 * the full city list and the search, and receives the chosen city. Typing swaps the hot-city and
 * location panels for a result list, and item clicks index into the shared searchResults list by
 * position. Adding a city checks for duplicates and a cap of nine cities, writes through
 * DatabaseHelper and updates UserCity before the presenter is told.
 */
package com.bellevio.weather.mvp.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.bytedance.sdk.openadsdk.adhost.R;
import com.gyf.immersionbar.ImmersionBar;
import com.bellevio.weather.db.model.City;
import com.bellevio.weather.db.model.UserCity;
import com.bellevio.weather.mvp.ui.view.custom.LocationDialog;
import com.bellevio.weather.service.WeatherIntentService;

import app.weather.adapter.CityAdapter;
import app.weather.adapter.CityInfoAdapter;

import com.permissionx.guolindev.callback.ExplainReasonCallback;
import com.permissionx.guolindev.callback.ForwardToSettingsCallback;
import com.permissionx.guolindev.callback.RequestCallback;

import contract.AddCityContract;

import app.weather.text.DatabaseHelper;

import com.permissionx.guolindev.PermissionX;

import app.presenter.AddCityPresenter;

import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;

import ui.AddCityUi;

import util.Analytics;
import app.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * add city activity
 *
 */
public class AddCityActivity extends BaseActivity implements AddCityUi {

  /**
   * 搜索框
   */
  private EditText searchInput;

  private TextView backButton;
  private TextView titleView;
  private GridView hotCityGrid;
  private LinearLayout loadingLayout;
  private ListView searchResultList;
  private CityInfoAdapter searchAdapter;
  private LinearLayout emptyResultLayout;

  /**
   * 热门城市
   */
  private LinearLayout hotCityLayout;
  /**
   * 定位城市
   */
  private LinearLayout locationLayout;

  private LinearLayout searchResultLayout;
  /**
   * 搜索的结果
   */
  private List<City> searchResults = new ArrayList<>();

  /**
   * Hidden tap target; onSecretClick opens SecretActivity after a run of quick taps on it.
   */
  private TextView secretTrigger;

  private AddCityContract presenter;

  /**
   * Uptime in milliseconds of the previous tap on secretTrigger, used to measure the gap to the
   * next tap.
   */
  private long lastClickTime = 0;

  /**
   * Number of taps in the current quick run; it returns to 0 whenever a gap is 600 ms or more.
   */
  private int clickCount = 0;

  private final String[] locationPermissions = {Manifest.permission.ACCESS_COARSE_LOCATION,
      Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_NETWORK_STATE};

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_add_city);
    // initView and initListener both read this field, so they can only work once this assignment
    // has run.
    presenter = new AddCityPresenter(this, this);
    presenter.onCreate();
  }

  @Override
  protected void onResume() {
    super.onResume();
    Analytics.onEvent("addCity");

    ImmersionBar.with(this)
            .fitsSystemWindows(true)
            .statusBarDarkFont(true)
            .statusBarColor(R.color.white)
            .navigationBarColor(R.color.white)
            .autoDarkModeEnable(true)
            .init();
  }

  @Override
  public void initView() {
    hotCityGrid = findViewById(R.id.ask_circle_lv);
    // onHotCityItemClick looks a city up in presenter.getHotCities() at the clicked position, so
    // this adapter must show the hot cities in that same order.
    CityAdapter hotCityAdapter = new CityAdapter(this, presenter.getHotCities(), UserCity.getCities());
    hotCityGrid.setAdapter(hotCityAdapter);
    hotCityLayout = findViewById(R.id.ll_city);
    searchResultLayout = findViewById(R.id.rl_result);
    backButton = findViewById(R.id.tv_title_left);
    searchInput = findViewById(R.id.et_search);
    searchInput.setFocusable(true);
    searchInput.setFocusableInTouchMode(true);
    searchInput.requestFocus();
    emptyResultLayout = findViewById(R.id.ll_empty_result);
    titleView = findViewById(R.id.tv_title_center);
    locationLayout = findViewById(R.id.ll_loaction);
    loadingLayout = findViewById(R.id.ll_loading);

    searchResultList = findViewById(R.id.list_search);
    searchAdapter = new CityInfoAdapter(this);
    searchResultList.setAdapter(searchAdapter);
    secretTrigger = findViewById(R.id.secret_trigger);

    // The location entry appears only while the user has no saved city; SearchTextWatcher applies
    // the same rule when the search box is cleared.
    if (UserCity.hasCity()) {
      locationLayout.setVisibility(View.GONE);
    } else {
      locationLayout.setVisibility(View.VISIBLE);
    }

    locationLayout.setOnClickListener(this::onLocationClick);
  }

  /**
   * 重新定位 显示对话框
   *
   * @param v view
   */
  private void onLocationClick(View v) {
    showLocationDialog();
  }

  @Override
  public void initListener() {

    searchInput.addTextChangedListener(new SearchTextWatcher());

    backButton.setOnClickListener(this::onBackClick);

    hotCityGrid.setOnItemClickListener(this::onHotCityItemClick);

    searchResultList.setOnItemClickListener(this::onSearchResultItemClick);

    // The touch is used only to hide the keyboard while the results are scrolled.
    searchResultList.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        InputMethodManager imm = (InputMethodManager)getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchResultLayout.getWindowToken(),0);
        // Returning false leaves the event unconsumed, so the list still scrolls and still
        // delivers item clicks.
        return false;
      }
    });

    secretTrigger.setOnClickListener(this::onSecretClick);
  }

  private void onSecretClick(View view) {
    // Worked case: a first tap after a long pause sets clickCount to 0. Each following tap within
    // 600 ms of the one before adds 1, so the tenth tap in a quick run brings it to 9.
    long time = SystemClock.uptimeMillis();
    if (time - lastClickTime < 600) {
      clickCount++;
      // The test is for exactly 9, so an eleventh or twelfth quick tap does not open the page
      // again until a pause resets the count.
      if (clickCount == 9) {
        Intent intent = new Intent(AddCityActivity.this, SecretActivity.class);
        startActivity(intent);
      }
    } else {
      clickCount = 0;
    }
    lastClickTime = time;
  }

  @Override
  protected void onStop() {
    // The presenter is stopped before the activity's own stop work runs.
    presenter.onStop();
    super.onStop();
  }

  /**
   * 搜索框文字发生改变
   *
   */
  class SearchTextWatcher implements TextWatcher {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

      String search = s.toString();
      // Any non-empty text starts a new search and hides the hot-city and location panels.
      if (!TextUtils.isEmpty(search)) {
        hotCityLayout.setVisibility(View.GONE);
        locationLayout.setVisibility(View.GONE);
        searchResultLayout.setVisibility(View.VISIBLE);
        // The list must be emptied here because filterCities appends its matches to searchResults
        // rather than replacing it.
        searchResults.clear();
        presenter.searchCities(search);
      } else {
        // An empty box restores the hot-city grid and hides the results.
        hotCityLayout.setVisibility(View.VISIBLE);
        searchResultLayout.setVisibility(View.GONE);
        if (UserCity.hasCity()) {
          locationLayout.setVisibility(View.GONE);
        } else {
          locationLayout.setVisibility(View.VISIBLE);
        }
      }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
  }

  @Override
  public void filterCities(String keyword) {
    // Each city in the full list is tested with contains(keyword). Each match gets the keyword
    // through setInformation and is appended to searchResults.
    List<City> cities = presenter.getAllCities();
    for (int i = 0, size = cities.size(); i < size; i++) {
      if (cities.get(i).contains(keyword)) {
        cities.get(i).setInformation(this, keyword);
        searchResults.add(cities.get(i));
      }
    }
    // The field itself is passed, so the reassignment in showSearchResults leaves it pointing at
    // the same list.
    showSearchResults(searchResults);
  }

  @Override
  public void showSearchResults(List<City> searchResults) {
    // On an empty result the field is not replaced, and only the empty-result layout is shown.
    if (ListUtils.isEmpty(searchResults)) {
      emptyResultLayout.setVisibility(View.VISIBLE);
      searchResultList.setVisibility(View.GONE);
    } else {
      // The field is pointed at the list the adapter shows, so a clicked position in
      // onSearchResultItemClick picks the same city that is on screen.
      this.searchResults = searchResults;
      searchAdapter.setCities(searchResults);
      searchAdapter.notifyDataSetChanged();
      if (this.searchResults.size() != 0) {
        // Scrolls back to the first match, so a new search does not open at an old scroll
        // position.
        searchResultList.setSelection(0);
        searchResultList.setVisibility(View.VISIBLE);
        emptyResultLayout.setVisibility(View.GONE);
      } else {
        emptyResultLayout.setVisibility(View.VISIBLE);
        searchResultList.setVisibility(View.GONE);
      }
    }
  }

  /**
   * The server's matches get the searched keyword through setInformation, as the local filter
   * gives it.
   */
  @Override
  public void showSearchResult(List<City> cities) {
    String keyword = searchInput.getText().toString();
    for (City city : cities) {
      city.setInformation(this, keyword);
    }
    showSearchResults(cities);
  }

  /**
   * 热门城市点击
   *
   */
  private void onHotCityItemClick(AdapterView<?> parent, View view, int position, long id) {
    // In voice-change mode only the city code goes back through the presenter; nothing is saved
    // and UserCity is not touched.
    City city = presenter.getHotCities().get(position);
    if (presenter.isVoiceChange()) {
      presenter.setCityResult(city.getCode());
    } else {
      // The GPS entry in the grid is not added as a city; it either refreshes the location or
      // starts the permission flow.
      if (city.isGps()) {
        InputMethodManager imm = (InputMethodManager)getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchResultLayout.getWindowToken(),0);
        // A GPS city already flagged as GPS gets a new location request and is selected. Otherwise
        // the dialog leads to requestLocationPermission.
        if (UserCity.getGpsCity() != null && UserCity.getGpsCity().isGps()) {
          WeatherIntentService.startLocationRequest(this);
          presenter.onCitySelected(UserCity.getGpsCity());
        } else {
          showLocationDialog();
        }
      } else {
        if (UserCity.getCities().contains(city)) {
          Toast.makeText(getApplicationContext(), R.string.can_not_add_city, Toast.LENGTH_SHORT).show();
        } else {
          // The cap is nine cities. A user with 8 cities can add a ninth, and with 9 the hint
          // toast is shown instead.
          if (UserCity.getCities().size() >= 9) {
            Toast.makeText(getApplicationContext(), R.string.can_not_add_city_hint, Toast.LENGTH_SHORT).show();
          } else {
            InputMethodManager imm = (InputMethodManager)getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(searchResultLayout.getWindowToken(),0);
            TextView cityName = view.findViewById(R.id.city_name);
            // The clicked cell is restyled before the city is saved.
            cityName.setTextColor(getResources().getColor(R.color.colorPrimary));
            view.setBackground(getResources().getDrawable(R.drawable.drawable_item_hotcity));
            LogUtils.i("FWFW", GsonUtils.toJson(city));
            // The city is written to the database, then added to UserCity, and only then passed to
            // the presenter.
            DatabaseHelper.getInstance().insert(city);
            UserCity.addCity(city);
            presenter.onCitySelected(city);
          }
        }
      }
    }
  }

  /**
   * 搜索结果点击
   *
   */
  private void onSearchResultItemClick(AdapterView<?> parent, View view, int position, long id) {
    // Guards against clicks when the field holds no matches.
    if (ListUtils.isEmpty(searchResults)) {
      return;
    }
    InputMethodManager imm = (InputMethodManager)getSystemService(Activity.INPUT_METHOD_SERVICE);
    imm.hideSoftInputFromWindow(searchResultLayout.getWindowToken(),0);
    City city = searchResults.get(position);
    // The id is reset to 0 before the duplicate check and the save below.
    city.setId(0L);
    if (presenter.isVoiceChange()) {
      presenter.setCityResult(city.getCode());
    } else {
      if (UserCity.getCities().contains(city)) {
        Toast.makeText(getApplicationContext(), R.string.can_not_add_city, Toast.LENGTH_SHORT).show();
      } else {
        if (UserCity.getCities().size() >= 9) {
          Toast.makeText(getApplicationContext(), R.string.can_not_add_city_hint, Toast.LENGTH_SHORT).show();
        } else {
          // Clears the keyword information that filterCities or showSearchResult set, before the
          // city is saved.
          city.setInformation(null, null);
          DatabaseHelper.getInstance().save(city);
          // A GPS result replaces the GPS city in UserCity rather than being added as another
          // city.
          if (city.isGps()) {
            UserCity.setGpsCity(city);
          } else {
            UserCity.addCity(city);
          }
          presenter.onCitySelected(city);
        }
      }
    }
  }

  /**
   * 返回按钮
   *
   */
  private void onBackClick(View v) {
    // With no saved city the task is sent to the background instead of closing this screen. If
    // moveTaskToBack throws, the activity finishes as usual.
    if (UserCity.hasCity()) {
      finish();
    } else {
      try {
        moveTaskToBack(true);
      } catch (Exception e) {
        // something wrong, let system to finish this activity
        finish();
      }
    }
  }

  @Override
  public void onBackPressed() {
    // Same rule as onBackClick for the system back key, with the default back handling as the
    // fallback.
    if (UserCity.hasCity()) {
      super.onBackPressed();
    } else {
      try {
        moveTaskToBack(true);
      } catch (Exception e) {
        // something wrong, let system to finish this activity
        super.onBackPressed();
      }
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  /**
   * Opens the picker for the voice page, which reads the picked city's code ("cid") in its
   * result for request code 102.
   */
  public static void start(Context context) {
    // The "voiceChangeCity" extra marks picker mode for the opened screen.
    Intent intent = new Intent(context, AddCityActivity.class);
    intent.putExtra("voiceChangeCity", true);
    // A non-Activity context cannot receive a result, so the screen opens in a new task and no
    // code comes back to the caller.
    if (context instanceof Activity) {
      ((Activity) context).startActivityForResult(intent, 102);
    } else {
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      context.startActivity(intent);
    }
  }

  public static void startForResult(Context context, int requestCode) {
    Intent intent = new Intent(context, AddCityActivity.class);
    // The caller chooses the request code; from a non-Activity context the result is lost in the
    // same way as in start.
    intent.putExtra("forResult", true);
    if (!(context instanceof Activity)) {
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    if (context instanceof Activity) {
      ((Activity) context).startActivityForResult(intent, requestCode);
    } else {
      context.startActivity(intent);
    }
  }

  /**
   * Always started without a result, with the caller's first-add flag put under the "firstAdd"
   * extra.
   */
  public static void startFirstAdd(Context context, boolean isFirstAdd) {
    Intent intent = new Intent(context, AddCityActivity.class);
    if (!(context instanceof Activity)) {
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    intent.putExtra("firstAdd", isFirstAdd);
    context.startActivity(intent);
  }

  private void requestLocationPermission() {
      // The loading layout stays up until one of the three callbacks below hides it.
      loadingLayout.setVisibility(View.VISIBLE);
    // Only fine and coarse location are requested here.
    PermissionX.init(this).permissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION).onExplainRequestReason(new ExplainReasonCallback() {
      @Override
      public void onExplainReason(@NonNull ExplainScope refreshDelegate, @NonNull List<String> doNotAskAgainPermissions) {
          loadingLayout.setVisibility(View.GONE);
          ToastUtils.showLong("您拒绝了开启定位权限，请在应用设置中手动开启权限后再定位");
      }
    }).onForwardToSettings(new ForwardToSettingsCallback() {
      @Override
      public void onForwardToSettings(@NonNull ForwardScope requestDelegate, @NonNull List<String> doNotAskAgainPermissions) {
          loadingLayout.setVisibility(View.GONE);
        ToastUtils.showLong("您拒绝了开启定位权限，请在应用设置中手动开启权限后再定位");
      }
    }).request(new RequestCallback() {
      @Override
      public void onResult(boolean allGranted, @NonNull List<String> grantedList, @NonNull List<String> deniedList) {
          loadingLayout.setVisibility(View.GONE);
        if (allGranted) {
          // When no GPS city exists yet, an empty City flagged as GPS is saved and registered both
          // as the GPS city and in the city list. The location request below then fills in where
          // it is.
          if (UserCity.getGpsCity() == null || !UserCity.getGpsCity().isGps()) {
            City city = new City();
            city.setGps(true);
            DatabaseHelper.getInstance().save(city);
            UserCity.setGpsCity(city);
            UserCity.addCity(city);
          } 
          //开始获取定位信息
          WeatherIntentService.startLocationRequest(AddCityActivity.this);
          presenter.onCitySelected(UserCity.getGpsCity());
        } else {
          ToastUtils.showLong("您拒绝了开启定位权限，请在应用设置中手动开启权限后再定位");
        }
      }
    });

  }

  private void showLocationDialog() {
    LocationDialog dialog = new LocationDialog();
    dialog.setListener(new LocationDialog.OnLocationDialogListener() {
      @Override
      public void onConfirm() {
        // The dialog is dismissed before the permission request starts.
        dialog.dismiss();
        requestLocationPermission();
      }

      // Closing the dialog takes no action, so the user stays on this screen.
      @Override
      public void onClose() {
      }
    });
    dialog.showDialog(this);
  }
}

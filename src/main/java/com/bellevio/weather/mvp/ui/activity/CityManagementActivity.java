/*
 * Shows the user's cities from the presenter in a ListView, marks the selected id, and lets the
 * user pick, add or, in edit mode, delete a city. Picking a city stores it as the selected city,
 * then either returns its id to the caller or opens MainActivity, depending on the presenter's
 * forResult state. Deleting a city removes it from the database, the weather cache, UserCity and
 * the presenter's list. If the deleted city was the selected one, the selection moves to the first
 * city left.
 */
package com.bellevio.weather.mvp.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.bellevio.weather.R;
import com.bellevio.weather.db.model.City;
import com.bellevio.weather.db.model.UserCity;

import app.presenter.CityManagementPresenter;
import app.util.ListUtils;
import app.view.CityManagementView;
import app.weather.adapter.CityAdapter2;
import app.weather.text.DatabaseHelper;
import data.WeatherRepository;

/**
 * The user's cities: pick one to show, add one, or delete one in edit mode.
 */
public class CityManagementActivity extends BaseActivity implements CityManagementView, CityAdapter2.OnCityActionListener {

    private CityManagementPresenter presenter;
    private CityAdapter2 adapter;
    private TextView editButton;
    private boolean editMode = false;

    /**
     * Puts cityId and forResult=true into the intent. From an Activity it starts for a result with
     * requestCode; from any other Context it needs FLAG_ACTIVITY_NEW_TASK and no result comes
     * back.
     */
    public static void start(Context context, long cityId, int requestCode) {
        Intent intent = new Intent(context, CityManagementActivity.class);
        intent.putExtra("cityId", cityId);
        intent.putExtra("forResult", true);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_management);
        presenter = new CityManagementPresenter(this, this);
        presenter.start();
    }

    @Override
    public void initViews() {
        Toolbar toolbar = findViewById(R.id.city_management_tool_bar);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        editButton = findViewById(R.id.city_action_edit);
        editButton.setOnClickListener(v -> {
            // Each tap flips editMode and relabels the button, and the adapter is told the new
            // mode and redrawn.
            editMode = !editMode;
            editButton.setText(editMode ? R.string.city_edit_done : R.string.city_edit);
            adapter.setEditMode(editMode);
            adapter.notifyDataSetChanged();
        });
        findViewById(R.id.city_action_plus).setOnClickListener(v -> {
            // Which add path runs depends on whether UserCity already holds any city.
            if (UserCity.hasCity()) {
                presenter.openAddCityForResult();
            } else {
                presenter.openAddCity();
            }
        });

        ListView listView = findViewById(R.id.city_management_list_view);
        adapter = new CityAdapter2(this);
        adapter.setCities(presenter.getCities());
        adapter.setSelectedId(presenter.getCityId());
        adapter.setEditMode(editMode);
        adapter.setListener(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this::onCityClick);
    }

    private void onCityClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes presenter.getCities(), the list the adapter was given, so both must
        // stay in the same order.
        City city = presenter.getCities().get(position);
        presenter.setCityId(city.getId());
        UserCity.setSelectCity(city);
        if (presenter.isForResult()) {
            returnCity();
        } else {
            MainActivity.start(this);
            finish();
        }
    }

    @Override
    public void onCityDelete(City city) {
        long cityId = city.getId();
        // The city is removed in order: first its database row, then the cached weather for its
        // id, then UserCity's list, then the on-screen list.
        DatabaseHelper.getInstance().delete(city);
        WeatherRepository.weatherInfoMap.remove(cityId);
        UserCity.updateCities();
        presenter.getCities().remove(city);
        if (presenter.getCityId() == cityId) {
            // For example, deleting the selected city A from [A, B] leaves [B], so B's id becomes
            // the selection. With no cities left, the id becomes 0 and the selected city is set to
            // null.
            City first = ListUtils.isEmpty(presenter.getCities()) ? null : presenter.getCities().get(0);
            presenter.setCityId(first == null ? 0L : first.getId());
            UserCity.setSelectCity(first);
            adapter.setSelectedId(presenter.getCityId());
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 101 with RESULT_OK and non-null data is handled. The returned cityId
        // is used, and the current id is kept when that extra is missing.
        if (requestCode == 101 && resultCode == RESULT_OK && data != null) {
            presenter.setCityId(data.getLongExtra("cityId", presenter.getCityId()));
            UserCity.updateCities();
            // Clearing and refilling keeps the same list object that clicks and deletes index
            // into, filled from UserCity after it reloads.
            presenter.getCities().clear();
            presenter.getCities().addAll(UserCity.getCities());
            adapter.setSelectedId(presenter.getCityId());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        // In result mode, back returns the current city id with RESULT_OK instead of doing a plain
        // back.
        if (presenter.isForResult()) {
            returnCity();
        } else {
            super.onBackPressed();
        }
    }

    private void returnCity() {
        Intent intent = new Intent();
        intent.putExtra("cityId", presenter.getCityId());
        setResult(RESULT_OK, intent);
        finish();
    }
}

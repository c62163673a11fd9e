/*
 * Collects a receiver's name, phone, relation and province/city/area for an SMS exchange order and
 * passes them to the presenter. initViews wires three cascading spinners whose lists come from the
 * presenter: a chosen province reloads the cities, and a chosen city reloads the areas. onClick
 * copies the fields into the presenter's request object and asks it to submit. showError and
 * onExchangeSuccess are the two outcomes the presenter reports back.
 */
package com.bellevio.weather.mvp.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.Toast;

import com.bellevio.weather.R;
import com.bellevio.weather.http.request.RequestExchangeSms;

import java.util.List;

import app.contract.ExchangeSmsPresenterContract;
import app.presenter.ExchangeSmsPresenter;
import app.view.ExchangeSmsView;
import app.weather.adapter.SmsRelationAdapter;

/**
 * 亲情短信兑换页: the receiver's name, phone, relation and area.
 */
public class ExchangeSmsActivity extends BaseTitleActivity implements ExchangeSmsView, View.OnClickListener {

    private EditText nameEdit;
    private EditText phoneEdit;
    private Spinner provinceSpinner;
    private Spinner citySpinner;
    private Spinner areaSpinner;
    private SmsRelationAdapter relationAdapter;
    /**
     * Relation type sent with the order. It changes only when a relation cell is tapped, so until
     * then it keeps the int default 0, while the first cell is shown checked.
     */
    private int relationShip;

    private ExchangeSmsPresenterContract presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exchange_sms;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.title_activity_exchange_sms);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new ExchangeSmsPresenter(this, this);
        presenter.start();
    }

    @Override
    public void initViews() {
        nameEdit = findViewById(R.id.et_name);
        phoneEdit = findViewById(R.id.et_phone);
        GridView relations = findViewById(R.id.grid_view);
        relationAdapter = new SmsRelationAdapter(this);
        relations.setAdapter(relationAdapter);
        relations.setItemChecked(0, true);
        relations.setOnItemClickListener((parent, view, position, id) -> relationShip = relationAdapter.getItem(position).getType());
        provinceSpinner = findViewById(R.id.sp_province);
        citySpinner = findViewById(R.id.sp_city);
        areaSpinner = findViewById(R.id.sp_area);
        provinceSpinner.setAdapter(names(presenter.getProvinces()));
        provinceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The city list for province position i is getCityNames().get(i), so the province
                // list and the city-name list must keep the same order.
                citySpinner.setAdapter(names(presenter.getCityNames().get(position)));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Areas are looked up first by the selected province position and then by the city
                // position. For example, province 2 and city 0 give getAreaTree().get(2).get(0).
                areaSpinner.setAdapter(names(presenter.getAreaTree().get(provinceSpinner.getSelectedItemPosition()).get(position)));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        findViewById(R.id.tv_submit).setOnClickListener(this);
    }

    private ArrayAdapter<String> names(List<String> names) {
        return new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, names);
    }

    @Override
    public void onClick(View v) {
        RequestExchangeSms request = presenter.getExchangeRequest();
        request.setName(nameEdit.getText().toString().trim());
        request.setPhone(phoneEdit.getText().toString().trim());
        request.setRelationShip(relationShip);
        // The three selected names are joined with single spaces, so province "A", city "B" and
        // area "C" become "A B C".
        request.setCityInfo(TextUtils.join(" ", new Object[]{provinceSpinner.getSelectedItem(),
                citySpinner.getSelectedItem(), areaSpinner.getSelectedItem()}));
        presenter.submitOrder();
    }

    @Override
    public void showError(String msg) {
        // A null or empty message falls back to the generic failure text.
        Toast.makeText(this, TextUtils.isEmpty(msg) ? getString(R.string.exchange_failed) : msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onExchangeSuccess() {
        Toast.makeText(this, R.string.exchange_sms_success, Toast.LENGTH_SHORT).show();
        finish();
    }
}

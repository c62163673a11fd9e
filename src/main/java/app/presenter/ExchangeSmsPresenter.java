/*
 * Prepares and submits an SMS exchange order. start copies "functionId" and "functionType" from
 * the Activity's Intent into the request object, parses a bundled string array of
 * semicolon-separated region rows into three parallel lists for a picker, and then lets the view
 * build itself. submitOrder posts the current request and reports success only when the response
 * code is "01"; every other outcome goes to showError.
 */
package app.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.bellevio.weather.R;
import com.bellevio.weather.http.request.RequestExchangeSms;
import com.bellevio.weather.http.response.SubmitOrderDataResponse;
import com.bellevio.weather.http.response.SubmitOrderResponse;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.util.ApiClient;
import util.StringUtils;
import app.contract.ExchangeSmsPresenterContract;
import app.view.ExchangeSmsView;

public class ExchangeSmsPresenter implements ExchangeSmsPresenterContract {
    private Context context;
    private ExchangeSmsView view  = null;
    /**
     * Each row is split on ";" and fields 1, 2 and 3 are read as province, city and area; field 0
     * is not used.
     */
    private String[] rawRows;

    /**
     * Created eagerly and filled by initRequest; the view can swap it via setExchangeRequest, and
     * submitOrder sends whichever instance is current at that moment.
     */
    private RequestExchangeSms exchangeRequest = new RequestExchangeSms();

    /**
     * Filled together by parseAreaData: cityNames.get(p) lists the cities of provinces.get(p), and
     * areaNames.get(p).get(c) lists the areas of that province's city c.
     */
    private ArrayList<String> provinces = new ArrayList<>();
    private ArrayList<ArrayList<String>> cityNames = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> areaNames = new ArrayList<>();

    public ExchangeSmsPresenter(Context context, ExchangeSmsView view) {
        if (view == null) {
            throw new IllegalArgumentException("Constructor's parameters must not be Null");
        }
        this.context = context;
        this.view = view;
    }

    private void initRequest() {
        Intent intent = ((Activity) context).getIntent();
        // Missing extras default to 0.
        int functionId = intent.getIntExtra("functionId", 0);
        int functionType = intent.getIntExtra("functionType", 0);
        exchangeRequest.setFunctionId(functionId);
        exchangeRequest.setFunctionType(functionType);


        parseAreaData();
    }

    private void parseAreaData() {
        rawRows = context.getResources().getStringArray(R.array.city_china);

        // Trace with rows x;P1;C1;A1, x;P1;C1;A2, x;P1;C2;A3, x;P2;C3;A4: provinces becomes [P1,
        // P2], cityNames [[C1, C2], [C3]] and areaNames [[[A1, A2], [A3]], [[A4]]], with the P2
        // groups flushed only by the last-row branch.
        ArrayList<String> tmpProvinces = new ArrayList<>();
        ArrayList<String> tmpCities = new ArrayList<>();
        ArrayList<String> tmpAreas = new ArrayList<>();
        ArrayList<ArrayList<String>> tmpAreaNames = new ArrayList<>();
        // cur_province and cur_city track the group being filled; the empty string means no row
        // has been accepted yet, so the first kept row seeds both.
        String cur_province = "";
        String cur_city = "";
        for (int i = 0; i< rawRows.length; i++) {
            String[] rowAreas = rawRows[i].split(";");
            // Rows whose province, city and area fields are all equal, such as x;A;A;A, are
            // dropped and add no entries.
            if (rowAreas[1].equals(rowAreas[2]) && rowAreas[2].equals(rowAreas[3])) {
                continue;
            }
            if (cur_province.equals("")) {
                cur_province = rowAreas[1];
            }
            if (cur_city.equals("")) {
                cur_city = rowAreas[2];
            }


            // A province change closes the current city's area list and flushes the finished
            // province's city list and area groups before the row goes into fresh lists.
            if (!cur_province.equals(rowAreas[1])) {
                cur_province = rowAreas[1];
                cur_city = rowAreas[2];

                tmpAreaNames.add(tmpAreas);
                tmpAreas = new ArrayList<>();

                if (tmpCities.size() > 0) {
                    cityNames.add(tmpCities);
                    tmpCities = new ArrayList<>();
                }

                if (tmpAreaNames.size() > 0) {
                    areaNames.add(tmpAreaNames);
                    tmpAreaNames = new ArrayList<>();
                }

            }


            // Within a province, a city change closes the previous city's area list; the size
            // check skips adding an empty one.
            if (!cur_city.equals(rowAreas[2])) {
                cur_city = rowAreas[2];
                if (tmpAreas.size() > 0) {
                    tmpAreaNames.add(tmpAreas);
                    tmpAreas = new ArrayList<>();
                }
            }


            // indexOf keeps each name once per list, so repeated rows for the same area add
            // nothing; each check is a linear scan.
            int index = tmpProvinces.indexOf(rowAreas[1]);
            if (index < 0) {
                tmpProvinces.add(rowAreas[1]);
            }

            index = tmpCities.indexOf(rowAreas[2]);
            if (index < 0) {
                tmpCities.add(rowAreas[2]);
            }

            index = tmpAreas.indexOf(rowAreas[3]);
            if (index < 0) {
                tmpAreas.add(rowAreas[3]);
            }

            // The last row closes the final area list and flushes the final province's cities and
            // groups.
            if (i == rawRows.length - 1) {//最后一行
                tmpAreaNames.add(tmpAreas);
                if (tmpCities.size() > 0) {
                    cityNames.add(tmpCities);
                    tmpCities = new ArrayList<>();
                }

                if (tmpAreaNames.size() > 0) {
                    areaNames.add(tmpAreaNames);
                    tmpAreaNames = new ArrayList<>();
                }
            }
        }

        // cityNames and areaNames were appended to in place during the loop, while provinces is
        // replaced by the collected list.
        provinces = tmpProvinces;
    }

    @Override
    public ArrayList<String> getProvinces() {
        return provinces;
    }

    @Override
    public ArrayList<ArrayList<String>> getCityNames() {
        return cityNames;
    }

    @Override
    public ArrayList<ArrayList<ArrayList<String>>> getAreaTree() {
        return areaNames;
    }

    @Override
    public RequestExchangeSms getExchangeRequest() {
        return exchangeRequest;
    }

    @Override
    public void setExchangeRequest(RequestExchangeSms exchangeRequest) {
        this.exchangeRequest = exchangeRequest;
    }

    @Override
    public void start() {
        initRequest();
        view.initViews();
    }

    private void showError(String msg) {
        view.showError(msg);
    }

    @Override
    public void submitOrder() {
        Call<SubmitOrderResponse> call = ApiClient.getInstance().getApiService().postSubmitSmsOrder(exchangeRequest);
        call.enqueue(new Callback<SubmitOrderResponse>() {
            @Override
            public void onResponse(Call<SubmitOrderResponse> call, Response<SubmitOrderResponse> response) {
                // Any missing layer (response, body or its data object) or a non-2xx status leads
                // to showError with an empty message.
                if (response != null && response.isSuccessful() && response.body() != null && response.body().getSubmitOrderDataResponse() != null) {
                    SubmitOrderDataResponse submitOrderDataResponse = response.body().getSubmitOrderDataResponse();
                    if (StringUtils.isNotEmpty(submitOrderDataResponse.getCode()) && submitOrderDataResponse.getCode().equals("01")) {//请求成功
                        view.onExchangeSuccess();
                    } else {
                        // The server's message is passed through unchecked.
                        showError(submitOrderDataResponse.getMsg());
                    }
                } else {
                    showError("");
                }
            }

            @Override
            public void onFailure(Call<SubmitOrderResponse> call, Throwable t) {
                // A network failure is reported the same way as an unusable response, with an
                // empty message.
                showError("");
            }
        });
    }
}

package app.contract;

import com.bellevio.weather.http.request.RequestExchangeSms;

import java.util.ArrayList;

/**
 * What the SMS exchange form asks of its presenter: the area picker's tree and the order.
 */
public interface ExchangeSmsPresenterContract {
    ArrayList<String> getProvinces();

    /**
     * One list of city names per province, in the order of getProvinces.
     */
    ArrayList<ArrayList<String>> getCityNames();

    /**
     * One more level under the cities: the areas of each city of each province.
     */
    ArrayList<ArrayList<ArrayList<String>>> getAreaTree();

    RequestExchangeSms getExchangeRequest();

    void setExchangeRequest(RequestExchangeSms exchangeRequest);

    void start();

    void submitOrder();
}

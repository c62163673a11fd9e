/*
 * Checks that weather for a saved city comes from the HTTP API, goes into the database and reads
 * back intact, under Robolectric with DataTestApplication and the ShadowWeatherNativeManager
 * shadow. Before each test, startServer takes the single ApiStandInServer from TestApiServer.get,
 * which sets the stub.api.url and stub.config.url properties to its URL. The first test stores the
 * fetched WeatherInfo as JSON in a WeatherStore and empties WeatherRepository.weatherInfoMap
 * before reading it back through WeatherRepository.getWeatherInfo. The second test checks two
 * requests the server refuses.
 */
package data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.bellevio.weather.db.model.City;
import com.bellevio.weather.db.model.UserCity;
import com.bellevio.weather.db.model.WeatherInfo;
import com.bellevio.weather.db.model.WeatherStore;
import com.bellevio.weather.http.response.DataResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.util.ApiClient;
import app.weather.text.DatabaseHelper;
import retrofit2.Response;
import stub.server.ApiStandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = DataTestApplication.class, shadows = ShadowWeatherNativeManager.class)
public class WeatherRepositoryTest {

    private ApiStandInServer server;

    @Before
    public void startServer() throws Exception {
        server = TestApiServer.get();
    }

    @Test
    public void weatherOfASavedCityGoesThroughTheServerIntoTheDatabaseAndBack() throws Exception {
        City shanghai = new City("101020100", "上海", "上海", "上海", false);
        DatabaseHelper.getInstance().save(shanghai);
        UserCity.updateCities();
        City saved = UserCity.getCities().get(0);

        Response<DataResult<WeatherInfo>> response = ApiClient.getInstance().getApiService().getWeatherInfo(saved.getCode()).execute();
        assertTrue(response.body().isSuccess());
        WeatherInfo info = response.body().getResult();
        assertEquals("101020100", info.getCity().getCode());
        // The server logs each request as method and path, so this shows that the saved city's
        // code went into the path.
        assertTrue(server.getRequests().contains("GET /weatherinfo/api/info/101020100"));

        WeatherStore store = new WeatherStore();
        store.setCityId(saved.getId());
        store.setWeatherInfo(new Gson().toJson(info));
        DatabaseHelper.getInstance().save(store);
        WeatherRepository.weatherInfoMap.clear();

        WeatherInfo stored = WeatherRepository.getWeatherInfo(saved.getId());
        assertEquals(24, stored.getHourlyWeatherList().size());
        assertEquals(15, stored.getForecastWeatherList().size());
        int max = stored.getForecastWeatherList().get(0).getMaxTemp();
        int min = stored.getForecastWeatherList().get(0).getMinTemp();
        // The first forecast day's range must hold the current temperature: min 18, max 26 and
        // temp 22 pass, while a day with min equal to max fails.
        assertTrue(min < max && stored.getWeather().getTemp() >= min && stored.getWeather().getTemp() <= max);
        assertEquals(info.getWeather().getCondTxt(), stored.getWeather().getCondTxt());
    }

    @Test
    public void unknownCityAndSignInAreRefused() throws Exception {
        // The call still yields a body, but with a city code the server does not know, that body
        // reports failure and holds no result.
        Response<DataResult<WeatherInfo>> response = ApiClient.getInstance().getApiService().getWeatherInfo("000000000").execute();
        assertFalse(response.body().isSuccess());
        assertNull(response.body().getResult());
        assertNull(ApiClient.getInstance().getApiService().getUserRefreshToken().execute().body().getData());
    }
}

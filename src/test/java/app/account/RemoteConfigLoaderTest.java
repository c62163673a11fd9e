package app.account;

import static org.junit.Assert.assertFalse;

import com.bellevio.weather.config.DomainConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import data.DataTestApplication;
import data.ShadowWeatherNativeManager;
import data.TestApiServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = DataTestApplication.class, shadows = ShadowWeatherNativeManager.class)
public class RemoteConfigLoaderTest {

    @Test
    public void theBackupDomainConfigIsFetchedAndReadBack() throws Exception {
        TestApiServer.get();
        RemoteConfigLoader.fetchAllConfigs();
        for (int i = 0; i < 200 && RemoteConfigLoader.getConfig("sktq_service_backup") == null; i++) {
            Thread.sleep(25);
        }

        DomainConfig backup = DomainConfig.getConfigByKey("sktq_service_backup");
        assertFalse(backup.isOpen());
    }
}

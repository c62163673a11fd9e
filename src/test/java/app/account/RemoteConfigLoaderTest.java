/*
 * Fetches all remote configs against the shared test API server and checks that the backup domain
 * config reads as closed.
 */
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
import stub.server.ApiStandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = DataTestApplication.class, shadows = ShadowWeatherNativeManager.class)
public class RemoteConfigLoaderTest {

    @Test
    public void theBackupDomainConfigIsFetchedAndReadBack() throws Exception {
        ApiStandInServer server = TestApiServer.get();
        // Only requests made after this point count, so earlier tests' requests are ignored.
        int before = server.getRequests().size();
        RemoteConfigLoader.fetchAllConfigs();
        // all ten fetches answered, so none writes into a later test
        for (int i = 0; i < 200 && (server.getRequests().size() - before < 10 || RemoteConfigLoader.getConfig("sktq_service_backup") == null); i++) {
            Thread.sleep(25);
        }

        DomainConfig backup = DomainConfig.getConfigByKey("sktq_service_backup");
        assertFalse(backup.isOpen());
    }
}

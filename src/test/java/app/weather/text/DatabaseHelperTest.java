/*
 * Exercises the database helper's save, query, update and delete calls on several models. Saving
 * an object that already has an id updates its row, and conditions come from the generated table
 * classes. Linked crop data is read back through the uid that each saved part carries.
 */
package app.weather.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bellevio.weather.db.model.City;
import com.bellevio.weather.db.model.City_Table;
import com.bellevio.weather.db.model.Configuration;
import com.bellevio.weather.db.model.GameUserCropData;
import com.bellevio.weather.db.model.GameUserCropData_Table;
import com.bellevio.weather.db.model.Rainfall;
import com.bellevio.weather.db.model.Rainfall_Table;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Date;

import data.DataTestApplication;
import data.ShadowWeatherNativeManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = DataTestApplication.class, shadows = ShadowWeatherNativeManager.class)
public class DatabaseHelperTest {

    /**
     * Obtained once per test instance through the shared getInstance.
     */
    private final DatabaseHelper db = DatabaseHelper.getInstance();

    @Test
    public void cityIsSavedQueriedByWhereUpdatedAndDeleted() {
        City beijing = new City("101010100", "北京", "北京", "朝阳", false);
        // A located city has no code, so it is found later by its isGps flag instead.
        City gps = new City(null, "定位", null, "", true);
        assertTrue(db.save(beijing));
        assertTrue(db.save(gps));
        // Ids are assigned on save and increase in save order.
        assertTrue(beijing.getId() > 0 && gps.getId() > beijing.getId());

        beijing.setStreet("建国路");
        beijing.setLat(39.9);
        // The second save of the same object updates its row, so the count stays at 2.
        db.save(beijing);
        assertEquals(2, db.getAll(City.class).size());
        City read = db.querySingle(City.class, City_Table.code.eq("101010100"));
        assertEquals("建国路", read.getStreet());
        assertEquals(39.9, read.getLat(), 0.0001);
        // Longitude was never set, so it comes back as null rather than 0.
        assertNull(read.getLon());
        assertEquals("定位", db.getFirst(City.class, City_Table.isGps.eq(true)).getCity());

        db.delete(beijing);
        assertEquals(1, db.queryList(City.class).size());
        // After the delete no row matches the old id, while the located city remains.
        assertNull(db.queryOne(City.class, City_Table.id.is(read.getId())));
    }

    @Test
    public void dateColumnsGoThroughTheConverter() {
        Rainfall rainfall = new Rainfall();
        rainfall.setCode("101020100");
        rainfall.setPcpn(0.5f);
        // The same instant is used for writing and for querying, so the match depends on the
        // converter storing it without loss.
        rainfall.setTime(new Date(1700000000000L));
        db.save(rainfall);
        Rainfall read = db.querySingle(Rainfall.class, Rainfall_Table.time.eq(new Date(1700000000000L)));
        assertEquals(0.5f, read.getPcpn(), 0f);
        // The milliseconds survive the round trip.
        assertEquals(1700000000000L, read.getTime().getTime());
    }

    @Test
    public void configurationsAreDeletedByNamesWithIn() {
        for (String name : Arrays.asList("main_tab", "calendar", "typhoon")) {
            Configuration configuration = new Configuration();
            configuration.setId(name.length());
            configuration.setName(name);
            db.save(configuration);
        }
        // Deletes the two named rows in one call, leaving the row that is not listed.
        Configuration.deleteByNames(new String[]{"main_tab", "typhoon"});
        assertEquals(1, db.findAll(Configuration.class).size());
        assertNotNull(Configuration.getByName("calendar"));
    }

    @Test
    public void cropListsAreReadBackByUid() {
        // Data, crop and prop are saved separately, each carrying uid 7, and that uid is how the
        // read below links them.
        GameUserCropData data = new GameUserCropData();
        data.setUid(7);
        GameUserCropData.GameUserCrop crop = new GameUserCropData.GameUserCrop();
        crop.setUid(7);
        crop.setLevel(3);
        GameUserCropData.GameUserCrop.UserCropProp prop = new GameUserCropData.GameUserCrop.UserCropProp();
        prop.setGamePropId(13);
        prop.setUid(7);
        db.save(data);
        db.save(crop);
        db.saveAll(Arrays.asList(prop));

        // The uid column is compared with a long, 7L.
        GameUserCropData read = db.query(GameUserCropData.class, GameUserCropData_Table.uid.eq(7L));
        assertEquals(3, read.getUserCrop().getLevel());
        assertEquals(13, read.getUserCrop().getProps().get(0).getGamePropId());
        db.deleteAll(read.getUserCrop().getProps());
        read.getUserCrop().setProps(null);
        // After the props are deleted and the list is set to null, getProps must return an empty
        // list, not null.
        assertTrue(read.getUserCrop().getProps().isEmpty());
    }
}

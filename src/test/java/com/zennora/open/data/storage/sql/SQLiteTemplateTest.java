/*
 * Checks SQLiteTemplate against classes annotated with Table and Column: inserting single objects
 * and lists, writing generated keys back, filtered and ordered queries, counting, rollback of a
 * failed batch, and updating a field to null. Each test opens its own database file, so rows from
 * one test never show up in another.
 */
package com.zennora.open.data.storage.sql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.zennora.open.data.storage.annotation.Column;
import com.zennora.open.data.storage.annotation.Table;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SQLiteTemplateTest {

    @Table(name = "city")
    public static class City {
        @Column(primaryKey = true, autoIncrement = true)
        public long id;
        /**
         * The batch test relies on this constraint: a City with a null name makes its insert fail.
         */
        @Column(notNull = true)
        public String name;
        @Column
        public int temp;
        @Column
        public double aqi;

        public City() {
        }

        City(String name, int temp, double aqi) {
            this.name = name;
            this.temp = temp;
            this.aqi = aqi;
        }
    }

    @Test
    public void storesRowsCreatingTheTableAndQueriesThemBack() {
        SQLiteTemplate template = new SQLiteTemplate(RuntimeEnvironment.getApplication(), "cities.db");
        City first = new City("Beijing", 21, 58.5);
        assertEquals(1, template.insert(first));
        // The auto-increment key is written back into the object, and the first row of a fresh
        // table gets 1.
        assertEquals(1L, first.id);
        assertEquals(2, template.insert(Arrays.asList(new City("Shanghai", 24, 41.0), new City("Harbin", -3, 80.0))));

        // temp > 0 drops Harbin (-3), and temp DESC puts Shanghai (24, id 2) ahead of Beijing (21,
        // id 1).
        List<City> warm = template.queryForList(City.class, "temp > 0", "temp DESC");
        assertEquals(2, warm.size());
        assertEquals("Shanghai", warm.get(0).name);
        assertEquals(2L, warm.get(0).id);
        assertEquals(41.0, warm.get(0).aqi, 0);
        assertEquals("Beijing", warm.get(1).name);
        // countAll ignores the earlier filter and counts all three rows, Harbin included.
        assertEquals(3, template.countAll("city"));
    }

    @Test
    public void batchInsertIsAllOrNothing() {
        SQLiteTemplate template = new SQLiteTemplate(RuntimeEnvironment.getApplication(), "cities2.db");
        // Wuhan is valid, but the null name fails the batch, so insert returns -1; the query, with
        // no where or order, then finds no rows at all.
        assertEquals(-1, template.insert(Arrays.asList(new City("Wuhan", 30, 1), new City(null, 1, 1))));
        assertEquals(0, template.queryForList(City.class, null, null).size());
    }

    @Table(name = "station")
    public static class Station {
        @Column(primaryKey = true, autoIncrement = true)
        public long id;
        @Column
        public String note;

        public Station() {
        }
    }

    @Test
    public void updatingATextFieldToNullStoresNull() {
        SQLiteTemplate template = new SQLiteTemplate(RuntimeEnvironment.getApplication(), "stations.db");
        Station station = new Station();
        station.note = "windy";
        assertEquals(1, template.insert(station));
        station.note = null;
        // update finds the row by the id that insert wrote back, and it must store the null rather
        // than skip the field.
        assertEquals(1, template.update(station));
        assertNull(template.queryForList(Station.class, null, null).get(0).note);
    }
}

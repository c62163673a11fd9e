/*
 * Checks how StatSnapshotBuilder joins merged StatRecords into one StatSnapshot, adding one entry
 * per record to each field. Entries are joined with "_" and a kind's keys with ",". With true,
 * each record contributes one kind: its primary, or its fallback when the primary is
 * StatKind.NONE, and size stays empty. With false, primary and fallback fill separate fields, and
 * scope and version stay empty.
 */
package stats;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

import statfields.StatFields;
import statrecord.StatRecord;

public class StatSnapshotTest {

    private static StatFields.StatKind kind(String detail, int count, String... keys) {
        StatFields.StatKind kind = new StatFields.StatKind();
        kind.detail = detail;
        kind.count = count;
        kind.keys = Arrays.asList(keys);
        return kind;
    }

    private static StatRecord record(String key, StatFields.StatKind primary, StatFields.StatKind fallback) {
        StatRecord record = new StatRecord();
        record.key = key;
        record.extra = key + "-extra";
        record.primary = primary;
        record.fallback = fallback;
        return record;
    }

    // The snapshot's fields take the builders in index order: scope holds extra, version detail,
    // code count, total keys, label the fallback count and prefix the fallback keys.
    @Test
    public void newLayoutJoinsOneChosenKindPerRecord() {
        // Record a has a primary, so its fallback and that fallback's count of 9 are dropped.
        // Record b's primary is NONE, so its fallback supplies detail f, count 2 and key z, which
        // makes version p_f, code 1_2 and total x,y_z.
        StatSnapshot snapshot = new StatSnapshot.StatSnapshotBuilder(true)
                .merge(record("a", kind("p", 1, "x", "y"), kind("f", 9)))
                .merge(record("b", StatFields.StatKind.NONE, kind("f", 2, "z")))
                .build();
        assertEquals("a_b", snapshot.key);
        assertEquals("a-extra_b-extra", snapshot.scope);
        assertEquals("p_f", snapshot.version);
        assertEquals("1_2", snapshot.code);
        assertEquals("x,y_z", snapshot.total);
        assertEquals("", snapshot.size);
    }

    @Test
    public void oldLayoutKeepsPrimaryAndFallbackSideBySide() {
        StatSnapshot snapshot = new StatSnapshot.StatSnapshotBuilder(false)
                .merge(record("a", kind("p", 1, "x"), kind("f", 2, "z")))
                .build();
        assertEquals("", snapshot.scope);
        assertEquals("", snapshot.version);
        assertEquals("1", snapshot.code);
        assertEquals("x", snapshot.total);
        assertEquals("2", snapshot.label);
        assertEquals("z", snapshot.prefix);
        // A builder with nothing merged still gives an empty string for key, not null.
        assertEquals("", new StatSnapshot.StatSnapshotBuilder(true).build().key);
    }
}

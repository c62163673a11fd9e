package statrecord;

import statfields.StatFields;

/**
 * One statistics entry as StatSnapshot merges it: its identity fields and a primary and a
 * fallback kind entry.
 */
public final class StatRecord {
    public String key;
    public String name;
    public String kind;
    public String extra;
    public String version;
    /**
     * Both start as the shared NONE rather than null, so a missing entry is found by comparing
     * with NONE.
     */
    public StatFields.StatKind primary = StatFields.StatKind.NONE;
    public StatFields.StatKind fallback = StatFields.StatKind.NONE;
}

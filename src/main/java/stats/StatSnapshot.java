/*
 * Flattens a sequence of StatRecord objects into one immutable snapshot of parallel string
 * columns. A StatSnapshotBuilder is created with an isNew flag, fed records one at a time through
 * merge, and finished with build. Each merge appends one value plus a '_' separator to a fixed set
 * of column buffers, so the n-th entry of every filled column belongs to the n-th merged record.
 * The isNew flag picks which columns a record fills, and build relies on the same flag to know
 * which buffers to trim.
 */
package stats;

import statrecord.StatRecord;
import statfields.StatFields;
import util.JoinUtil;

final class StatSnapshot {
    /**
     * Each field is one column holding the merged records' values in merge order, joined by '_'.
     * It is an empty string when no record was merged or when the chosen layout never fills it.
     */
    public final String key;
    public final String name;
    public final String kind;
    public final String scope;
    public final String extra;
    public final String version;
    public final String detail;
    public final String code;
    public final String count;
    public final String total;
    public final String keys;
    public final String level;
    public final String mode;
    public final String group;
    public final String label;
    public final String size;
    public final String prefix;
    public final String route;
    public final String source;
    public final String target;
    public final String url;

    /**
     * The constructor is private, so instances come only from StatSnapshotBuilder.build, which
     * passes its buffers by position rather than by name.
     */
    private StatSnapshot(
            String key,
            String name,
            String kind,
            String scope,
            String extra,
            String version,
            String detail,
            String code,
            String count,
            String total,
            String keys,
            String level,
            String mode,
            String group,
            String label,
            String size,
            String prefix,
            String route,
            String source,
            String target,
            String url
    ) {
        this.key = key;
        this.name = name;
        this.kind = kind;
        this.scope = scope;
        this.extra = extra;
        this.version = version;
        this.detail = detail;
        this.code = code;
        this.count = count;
        this.total = total;
        this.keys = keys;
        this.level = level;
        this.mode = mode;
        this.group = group;
        this.label = label;
        this.size = size;
        this.prefix = prefix;
        this.route = route;
        this.source = source;
        this.target = target;
        this.url = url;
    }

    /**
     * The builder is a mutable accumulator whose buffers only grow, since nothing here resets
     * them.
     */
    public static class StatSnapshotBuilder {

        /**
         * The two-digit suffix is the position of the constructor argument that this buffer's text
         * is passed to in build.
         */
        private final StringBuilder stringBuilder00 = new StringBuilder();
        private final StringBuilder stringBuilder01 = new StringBuilder();
        private final StringBuilder stringBuilder02 = new StringBuilder();
        private final StringBuilder stringBuilder03 = new StringBuilder();
        private final StringBuilder stringBuilder04 = new StringBuilder();
        private final StringBuilder stringBuilder05 = new StringBuilder();
        private final StringBuilder stringBuilder06 = new StringBuilder();
        private final StringBuilder stringBuilder07 = new StringBuilder();
        private final StringBuilder stringBuilder08 = new StringBuilder();
        private final StringBuilder stringBuilder09 = new StringBuilder();
        private final StringBuilder stringBuilder10 = new StringBuilder();
        private final StringBuilder stringBuilder11 = new StringBuilder();
        private final StringBuilder stringBuilder12 = new StringBuilder();
        private final StringBuilder stringBuilder13 = new StringBuilder();
        private final StringBuilder stringBuilder14 = new StringBuilder();
        private final StringBuilder stringBuilder15 = new StringBuilder();
        private final StringBuilder stringBuilder16 = new StringBuilder();
        private final StringBuilder stringBuilder17 = new StringBuilder();
        private final StringBuilder stringBuilder18 = new StringBuilder();
        private final StringBuilder stringBuilder19 = new StringBuilder();
        private final StringBuilder stringBuilder20 = new StringBuilder();
        /**
         * This flag is fixed at construction because build trims exactly the buffers that merge
         * filled for this layout.
         */
        private final boolean isNew;

        public StatSnapshotBuilder(boolean isNew) {
            this.isNew = isNew;
        }

        /**
         * A null record fails with IllegalArgumentException before any buffer is touched, so a
         * failed call leaves every column unchanged. The method returns the builder itself so
         * calls can be chained.
         */
        public StatSnapshotBuilder merge(StatRecord statMerge) {
            if (statMerge == null) {
                throw new IllegalArgumentException("statMerge" + " can not be null");
            }

            // These four columns are appended in both layouts. Once any record has been merged,
            // buffer 00 is never empty, and build uses it as the marker.
            stringBuilder00.append(statMerge.key).append('_');
            stringBuilder01.append(statMerge.name).append('_');
            stringBuilder02.append(statMerge.kind).append('_');
            stringBuilder04.append(statMerge.version).append('_');

            // The new layout writes one kind per record, plus buffers 03, 05 and 06. Buffers 14
            // through 20 stay empty.
            if (isNew) {
                stringBuilder03.append(statMerge.extra).append('_');
                // Use the fallback entry when the primary one is NONE
                StatFields.StatKind statKind = StatFields.StatKind.NONE == statMerge.primary
                        ? statMerge.fallback
                        : statMerge.primary;
                stringBuilder05.append(statKind.detail).append('_');
                stringBuilder06.append(statKind.code).append('_');
                stringBuilder07.append(statKind.count).append('_');
                stringBuilder08.append(statKind.total).append('_');
                // The keys of one kind go through JoinUtil.join with ','. List items inside a
                // column are then comma-separated, while records stay '_'-separated.
                stringBuilder09.append(JoinUtil.join(statKind.keys, ",")).append('_');
                stringBuilder10.append(statKind.level).append('_');
                stringBuilder11.append(statKind.mode).append('_');
                stringBuilder12.append(statKind.group).append('_');
                stringBuilder13.append(statKind.label).append('_');
            } else {
                // The old layout writes the primary kind to buffers 07 through 13 and the fallback
                // kind to 14 through 20 for every record, with no NONE check. Both primary and
                // fallback are dereferenced here, so both must be non-null. Buffers 03, 05 and 06
                // stay empty.
                stringBuilder07.append(statMerge.primary.count).append('_');
                stringBuilder08.append(statMerge.primary.total).append('_');
                stringBuilder09.append(JoinUtil.join(statMerge.primary.keys, ",")).append('_');
                stringBuilder10.append(statMerge.primary.level).append('_');
                stringBuilder11.append(statMerge.primary.mode).append('_');
                stringBuilder12.append(statMerge.primary.group).append('_');
                stringBuilder13.append(statMerge.primary.label).append('_');

                // These are the same seven attributes as buffers 07 through 13, read from the
                // fallback kind in the same order, so the two column groups line up index by
                // index.
                stringBuilder14.append(statMerge.fallback.count).append('_');
                stringBuilder15.append(statMerge.fallback.total).append('_');
                stringBuilder16.append(JoinUtil.join(statMerge.fallback.keys, ",")).append('_');
                stringBuilder17.append(statMerge.fallback.level).append('_');
                stringBuilder18.append(statMerge.fallback.mode).append('_');
                stringBuilder19.append(statMerge.fallback.group).append('_');
                stringBuilder20.append(statMerge.fallback.label).append('_');
            }


            return this;
        }

        /**
         * Calling build with no merged records yields a snapshot whose every field is "".
         */
        public StatSnapshot build() {

            // Drop the trailing '_' separator of every filled builder
            if (stringBuilder00.length() != 0) {
                // Checking only buffer 00 is enough because every merge fills it together with 01,
                // 02, 04 and 07 through 13, and each of those ends with '_'. For example, primary
                // counts 3 then 5 leave buffer 07 as "3_5_", which is trimmed to "3_5".
                stringBuilder00.setLength(stringBuilder00.length() - 1);
                stringBuilder01.setLength(stringBuilder01.length() - 1);
                stringBuilder02.setLength(stringBuilder02.length() - 1);
                stringBuilder04.setLength(stringBuilder04.length() - 1);
                stringBuilder13.setLength(stringBuilder13.length() - 1);
                stringBuilder08.setLength(stringBuilder08.length() - 1);
                stringBuilder09.setLength(stringBuilder09.length() - 1);
                stringBuilder10.setLength(stringBuilder10.length() - 1);
                stringBuilder11.setLength(stringBuilder11.length() - 1);
                stringBuilder12.setLength(stringBuilder12.length() - 1);
                stringBuilder07.setLength(stringBuilder07.length() - 1);
                // Only the layout-specific buffers that merge actually filled are trimmed. Cutting
                // an empty buffer would pass a negative length to setLength and throw.
                if (isNew) {
                    stringBuilder03.setLength(stringBuilder03.length() - 1);
                    stringBuilder05.setLength(stringBuilder05.length() - 1);
                    stringBuilder06.setLength(stringBuilder06.length() - 1);
                } else {
                    stringBuilder14.setLength(stringBuilder14.length() - 1);
                    stringBuilder15.setLength(stringBuilder15.length() - 1);
                    stringBuilder16.setLength(stringBuilder16.length() - 1);
                    stringBuilder17.setLength(stringBuilder17.length() - 1);
                    stringBuilder18.setLength(stringBuilder18.length() - 1);
                    stringBuilder19.setLength(stringBuilder19.length() - 1);
                    stringBuilder20.setLength(stringBuilder20.length() - 1);
                }
            }

            // The arguments are positional: buffer 00 goes to the first constructor parameter, 01
            // to the second, and so on through 20. Reordering either this list or the
            // constructor's parameters therefore moves columns without any error.
            return new StatSnapshot(
                    stringBuilder00.toString(),
                    stringBuilder01.toString(),
                    stringBuilder02.toString(),
                    stringBuilder03.toString(),
                    stringBuilder04.toString(),
                    stringBuilder05.toString(),
                    stringBuilder06.toString(),
                    stringBuilder07.toString(),
                    stringBuilder08.toString(),
                    stringBuilder09.toString(),
                    stringBuilder10.toString(),
                    stringBuilder11.toString(),
                    stringBuilder12.toString(),
                    stringBuilder13.toString(),
                    stringBuilder14.toString(),
                    stringBuilder15.toString(),
                    stringBuilder16.toString(),
                    stringBuilder17.toString(),
                    stringBuilder18.toString(),
                    stringBuilder19.toString(),
                    stringBuilder20.toString()
            );
        }
    }
}

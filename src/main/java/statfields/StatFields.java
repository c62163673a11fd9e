package statfields;

import java.util.Collections;
import java.util.List;

public final class StatFields {

    /**
     * The values of one kind entry; NONE marks a record without one.
     */
    public static final class StatKind {
        /**
         * One shared instance for every record without an entry. Its fields are public, so writing
         * to them changes every record holding NONE.
         */
        public static final StatKind NONE = new StatKind();

        public String detail;
        public String code;
        public int count;
        public int total;
        public List<String> keys = Collections.emptyList();
        public String level;
        public String mode;
        public String group;
        public String label;
    }
}

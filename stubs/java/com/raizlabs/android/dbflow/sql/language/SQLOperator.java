// Stand-in for DBFlow's SQLOperator (com.raizlabs.android.dbflow, not served): a condition that
// writes its SQL with '?' placeholders and hands its values on as arguments.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

public interface SQLOperator {

    void appendConditionToQuery(StringBuilder query, List<String> args);
}

/*
 * Declares what a refreshable screen exposes: touch handler, tags, helper, request and finish.
 */
package contract;

import java.util.List;

public interface RefreshContract {

    TouchHandler getTouchHandler();

    void setTags(List<String> tag);

    RefreshDelegate getHelper();

    void request();

    void finish();

}

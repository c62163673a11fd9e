/*
 * Fires a GET at the given URL and, unless the status is 200, reports to ReportManager under
 * "url", with code 10 and the message for another status or 21 for no response; a null or empty
 * URL sends nothing.
 */
package com.raltarel.feed.report.task;

import com.raltarel.core.BLHttp;
import com.raltarel.core.BLLog;
import com.raltarel.feed.report.ReportManager;

public class UrlReportTask implements Runnable {
    private String url;
    public UrlReportTask(String url) {
        this.url = url;
    }
    @Override
    public void run() {
        if (url != null && url.length() > 0) {
            BLHttp http = new BLHttp(url);
            BLHttp.Response resp = http.newGet();
            if (resp != null && resp.mCode == 200) {
                BLLog.d("ok:"+resp.mBody);
            }else if (resp != null){
                ReportManager.getSingleton().reportError("url",10, resp.mMessage, null);
            }else{
                ReportManager.getSingleton().reportError("url",21 , null, null);
            }
        }
    }
}

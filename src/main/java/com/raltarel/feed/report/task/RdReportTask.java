/*
 * Sends one GET report built from a fixed endpoint, app identity query parameters and the given
 * format, biz code, type, scene and act, and reports a failed send to ReportManager under "rdurl".
 */
package com.raltarel.feed.report.task;

import android.content.Context;

import com.raltarel.core.BLHttp;
import com.raltarel.core.BLLog;
import com.raltarel.core.android.BLPlatform;
import com.raltarel.core.android.BLStringUtil;
import com.raltarel.core.msg.MsgApplication;
import com.raltarel.feed.FeedApp;
import com.raltarel.feed.report.ReportManager;

import java.util.Locale;

public class RdReportTask implements Runnable {
    private String format;
    private String bizCode;
    private String type;
    private String scene;
    private String act;
    public RdReportTask(String format, String bizCode, String type, String scene, String act) {
        this.format = format;
        this.bizCode = bizCode;
        this.type = type;
        this.scene = scene;
        this.act = act;
    }
    /**
     * Appends app version, app ID, channel, UHID, DHID and current time as v, a, c, u, d and _t;
     * if a lookup throws, the string stops there and is still used.
     */
    private static String buildQuery() {
        StringBuilder url = new StringBuilder();
        try {
            Context ctx = MsgApplication.getAppContext();
            url.append("?v=");
            url.append(BLPlatform.getAppVersionCode(ctx));
            url.append("&a=");
            url.append(FeedApp.getSingleton().getAppID());
            url.append("&c=");
            url.append(FeedApp.getSingleton().getChannel());
            url.append("&u=");
            url.append(FeedApp.getSingleton().getUHID());
            url.append("&d=");
            url.append(FeedApp.getSingleton().getDHID());
            url.append("&_t=");
            url.append(System.currentTimeMillis());
        } catch (Exception e) {
            BLLog.e(e);
        }
        return url.toString();
    }
    @Override
    public void run() {
        // format, bizCode and type go in as raw text, a null becoming "null"; scene and act go
        // through appendParameter instead.
        String rdUrl = "https://report.example/api/rd.do" + buildQuery()
                + String.format(Locale.getDefault(), "&f=%s&b=%s&t=%s",
                        format, bizCode, type);
        rdUrl = BLStringUtil.appendParameter(rdUrl, "scene", scene);
        rdUrl = BLStringUtil.appendParameter(rdUrl, "act", act);
        BLLog.d("url:" + rdUrl);
        BLHttp http = new BLHttp(rdUrl);
        BLHttp.Response resp = http.newGet();
        // Status 200 only logs; another status reports code 10 with the response message, and no
        // response reports code 21.
        if (resp != null && resp.mCode == 200) {
            BLLog.d("ok:"+resp.mBody);
        }else if (resp != null){
            ReportManager.getSingleton().reportError("rdurl",10, resp.mMessage, null);
        }else{
            ReportManager.getSingleton().reportError("rdurl",21 , null, null);
        }
    }
}

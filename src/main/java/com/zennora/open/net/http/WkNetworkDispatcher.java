/*
 * Runs one WkRequest on a worker thread. It executes the call through the factory from WkNet, lets
 * the request parse the raw response, and posts either the parsed result or the caught failure
 * through a WkResponseDelivery. WkRequest.syncSubmit also builds one with no delivery, only to
 * reuse performRequest.
 */
package com.zennora.open.net.http;

import android.os.Process;

import com.zennora.open.data.log.WKLog;
import com.zennora.open.net.WkNet;

import java.io.IOException;

final class WkNetworkDispatcher implements Runnable {

    private WkRequest mRequest;
    private WkResponseDelivery mDelivery;

    WkNetworkDispatcher(WkRequest request, WkResponseDelivery responseDelivery) {
        mRequest = request;
        mDelivery = responseDelivery;
    }

    public final WkNetworkResponse performRequest(WkRequest request) throws IOException {
        return WkNet.getCallFactory().newCall(request).execute();
    }

    @Override
    public final void run() {
        // Lowers this worker's priority so network work yields to the UI thread.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        try {
            WkNetworkResponse response = performRequest(mRequest);
            WkResponse result = mRequest.parseNetworkResponse(response);
            mDelivery.postResponse(mRequest, result);
        } catch (IOException exeception) {
            WKLog.e(exeception, "#WKNet# IOExeception");
            mDelivery.postError(mRequest, exeception);
        } catch (Throwable t) {
            WKLog.e(t, "#WKNet# Fatal Error");
            mDelivery.postError(mRequest, t);
        }
    }

}

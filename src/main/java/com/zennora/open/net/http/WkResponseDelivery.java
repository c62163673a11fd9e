/*
 * Moves request outcomes onto the thread of the given Handler, which WkNetworkManager binds to the
 * main looper, and calls the request's listener there. Results and errors are both wrapped as
 * WkResponse and posted as a ResponseDeliveryRunnable.
 */
package com.zennora.open.net.http;

import android.os.Handler;

import java.util.concurrent.Executor;

final class WkResponseDelivery {

    private final Executor mResponsePoster;

    WkResponseDelivery(Handler handler) {
        mResponsePoster = new Executor() {
            @Override
            public void execute(Runnable command) {
                handler.post(command);
            }
        };
    }

    /**
     * 发送正常response给ui线程
     */
    public final void postResponse(WkRequest request, WkResponse response) {
        mResponsePoster.execute(new ResponseDeliveryRunnable(request, response));
    }

    /**
     * 发送错误response给ui线程
     */
    public final void postError(WkRequest request, Throwable throwable) {
        // -1 stands for no HTTP status, and only an HttpException supplies a real one, e.g. 500
        // from its httpCode. No errMsg is passed, unlike in parseErrorResponse.
        int httpCode = -1;
        if (throwable instanceof HttpException) {
            HttpException e = (HttpException) throwable;
            httpCode = e.httpCode;
        }
        WkResponse response = WkResponse.error(httpCode, throwable);
        mResponsePoster.execute(new ResponseDeliveryRunnable(request, response));
    }

    @SuppressWarnings("unchecked")
    static class ResponseDeliveryRunnable implements Runnable {

        private final WkRequest mRequest;

        private final WkResponse mResponse;

        ResponseDeliveryRunnable(WkRequest request, WkResponse response) {
            mRequest = request;
            mResponse = response;
        }

        @Override
        public void run() {
            // A request without a listener is still posted, but its outcome is dropped here.
            if (mRequest.listener != null) {
                mRequest.listener.onResult(mResponse);
            }
        }

    }
}

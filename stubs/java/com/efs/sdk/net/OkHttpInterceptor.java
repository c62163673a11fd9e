package com.efs.sdk.net;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Stand-in for the efs (umeng APM) network interceptor: it passes each request on unchanged and
 * counts it.
 */
public class OkHttpInterceptor implements Interceptor {
    private static int requests;

    @Override
    public Response intercept(Chain chain) throws IOException {
        requests++;
        return chain.proceed(chain.request());
    }
}

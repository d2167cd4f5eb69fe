/*
 * OkHttp interceptor that rebuilds each outgoing request with the headers RequestHeader supplies
 * for the given context, then passes the rebuilt request on down the chain.
 */
package com.tortalia.common.http;

import android.content.Context;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds RequestHeader's headers (the session cookie) to every request.
 */
public class HeaderInterceptor implements Interceptor {

    private final Context context;

    public HeaderInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        // The headers are fetched on every request rather than cached, so a changed session
        // applies from the next call. header() replaces any header of the same name already on the
        // request.
        for (Map.Entry<String, String> header : RequestHeader.getHeaders(context).entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        return chain.proceed(builder.build());
    }
}

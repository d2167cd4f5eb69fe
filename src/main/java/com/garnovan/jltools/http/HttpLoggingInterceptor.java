/*
 * OkHttp interceptor that, at BODY, logs the request line, its headers and any text body before
 * the call, then the status, URL, elapsed time and text response body after it. At NONE it only
 * forwards the request. Only bodies whose media type isText() accepts are read, and the response
 * is only peeked, never consumed.
 */
package com.garnovan.jltools.http;

import com.garnovan.jltools.util.LogUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

/**
 * Logs each call through LogUtils: at BODY the request line, headers and text bodies both ways.
 */
public class HttpLoggingInterceptor implements Interceptor {

    public enum Level {
        NONE, BODY
    }

    /**
     * 64 KiB = 65536 bytes, the most of a response body that is copied for logging.
     */
    private static final long MAX_BODY = 64 * 1024;

    private Level level = Level.NONE;

    public HttpLoggingInterceptor setLevel(Level level) {
        this.level = level;
        return this;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (level == Level.NONE) {
            return chain.proceed(request);
        }
        StringBuilder sb = new StringBuilder("--> ").append(request.method()).append(' ').append(request.url());
        sb.append('\n').append(request.headers());
        RequestBody body = request.body();
        if (body != null && isText(body.contentType())) {
            Buffer buffer = new Buffer();
            body.writeTo(buffer);
            // Headers print one per line ending in a newline, so the body text follows on its own
            // line.
            sb.append(buffer.readUtf8());
        }
        LogUtils.info(sb.toString());

        long start = System.nanoTime();
        Response response = chain.proceed(request);
        // Covers every later interceptor and the network exchange, in whole milliseconds.
        long ms = (System.nanoTime() - start) / 1000000;
        sb = new StringBuilder("<-- ").append(response.code()).append(' ').append(request.url())
                .append(" (").append(ms).append("ms)");
        if (response.body() != null && isText(response.body().contentType())) {
            // peekBody copies up to MAX_BODY bytes without consuming the body, so the caller still
            // reads all of it; a 100 KiB body is logged as its first 65536 bytes.
            sb.append('\n').append(response.peekBody(MAX_BODY).string());
        }
        LogUtils.info(sb.toString());
        return response;
    }

    /**
     * Null is not text; e.g. text/html passes by type, application/json by its subtype containing
     * "json", and application/x-www-form-urlencoded by exact subtype.
     */
    private static boolean isText(MediaType type) {
        return type != null && ("text".equals(type.type()) || type.subtype().contains("json")
                || "x-www-form-urlencoded".equals(type.subtype()));
    }
}

/*
 * Holds one process-wide Retrofit built by init() with FastJsonConverterFactory and RxJava2 call
 * adapters. init() must run before getInterface(), which otherwise throws NullPointerException.
 * getOkHttpCLient() builds the client that init() expects.
 */
package com.garnovan.jltools.http;

import android.content.Context;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Retrofit set up once by init(); services return RxJava2 Observables of fastjson-parsed bodies.
 */
public class JlHttpUtils {

    /**
     * Replaced by each init() call; services created earlier keep the instance they were built
     * from.
     */
    private static Retrofit retrofit;

    /**
     * baseUrl must end with "/": service paths are relative to it.
     */
    public static void init(String baseUrl, OkHttpClient client) {
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(new FastJsonConverterFactory())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static OkHttpClient getOkHttpCLient(Context context, Interceptor... interceptors) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Added as application interceptors in the given order, which is the order each call
        // passes through them; with none, a default client is built.
        for (Interceptor interceptor : interceptors) {
            builder.addInterceptor(interceptor);
        }
        return builder.build();
    }

    public static <T> T getInterface(Class<T> service) {
        return retrofit.create(service);
    }
}

/*
 * Hands out one shared Retrofit service for the backend and rebuilds it whenever ApiConfig.baseUrl
 * differs from the url it was last built on. An OkHttp interceptor rewrites the query string of
 * each outgoing request before it is sent. Gson parses the answers, and the Rx call adapter
 * subscribes each call on the io scheduler.
 */
package com.renteto.parents.api;

import com.renteto.parents.x.wrapper.LoginState;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.schedulers.Schedulers;

/**
 * Builds the backend client on ApiConfig.baseUrl. Every call carries the session token and the
 * current merchant; calls run on the io scheduler.
 */
public final class ApiClient {

    /**
     * The cached service and the base url it was built on; get compares the two to decide whether
     * to rebuild.
     */
    private static ApiService service;
    private static String serviceUrl;

    public static synchronized ApiService get() {
        // The service is built on first use and rebuilt after baseUrl changes. Since equals is
        // called on baseUrl, it must be set before the first call.
        if (service == null || !ApiConfig.baseUrl.equals(serviceUrl)) {
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    HttpUrl.Builder url = request.url().newBuilder();
                    // A merchant_id the call passes itself is kept. Otherwise the stored one is
                    // added, which falls back to DEFAULT_MERCHANT_ID.
                    if (request.url().queryParameter("merchant_id") == null) {
                        url.addQueryParameter("merchant_id", UserSession.getMerchantId());
                    }
                    // This runs per request, so a later sign-in or a new token takes effect
                    // without rebuilding the client.
                    if (LoginState.isLoggedIn()) {
                        url.addQueryParameter("token_key", UserSession.SessionToken.getTokenKey())
                                .addQueryParameter("token_val", UserSession.SessionToken.getTokenValue());
                    }
                    // Only the url changes; method, headers and body of the original request are
                    // carried over by newBuilder.
                    return chain.proceed(request.newBuilder().url(url.build()).build());
                }
            }).build();
            // Recorded before building so that the next get sees a match and reuses this service.
            serviceUrl = ApiConfig.baseUrl;
            service = new Retrofit.Builder()
                    .baseUrl(serviceUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io()))
                    .build()
                    .create(ApiService.class);
        }
        return service;
    }
}

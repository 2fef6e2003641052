/*
 * Builds the single ApiService the app graph shares. An OkHttp client with fixed timeouts and a
 * header-adding interceptor sits under Retrofit, and Retrofit turns the ApiService interface into
 * calls. The module is constructed with the Application, and @Singleton makes provideApiService
 * run once per component.
 */
package com.solvovia.flq.app.injector.module;

import android.app.Application;

import com.solvovia.flq.api.ApiService;
import com.solvovia.flq.app.EnvironmentConfig;
import com.solvovia.flq.utils.AndroidUtil;

import dagger.Module;
import dagger.Provides;

import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Provides ApiService: Retrofit against EnvironmentConfig.API_BASE_URL, JSON through Gson, calls as
 * RxJava observables. Every request carries the user's customerId and the device id.
 */
@Module
public class ApiServiceProvider {
    private final Application mApplication;

    public ApiServiceProvider(Application application) {
        mApplication = application;
    }

    @Provides
    @Singleton
    public ApiService provideApiService() {
        // Both timeouts are 15 seconds. A server slower than that fails the call with an I/O
        // error, which reaches the RxJava subscriber.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    Request.Builder builder = chain.request().newBuilder();
                    // header() replaces any value already on the request. The ids are read again
                    // for every request, so a customerId that changes later is sent without
                    // rebuilding the client.
                    builder.header("customerId", AndroidUtil.getCustomerId());
                    builder.header("deviceId", AndroidUtil.getDeviceID());
                    return chain.proceed(builder.build());
                })
                .build();
        return new Retrofit.Builder()
                .baseUrl(EnvironmentConfig.API_BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }
}

/*
 * Builds a Retrofit client for UrlConstant.BASE_URL that parses bodies with Gson and hands out
 * ApiService implementations. Nothing is cached: every getApiService call builds a fresh Retrofit
 * and main-thread Handler.
 */
package com.dramevik.dramevik.retrofit;

import android.os.Handler;
import android.os.Looper;

import com.dramevik.dramevik.util.UrlConstant;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetroClient {

    /**
     * Callbacks run on the main thread, as Retrofit does on a device, so they may change views.
     */
    private static Retrofit getRetrofitInstance() {
        // Bound to the main looper, so each posted callback runs on the UI thread whichever thread
        // finished the call.
        final Handler handler = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(UrlConstant.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        handler.post(command);
                    }
                })
                .build();
    }

    /**
     * Builds a new client per call, so callers that keep the returned service reuse one client.
     */
    public static ApiService getApiService() {
        return getRetrofitInstance().create(ApiService.class);
    }
}

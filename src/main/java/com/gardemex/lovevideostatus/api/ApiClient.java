package com.gardemex.lovevideostatus.api;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {


    /**
     * The system property lovevideostatus.api points the app at another server, such as the
     * stand-in in stubs/; without it the given address is used.
     */
    private static String BaseUrl = System.getProperty("lovevideostatus.api", "https://videostatus-api.example/api/ApiFile/");
    private static Retrofit retrofit = null;

    /**
     * Lenient parsing lets the converter accept loosely formed JSON in responses.
     */
    static Gson gson = new GsonBuilder()
            .setLenient()
            .create();

    public static Retrofit getClient() {

        // Built on the first call and shared afterwards. The relative paths in ApiInterface
        // resolve against this base URL, so it must keep its trailing slash.
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(BaseUrl)
                    // Callbacks touch views, so they run on the main thread, as Retrofit does by
                    // default on a device.
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build();
        }
        return retrofit;
    }

}

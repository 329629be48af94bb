package com.gardemex.lovevideostatus.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {


    private String BaseUrl = "https://videostatus-api.example/api/ApiFile/";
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
                    .baseUrl("https://videostatus-api.example/api/ApiFile/")
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build();
        }
        return retrofit;
    }

}

/*
 * Supplies the Retrofit instance behind every ApiInterface call and decodes JSON replies with
 * Gson.
 */
package com.synovio.healthmedicine.retrofit.rest;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    /**
     * The server's base, from the system property base_url. Banner images are loaded from it too.
     */
    public static String BASE_URL = System.getProperty("base_url", "https://app.example/projects/health/");

    /**
     * Builds a new Retrofit on every call instead of caching one, so a change to BASE_URL takes
     * effect on the next call.
     */
    public static Retrofit getClient() {
        return new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}

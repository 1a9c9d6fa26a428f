/*
 * Builds Retrofit instances that map JSON responses with Gson. getClient targets the URL in the
 * "obvivia.api.url" system property, or a default when it is unset, through an OkHttp client that
 * allows five minutes each to connect and to read. getTestClient targets the "obvivia.test.url"
 * property and uses Retrofit's default client. Each call builds a new instance.
 */
package com.obvivia.yeshu.obvivia.PD;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    private static String BASE_URL = System.getProperty("obvivia.api.url", "https://backend.example/api/");
    private static String TEST_URL = System.getProperty("obvivia.test.url", "https://functions.example/app/");
    public static Retrofit getClient() {
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(5, TimeUnit.MINUTES)
                .readTimeout(5, TimeUnit.MINUTES).build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit;
    }
    public static Retrofit getTestClient() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(TEST_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit;
    }
}

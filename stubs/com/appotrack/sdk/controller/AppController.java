package com.appotrack.sdk.controller;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.appotrack.sdk.exception.NoConnectivityException;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Query;

/** Stand-in for the ad tracker SDK's Application; without network its requests fail. */
public class AppController extends Application {
    public interface AppOTrackApi {
        @GET("track")
        Call<ResponseBody> getUrl(@Query("id") String appotrackId);

        @GET("click")
        Call<ResponseBody> sendClick(@Query("adv_id") String advId, @Query("id") String appotrackId, @Query("click_id") String clickId);
    }

    private static AppController app;
    private int mode;
    private String appotrackId;
    private String apiDomain;
    private AppOTrackApi appotrack;

    public static AppController getApp() {
        return app;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public boolean hasMode(int mode) {
        return (this.mode & mode) == mode;
    }

    public void setAppotrackId(String appotrackId) {
        this.appotrackId = appotrackId;
    }

    public String getAppotrackId() {
        return appotrackId;
    }

    public void setApiDomain(String apiDomain) {
        this.apiDomain = apiDomain;
    }

    public AppOTrackApi getAppotrack() {
        return appotrack;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            NetworkInfo network = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (network == null || !network.isConnected()) {
                throw new NoConnectivityException();
            }
            return chain.proceed(chain.request());
        }).build();
        appotrack = new Retrofit.Builder().baseUrl(apiDomain).client(client).build().create(AppOTrackApi.class);
    }
}

package com.appotrack.sdk.activity;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import com.appotrack.sdk.controller.AppController;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/** Stand-in for the ad tracker SDK's loading screen, shown while it asks the tracker. */
public abstract class LoadingActivity extends Activity {

    protected abstract Drawable getImageDrawable();

    protected abstract String getLoadingText();

    protected abstract void onUrlAllowed(String url, HashMap<String, String> extra);

    protected abstract void onUrlFailed(Throwable error, HashMap<String, String> extra);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView loading = new TextView(this);
        loading.setText(getLoadingText());
        loading.setCompoundDrawablesWithIntrinsicBounds(null, getImageDrawable(), null, null);
        ((ViewGroup) getWindow().getDecorView()).addView(loading);

        AppController app = AppController.getApp();
        app.getAppotrack().getUrl(app.getAppotrackId()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                HashMap<String, String> extra = new HashMap<>();
                try {
                    if (!response.isSuccessful()) {
                        throw new HttpException(response);
                    }
                    JSONObject answer = new JSONObject(response.body().string());
                    for (Iterator<String> keys = answer.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        extra.put(key, answer.getString(key));
                    }
                } catch (Exception e) {
                    onUrlFailed(e, extra);
                    return;
                }
                onUrlAllowed(extra.get("url"), extra);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                onUrlFailed(t, new HashMap<>());
            }
        });
    }
}

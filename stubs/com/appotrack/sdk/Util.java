package com.appotrack.sdk;

import android.net.Uri;

import com.appotrack.sdk.controller.AppController;

/** Stand-in for the ad tracker SDK's url helpers. */
public class Util {
    public static String getUrlWithUtm(String link) {
        return Uri.parse(link).buildUpon()
                .appendQueryParameter("utm_source", AppController.getApp().getPackageName())
                .build().toString();
    }

    public static String getClickId(String url) {
        Uri uri = Uri.parse(url);
        return uri.isOpaque() ? null : uri.getQueryParameter("click_id");
    }
}

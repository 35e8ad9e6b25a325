/*
 * A splash screen built on LoadingActivity that sends the user on once the parent reports the
 * result of its URL check. When the check passes and its extra map holds a non-empty "url", that
 * address opens in WebViewActivity with UTM parameters added. Otherwise MainActivity opens with
 * the gray-mode and connection flags. Every route finishes this activity, so Back does not return
 * to the splash screen.
 */
package com.ralnetro.toplay;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import com.appotrack.sdk.Util;
import com.appotrack.sdk.activity.LoadingActivity;
import com.appotrack.sdk.exception.NoConnectivityException;

import java.util.HashMap;

public class PreloaderActivity extends LoadingActivity {

    public static final String HAS_CONNECTION_EXTRA_KEY = "HAS_CONNECTION_EXTRA_KEY";
    public static final String IS_GRAY_MODE_EXTRA_KEY = "IS_GRAY_MODE_EXTRA_KEY";

    @Override
    protected Drawable getImageDrawable() {
        return ContextCompat.getDrawable(this, R.mipmap.ic_launcher);
    }

    private void openMain(boolean isGrayMode, boolean hasConnection) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra(HAS_CONNECTION_EXTRA_KEY, hasConnection);
        intent.putExtra(IS_GRAY_MODE_EXTRA_KEY, isGrayMode);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onUrlAllowed(String url, HashMap<String, String> extra) {
        if (extra.containsKey("url") && extra.get("url") != null &&
                !extra.get("url").isEmpty()) {
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra(WebViewActivity.URL_EXTRA_KEY, Util.getUrlWithUtm(extra.get("url")));
            startActivity(intent);
            finish();
        } else {
            // The check passed but gave no URL, so gray mode is on and the connection is known to
            // work.
            openMain(true, true);
        }
    }

    @Override
    protected void onUrlFailed(Throwable error, HashMap<String, String> extra) {
        // Only a NoConnectivityException counts as offline. Any other error opens the list without
        // gray mode and with the loading view shown.
        boolean hasConnection = !(error instanceof NoConnectivityException);
        openMain(false, hasConnection);
    }

    @Override
    protected String getLoadingText() {
        return getString(R.string.app_name);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_preloader);
    }
}

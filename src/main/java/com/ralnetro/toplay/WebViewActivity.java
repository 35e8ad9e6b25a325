/*
 * Shows one page in an AdvancedWebView, taken from the URL_EXTRA_KEY extra, and keeps later
 * navigation inside the view. The activity forwards its lifecycle calls and activity results to
 * the web view. Back steps through page history before closing the activity with RESULT_OK.
 */
package com.ralnetro.toplay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.appotrack.sdk.Util;
import com.appotrack.sdk.callback.AppOTrackDummyCallback;
import com.appotrack.sdk.controller.SettingsController;
import com.appotrack.sdk.pojo.SettingsPOJO;

import im.delight.android.webview.AdvancedWebView;

public class WebViewActivity extends AppCompatActivity {

    public static final String URL_EXTRA_KEY = "URL_EXTRA_KEY";

    class ClickTrackingWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
            SettingsPOJO settings = SettingsController.getInstanceSync().getSettingStore();
            if (App.getApp().hasMode(256)) {
                String clickId = Util.getClickId(url);
                if (clickId != null) {
                    App.getApp().getAppotrack()
                            .sendClick(settings.getAdvId(), App.getApp().getAppotrackId(), clickId)
                            .enqueue(new AppOTrackDummyCallback());
                }
            }
            view.loadUrl(url);
            return true;
        }
    }

    private AdvancedWebView webView;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the web view receives results of activities it started.
        webView.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_web_view);

        String url = getIntent().getExtras().getString(URL_EXTRA_KEY);

        webView = findViewById(R.id.a_web_view_itself);
        webView.loadUrl(url);
        webView.setWebViewClient(new ClickTrackingWebViewClient());
    }

    @Override
    protected void onDestroy() {
        // The web view is released before the activity is torn down.
        webView.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    protected void onResume() {
        webView.onResume();
        super.onResume();
    }
}

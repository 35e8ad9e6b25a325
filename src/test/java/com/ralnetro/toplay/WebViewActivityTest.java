/*
 * Tests of WebViewActivity started with a fixed URL extra. The controller, the WebView with id
 * a_web_view_itself and its shadow are instance fields, so each test gets a fresh activity that
 * has already gone through setup. The tests call the view's WebViewClient and WebChromeClient
 * directly and read back through ShadowWebView what was loaded. They also read how many back steps
 * ran and which lifecycle calls reached the view. The click test turns App's mode bits on and off
 * and watches the mock server for click requests.
 */
package com.ralnetro.toplay;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.*;

import com.appotrack.sdk.controller.SettingsController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.*;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    private static final String URL = "http://localhost/offer";
    private final ActivityController<WebViewActivity> controller = Robolectric.buildActivity(WebViewActivity.class,
            new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra(WebViewActivity.URL_EXTRA_KEY, URL)).setup();
    private final WebView webView = controller.get().findViewById(R.id.a_web_view_itself);
    private final ShadowWebView shadowWebView = shadowOf(webView);

    @Test
    public void opensTheUrlItWasStartedWith() {
        // Setup alone has already loaded the extra's URL; no idling is needed.
        assertEquals(URL, shadowWebView.getLastLoadedUrl());
    }

    @Test
    public void navigationLoadsThePageAndSendsClicksOnlyInMode256() throws Exception {
        MockWebServer server = Host.server();
        // One empty response is queued for the single click request that should be sent.
        server.enqueue(new MockResponse());
        WebViewClient client = shadowWebView.getWebViewClient();
        // The client loads the URL itself and returns true, so the WebView does not handle the
        // navigation.
        assertTrue(client.shouldOverrideUrlLoading(webView, "http://localhost/a"));
        // Mode 0 lacks bit 256, so the click_id on /b must not be sent.
        App.getApp().setMode(0);
        client.shouldOverrideUrlLoading(webView, "http://localhost/b?click_id=off");
        // 4353 is 4096 + 256 + 1, which includes bit 256, so /c's click_id c1 is sent and /c is
        // loaded.
        App.getApp().setMode(4353);
        client.shouldOverrideUrlLoading(webView, "http://localhost/c?click_id=c1");
        assertEquals("http://localhost/c?click_id=c1", shadowWebView.getLastLoadedUrl());
        // The advertising id comes from the same settings singleton the request used, so the
        // expected path matches it.
        String advId = SettingsController.getInstanceSync().getSettingStore().getAdvId();
        assertEquals("/click?adv_id=" + advId + "&id=toplay&click_id=c1", server.takeRequest(5, TimeUnit.SECONDS).getPath());
        // A second wait of one second must find nothing, proving that /a and /b sent no click.
        assertNull(server.takeRequest(1, TimeUnit.SECONDS));
        server.shutdown();
    }

    @Test
    public void backWalksTheHistoryThenFinishesWithOk() {
        // While the view can go back, a back press steps the history once and leaves the activity
        // open.
        shadowWebView.setCanGoBack(true);
        controller.get().onBackPressed();
        assertEquals(1, shadowWebView.getGoBackInvocations());
        assertFalse(controller.get().isFinishing());
        // Once there is no history left, a back press finishes the activity with RESULT_OK.
        shadowWebView.setCanGoBack(false);
        controller.get().onBackPressed();
        assertTrue(controller.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(controller.get()).getResultCode());
    }

    @Test
    public void fileChooserResultAndLifecycleReachTheView() {
        // The lambda below cannot reassign a local variable, so the chosen Uris go into a
        // one-element array.
        Uri[][] chosen = new Uri[1][];
        shadowWebView.getWebChromeClient().onShowFileChooser(webView, uris -> chosen[0] = uris, new WebChromeClient.FileChooserParams() {
            public int getMode() { return 0; }
            public String[] getAcceptTypes() { return null; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT); }
        });
        ShadowActivity activity = shadowOf(controller.get());
        Uri file = Uri.parse("content://files/1");
        // The chooser intent the view started is answered with RESULT_OK and a content Uri. The
        // activity must pass the result on to the view for chosen to be filled.
        activity.receiveResult(activity.getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(file));
        assertEquals(file, chosen[0][0]);

        // Pause, resume and destroy run in that order, and each must reach the WebView.
        controller.pause().resume().destroy();
        assertTrue(shadowWebView.wasOnPauseCalled() && shadowWebView.wasOnResumeCalled() && shadowWebView.wasDestroyCalled());
    }
}

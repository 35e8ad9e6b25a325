/*
 * Tests the app's startup and the preloader's routing. App setup is checked through the values the
 * social SDK and the push and tracker stubs record. The loading screen is the text view added by
 * the tracker's LoadingActivity. launch queues one tracker reply, builds PreloaderActivity, waits
 * until it finishes, and returns the intent it started. The reply decides between WebViewActivity
 * with the tracker's URL plus utm_source, and MainActivity with gray-mode and connection extras.
 */
package com.ralnetro.toplay;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.onesignal.OneSignal;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

import okhttp3.mockwebserver.*;

@RunWith(RobolectricTestRunner.class)
public class PreloaderActivityTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = Host.server();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private Intent launch(MockResponse answer) throws Exception {
        server.enqueue(answer);
        PreloaderActivity preloader = Robolectric.buildActivity(PreloaderActivity.class).setup().get();
        // The tracker callback arrives through the main looper, so idling runs it. The preloader
        // finishing shows that it has chosen where to go.
        Host.idleUntil(preloader::isFinishing);
        return shadowOf(preloader).getNextStartedActivity();
    }

    private static void assertOpensMain(Intent intent, boolean isGrayMode, boolean hasConnection) {
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // Each default is the opposite of the expected value, so a missing extra fails the check
        // instead of passing by chance.
        assertEquals(isGrayMode, intent.getBooleanExtra(PreloaderActivity.IS_GRAY_MODE_EXTRA_KEY, !isGrayMode));
        assertEquals(hasConnection, intent.getBooleanExtra(PreloaderActivity.HAS_CONNECTION_EXTRA_KEY, !hasConnection));
    }

    @Test
    public void appStartHandsTheSettingsOnBeforeTheTrackerStarts() {
        // No activity is built here: the test only reads what the application's onCreate left in
        // the SDK singletons and in App.
        App app = (App) RuntimeEnvironment.getApplication();
        assertEquals("To Play", FacebookSdk.getApplicationName());
        assertEquals("0", FacebookSdk.getApplicationId());
        assertTrue(FacebookSdk.isInitialized());
        assertSame(app, OneSignal.context);
        assertEquals(OneSignal.OSInFocusDisplayOption.Notification, OneSignal.inFocusDisplaying);
        assertTrue(OneSignal.unsubscribeWhenNotificationsAreDisabled);
        // hasMode checks that every bit of the argument is set in the stored mode.
        assertTrue(app.hasMode(256));
        assertEquals("toplay", app.getAppotrackId());
        assertNotNull(app.getAppotrack());
    }

    @Test
    public void loadingScreenShowsTheIconAndTheAppName() {
        ViewGroup decor = (ViewGroup) Robolectric.buildActivity(PreloaderActivity.class).setup().get().getWindow().getDecorView();
        // LoadingActivity adds its TextView after the decor's own children, so the last child is
        // the loading text.
        TextView loading = (TextView) decor.getChildAt(decor.getChildCount() - 1);
        assertTrue(loading.isShown());
        assertEquals("To Play", loading.getText().toString());
        // Index 1 of the compound drawables is the top one, where the launcher icon is placed.
        assertEquals(R.mipmap.ic_launcher, shadowOf(loading.getCompoundDrawables()[1]).getCreatedFromResId());
    }

    @Test
    public void trackerUrlOpensTheWebViewWithUtm() throws Exception {
        Intent intent = launch(new MockResponse().setBody("{\"url\": \"http://localhost/promo?a=1\"}"));
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        // The tracker's URL already has a query, so utm_source is joined with an ampersand: ?a=1
        // becomes ?a=1&utm_source=com.ralnetro.toplay.
        assertEquals("http://localhost/promo?a=1&utm_source=com.ralnetro.toplay", intent.getStringExtra(WebViewActivity.URL_EXTRA_KEY));
    }

    @Test
    public void noOrEmptyUrlOpensTheListInGrayMode() throws Exception {
        // A reply with no url key and a reply with an empty url both open the list in gray mode,
        // with connection.
        assertOpensMain(launch(new MockResponse().setBody("{}")), true, true);
        assertOpensMain(launch(new MockResponse().setBody("{\"url\": \"\"}")), true, true);
    }

    @Test
    public void failureOpensTheListOfflineOnlyWithoutNetwork() throws Exception {
        // A 500 reply still counts as connected: the list opens without gray mode.
        assertOpensMain(launch(new MockResponse().setResponseCode(500)), false, true);
        Context app = RuntimeEnvironment.getApplication();
        // With no active network, the tracker client's interceptor throws before any request goes
        // out. The queued {} is never served, and the list opens offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertOpensMain(launch(new MockResponse().setBody("{}")), false, false);
    }
}

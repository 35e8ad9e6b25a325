/*
 * Robolectric tests of MainActivity, fed by a MockWebServer. Each test queues a feed body and
 * builds the activity with the connection and gray-mode extras. It then waits through
 * Host.idleUntil for RecyclerView rows before reading titles, ratings, descriptions and button
 * visibility. The feed holds two offers under code 10, one under code 15 and an empty locale 30.
 * With it the tests check which list a device language gets, the fallback, and an offer with an
 * empty description.
 */
package com.ralnetro.toplay;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.*;

import com.squareup.picasso.PicassoProvider;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

import okhttp3.mockwebserver.*;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Star has a long description and Wheel an empty one; the tap test relies on that difference.
     */
    private static final String FEED = "<rss><locale code='10'>" + offer("Star", "Five reels") + offer("Wheel", "")
            + "</locale><locale code='15'>" + offer("Stern", "Walzen") + "</locale><locale code='30'/></rss>";
    private MockWebServer server;

    /**
     * Builds one offer with every required element. The subtitle is the title plus an exclamation
     * mark, rate is fixed at 4.5 and the link is localhost plus the title, so each shown field can
     * be predicted. An empty description still writes the element, with no text.
     */
    private static String offer(String title, String description) {
        return "<offer><title>" + title + "</title><img>file:///none</img><subtitle>" + title + "!</subtitle><description>"
                + description + "</description><rate>4.5</rate><link>http://localhost/" + title + "</link></offer>";
    }

    @Before
    public void setUp() throws Exception {
        Robolectric.setupContentProvider(PicassoProvider.class);
        // The server binds the fixed port taken from app_domain, which is why every test must shut
        // it down.
        server = Host.server();
    }

    @After
    public void tearDown() throws Exception {
        // Frees that port so the next test's server can bind it.
        server.shutdown();
    }

    /**
     * The feed is queued before setup, because the activity asks for it while being created. The
     * extras carry the same keys that PreloaderActivityTest expects the preloader to set.
     */
    private ActivityController<MainActivity> start(boolean isGrayMode, boolean hasConnection, String feed) {
        server.enqueue(new MockResponse().setBody(feed));
        return Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(PreloaderActivity.HAS_CONNECTION_EXTRA_KEY, hasConnection)
                .putExtra(PreloaderActivity.IS_GRAY_MODE_EXTRA_KEY, isGrayMode)).setup();
    }

    private View item(ActivityController<MainActivity> controller, int position) throws Exception {
        RecyclerView list = controller.get().findViewById(R.id.a_main_rv);
        // Rows appear only after the feed loads and the list lays out. The wait lasts until there
        // are more than position children, so only positions that are laid out can be read.
        Host.idleUntil(() -> list.getChildCount() > position);
        return list.getChildAt(position);
    }

    private static String text(View item, int id) {
        return ((TextView) item.findViewById(id)).getText().toString();
    }

    @Test
    public void connectedStartShowsTheOffersOfTheDeviceLanguage() throws Exception {
        ActivityController<MainActivity> controller = start(false, true, FEED);
        View wheel = item(controller, 1);
        assertEquals("Wheel", text(wheel, R.id.i_offer_title));
        assertEquals("Wheel!", text(wheel, R.id.i_offer_short_desc));
        // The rate string 4.5 shows up as a rating of 4.5, within 0.01.
        assertEquals(4.5f, ((RatingBar) wheel.findViewById(R.id.i_offer_rating_bar)).getRating(), 0.01f);
        assertNotNull(((ImageView) wheel.findViewById(R.id.i_offer_logo)).getDrawable());
        // With gray mode off, the open button is gone from the row.
        assertEquals(View.GONE, wheel.findViewById(R.id.i_offer_open_btn).getVisibility());
        assertEquals(View.GONE, controller.get().findViewById(R.id.a_main_loading).getVisibility());
        // The one request made is the feed, with the app's package as its query.
        assertEquals("/?package=com.ralnetro.toplay", server.takeRequest().getPath());
    }

    @Test
    public void germanDeviceGetsItsListAndRussianFallsBackWhenItsListIsEmpty() throws Exception {
        Locale.setDefault(Locale.GERMANY);
        // With the German default, the first row is the only offer of the code 15 list.
        assertEquals("Stern", text(item(start(false, true, FEED), 0), R.id.i_offer_title));
        Locale.setDefault(new Locale("ru"));
        // With the Russian default, the first row is Star, the first offer of the code 10 list.
        assertEquals("Star", text(item(start(false, true, FEED), 0), R.id.i_offer_title));
    }

    @Test
    public void failedFeedShowsAToast() throws Exception {
        // The body breaks off inside an open locale element, so the parse fails and the test waits
        // for the error toast.
        start(false, true, "<rss><locale>");
        Host.idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Could not load the offers", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offlineStartShowsNoConnection() {
        // No idling here, so the offline state must already be set when setup returns.
        MainActivity activity = start(false, false, "<rss><locale>").get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.a_main_no_connection).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.a_main_loading).getVisibility());
    }

    @Test
    public void tapTogglesTheLongDescriptionUnlessItIsEmpty() throws Exception {
        ActivityController<MainActivity> controller = start(false, true, FEED);
        // At position 0, Star has a description, so the first tap shows it. At position 1, Wheel's
        // description is empty, so it stays hidden. In both rows the second tap leaves it hidden.
        for (int position = 0; position < 2; position++) {
            View item = item(controller, position);
            item.performClick();
            assertEquals(position == 0, item.findViewById(R.id.i_offer_long_desc).isShown());
            item.performClick();
            assertFalse(item.findViewById(R.id.i_offer_long_desc).isShown());
        }
    }

    @Test
    public void grayModeOpenButtonOpensTheLinkWithUtm() throws Exception {
        ActivityController<MainActivity> controller = start(true, true, FEED);
        item(controller, 0).findViewById(R.id.i_offer_open_btn).performClick();
        Intent intent = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://localhost/Star?utm_source=com.ralnetro.toplay", intent.getStringExtra(WebViewActivity.URL_EXTRA_KEY));
    }

    @Test
    public void recreationKeepsLoadedOffersAndAsksAgainForNone() throws Exception {
        ActivityController<MainActivity> loaded = start(false, true, FEED);
        item(loaded, 1);
        // The recreated activity shows the loaded offers again and makes no new request, so the
        // count stays 1.
        assertEquals("Wheel", text(item(loaded.recreate(), 1), R.id.i_offer_title));
        assertEquals(1, server.getRequestCount());

        // An empty rss yields no rows, so the wait below is for the list itself to be shown.
        ActivityController<MainActivity> none = start(false, true, "<rss/>");
        Host.idleUntil(() -> none.get().findViewById(R.id.a_main_rv).isShown());
        // A fresh feed is queued before recreate, because recreation with no offers asks again.
        server.enqueue(new MockResponse().setBody(FEED));
        item(none.recreate(), 0);
        // Three requests in all: the first start, the empty start, and the repeat ask after
        // recreation.
        assertEquals(3, server.getRequestCount());
    }
}

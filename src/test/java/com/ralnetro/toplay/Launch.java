/*
 * The test starts at PreloaderActivity and follows the app's own navigation for 100 rounds of
 * about 50 ms. Each round dumps the visible screen, sleeps, and idles the main looper. If the
 * current activity has started another, that one is built from its intent and replaces the current
 * one. A dump is printed only when it differs from the previous one.
 */
package com.ralnetro.toplay;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.*;
import android.webkit.WebView;
import android.widget.*;

import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

/** The README's start: runs the app as Android would and prints each screen's texts. */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void start() throws Exception {
        // PicassoProvider gives Picasso its context. It is set up before the first activity, so
        // the offer images can load.
        Robolectric.setupContentProvider(PicassoProvider.class);
        Activity activity = Robolectric.buildActivity(PreloaderActivity.class).setup().get();
        String shown = "";
        for (int i = 0; i < 100; i++) {
            String screen = activity.getClass().getSimpleName() + texts(activity.getWindow().getDecorView());
            // The assignment inside println updates shown as it prints, so a screen that stays the
            // same is printed only once.
            if (!screen.equals(shown)) {
                System.out.println(shown = screen);
            }
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                // The started class is loaded by name, and asSubclass throws if it is not an
                // Activity.
                Class<? extends Activity> started = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                activity = Robolectric.buildActivity(started, next).setup().get();
            }
        }
    }

    /**
     * Walks the tree depth-first. A view that is not shown returns at once, because isShown is
     * also false for everything under a hidden parent.
     */
    private static String texts(View view) {
        if (!view.isShown()) {
            return "";
        }
        // Only text views (buttons included, since they extend TextView), rating bars and web
        // views add a line, each indented on its own line; other views still have their children
        // walked.
        String texts = view instanceof TextView ? "\n  " + ((TextView) view).getText()
                : view instanceof RatingBar ? "\n  rating " + ((RatingBar) view).getRating()
                : view instanceof WebView ? "\n  page " + ((WebView) view).getUrl() : "";
        // The instanceof test in the condition ends the loop at once for views that are not
        // groups.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts += texts(((ViewGroup) view).getChildAt(i));
        }
        return texts;
    }
}

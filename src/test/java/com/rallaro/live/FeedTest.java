/*
 * Base class for the screen tests. It runs one local feed server per test class and points the
 * JVM's http proxy at it before every test. It also offers helpers that drive Robolectric's main
 * looper and hold AsyncTask work back. The server is created before the first test of a class and
 * stopped after the last one, and the tests reach it only through the proxy properties.
 */
package com.rallaro.live;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import example.scores.FeedServer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Serves src/test/feed through the feed stand-in, which the app's http URLs reach as their proxy.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class FeedTest {

    static FeedServer feed;

    @BeforeClass
    public static void startFeed() throws Exception {
        feed = new FeedServer(new File("src/test/feed"));
    }

    @AfterClass
    public static void stopFeed() {
        feed.stop();
    }

    @Before
    public void useFeed() {
        // Runs before every test, so a test that changes http.proxyPort does not leave the next
        // test pointed elsewhere.
        feed.useAsProxy();
    }

    /** Lets the screens' background loads finish and post their results, until done holds. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // Polls every 10 ms for up to 10 s. Idling the main looper delivers any onPostExecute
        // already posted, and the sleep gives the background thread time to finish. Past the
        // deadline the test fails with "timed out".
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }

    /** Holds the screens' background loads back until the test runs them. */
    static List<Runnable> holdLoads() {
        List<Runnable> loads = new ArrayList<>();
        // From now on every execute() just appends its runnable. Running one runs doInBackground
        // on the test thread and posts onPostExecute, which still needs the main looper idled.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        return loads;
    }

    /**
     * Rotates the screen while its load runs: the old screen's dialog goes with it, and the old
     * load, ending later, leaves the new screen's dialog up until its own load ends.
     */
    static void assertRotatesWhileLoading(Class<? extends Activity> screen, Intent intent) {
        List<Runnable> loads = holdLoads();
        // setup starts the first screen's load, held as the first entry; destroying that screen
        // must dismiss its dialog.
        Robolectric.buildActivity(screen, intent).setup().pause().stop().destroy();
        assertFalse(screen.getName(), ShadowDialog.getLatestDialog().isShowing());
        Robolectric.buildActivity(screen, intent).setup();
        Dialog shown = ShadowDialog.getLatestDialog();
        // The old screen's load ends first and delivers to the old screen, so the new dialog has
        // to stay up.
        loads.remove(0).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.getName(), shown.isShowing());
        loads.remove(0).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.getName(), shown.isShowing());
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}

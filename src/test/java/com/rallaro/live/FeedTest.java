package com.rallaro.live;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import example.scores.FeedServer;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        feed.useAsProxy();
    }

    /** Lets the screens' background loads finish and post their results, until done holds. */
    static void await(BooleanSupplier done) throws InterruptedException {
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

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}

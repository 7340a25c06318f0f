package com.bravanor;

import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import com.bravanor.stubs.FeedServer;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Tests against the feed stand-in serving the sample feeds of stubs/feeds. */
@RunWith(RobolectricTestRunner.class)
public abstract class WithFeeds {

    @BeforeClass
    public static void startFeeds() throws Exception {
        FeedServer.start();
    }

    /** Lets background tasks and the UI thread's queue run out. */
    public static void settle() throws Exception {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
        }
    }
}

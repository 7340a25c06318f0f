package com.bravanor;

import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import com.bravanor.stubs.FeedServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Tests against the feed stand-in serving the sample feeds of stubs/feeds. */
@RunWith(RobolectricTestRunner.class)
public abstract class WithFeeds {

    /**
     * The feed server is started once, before any test of the subclass runs.
     */
    @BeforeClass
    public static void startFeeds() throws Exception {
        FeedServer.start();
    }

    /** Lets the background tasks and the UI thread's queue run out (at most 20 s). */
    public static void settle() throws InterruptedException {
        // AsyncTask.THREAD_POOL_EXECUTOR is a ThreadPoolExecutor, so the cast gives access to its
        // active count and queue.
        ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        int quiet = 0;
        // Stops after five quiet rounds in a row, or after 400 rounds when it never quiets down.
        for (int i = 0; i < 400 && quiet < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            // A single quiet check could come just before a task posts to the UI thread, hence the
            // five-round requirement.
            boolean busy = tasks.getActiveCount() > 0 || !tasks.getQueue().isEmpty() || !shadowOf(Looper.getMainLooper()).isIdle();
            quiet = busy ? 0 : quiet + 1;
        }
    }

    /** Something a test does while the stand-in serves other feeds. */
    public interface Action {
        void run() throws Exception;
    }

    /** Runs the action while La Une's feed holds only these items. */
    public static void withLaUneItems(String items, Action action) throws Exception {
        // A new temporary folder per call, so runs do not see each other's feeds.
        File feeds = Files.createTempDirectory("feeds").toFile();
        File home = new File(feeds, "www.rssfeeds.example/RSS/HOME.xml");
        home.getParentFile().mkdirs();
        Files.write(home.toPath(), ("<rss><channel>" + items + "</channel></rss>").getBytes(StandardCharsets.UTF_8));
        FeedServer.useFolder(feeds);
        try {
            action.run();
        } finally {
            // Always switches back to the folder named by the "feeds" property (default
            // stubs/feeds), even when the action throws.
            FeedServer.useFolder(new File(System.getProperty("feeds", "stubs/feeds")));
        }
    }
}

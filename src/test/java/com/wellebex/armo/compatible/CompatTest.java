/*
 * Tests the package's Handler, Message and Context classes. The handler tests cover messages sent
 * from another thread reaching handleMessage or a Handler.Callback, skipping of removed runnables,
 * and postDelayed timing. The context test covers reading assets and files and sharing the
 * connectivity service. The tests wait for asynchronous delivery with CountDownLatch and record
 * results in copy-on-write lists, so the delivering thread and the test thread can both touch
 * them.
 */
package com.wellebex.armo.compatible;

import org.junit.Test;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;

public class CompatTest {

    @Test(timeout = 10000)
    public void messagesFromAnotherThreadReachHandlerOrCallback() throws Exception {
        List<String> seen = new CopyOnWriteArrayList<>();
        // The count of 2 matches the two messages sent. If message 1 reached both the callback and
        // handleMessage, the latch would still open, but the last assertion would fail.
        CountDownLatch done = new CountDownLatch(2);
        Handler plain = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                seen.add("handle" + msg.what);
                done.countDown();
            }
        };
        // Returning true for what == 1 marks the message as consumed, so handleMessage of
        // withCallback must not see it.
        Handler.Callback callback = msg -> {
            seen.add("callback" + msg.what);
            done.countDown();
            return msg.what == 1;
        };
        Handler withCallback = new Handler(callback) {
            @Override
            public void handleMessage(Message msg) {
                seen.add("handle" + msg.what);
                done.countDown();
            }
        };
        // Sending from a separate thread checks that delivery does not depend on the sender's
        // thread.
        Thread sender = new Thread(() -> {
            Message m = plain.obtainMessage();
            m.what = 7;
            plain.sendMessage(m);
            Message consumed = new Message();
            consumed.what = 1;
            withCallback.sendMessage(consumed);
        });
        sender.start();
        sender.join();
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertTrue(seen.contains("handle7"));
        assertTrue(seen.contains("callback1"));
        assertFalse(seen.contains("handle1"));
    }

    @Test(timeout = 10000)
    public void removedRunnableIsSkippedOnceAndDelayedOneRuns() throws Exception {
        Handler handler = new Handler();
        List<String> runs = new CopyOnWriteArrayList<>();
        Runnable r = () -> runs.add("r");
        CountDownLatch after = new CountDownLatch(1);
        // Removing r before it is posted makes one later run of r be skipped: of the two sends
        // below, only one runs, as the size-1 assertion shows.
        handler.removeCallbacks(r);
        handler.sendMessage(new Message(r));
        handler.sendMessage(new Message(r));
        // The test relies on in-order delivery: once this latch runnable, sent last, has run, both
        // r messages have been handled.
        handler.sendMessage(new Message(after::countDown));
        assertTrue(after.await(5, TimeUnit.SECONDS));
        assertEquals(1, runs.size());

        long start = System.currentTimeMillis();
        CountDownLatch delayed = new CountDownLatch(1);
        handler.postDelayed(delayed::countDown, 200);
        assertTrue(delayed.await(5, TimeUnit.SECONDS));
        // The 10 ms of slack below 200 allows for clock granularity.
        assertTrue(System.currentTimeMillis() - start >= 190);

        // removed before its delay ends, it doesn't run, and leaves no entry to skip a later send
        Runnable cancelled = () -> runs.add("cancelled");
        handler.postDelayed(cancelled, 100);
        handler.removeCallbacks(cancelled);
        CountDownLatch later = new CountDownLatch(1);
        // Waiting for a 300 ms post, well past the 100 ms deadline, shows that cancelled never
        // ran.
        handler.postDelayed(later::countDown, 300);
        assertTrue(later.await(5, TimeUnit.SECONDS));
        assertEquals(1, runs.size());
        CountDownLatch sent = new CountDownLatch(1);
        handler.sendMessage(new Message(cancelled));
        handler.sendMessage(new Message(sent::countDown));
        assertTrue(sent.await(5, TimeUnit.SECONDS));
        // runs reaches 2 only if the direct send of cancelled was executed.
        assertEquals(2, runs.size());
    }

    @Test
    public void contextReadsAssetsFilesAndSharesConnectivityManager() throws Exception {
        Context context = new Context();
        try (InputStream in = context.getAssets().open("compat/asset.txt")) {
            assertEquals("hello asset", new String(in.readAllBytes(), StandardCharsets.UTF_8).trim());
        }
        // A missing asset returns null rather than throwing, unlike openFileInput below.
        assertNull(context.getAssets().open("compat/missing.txt"));

        Object manager = context.getSystemService(Context.CONNECTIVITY_SERVICE);
        assertTrue(manager instanceof ConnectivityManager);
        // A second Context returns the very same manager object, so the service is shared across
        // contexts; an unknown name gives null.
        assertSame(manager, new Context().getSystemService(Context.CONNECTIVITY_SERVICE));
        assertNull(context.getSystemService("OTHER"));

        File file = File.createTempFile("compat", ".txt");
        file.deleteOnExit();
        Files.write(file.toPath(), "data".getBytes(StandardCharsets.UTF_8));
        // openFileInput takes a full path here. The temp file is deleted when the JVM exits.
        try (FileInputStream in = context.openFileInput(file.getPath())) {
            assertEquals("data", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        assertThrows(FileNotFoundException.class, () -> context.openFileInput(file.getPath() + ".missing"));
    }
}

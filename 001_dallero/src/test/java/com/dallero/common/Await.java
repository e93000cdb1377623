/*
 * Test helper that polls a condition from the test thread while running the Robolectric main
 * looper, so that results posted back to the main thread get delivered.
 */
package com.dallero.common;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/**
 * Waits for what the SDK does in the background, running the main looper meanwhile.
 */
public final class Await {

    /**
     * Checks up to 500 times, 10 ms apart plus looper work, then fails the test by assertion if
     * the condition is still false.
     */
    public static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            settle(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Gives background work the time to arrive, for tests of what must not.
     */
    public static void settle(long milliseconds) throws InterruptedException {
        // Sleeping first lets background threads post their results, which idle() then runs.
        Thread.sleep(milliseconds);
        shadowOf(Looper.getMainLooper()).idle();
    }
}

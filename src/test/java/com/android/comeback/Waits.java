package com.android.comeback;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Lets the main looper run (Volley delivers there) until a condition holds or ten seconds pass. */
public class Waits {
    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not reached in 10 s");
            // Volley delivers on the main looper, so without idle the condition never changes.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // The short sleep gives the network threads time to finish between checks.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Runs what the delivery that met the condition posted, such as layout.
        shadowOf(Looper.getMainLooper()).idle();
    }
}

package com.vallador.podenglish;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import podserver.PodServer;

/** Starts the stand-in server for the tests and waits for the app's answers from it. */
final class TestServer {
    private static String base;

    static String start() throws Exception {
        if (base == null) {
            base = PodServer.start(0);
        }
        System.setProperty("podenglish.server", base);
        return base;
    }

    /** Runs the main looper until done holds; answers arrive on OkHttp's threads. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}

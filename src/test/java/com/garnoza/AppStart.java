package com.garnoza;

import android.app.Activity;
import android.content.Intent;

import com.garnoza.ui.InitActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stubserver.StubServer;

/**
 * The start, not a test: boots the app from its launcher against the stub server, twice (the
 * first launch shows the guide, the next one goes straight to the main page), saves a PNG of
 * each screen it reaches under target/screens/ and prints the texts on it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start(8123);
        try {
            for (int launch = 1; launch <= 2; launch++) {
                Activity activity = AppHost.launch(InitActivity.class, new Intent(Intent.ACTION_MAIN));
                show(activity, launch + "-init");
                AppHost.idle(600);
                Activity next = AppHost.next(activity);
                AppHost.idle(1500);
                Thread.sleep(1000);
                AppHost.idle(100);
                show(next, launch + "-" + next.getClass().getSimpleName());
            }
        } finally {
            server.stop();
        }
    }

    private static void show(Activity activity, String name) throws Exception {
        AppHost.screenshot(activity, name);
        System.out.println("== " + name + " (target/screens/" + name + ".png)\n" + AppHost.texts(activity));
    }
}

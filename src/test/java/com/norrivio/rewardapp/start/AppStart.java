package com.norrivio.rewardapp.start;

import backend.BackendServer;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start command (see README): starts the backend stand-in (unless one is serving already),
 * then runs the app under Robolectric, which stands in for its Android host, from the manifest's
 * launcher, and prints each screen that the app's own flow reaches.
 */
public class AppStart {
    public static void main(String[] args) throws Exception {
        BackendServer.start();
        Result result = new JUnitCore().run(ScreenWalk.class);
        for (Failure failure : result.getFailures()) {
            System.out.println("The app stopped: " + failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}

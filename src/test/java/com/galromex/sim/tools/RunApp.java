package com.galromex.sim.tools;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start: opens the app in this JVM under Robolectric, which plays the device, and replays the steps
 * given on the command line (see {@link AppLauncher}). Robolectric needs its runner, so the launcher runs
 * as a JUnit class.
 */
public class RunApp {

    public static void main(String[] args) {
        System.setProperty(AppLauncher.ARGS, String.join("\n", args));
        Result result = JUnitCore.runClasses(AppLauncher.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}

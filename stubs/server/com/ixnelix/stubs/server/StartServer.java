// API stand-in: JUnit RunListener (surefire property "listener") that starts the stand-in API hosts
// before the tests run, so the build and the start command need no hand step.
package com.ixnelix.stubs.server;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

public class StartServer extends RunListener {

    /** Starts the stand-in once per JVM; later calls are no-ops. */
    @Override
    public void testRunStarted(Description description) {
        Server.start();
    }
}

/*
 * Shared test helpers. Each test calls start before building activities, so the app's client talks
 * to the returned server, which the caller stops.
 */
package com.renteto.parents.support;

import android.os.Looper;

import com.renteto.parents.api.ApiClient;
import com.renteto.parents.api.ApiConfig;
import com.renteto.parents.api.response.LoginResponse;
import com.renteto.parents.x.wrapper.LoginState;

import java.io.File;
import java.util.concurrent.Callable;

import stubserver.BackendServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Starts the stand-in backend on a free port, points the app at it, and waits for answers. */
public final class TestBackend {

    public static BackendServer start() throws Exception {
        // Port 0 lets the server pick any free port; the data file path is relative to the working
        // directory.
        BackendServer server = new BackendServer(new File("stubs/backend/data.json"), 0);
        ApiConfig.baseUrl = server.url();
        return server;
    }

    /** Signs in through the app's own client, as the login screen does. */
    public static void signIn(String phone, String password) {
        // toBlocking().first() waits on this thread for the first response.
        LoginResponse response = ApiClient.get().login(phone, password).toBlocking().first();
        assertTrue(response.code_user_msg, response.status);
        LoginState.signIn(response.result);
    }

    /** Runs the main looper until the condition holds, for at most five seconds. */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            // The condition is checked again after each idle, so a test fails only when it is
            // still false past the deadline.
            assertTrue("condition not met in time", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }
}

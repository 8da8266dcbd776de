/*
 * Tests the splash screen's status fetch, the list's refetch and the exit screen. Before each test
 * a local HTTP server on a free port serves stubs/status.json and SettingsClass.statusURL is aimed
 * at it. AsyncTasks run on the calling thread, so fetched settings are in place once execute or
 * setup returns. Each test checks a few SettingsClass fields or which activity comes next.
 */
package com.ralmerex.descendantspianogame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The start, the status settings and the exit screen.
 */
public class StatusAndExitTest extends Host {

    /**
     * Started per test in serveStatus and stopped in stopServer, so no port is shared between
     * tests.
     */
    private HttpServer server;

    /**
     * Serves stubs/status.json on a free local port, and runs AsyncTasks at once.
     */
    @Before
    public void serveStatus() throws Exception {
        // Running tasks in place makes execute() finish its fetch and apply the settings before
        // the next line.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        final byte[] body = Files.readAllBytes(Paths.get("stubs/status.json"));
        // Port 0 lets the system pick a free port, read back when building statusURL.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/status.json", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        SettingsClass.statusURL = "http://localhost:" + server.getAddress().getPort() + "/status.json";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void splashAppliesTheStatusThenOpensTheList() throws Exception {
        Activity list = launch();

        assertTrue(list instanceof MainActivity);
        assertEquals("1", SettingsClass.rewarded_status);
        assertEquals("3", SettingsClass.interstitial_frequency);
        assertEquals("https://play.google.com/store/search?q=pub:Ralmerex", SettingsClass.more_app);
    }

    @Test
    public void splashOpensTheListAtOnceWithoutStatus() throws Exception {
        // With status_json "0" the splash skips the fetch, so rewarded_status keeps its "0".
        SettingsClass.status_json = "0";
        splash();

        assertTrue(run() instanceof MainActivity);
        assertEquals("0", SettingsClass.rewarded_status);
    }

    @Test
    public void failedFetchKeepsTheSettings() throws Exception {
        // The socket takes a free port and the try block closes it, leaving a URL where nothing
        // listens, so the fetch fails.
        try (ServerSocket closed = new ServerSocket(0)) {
            SettingsClass.statusURL = "http://localhost:" + closed.getLocalPort() + "/status.json";
        }
        new SplashActivity.GetStatus().execute();

        // A failed fetch keeps each setting at "0".
        assertEquals("0", SettingsClass.rewarded_status);
        assertEquals("0", SettingsClass.interstitial_frequency);
    }

    @Test
    public void listFetchesTheStatusOnlyWhenOnline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be put back after the offline launch.
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals("0", SettingsClass.rewarded_status);

        shadowOf(cm).setActiveNetworkInfo(network);
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals("1", SettingsClass.rewarded_status);
    }

    @Test
    public void exitYesClosesTheListAndItself() throws Exception {
        // Back on the list opens ExitActivity; Yes ends both, so nothing is left to run.
        launch().onBackPressed();
        Activity exit = run();
        assertTrue(exit instanceof ExitActivity);

        exit.findViewById(R.id.yes).performClick();
        assertNull(run());
    }

    @Test
    public void exitNoClosesOnlyItself() throws Exception {
        Activity list = launch();
        list.onBackPressed();
        run().findViewById(R.id.no).performClick();

        // No returns to the same list instance, which is still not finishing.
        assertEquals(list, run());
        assertTrue(!list.isFinishing());
    }
}

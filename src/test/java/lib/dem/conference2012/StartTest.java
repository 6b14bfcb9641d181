/*
 * Tests the app's start against an in-process stub server: the event list on first launch, failed
 * and successful logins, a relaunch that reuses the session, the fallback when the app config
 * fails, and entering without login when only one event exists. serve chooses the server's data
 * directories, as a comma-separated list, before the launch. Two tests swap System.out for a
 * buffer to read the server's request log and restore it in a finally block, so later output is
 * not lost.
 */
package lib.dem.conference2012;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import lib.dem.conference2012.ui.EnterScreen;
import lib.dem.conference2012.ui.EventSelection.EventSelection;
import lib.dem.conference2012.ui.HubSelectorScreen;
import lib.dem.conference2012.ui.LoginScreen;
import stubserver.StubServer;

/** The start of the app: config, event list, login, welcome, and the way in without a login. */
public class StartTest extends AppTest {

    @Test
    public void firstLaunchListsTheEventsTheServerSent() {
        // A fresh launch must reach the event picker and list both events the default data holds.
        device.launch();
        assertTrue(showing(EventSelection.class, 30));
        assertShows("Demo Conference 2026", 5);
        assertShows("Demo Workshop Day 2026", 1);
    }

    @Test
    public void loginPassesTheWelcomeAndOpensTheTabsOfTheEvent() {
        device.launch();
        assertShows("Demo Conference 2026", 30);
        device.tap("Demo Conference 2026");
        device.type("emailFld", "alice@example.com");
        device.type("pwFld", "alice123");
        StubServer.stop();                                // offline: the login is refused, not left waiting
        device.tap("loginButton");
        assertShows("Login unsuccessful. Please try again", 10);
        // Restarting the server with its data lets the same credentials succeed on the retry.
        serve("stubs/server/data");
        device.find("loginButton").performClick();        // the tap returns while the login is checked
        // Right after the click the login form is still shown, so the check runs while the login
        // is pending.
        assertTrue("the login screen waits on its main thread",
                device.current().findViewById(R.id.emailFld).isShown());
        assertShows("Welcome", 20);
        assertShows("Alice Anders", 1);
        assertTrue(showing(MainActivity.class, 30));
        assertShows("Programme", 10);
        assertShows("Speakers", 1);
    }

    @Test
    public void launchAgainSendsTheTokenFetchesTheDatabaseAndOpensTheTabs() {
        // Relaunch after a login: the wait succeeds only once a new MainActivity is current and
        // the log shows both the database download answered 200 and a device post.
        enterAs("alice@example.com", "alice123");
        Activity first = device.current();
        PrintStream out = System.out;
        ByteArrayOutputStream server = new ByteArrayOutputStream();
        System.setOut(new PrintStream(server, true));   // the in-process server logs each request here
        boolean again;
        try {
            device.launch();
            again = device.runUntil(() -> device.current() instanceof MainActivity && device.current() != first
                    && server.toString().contains("/public394/database-download.sqlite -> 200")
                    && server.toString().contains("/device/post/"), 30);
        } finally {
            System.setOut(out);
        }
        assertTrue(server.toString(), again);
        assertShows("Programme", 10);
    }

    @Test
    public void aPasswordWithSymbolsLogsIn() {
        // The main-variants data adds Carol's account; & and + have special meaning in form
        // encoding, yet the login must match.
        serve("stubs/server/data,stubs/server/main-variants");
        logIn("carol@example.com", "tea&cake+1");
        assertShows("Carol Clarke", 20);                  // the welcome
        assertTrue(showing(MainActivity.class, 30));
    }

    @Test
    public void anAppConfigErrorAsksTheFallbackAddressOnce() {
        // With the no-app data the config request fails, and the app must fall back to the index
        // download.
        serve("stubs/server/data,stubs/server/no-app");
        PrintStream out = System.out;
        ByteArrayOutputStream server = new ByteArrayOutputStream();
        System.setOut(new PrintStream(server, true));   // the in-process server logs each request here
        try {
            device.launch();
            device.run(5);
        } finally {
            System.setOut(out);
        }
        String log = server.toString();
        assertTrue(log, log.contains("/indexDownload.php"));
        // Splitting with limit -1 keeps trailing empty parts, so parts minus one counts
        // occurrences: one request gives two parts, 2 - 1 = 1.
        assertEquals(log, 1, log.split("/spaidResponse.php", -1).length - 1);
        assertTrue(device.current() instanceof HubSelectorScreen);
    }

    @Test
    public void wrongPasswordIsRefused() {
        logIn("alice@example.com", "wrong");
        assertShows("Login unsuccessful. Please try again", 10);
        assertTrue(device.current() instanceof LoginScreen);
    }

    @Test
    public void emptyFieldsAskForCredentials() {
        // Empty fields are refused before any request, with a prompt for credentials.
        logIn("", "");
        assertShows("Please enter your credentials first", 5);
    }

    @Test
    public void withOneEventTheAppEntersWithoutLogin() {
        // With the one-event data the app skips the event list and login.
        serve("stubs/server/data,stubs/server/one-event");
        List<Integer> progress = new ArrayList<>();      // the enter screen's progress bar once onCreate returns
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            // Called after onCreate returns, so it records the progress bar's visibility at that
            // moment; the other callbacks are required by the interface and do nothing.
            @Override public void onActivityPostCreated(Activity a, Bundle b) {
                if (a instanceof EnterScreen) {
                    progress.add(a.findViewById(R.id.progressBar).getVisibility());
                }
            }
            @Override public void onActivityCreated(Activity a, Bundle b) { }
            @Override public void onActivityStarted(Activity a) { }
            @Override public void onActivityResumed(Activity a) { }
            @Override public void onActivityPaused(Activity a) { }
            @Override public void onActivityStopped(Activity a) { }
            @Override public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            @Override public void onActivityDestroyed(Activity a) { }
        });
        device.launch();
        assertTrue(showing(EnterScreen.class, 30));
        // Exactly one EnterScreen was created, and its progress bar was already VISIBLE when
        // onCreate returned.
        assertEquals("onCreate waits for the data instead of showing its progress",
                List.of(View.VISIBLE), progress);
        assertTrue(showing(MainActivity.class, 40));
        assertShows("Programme", 10);
    }
}

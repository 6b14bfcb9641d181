package lib.dem.conference2012;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import lib.dem.conference2012.ui.EnterScreen;
import lib.dem.conference2012.ui.EventSelection.EventSelection;
import lib.dem.conference2012.ui.LoginScreen;

/** The start of the app: config, event list, login, welcome, and the way in without a login. */
public class StartTest extends AppTest {

    @Test
    public void firstLaunchListsTheEventsTheServerSent() {
        device.launch();
        assertTrue(showing(EventSelection.class, 30));
        assertShows("Demo Conference 2026", 5);
        assertShows("Demo Workshop Day 2026", 1);
    }

    @Test
    public void loginPassesTheWelcomeAndOpensTheTabsOfTheEvent() {
        logIn("alice@example.com", "alice123");
        assertShows("Welcome", 20);
        assertShows("Alice Anders", 1);
        assertTrue(showing(MainActivity.class, 30));
        assertShows("Programme", 10);
        assertShows("Speakers", 1);
    }

    @Test
    public void launchAgainSendsTheTokenFetchesTheDatabaseAndOpensTheTabs() {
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
    public void wrongPasswordIsRefused() {
        logIn("alice@example.com", "wrong");
        assertShows("Login unsuccessful. Please try again", 10);
        assertTrue(device.current() instanceof LoginScreen);
    }

    @Test
    public void emptyFieldsAskForCredentials() {
        logIn("", "");
        assertShows("Please enter your credentials first", 5);
    }

    @Test
    public void withOneEventTheAppEntersWithoutLogin() {
        serve("stubs/server/data,stubs/server/one-event");
        device.launch();
        assertTrue(showing(EnterScreen.class, 30));
        assertTrue(showing(MainActivity.class, 40));
        assertShows("Programme", 10);
    }
}

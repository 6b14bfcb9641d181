package lib.dem.conference2012;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stubserver.StubServer;

/**
 * Base of the app's tests: a fresh install of the app on the device, against the stand-in server with its
 * sample data (stubs/server/data), started in this JVM.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTest {

    protected Device device;

    @Before
    public void freshInstall() {
        serve("stubs/server/data");
        Device.freshInstall();
        device = new Device();
    }

    @After
    public void endApp() {
        device.close();
    }

    /** Restarts the server with these data folders (comma-separated). */
    protected static void serve(String dataFolders) {
        StubServer.stop();
        System.setProperty("stub.data", dataFolders);
        StubServer.start();
    }

    protected boolean showing(Class<? extends Activity> screen, double seconds) {
        return device.runUntil(() -> screen.isInstance(device.current()), seconds);
    }

    protected boolean shows(String text, double seconds) {
        return device.runUntil(() -> device.screen().contains(text), seconds);
    }

    protected void assertShows(String text, double seconds) {
        boolean shown = shows(text, seconds);
        assertTrue("not shown: " + text + "\n" + device.screen(), shown);
    }

    /** Logs in to event 1 as this user and waits for the main screen (about 25 s: the welcome's timers). */
    protected void enterAs(String email, String password) {
        logIn(email, password);
        assertTrue("no main screen\n" + device.screen(), showing(MainActivity.class, 40));
        device.run(2);
    }

    /** Launches the app and logs in to event 1 (email and password) as this user. */
    protected void logIn(String email, String password) {
        device.launch();
        assertShows("Demo Conference 2026", 30);
        device.tap("Demo Conference 2026");
        device.type("emailFld", email);
        device.type("pwFld", password);
        device.tap("loginButton");
    }
}

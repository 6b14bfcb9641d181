/*
 * Drives the motion screens as Alice after logging in: a session's motions and their speakers,
 * picking a motion and submitting a card, the decisions and my-cards pages, and sending a question
 * to a speaker. Tests make the app show new or missing rows by editing the SQLite database it
 * downloaded at login, then tapping refresh. They then read the stub server's database to check
 * what the app actually posted. Each test logs in itself, so the tests do not depend on one
 * another's order.
 */
package lib.dem.conference2012;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.Test;

import java.io.File;

/** Motions of a session, submitting a card, decisions, my cards, and asking the speaker. */
public class MotionsTest extends AppTest {

    /** The database the app downloaded at login, which the motion screens read. */
    private static final File APP_DB = new File(Device.APP_DATA, "app_demo394appkey/database-download.sqlite");

    /**
     * Logs in, opens the Motions debate session from the programme and waits for motion 1's title,
     * so the caller starts on a loaded motion list.
     */
    private void openMotionsDebate() {
        enterAs("alice@example.com", "alice123");
        device.tap("Programme");
        device.tap("Motions debate");
        assertShows("Motion 1: Free public transport on conference days", 10);
    }

    /**
     * Runs the statements in the order given on one read-write connection and closes it after the
     * last, so the app's next read sees the changes.
     */
    private static void change(File db, String... sql) {
        SQLiteDatabase d = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        for (String s : sql) {
            d.execSQL(s);
        }
        d.close();
    }

    @Test
    public void sessionShowsItsMotionsAndRefreshRereadsThem() {
        openMotionsDebate();
        String page = device.screen();
        // Speakers are grouped under For and Against in their order, with two names for one side.
        assertTrue(page, page.contains("For: Carol Clarke Alice Anders Against: Dan Davies"));
        assertTrue(page, page.contains("Motion 2: A plastic-free exhibition hall Speakers: For: Fiona Fischer Against: Bob Brown"));
        assertTrue(page, page.contains("Emergency motion: Longer coffee breaks Speakers: Waiting for speaker updates"));
        // A title outside this session must not be listed.
        assertFalse(page, page.contains("Next year in Edinburgh"));

        // Adds a speaker to motion 402, the emergency motion, whose speaker list is still empty;
        // the refresh below must reread the table and replace the waiting text with the new name.
        change(APP_DB, "INSERT INTO motionOpinions (opinion_id, motion_id, orderNR, first_name, last_name, opinion) "
                + "VALUES (900, 402, 1, 'Eve', 'Evans', 'For')");
        device.tap("refreshMotionIcon");
        assertShows("Longer coffee breaks Speakers: For: Eve Evans", 5);
        assertFalse(device.screen().contains("Waiting for speaker updates"));

        // with one motion left, Submit motion goes straight to its card
        change(APP_DB, "DELETE FROM motions WHERE motion_id IN (401, 402)");
        // Deleting 401 and 402 leaves one motion, so Submit opens that motion's card instead of
        // the picker, and the card's motionname field holds motion 1's title.
        device.tap("submitMotionIcon");
        assertEquals("Motion 1: Free public transport on conference days", ((android.widget.TextView) device.find("motionname")).getText().toString());
    }

    @Test
    public void cardIsSubmittedForTheMotionPickedFromTheList() {
        openMotionsDebate();
        // With three motions, Submit first shows a list to pick from.
        device.tap("submitMotionIcon");
        assertShows("Submission For:", 5);
        assertShows("A plastic-free exhibition hall", 1);
        device.tap("Emergency motion: Longer coffee breaks");
        assertShows("Submit a Card", 5);
        assertShows("Alice Anders", 1);

        // a box ticked and unticked again gives no opinion
        device.tap("radioOne");
        device.tap("radioOne");
        // loginButton is the card screen's submit button; with no box ticked the submit fails with
        // the error text.
        device.tap("loginButton");
        assertShows("There was an error submitting the card. Please try again.", 2);

        device.tap("radioOne");
        // Ticking the second box clears the first, so at most one opinion is sent.
        device.tap("radioTwo");
        assertFalse(((CheckBox) device.find("radioOne")).isChecked());
        device.tap("loginButton");
        assertShows("Your card (Against) for motion 402 has been recorded.", 10);
        assertShows("Motions debate", 5);

        // The stub server stores posted cards in its own database; the row for motion 402 and this
        // user must carry Against.
        SQLiteDatabase server = SQLiteDatabase.openDatabase("target/stub-server/database-download.sqlite", null, SQLiteDatabase.OPEN_READONLY);
        Cursor c = server.rawQuery("SELECT opinion FROM motionCards WHERE motionID = 402 AND userForeignID = '1001'", null);
        assertTrue(c.moveToFirst());
        assertEquals("Against", c.getString(0));
        c.close();

        // the user leaves while the card is being sent: it is recorded, and the app goes on
        device.tap("submitMotionIcon");
        device.tap("A plastic-free exhibition hall");
        device.tap("radioOne");
        device.find("loginButton").performClick();
        device.back();
        // Pressing back before the send finishes; running the device for a few seconds lets it
        // complete, and the confirmation and session screen must still appear.
        device.run(3);
        assertShows("Your card (For) for motion 401 has been recorded.", 1);
        assertShows("Motions debate", 1);
        // Newest first, so the card just sent for 401 is checked even if the user has older cards
        // for it.
        c = server.rawQuery("SELECT opinion FROM motionCards WHERE motionID = 401 AND userForeignID = '1001' ORDER BY cardID DESC", null);
        assertTrue(c.moveToFirst());
        assertEquals("For", c.getString(0));
        c.close();
        server.close();
    }

    @Test
    public void decisionsAndMyCardsListTheirRowsOrSayThereAreNone() {
        enterAs("alice@example.com", "alice123");
        device.tap("More");
        device.tap("Decisions");
        assertShows("Nr Title Decision 1 Free public transport on conference days Carried 2 A plastic-free exhibition hall Carried as amended 3 Longer coffee breaks Lost", 5);
        device.back();
        device.tap("My cards");
        assertShows("My card submissions", 5);
        assertShows("Motion 2: A plastic-free exhibition hall Against Motion 1: Free public transport on conference days For", 1);
        // Robolectric's shadow gives the HTML last loaded into the WebView, where the card list
        // must keep the page font.
        String html = shadowOf((WebView) device.find("nested_webview")).getLastLoadDataWithBaseURL().data;
        assertTrue("the cards keep the page's style: " + html, html.contains("font-family: clientFont"));

        // Emptying both tables, then refreshing and reopening each page, must switch both pages to
        // their empty-state messages.
        change(APP_DB, "DELETE FROM motionDecisions", "DELETE FROM motionCards");
        device.tap("refreshMotionIcon");
        assertFalse(device.screen().contains("plastic-free"));
        device.back();
        device.tap("My cards");
        assertShows("You have not submitted any cards yet.", 5);
        device.back();
        device.tap("Decisions");
        assertShows("No decisions available at this time", 5);
    }

    @Test
    public void askTheSpeakerSendsAQuestionOfThreeCharactersOrMore() {
        enterAs("alice@example.com", "alice123");
        device.tap("More");
        device.tap("Ask the speaker");
        assertShows("Ask a question", 5);
        // A two-character question is refused.
        device.type("notesFld", "hi");
        device.tap("loginButton");
        assertShows("Please add a question first.", 2);

        device.type("nameFld", "Alice");
        device.type("notesFld", "Why trains?");
        device.tap("loginButton");
        assertShows("Submission successful.", 10);
        // After a successful send the question field is cleared, ready for the next one.
        assertEquals("", ((EditText) device.find("notesFld")).getText().toString());

        // the user leaves while the question is being sent: it is sent, and the app goes on
        device.type("notesFld", "Why buses?");
        device.find("loginButton").performClick();
        device.back();
        device.run(3);

        // The server stored the first question with pageID 2 and the name typed.
        SQLiteDatabase server = SQLiteDatabase.openDatabase("target/stub-server/database-download.sqlite", null, SQLiteDatabase.OPEN_READONLY);
        Cursor c = server.rawQuery("SELECT pageID, userName FROM questions WHERE questionText = 'Why trains?'", null);
        assertTrue(c.moveToFirst());
        assertEquals(2, c.getInt(0));
        assertEquals("Alice", c.getString(1));
        c.close();
        // The question sent while leaving also arrives.
        c = server.rawQuery("SELECT pageID FROM questions WHERE questionText = 'Why buses?'", null);
        assertTrue(c.moveToFirst());
        c.close();
        server.close();
    }
}

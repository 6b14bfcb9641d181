/*
 * Walks the content screens opened from the Programme. It covers a session page with its speaker,
 * bookmark and booking, and the page's buttons with the web, question, location and map screens
 * they open. It also covers a speaker profile with its bookmark, contact buttons and phone
 * permission, a PDF fetched on a second try and shared through a content URI, notes on a page and
 * a document, and a sponsor graphic that closes by itself. openDeepDive logs in and opens the same
 * session at the start of most tests. text, string and solid read a view's text, a string
 * resource, and whether a button uses the solid icon font.
 */
package lib.dem.conference2012;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;

import lib.dem.conference2012.helper.FontManager;
import stubserver.StubServer;

/** The content screens on the sample data of 20-content.sql: page, session, profile, document, notes, location, map, sponsor. */
public class ContentTest extends AppTest {

    private void openDeepDive() {
        enterAs("alice@example.com", "alice123");
        device.tap("Programme");
        device.run(2);
        device.tap("Deep dive: event apps");
        assertShows("How an event app is built", 5);
    }

    private String text(String name) {
        return ((TextView) device.find(name)).getText().toString();
    }

    private String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /**
     * Compares by reference, so it is true only when the button holds the very Typeface object
     * FontManager returns for that font file.
     */
    private boolean solid(String name) {
        Typeface solid = FontManager.getTypeface(RuntimeEnvironment.getApplication(), "fonts/fa-solid-900.ttf");
        return ((Button) device.find(name)).getTypeface() == solid;
    }

    @Test
    public void sessionShowsItsContentBookmarksIntoTheAgendaAndAClosedOneOffersBooking() {
        openDeepDive();
        assertShows("10:15 - 11:30: Kim Keller", 1);
        assertNotNull(((ImageView) device.find("profileImage")).getDrawable());
        assertShows("Masterclass (booking needed) 14:00 - 16:00: Kim Keller", 1);

        // The icon is a font glyph, so its state is read as text from the string resources: the
        // unchecked light glyph before the tap, the checked solid glyph after it.
        assertEquals(string(R.string.icon_addagenda_unchecked_light), text("bookmarkIcon"));
        device.tap("bookmarkIcon");
        assertEquals(string(R.string.icon_addagenda_checked_solid), text("bookmarkIcon"));
        device.back();
        device.tap("Deep dive: event apps");
        assertEquals("kept in My Agenda", string(R.string.icon_addagenda_checked_solid), text("bookmarkIcon"));
        device.tap("bookmarkIcon");
        assertEquals(string(R.string.icon_addagenda_unchecked_light), text("bookmarkIcon"));

        // A session that needs booking turns the bookmark control into Book, and tapping it opens
        // the booking page with both API keys.
        device.tap("Masterclass (booking needed)");
        assertShows("Places are limited", 5);
        assertEquals("Book", text("bookmarkText"));
        device.tap("bookmarkIcon");
        assertShows("https://cms.example/web/session/book/201?userAPIKey=ukey-alice-1001&eventAPIKey=ev1-key-2026", 5);
    }

    @Test
    public void pageButtonsOpenTheirWebPagesQuestionsLocationAndMap() {
        openDeepDive();
        String keys = "?userAPIKey=ukey-alice-1001&eventAPIKey=ev1-key-2026";
        // Each pair is a button and a text its screen must show; after each button, back must
        // return to the page before the next tap. The web button's screen shows the address in a
        // "web: " line ending in a newline, not the URL alone.
        String[][] buttons = {
            {"qaIconEmail", "https://cms.example/questions/wall/1" + keys},
            {"feedbackIcon", "https://cms.example/feedback/view/1" + keys},
            {"votingIcon", "https://cms.example/uploads/about.html" + keys},
            {"webIcon", "web: https://cms.example/uploads/about.html \n"},
            {"twitterIcon", "https://twitter.com/deepdive"},
            {"facebookIcon", "https://www.facebook.com/deepdive"},
            {"linkedinIcon", "https://www.linkedin.com/company/deepdive"},
            {"qaIcon", "Ask a question"},
            {"mapIcon", "Riverside Hotel Conference dinner"},
        };
        for (String[] b : buttons) {
            device.tap(b[0]);
            assertShows(b[1], 5);
            device.back();
            assertShows("How an event app is built", 5);
        }
        // The location button is left outside the loop because it is checked by its floor plan
        // image rather than by a text.
        device.tap("locationIcon");
        assertNotNull("the floor plan", ((ImageView) device.find("floorplanImage")).getDrawable());
    }

    @Test
    public void profileShowsItsDetailsAndItsButtonsAct() {
        openDeepDive();
        device.tap("Lead developer");
        assertShows("Kim has built apps for forty conferences", 5);
        // The profile's name fills the title bar, and the job title and company are shown on one
        // line.
        assertEquals("Kim Keller", text("title"));
        assertShows("Lead developer Keller Apps", 1);
        assertNotNull(((ImageView) device.find("profileImage")).getDrawable());
        assertShows("Deep dive: event apps 02 December 2026 10:15 - 11:30: Kim Keller", 1);

        // the bookmark is kept in MyUsersRealm: the profile opens again with it set, then unset
        assertTrue(!solid("bookmarkIcon"));
        device.tap("bookmarkIcon");
        device.tap("Professor");
        assertShows("Professor University of Example", 5);
        device.back();
        assertTrue(solid("bookmarkIcon"));
        device.tap("bookmarkIcon");
        device.tap("Professor");
        device.back();
        assertTrue(!solid("bookmarkIcon"));

        // The chat icon opens a conversation whose input shows this hint.
        device.tap("chatIcon");
        assertShows("Type a message", 5);
        device.back();
        device.tap("emailIcon");
        assertShows("https://cms.example/user/api-email/200?userAPIKey=ukey-alice-1001&eventAPIKey=ev1-key-2026", 5);
        device.back();
        device.tap("webcompIcon");
        assertShows("https://kellerapps.example", 5);
        device.back();

        // phone: asks for the permission, and once it is given, calls
        device.find("phoneIcon").performClick();
        // The first click only asks for CALL_PHONE; no call starts until the permission is
        // granted.
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(device.current()).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // With the permission granted, the work phone button starts an ACTION_CALL intent, which
        // Robolectric records as the next started activity.
        device.find("phoneworkIcon").performClick();
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The number goes into the tel: URI as stored, spaces included.
        assertEquals("tel:+44 20 7946 0201", call.getData().toString());
    }

    @Test
    public void documentOpensInThePdfViewAndIsSharedFromItsDownloadedCopy() throws Exception {
        openDeepDive();
        // the server can't be reached when the document first opens: its copy is fetched the next time
        StubServer.stop();
        device.tap("Deep dive slides");
        device.run(2);
        device.back();
        serve("stubs/server/data");
        device.tap("Deep dive slides");
        // The PDF view reports the file name and its page count in its content description.
        assertEquals("keynote.pdf: 1 page", device.find("pdfView").getContentDescription());
        File copy = new File(RuntimeEnvironment.getApplication().getCacheDir(), "abstracts/keynote.pdf");
        // The cached copy is written in the background, so the test waits up to 10 s for it to
        // exceed 500 bytes.
        assertTrue("downloaded for printing and sharing", device.runUntil(() -> copy.length() > 500, 10));

        device.find("actionsIcon").performClick();
        // Sharing starts a chooser whose EXTRA_INTENT is the ACTION_SEND that carries the file.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The file is shared through the app's FileProvider authority, under an abstracts path in
        // the cache folder.
        assertEquals("content://lib.dem.conference2012.LogFileProvider/abstracts/keynote.pdf", stream.toString());
        // Reading back through the content resolver checks that the URI serves the file.
        // ISO-8859-1 maps each byte to one char, so the first four bytes compare as the PDF header
        // %PDF.
        try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(stream)) {
            byte[] head = new byte[4];
            assertEquals(4, in.read(head));
            assertEquals("%PDF", new String(head, "ISO-8859-1"));
        }
    }

    @Test
    public void notesOnAPageAndADocumentAreListedAndOpenAgainToBeEdited() {
        openDeepDive();
        device.tap("notesIcon");
        // A page without a note opens the form as a new note.
        assertEquals("Add A Note", text("title"));
        device.type("notesFld", "First thoughts on apps");
        device.tap("loginButton");
        assertShows("Note saved", 2);
        device.back();
        device.tap("notesIcon");
        assertEquals("the page's note opens again", "Edit A Note", text("title"));
        assertEquals("First thoughts on apps", text("notesFld"));
        device.back();

        device.tap("Deep dive slides");
        device.tap("notesIcon");
        // A document's note takes the document's title as its subtitle.
        assertEquals("Deep dive slides", text("subtitle"));
        device.type("notesFld", "Slide three matters");
        device.tap("loginButton");

        // Home, then More, leads to My notes, which lists the notes of both items.
        device.tap("Home");
        device.run(2);
        device.tap("More");
        device.run(2);
        device.tap("My notes");
        assertShows("First thoughts on apps", 5);
        assertShows("Slide three matters", 1);
        device.tap("First thoughts on apps");
        assertEquals("Edit A Note", text("title"));
        assertEquals("Deep dive: event apps", text("subtitle"));
        device.type("notesFld", "Second thoughts");
        device.tap("loginButton");
        device.back();
        assertShows("Second thoughts", 5);
        // Editing replaced the note's text instead of adding a second note.
        assertTrue(device.screen(), !device.screen().contains("First thoughts"));
    }

    @Test
    public void sponsorGraphicShowsBeforeTheItemItSponsorsAndLeavesByItself() {
        enterAs("alice@example.com", "alice123");
        device.tap("Welcome");
        // The sponsor's graphic is shown in the view with id floorplanImage before the item opens.
        ImageView graphic = (ImageView) device.find("floorplanImage");
        assertNotNull("the sponsor's graphic", graphic.getDrawable());
        // Within 6 s the graphic leaves by itself and the item's text shows.
        assertShows("Welcome to Demo Conference 2026: three days", 6);

        // the user leaves the sponsor's graphic before its three seconds are up: the app goes on
        java.util.List<Throwable> crashes = new java.util.concurrent.CopyOnWriteArrayList<>();
        // Exceptions thrown on any thread without its own handler are collected instead of ending
        // the run; the earlier handler is put back in finally, so later tests are unaffected.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            device.back();
            device.tap("Welcome");
            device.back();
            // Four seconds outlasts the graphic's three-second timer, which now fires after its
            // screen was left.
            device.run(4);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        // No crash was collected, and the item's text is still shown.
        assertEquals(java.util.Collections.emptyList(), crashes);
        assertShows("Welcome to Demo Conference 2026: three days", 1);
    }
}

package lib.dem.conference2012;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;

import lib.dem.conference2012.ui.NavigationDocumentFragment.NavigationDocumentFragment;
import lib.dem.conference2012.ui.PDFFragment.PDFFragment;

/** The list screens: notifications, profiles (list and grid) and documents, on the sample data (40-lists.sql). */
public class ListsTest extends AppTest {

    /** Whether a row with this text is in the list, scrolling down to it as a person would. */
    private boolean hasRow(String text) {
        try {
            device.find(text);
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    private Fragment shownFragment() {
        return ((FragmentActivity) device.current()).getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
    }

    @Test
    public void notificationsAreListedNewestFirstMarkedAsNewAndOpenWhatTheyLinkTo() {
        enterAs("alice@example.com", "alice123");
        device.tap("Notifications");
        assertShows("Thank you for coming", 5);
        String screen = device.screen();
        assertTrue(screen, screen.indexOf("Thank you for coming") < screen.indexOf("The opening keynote starts"));
        assertTrue("new ones are marked\n" + screen, screen.contains("●"));

        // the feedback form, then back: leaving stamps the time, so nothing is new any more
        device.tap("Thank you for coming");
        assertShows("/feedback/view/1?userAPIKey=ukey-alice-1001&eventAPIKey=ev1-key-2026", 5);
        device.back();
        assertShows("Thank you for coming", 5);
        assertFalse(device.screen(), device.screen().contains("●"));

        // a profile (to alice only), a session page (to the attendees of page 3), the message itself
        device.tap("Carol Clarke would like to meet you");
        assertShows("Professor University of Example", 5);
        device.back();
        device.tap("The workshop has moved");
        assertShows("Workshop: Building apps", 5);
        device.back();
        device.tap("Your badge is ready");
        assertShows("Tuesday 18 Nov 2025 08:30", 5);
        assertShows("Your badge is ready for collection", 1);
        device.back();

        // the one sent in 2099 is not listed yet
        assertFalse(hasRow("The 2100 edition"));
    }

    @Test
    public void profilesAreGroupedSearchedOpenedAndBookmarked() {
        enterAs("alice@example.com", "alice123");
        device.tap("Speakers");
        assertShows("Keynote speakers", 5);
        assertShows("Helen Hart", 1);

        device.search("greenfield");    // company
        assertShows("George Green", 2);
        assertFalse(device.screen().contains("Helen Hart"));
        device.search("");
        assertShows("Helen Hart", 2);
        device.search("moderator");     // job
        assertShows("Helen Hart", 2);
        assertFalse(device.screen().contains("Fiona Fischer"));
        device.search("");
        device.search("fis");
        assertShows("Fiona Fischer", 2);
        assertFalse(hasRow("George Green"));
        device.search("fi");            // one letter less finds more again: Greenfield
        assertTrue(hasRow("George Green"));
        device.search("continents");    // about me
        assertShows("Fiona Fischer", 2);
        assertFalse(device.screen().contains("Helen Hart"));

        device.tap("Fiona Fischer");
        assertShows("Fiona has run events on five continents", 5);
        device.back();

        // a long press bookmarks, a second one takes the bookmark off again
        device.tap("Dan Davies", true);
        device.tap("George Green", true);
        device.tap("Dan Davies", true);
        device.menu("Bookmarks");
        assertShows("George Green", 2);
        String screen = device.screen();
        assertFalse(screen, screen.contains("Dan Davies") || screen.contains("Helen Hart") || screen.contains("Keynote speakers"));
        device.menu("Bookmarks");
        assertShows("Helen Hart", 2);
    }

    @Test
    public void theSpeakerGalleryShowsTheSameUsersAndOpensTheirProfiles() {
        enterAs("alice@example.com", "alice123");
        device.tap("More");
        device.find("Business card");                   // scrolled down past rows without a subtitle
        assertShows("Swap cards with other delegates", 1);
        device.tap("Speaker gallery");
        assertShows("Helen Hart", 5);
        assertShows("Fiona Fischer", 1);
        assertTrue(hasRow("George Green"));
        device.tap("George Green");
        assertShows("George produces live streams of conferences", 5);

        // a row that had no subtitle (a company without a job title) shows the next one's
        device.tap("Home");
        device.tap("More");
        device.tap("Exhibitors");
        device.search("kiosks");
        assertShows("Kappa Kiosks", 2);
        device.search("initech");
        assertShows("[subtitle] AppCompatTextView: Exhibitor\n", 2);
    }

    @Test
    public void documentsHaveLetterHeadingsAreSearchedAndOpenThePdf() {
        enterAs("alice@example.com", "alice123");
        // the home grid's documents (type "paper"): no search there
        device.tap("Documents");
        assertShows("Opening keynote slides", 5);
        assertFalse(device.screen().contains("action_search"));
        device.back();

        device.tap("More");
        device.tap("All documents");
        assertShows("[title] AppCompatTextView: A\n", 5);
        assertShows("Accessibility guide", 1);
        assertFalse(device.screen().contains("Opening keynote slides"));
        device.tap("A");                                 // a letter heading opens nothing
        assertTrue(shownFragment() instanceof NavigationDocumentFragment);

        // each search looks through the whole list: keyword, then title, then author
        device.search("hearing");
        assertShows("Accessibility guide", 2);
        assertFalse(device.screen().contains("Annual report"));
        device.tap("Accessibility guide");               // the row tapped, not the full list's row there
        assertEquals("handout.pdf: 1 page", device.find("pdfView").getContentDescription());
        device.back();
        device.search("badge");
        assertShows("Badge and lanyard policy", 2);
        device.search("evacuation");                     // no author, no icon
        assertShows("Evacuation plan", 2);
        device.search("globex");
        assertShows("Exhibitor manual", 2);
        assertFalse(device.screen().contains("Badge and lanyard policy"));
        assertShows("Globex Corporation", 1);            // its row shows the author and icon again
        assertTrue(((View) device.find("Exhibitor manual").getParent().getParent()).findViewById(R.id.profileImage).isShown());
        device.search("");
        assertShows("Annual report 2026", 2);

        device.tap("Code of conduct");
        assertShows("Print", 5);
        assertTrue(shownFragment() instanceof PDFFragment);
        assertEquals(403, shownFragment().getArguments().getInt("abstractID"));
    }
}

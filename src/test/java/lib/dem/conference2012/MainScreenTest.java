/*
 * Tests the main screen by driving Device as a person would: taps by label or id name, long
 * presses, typing into fields by id name, search, menu and back, then checks the text that
 * Device.screen prints. Most tests begin with enterAs for a sample user. Others launch from the
 * launcher or start a NotificationScreen directly with extras. Back presses are checked for where
 * they land: a stacked screen, the first tab, or the event list.
 */
package lib.dem.conference2012;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import lib.dem.conference2012.ui.EventSelection.EventSelection;
import lib.dem.conference2012.ui.NotificationScreen;

/** The main screen: the tabs, a menu's layouts and routing, agenda, search, briefcase, back and notifications. */
public class MainScreenTest extends AppTest {

    /**
     * Both taps by id name and taps by tab label are used; banners open a web page whose URL the
     * dump of a WebView prints.
     */
    @Test
    public void tabsOpenTheirMenuInTheFirstItemsLayoutAndBannersOpenTheirLinks() {
        enterAs("alice@example.com", "alice123");
        assertShows("Conference website", 5);            // Home: a grid
        device.tap("logo");
        // Passes because dump puts a WebView's URL in the screen text.
        assertShows("https://cms.example/uploads/about.html", 5);
        device.back();
        device.tap("sponsorBannerBtn");
        assertShows("https://cms.example/uploads/sponsor.html", 5);
        device.back();
        device.tap("Programme");                          // a list of sessions with their times
        assertShows("09:00 - 10:00 Carol Clarke", 5);
        device.tap("Speakers");                           // one item: its own screen, the speaker list
        assertShows("Helen Hart", 5);
        // The Speakers tab replaces the Home grid rather than stacking above it.
        assertFalse(device.screen().contains("Conference website"));
    }

    @Test
    public void menuItemsRouteAsTheirTypeSays() {
        enterAs("alice@example.com", "alice123");
        device.tap("More");
        device.tap("Meet Carol Clarke");                  // user
        assertShows("Professor University of Example", 5);
        device.back();
        device.tap("My table");                           // table: the first page of this level Alice sits at
        assertShows("Where events and apps meet", 5);
        device.back();
        device.tap("Sessions by venue");                  // venue-200: the sessions on that map
        assertShows("02 Dec 10:15 - 02 Dec 11:30 Kim Keller", 5);
        device.back();
        device.tap("Venue map");                          // map: its venues
        assertShows("Riverside Hotel", 5);
        device.back();
        // A second back is needed to reach the screen that holds the grid item Venue.
        device.back();
        device.tap("Venue");                              // a page item of the grid
        assertShows("1 Example Street", 5);
        device.back();                                    // back pops the stacked screen
        assertShows("Conference website", 3);
        device.back();                                    // at the root: Alice has two events
        assertTrue(showing(EventSelection.class, 5));
        device.tap("Demo Workshop Day 2026");             // and switches to the other one
        assertShows("Attendees", 10);
    }

    @Test
    public void backAtTheRootListsOnlyTheEventsOfTheUser() {
        enterAs("bob@example.com", "bob123");
        // Back at the root leaves the main screen for the event list, which for Bob holds only his
        // event.
        device.back();
        assertTrue(showing(EventSelection.class, 5));
        assertFalse(device.screen(), device.screen().contains("Demo Workshop Day 2026"));
        device.tap("Demo Conference 2026");
        assertTrue(showing(MainActivity.class, 10));
        assertShows("Speakers", 10);
    }

    @Test
    public void longPressTogglesMyAgendaAndAnAppointmentIsKeptUnderItsDay() {
        enterAs("alice@example.com", "alice123");
        device.tap("Programme");
        // "icon" matches by id name in the first pass, so the first shown row's icon in tree order
        // is long-pressed.
        device.tap("icon", true);                         // the keynote leaves My Agenda
        assertShows("☐", 3);
        device.tap("Home");
        device.tap("More");
        device.tap("My agenda");
        // The day heading carries its count of entries; after the keynote leaves, Tuesday holds
        // one.
        device.tap("Tuesday 01 Dec 2026 (1)");
        assertShows("Workshop: Building apps", 3);
        assertFalse(device.screen().contains("Opening keynote"));
        device.tap("New note");
        // Fields are named by id, since find matches EditTexts only by id name.
        device.type("appointmentTitle", "Coffee with Bob");
        device.type("appointmentDate", "2026-12-02");
        device.type("appointmentTime", "08:30");
        device.tap("appointmentSave");
        device.tap("Wednesday 02 Dec 2026 (1)");
        device.tap("Coffee with Bob");
        assertShows("Appointment", 3);
        assertTrue(device.screen().contains("08:30"));
    }

    @Test
    public void searchShowsMatchesFromTwoCharactersAndOpensThem() {
        enterAs("alice@example.com", "alice123");
        device.tap("More");
        device.tap("Search");
        device.tap("action_search");
        // search_src_text is the id of the AppCompat SearchView's text field. One letter lists no
        // sessions; the next type replaces the text entirely.
        device.type("search_src_text", "k");
        assertShows("Sessions (0)", 2);
        device.type("search_src_text", "keynote");
        assertShows("Sessions (1)", 5);
        device.tap("Opening keynote");
        assertShows("Where events and apps meet", 5);
    }

    @Test
    public void briefcaseOpensBookmarkedProfiles() {
        enterAs("alice@example.com", "alice123");
        device.tap("More");
        device.tap("Meet Carol Clarke");
        // Bookmarks Carol from her own profile, so the briefcase then counts one profile.
        device.tap("bookmarkIcon");
        device.back();
        device.tap("Briefcase");
        device.tap("Profiles (1)");
        device.tap("Carol Clarke");
        assertShows("Professor University of Example", 5);
    }

    @Test
    public void backAtTheRootWithOneEventReloadsTheFirstTab() {
        serve("stubs/server/data,stubs/server/one-event");
        // Starts from the launcher on these stub folders instead of calling enterAs, with a longer
        // wait for the main screen.
        device.launch();
        assertTrue(showing(MainActivity.class, 70));
        device.run(2);
        device.tap("Programme");
        // With one event there is no event list to go back to, so back lands on the first tab
        // again.
        device.back();
        assertShows("Conference website", 5);
    }

    @Test
    public void notificationsOpenTheirScreenAboveTheFirstTab() {
        enterAs("alice@example.com", "alice123");
        // Starts the notification screen directly, as a notification's intent would, naming the
        // target by menuFragment and ID.
        device.start(new Intent(RuntimeEnvironment.getApplication(), NotificationScreen.class)
                .putExtra("menuFragment", "page").putExtra("ID", 2));
        assertShows("Where events and apps meet", 5);
        device.back();
        // Back from the notification's screen shows the first tab beneath it.
        assertShows("Conference website", 3);
        device.start(new Intent(RuntimeEnvironment.getApplication(), NotificationScreen.class)
                .putExtra("menuFragment", "user").putExtra("ID", 3));
        assertShows("Professor University of Example", 5);
        device.start(new Intent(RuntimeEnvironment.getApplication(), NotificationScreen.class)
                .putExtra("menuFragment", "feedback").putExtra("ID", 1));
        assertShows("https://cms.example/feedback/view/1", 5);
    }

    @Test
    public void aGridItemWithoutPictureVoucherSearchAndAnEventWithoutMenus() {
        serve("stubs/server/data,stubs/server/main-variants");
        enterAs("alice@example.com", "alice123");
        assertShows("Venue", 5);                          // its picture is not in the data folder
        device.tap("More");
        device.tap("My vouchers");                        // a list of voucher sessions offers search
        device.search("dinner");
        assertShows("Dinner voucher", 5);
        assertFalse(device.screen(), device.screen().contains("Breakfast voucher"));
        device.back();
        device.back();
        // Three backs leave the voucher list, the More tab and then the root for the event list.
        device.back();
        assertTrue(showing(EventSelection.class, 5));
        device.tap("Demo Workshop Day 2026");             // an event without menus yet
        assertTrue(showing(MainActivity.class, 10));
        device.run(2);
        assertShows("Home", 1);
    }

    @Test
    public void sideAndLongButtonMenusListTheirItems() {
        device.launch();
        // No enterAs here: the event is chosen from the list and only an email is typed before
        // login.
        assertShows("Demo Workshop Day 2026", 30);
        device.tap("Demo Workshop Day 2026");
        device.type("emailFld", "alice@example.com");
        device.tap("loginButton");
        assertTrue(showing(MainActivity.class, 40));
        device.run(2);
        device.tap("Programme");                          // side buttons
        assertShows("Hands-on workshop", 5);
        device.tap("Search");
        assertShows("Find below all content", 5);
        // Attendees and Briefcase are tapped in turn by label, so both buttons must be shown on
        // one screen.
        device.tap("Attendees");                          // long buttons
        device.tap("Briefcase");
        assertShows("Profiles (0)", 5);
    }
}

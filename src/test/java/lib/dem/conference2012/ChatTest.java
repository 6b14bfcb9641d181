/*
 * Exercises the attendee chat list, its search, the action menu of each attendee, and XMPP
 * messaging between the app and a second client. Each test opens the list through openChatList.
 * found turns device.find's IllegalArgumentException into a boolean, so absence can be asserted.
 * serverChatDisplay queries the server's auth-check endpoint, so the chat toggle is checked on the
 * server's side as well as on screen. The messaging test logs a second account in with Smack on
 * port 5222, sends in both directions, and reads the unread state from the icon colour in a row
 * found by chatIconColour.
 */
package lib.dem.conference2012;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.chat2.ChatManager;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.jxmpp.jid.impl.JidCreate;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import lib.dem.conference2012.helper.Chat.RoosterConnection;
import lib.dem.conference2012.helper.Chat.RoosterConnectionService;

/** The attendee chat (More > Attendee chat): the list, the actions of an attendee, and messages over XMPP. */
public class ChatTest extends AppTest {

    @Test
    public void listShowsTheChattersUnderHeadingsSearchesAndTheToggleTellsTheServer() throws Exception {
        openChatList("alice@example.com", "alice123");
        // Each find throws if its text is absent, so the loop checks that every heading and name
        // is shown.
        for (String shown : new String[] {"Delegates", "Alice Anders", "Exhibitors", "Bob Brown", "Speakers", "Carol Clarke", "Mia Moore", "Sam Shaw"}) {
            device.find(shown);
        }
        // Attendees with chat turned off, or not at this event, are left out of the list.
        assertFalse("chat is off for Dan", found("Dan Davies"));
        assertFalse("Erin is not at this event", found("Erin Evans"));

        device.tap("action_search");
        // The search matches a surname and, as the next query shows, a company too.
        device.type("search_src_text", "moore");
        device.find("Mia Moore");
        assertFalse(found("Alice Anders"));
        device.type("search_src_text", "northwind");
        device.find("Alice Anders");
        assertFalse(found("Mia Moore"));

        // The toggle's state is read from the server before and after each tap; run(2) gives each
        // change time to reach it.
        assertTrue(serverChatDisplay("alice@example.com", "alice123"));
        // The button with id delete toggles chat on and off for this account.
        device.tap("delete");
        assertShows("Chat off", 2);
        device.run(2);
        assertFalse(serverChatDisplay("alice@example.com", "alice123"));
        device.tap("delete");
        assertShows("Chat on", 2);
        device.run(2);
        assertTrue(serverChatDisplay("alice@example.com", "alice123"));
    }

    @Test
    public void aRowFoundBySearchShowsItsOwnDetailsAndOpensItsOwnAttendee() {
        openChatList("alice@example.com", "alice123");
        device.tap("action_search");
        device.type("search_src_text", "kiosks");       // a company without job title or picture
        device.find("Kappa Kiosks");
        device.type("search_src_text", "northwind");
        // A row with a job title and a company shows them together.
        assertShows("Buyer Northwind Traders", 2);
        View row = device.find("Alice Anders");
        // Climbs from the name's TextView to the row, the RecyclerView's direct child, so the
        // picture check covers this row only.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        assertTrue("Alice's picture", row.findViewById(R.id.profileImage).isShown());
        device.type("search_src_text", "moore");
        device.tap("Mia Moore");
        assertShows("View Contact", 2);                 // Mia's actions, not those of the full list's row there
        device.tap("View Contact");
        assertShows("Looking for coffee and cake suppliers", 5);
    }

    @Test
    public void anAttendeeOffersTheActionsTheyAllowAndEachOpensItsScreen() {
        openChatList("alice@example.com", "alice123");
        device.tap("Bob Brown");
        assertShows("Chat", 2);
        assertShows("Make a booking", 1);
        assertShows("View Contact", 1);
        assertFalse("Bob hides his email", device.screen().contains("Send an Email"));
        device.tap("Make a booking");
        // Booking opens a CMS page for this attendee's user ID, 2, with the logged-in user's API
        // key.
        assertShows("/user/api-booking/2?userAPIKey=ukey-alice-1001", 5);
        device.back();

        device.tap("Bob Brown");
        device.tap("View Contact");
        assertShows("Sales at Brown Supplies", 5);
        device.back();

        device.tap("Carol Clarke");
        assertFalse("Carol takes no bookings", device.screen().contains("Make a booking"));
        device.tap("Send an Email");
        // Email also goes through a CMS page, here with the user ID 3.
        assertShows("/user/api-email/3?userAPIKey=ukey-alice-1001", 5);
        device.back();

        device.tap("Mia Moore");
        device.tap("Chat");
        // Chat opens the conversation screen, whose input field must exist.
        device.find("chatInput");
    }

    @Test
    public void messagesReachTheOtherAttendeeAndTheirAnswersAreKeptUntilRead() throws Exception {
        // Smack calls the listener on its own threads, so the list must allow adding while the
        // test thread reads it.
        List<String> bobGot = new CopyOnWriteArrayList<>();
        XMPPTCPConnection bob = logInToChat(2, "ukey-bob-2001");
        try {
            ChatManager.getInstanceFor(bob).addIncomingListener((from, message, chat) -> bobGot.add(from + ": " + message.getBody()));
            openChatList("alice@example.com", "alice123");
            // The app's connection service must be connected before a message can go out.
            assertTrue(device.runUntil(() -> RoosterConnectionService.getState() == RoosterConnection.ConnectionState.CONNECTED, 20));
            device.tap("Bob Brown");
            device.tap("Chat");
            device.type("chatInput", "Hello Bob");
            device.tap("chatSend");
            // The message arrives from conf-1, the chat identity of user 1, matching the conf-ID
            // names that logInToChat uses.
            assertTrue("Bob got " + bobGot, device.runUntil(() -> bobGot.contains("conf-1@chat.example: Hello Bob"), 10));

            // The answer comes while the conversation is open, so it shows there at once.
            ChatManager.getInstanceFor(bob).chatWith(JidCreate.entityBareFrom("conf-1@chat.example")).send("Hi Alice, Bob here");
            assertShows("Hi Alice, Bob here", 10);
            device.back();
            device.back();

            device.tap("Attendee chat");
            // Back at the list, an icon in the accent colour marks the unread answer.
            assertEquals("unread mark on Bob", accent(), chatIconColour("Bob Brown"));
            // My Chats lists only attendees with a conversation.
            device.tap("My Chats");
            device.find("Bob Brown");
            assertFalse("no conversation with Mia", found("Mia Moore"));
            device.tap("Bob Brown");
            device.tap("Chat");
            assertShows("Hello Bob", 2);
            assertShows("Hi Alice, Bob here", 1);
            device.back();
            device.back();

            device.tap("Attendee chat");
            // Opening the conversation marks it read, so the icon is no longer in the accent
            // colour.
            assertNotEquals("read now", accent(), chatIconColour("Bob Brown"));
        } finally {
            // Disconnects the second client even when an assertion fails, so its session ends with
            // the test.
            bob.disconnect();
        }
    }

    @Test
    public void withoutAChatAccountAMessageIsNotSent() {
        openChatList("dan@example.com", "dan123");
        assertShows("Chat off", 1);
        // With chat off for this account, the service stays disconnected.
        assertTrue(device.runUntil(() -> RoosterConnectionService.getState() == RoosterConnection.ConnectionState.DISCONNECTED, 20));
        device.tap("Bob Brown");
        device.tap("Chat");
        device.type("chatInput", "Hello Bob");
        device.tap("chatSend");
        device.run(1);
        // The exact toast text, spacing included, that the app shows when a send is attempted
        // without a connection.
        assertEquals("Client not connected to server ,Message not sent!", ShadowToast.getTextOfLatestToast());
    }

    private void openChatList(String email, String password) {
        enterAs(email, password);
        assertShows("More", 20);
        device.tap("More");
        device.tap("Attendee chat");
        assertShows("My Chats", 5);
    }

    private boolean found(String text) {
        try {
            device.find(text);
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    private int accent() {
        return device.current().getResources().getColor(R.color.colorAccent);
    }

    /** The colour of the chat icon in the attendee's row. */
    private int chatIconColour(String name) {
        View row = device.find(name);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return ((TextView) row.findViewById(R.id.icon)).getCurrentTextColor();
    }

    /** Whether the server has chat on for this user, as its login answer tells. */
    private static boolean serverChatDisplay(String email, String password) throws Exception {
        // The event key and the credentials go in the query string; the sample emails and
        // passwords contain no characters that need escaping.
        URL url = new URL("https://cms.example/device/api/auth-check/?eventAPIKey=ev1-key-2026&email=" + email + "&password=" + password);
        try (InputStream in = url.openStream()) {
            String answer = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            // The field must be present, so a false result means chat is off rather than absent.
            assertTrue(answer, answer.contains("\"chatDisplay\""));
            // Spaces are removed, so both compact and spaced JSON match.
            return answer.replace(" ", "").contains("\"chatDisplay\":true");
        }
    }

    /** Another attendee's XMPP client, logged in to the chat server as conf-ID. */
    private static XMPPTCPConnection logInToChat(int userID, String password) throws Exception {
        // Plain TCP to the loopback address on port 5222 with security off, logged in under the
        // conf-ID user name.
        XMPPTCPConnection connection = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                .setXmppDomain("chat.example")
                .setHostAddress(InetAddress.getLoopbackAddress())
                .setPort(5222)
                .setUsernameAndPassword("conf-" + userID, password)
                .setSecurityMode(ConnectionConfiguration.SecurityMode.disabled)
                .build());
        // connect and login both throw on failure, which fails the test before any screen is
        // touched.
        connection.connect().login();
        return connection;
    }
}

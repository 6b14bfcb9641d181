package lib.dem.conference2012.ui.NavigationFragment.ExpandableListView;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import lib.dem.conference2012.helper.DatabaseHelper;

/**
 * Search over all content of an event. Every group is always present, in this order, because
 * NavigationFragment routes a tapped child by its group's position: 0 Sessions, 1 Pages,
 * 2 Exhibitors, 3 Sponsors (pages, by pageType), 4 Speakers (profiles linked to a page of the
 * event), 5 Documents (abstractIDs), 6 Companies, 7 Attendees (the other profiles of the event, by
 * role). Children are ids as text. An empty search text matches everything.
 */
public class MySearchAllListDataPump {

    /**
     * searchText is matched case-insensitively: against page titles, subtitles and content
     * (DatabaseHelper.getSearchNavigation), document titles, authors and subtitles, and profile
     * names, companies and job titles. parentID is -10 from every caller, the "all pages of the
     * event" level, which getSearchNavigation covers already.
     */
    public static HashMap<String, List<String>> getData(int eventID, String searchText, Context context, int parentID) {
        String term = searchText == null ? "" : searchText.trim();
        String lowerTerm = term.toLowerCase(Locale.UK);

        List<String> sessions = new ArrayList<>();
        List<String> pages = new ArrayList<>();
        List<String> exhibitors = new ArrayList<>();
        List<String> sponsors = new ArrayList<>();
        List<String> speakers = new ArrayList<>();
        List<String> documents = new ArrayList<>();
        List<String> companies = new ArrayList<>();
        List<String> attendees = new ArrayList<>();

        DatabaseHelper db = ContentTitles.openDatabase(context);
        try {
            // Rows: pageID, pageType, sessionCode; pages reachable from a visible menu item.
            String[][] pageRows = db.getSearchNavigation(term, eventID);
            for (String[] page : pageRows) {
                String pageType = ContentTitles.text(page[1]).toLowerCase(Locale.UK);
                if (pageType.equals("session")) {
                    sessions.add(page[0]);
                } else if (pageType.contains("exhibit")) {
                    exhibitors.add(page[0]);
                } else if (pageType.contains("sponsor")) {
                    sponsors.add(page[0]);
                } else {
                    pages.add(page[0]);
                }
            }

            String[][] documentRows = db.getPDF("SELECT * FROM abstracts WHERE eventID = " + eventID + " ORDER BY abstractTitle ASC;");
            for (String[] document : documentRows) {
                if (matches(lowerTerm, document[2], document[1], document[17])) {
                    documents.add(document[0]);
                }
            }

            String eventUsers = "SELECT DISTINCT b.*, e.display_name, e.description, d.role_id FROM users b "
                    + "INNER JOIN usersToEvents c ON b.id = c.userID "
                    + "INNER JOIN role_user d ON b.id = d.user_id "
                    + "INNER JOIN roles e ON e.id = d.role_id "
                    + "WHERE c.eventID = " + eventID;
            Set<String> speakerIDs = new HashSet<>();
            for (String[] user : db.getUsers(eventUsers + " AND b.id IN (SELECT s.userID FROM speakersToPages s "
                    + "INNER JOIN pages p ON s.pageID = p.pageID WHERE p.eventID = " + eventID + ");")) {
                speakerIDs.add(user[0]);
            }
            // A profile with several roles comes once per role; it is listed once.
            Set<String> listed = new HashSet<>();
            for (String[] user : db.getUsers(eventUsers + " ORDER BY b.lastName ASC, b.firstName ASC;")) {
                if (!listed.add(user[0])) {
                    continue;
                }
                if (!matches(lowerTerm, user[6] + " " + user[7], user[8], user[11])) {
                    continue;
                }
                if (speakerIDs.contains(user[0])) {
                    speakers.add(user[0]);
                } else if (ContentTitles.text(user[48]).equalsIgnoreCase("company")) {
                    companies.add(user[0]);
                } else {
                    attendees.add(user[0]);
                }
            }
        } finally {
            db.close();
        }

        LinkedHashMap<String, List<String>> expandableListDetail = new LinkedHashMap<>();
        expandableListDetail.put("Sessions", sessions);
        expandableListDetail.put("Pages", pages);
        expandableListDetail.put("Exhibitors", exhibitors);
        expandableListDetail.put("Sponsors", sponsors);
        expandableListDetail.put("Speakers", speakers);
        expandableListDetail.put("Documents", documents);
        expandableListDetail.put("Companies", companies);
        expandableListDetail.put("Attendees", attendees);
        return expandableListDetail;
    }

    private static boolean matches(String lowerTerm, String... fields) {
        for (String field : fields) {
            if (ContentTitles.text(field).toLowerCase(Locale.UK).contains(lowerTerm)) {
                return true;
            }
        }
        return false;
    }
}

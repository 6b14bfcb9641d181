package lib.dem.conference2012.ui.NavigationFragment.ExpandableListView;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import io.realm.Realm;
import lib.dem.conference2012.helper.DatabaseHelper;
import lib.dem.conference2012.models.Realm.MyAgendaRealm;

/**
 * The two lines the expandable lists show for one child: {title, second line}, looked up by id in
 * the downloaded database or, for personal appointments, in MyAgendaRealm.
 */
final class ContentTitles {

    private ContentTitles() {
    }

    static DatabaseHelper openDatabase(Context context) {
        SharedPreferences settings = context.getSharedPreferences("releaseInfo", Context.MODE_PRIVATE);
        DatabaseHelper db = new DatabaseHelper(context, settings.getString("dataPath", "none"));
        db.openDataBase();
        return db;
    }

    /** A page: its title and subtitle; a session's subtitle starts with its times. */
    static String[] page(DatabaseHelper db, int pageID) {
        String[][] pages = db.getPages("SELECT * FROM pages WHERE pageID = " + pageID + ";");
        if (pages.length == 0) {
            return new String[]{"Page " + pageID, ""};
        }
        String title = text(pages[0][4]);
        String subtitle = text(pages[0][18]);
        if (text(pages[0][3]).equalsIgnoreCase("session")) {
            String times = time(pages[0][11]) + " - " + time(pages[0][12]);
            subtitle = subtitle.isEmpty() ? times : times + "  " + subtitle;
        }
        return new String[]{title, subtitle};
    }

    /** A profile: the name (the company for company profiles) and job title / company. */
    static String[] user(DatabaseHelper db, int userID) {
        String[][] users = db.getUsers("SELECT DISTINCT b.*, e.display_name, e.description, d.role_id FROM users b "
                + "INNER JOIN role_user d ON b.id = d.user_id INNER JOIN roles e ON e.id = d.role_id WHERE b.id = " + userID + ";");
        if (users.length == 0) {
            return new String[]{"Profile " + userID, ""};
        }
        return userLines(users[0]);
    }

    static String[] userLines(String[] user) {
        String name = (text(user[6]) + " " + text(user[7])).trim();
        String jobTitle = text(user[11]);
        String company = text(user[8]);
        if (text(user[48]).equalsIgnoreCase("company") && !company.isEmpty()) {
            return new String[]{company, jobTitle};
        }
        String second = jobTitle;
        if (!company.isEmpty()) {
            second = second.isEmpty() ? company : second + ", " + company;
        }
        return new String[]{name, second};
    }

    /** A document: its title and author. */
    static String[] document(DatabaseHelper db, int abstractID) {
        String[][] documents = db.getPDF("SELECT * FROM abstracts WHERE abstractID = " + abstractID + ";");
        if (documents.length == 0) {
            return new String[]{"Document " + abstractID, ""};
        }
        return new String[]{text(documents[0][2]), text(documents[0][1])};
    }

    /** A personal appointment (id 0 or below in MyAgendaRealm): its title and time. */
    static String[] appointment(int id) {
        Realm realm = Realm.getDefaultInstance();
        MyAgendaRealm entry = realm.where(MyAgendaRealm.class).equalTo("pageID", id).findFirst();
        String[] lines = {"Appointment", ""};
        if (entry != null) {
            if (text(entry.getExtraOne()).length() > 0) {
                lines[0] = entry.getExtraOne();
            }
            lines[1] = time(entry.getSessionTimeStart());
        }
        realm.close();
        return lines;
    }

    /** "yyyy-MM-dd HH:mm:ss" as "HH:mm"; "" when it does not parse. */
    static String time(String dateTime) {
        SimpleDateFormat dbDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.UK);
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.UK);
        try {
            return timeFormat.format(dbDate.parse(text(dateTime)));
        } catch (ParseException e) {
            return "";
        }
    }

    static String text(String value) {
        return value == null ? "" : value;
    }
}

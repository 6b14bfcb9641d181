package lib.dem.conference2012.helper;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Reads the motions feed: the motions of a session (grouped by motion_group, which a session
 * page names in its eventsForcePageID), the speakers called for or against each motion, the
 * decisions, and the cards a delegate has submitted. Nothing in the app downloads a second
 * database, so the feed tables live in the same downloaded database-download.sqlite that
 * DatabaseHelper reads:
 *
 *   motions(motion_id, event_id, motion_group, orderNR, name)
 *   motionOpinions(opinion_id, motion_id, orderNR, first_name, last_name, opinion)
 *   motionDecisions(decision_id, event_id, orderNR, number, title, decision)
 *   motionCards(cardID, motionID, userForeignID, opinion, created_at), the cards that the
 *   server records from SubmitMotionFragment's upload (mtnID, mtnUserID, mtnOpinion)
 *
 * opinion is "For" or "Against"; userForeignID is the delegate's users.foreignID. Like
 * DatabaseHelper, every method copies its rows into String arrays, reads columns by name and
 * closes its cursor before returning. Values go into the SQL as parameters.
 */
public class DataBaseHelperFeed extends SQLiteOpenHelper {

    private static String DB_NAME = "database-download.sqlite";

    //Directory of the database file, set by the constructor.
    private String DB_PATH = "";

    private SQLiteDatabase myDataBase;

    /**
     * Constructor
     * @param context	the application context
     * @param dbDir		the directory containing the database file; it has to end with "/"
     */
    public DataBaseHelperFeed(Context context, String dbDir) {

        super(context, DB_NAME, null, 1);
        DB_PATH = dbDir;
    }

    /**
     * openDataBase has to be called before any query method below. The file is opened by path,
     * as DatabaseHelper does, so it must already exist.
     */
    public void openDataBase() throws SQLException {
        String myPath = DB_PATH + DB_NAME;
        myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
    }

    @Override
    public synchronized void close() {

        if (myDataBase != null)
            myDataBase.close();

        super.close();
    }

    /*
     *	Method:			getMotions(Integer motionGroup, Integer eventID)
     *	Description:	The motions of one motion group with the speakers called for each of them
     *	Arguments:		Integer motionGroup		the group named by the session page's eventsForcePageID
     *				--	Integer eventID
     *	Returns:		String[][]	[0] motion name, [1] opinion, [2] speaker name, [3] motion_id.
     *					Rows come grouped by motion, then For before Against, as PageFragment prints
     *					a heading at every change. A motion without speakers yet gives one row with
     *					the opinion "not taken", which PageFragment shows as waiting for speakers.
     */
    public String[][] getMotions(Integer motionGroup, Integer eventID) {

        String query = "SELECT a.motion_id, a.name, COALESCE(b.opinion, 'not taken') AS opinion, " +
                "COALESCE(b.first_name, '') AS first_name, COALESCE(b.last_name, '') AS last_name " +
                "FROM motions a LEFT JOIN motionOpinions b ON a.motion_id = b.motion_id " +
                "WHERE a.motion_group = ? AND a.event_id = ? " +
                "ORDER BY a.orderNR ASC, a.motion_id ASC, " +
                "CASE b.opinion WHEN 'For' THEN 0 WHEN 'Against' THEN 1 ELSE 2 END, b.orderNR ASC, b.opinion_id ASC;";

        Cursor cursor = this.myDataBase.rawQuery(query, new String[]{String.valueOf(motionGroup), String.valueOf(eventID)});

        String[][] motions = new String[cursor.getCount()][4];

        if (cursor.moveToFirst()) {
            int i = 0;
            do {
                motions[i][0] = cursor.getString(cursor.getColumnIndex("name"));
                motions[i][1] = cursor.getString(cursor.getColumnIndex("opinion"));
                motions[i][2] = fullName(cursor.getString(cursor.getColumnIndex("first_name")), cursor.getString(cursor.getColumnIndex("last_name")));
                motions[i][3] = Integer.toString(cursor.getInt(cursor.getColumnIndex("motion_id")));
                i++;
            } while (cursor.moveToNext());
        }

        if ((cursor != null) && !cursor.isClosed()) {
            cursor.close();
        }

        return motions;
    }

    /*
     *	Method:			getMotionSelection(Integer motionGroup, Integer eventID)
     *	Description:	The names of the motions of one motion group, to pick the one a card is for
     *	Returns:		String[]	motion names in their order
     */
    public String[] getMotionSelection(Integer motionGroup, Integer eventID) {

        String query = "SELECT name FROM motions WHERE motion_group = ? AND event_id = ? " +
                "ORDER BY orderNR ASC, motion_id ASC;";

        Cursor cursor = this.myDataBase.rawQuery(query, new String[]{String.valueOf(motionGroup), String.valueOf(eventID)});

        String[] names = new String[cursor.getCount()];

        if (cursor.moveToFirst()) {
            int i = 0;
            do {
                names[i] = cursor.getString(cursor.getColumnIndex("name"));
                i++;
            } while (cursor.moveToNext());
        }

        if ((cursor != null) && !cursor.isClosed()) {
            cursor.close();
        }

        return names;
    }

    /*
     *	Method:			getMotionID(String motionName, Integer eventID)
     *	Description:	The id of the motion with this name
     *	Returns:		int		motion_id, or 0 when no motion has that name
     */
    public int getMotionID(String motionName, Integer eventID) {

        String query = "SELECT motion_id FROM motions WHERE name = ? AND event_id = ? ORDER BY motion_id ASC LIMIT 1;";

        Cursor cursor = this.myDataBase.rawQuery(query, new String[]{motionName, String.valueOf(eventID)});

        int motionID = 0;
        if (cursor.moveToFirst()) {
            motionID = cursor.getInt(cursor.getColumnIndex("motion_id"));
        }

        if ((cursor != null) && !cursor.isClosed()) {
            cursor.close();
        }

        return motionID;
    }

    /*
     *	Method:			getMotionName(Integer motionID, Integer eventID)
     *	Description:	The name of one motion
     *	Returns:		String	the name, or "" when there is no such motion
     */
    public String getMotionName(Integer motionID, Integer eventID) {

        String query = "SELECT name FROM motions WHERE motion_id = ? AND event_id = ?;";

        Cursor cursor = this.myDataBase.rawQuery(query, new String[]{String.valueOf(motionID), String.valueOf(eventID)});

        String name = "";
        if (cursor.moveToFirst()) {
            name = cursor.getString(cursor.getColumnIndex("name"));
        }

        if ((cursor != null) && !cursor.isClosed()) {
            cursor.close();
        }

        return name;
    }

    /*
     *	Method:			getDecisions(Integer eventID)
     *	Description:	The decisions taken at the event
     *	Returns:		String[][]	[0] number, [1] title, [2] decision
     */
    public String[][] getDecisions(Integer eventID) {

        String query = "SELECT number, title, decision FROM motionDecisions WHERE event_id = ? " +
                "ORDER BY orderNR ASC, decision_id ASC;";

        Cursor cursor = this.myDataBase.rawQuery(query, new String[]{String.valueOf(eventID)});

        String[][] decisions = new String[cursor.getCount()][3];

        if (cursor.moveToFirst()) {
            int i = 0;
            do {
                decisions[i][0] = cursor.getString(cursor.getColumnIndex("number"));
                decisions[i][1] = cursor.getString(cursor.getColumnIndex("title"));
                decisions[i][2] = cursor.getString(cursor.getColumnIndex("decision"));
                i++;
            } while (cursor.moveToNext());
        }

        if ((cursor != null) && !cursor.isClosed()) {
            cursor.close();
        }

        return decisions;
    }

    /*
     *	Method:			getMyCards(Integer foreignID)
     *	Description:	The cards one delegate has submitted, newest first, with the delegate's
     *					name from users
     *	Arguments:		Integer foreignID	the delegate's users.foreignID
     *	Returns:		String[][]	[0] motion_id, [1] motion name, [2] opinion, [3] delegate name
     */
    public String[][] getMyCards(Integer foreignID) {

        String query = "SELECT b.motion_id, b.name, a.opinion, c.firstName, c.lastName " +
                "FROM motionCards a INNER JOIN motions b ON a.motionID = b.motion_id " +
                "LEFT JOIN users c ON c.foreignID = a.userForeignID " +
                "WHERE a.userForeignID = ? ORDER BY a.created_at DESC, a.cardID DESC;";

        Cursor cursor = this.myDataBase.rawQuery(query, new String[]{String.valueOf(foreignID)});

        String[][] cards = new String[cursor.getCount()][4];

        if (cursor.moveToFirst()) {
            int i = 0;
            do {
                cards[i][0] = Integer.toString(cursor.getInt(cursor.getColumnIndex("motion_id")));
                cards[i][1] = cursor.getString(cursor.getColumnIndex("name"));
                cards[i][2] = cursor.getString(cursor.getColumnIndex("opinion"));
                cards[i][3] = fullName(cursor.getString(cursor.getColumnIndex("firstName")), cursor.getString(cursor.getColumnIndex("lastName")));
                i++;
            } while (cursor.moveToNext());
        }

        if ((cursor != null) && !cursor.isClosed()) {
            cursor.close();
        }

        return cards;
    }

    /**
     * "Ann" and "Lee" give "Ann Lee"; a missing part is left out.
     */
    private static String fullName(String firstName, String lastName) {
        String name = firstName == null ? "" : firstName;
        if (lastName != null && lastName.length() > 0) {
            name = name.length() > 0 ? name + " " + lastName : lastName;
        }
        return name;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}

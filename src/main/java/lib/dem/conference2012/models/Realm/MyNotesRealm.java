package lib.dem.conference2012.models.Realm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Realm table of the user's notes, one row per noteID, so saving an edited note with the same
 * noteID replaces it.
 */
public class MyNotesRealm extends RealmObject {

    @PrimaryKey
    private int noteID;
    private String notesText;
    private String notesHeader;
    private int eventID;
    /**
     * The page the note belongs to, or minus the abstractID for a note on a document.
     */
    private int relationID;

    public MyNotesRealm() {
    }

    public MyNotesRealm(int noteID, String notesText, String notesHeader, int eventID, int relationID) {
        this.noteID = noteID;
        this.notesText = notesText;
        this.notesHeader = notesHeader;
        this.eventID = eventID;
        this.relationID = relationID;
    }

    public int getNoteID() {
        return noteID;
    }

    public String getNotesText() {
        return notesText;
    }

    public String getNotesHeader() {
        return notesHeader;
    }

    public int getEventID() {
        return eventID;
    }

    public int getRelationID() {
        return relationID;
    }
}

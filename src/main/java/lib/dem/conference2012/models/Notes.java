package lib.dem.conference2012.models;

/**
 * Plain data holder for one note in a notes list. Not a RealmObject: it carries the values that
 * NoteFragment needs to open the note (its id, text, header and the id of the page or document it
 * belongs to).
 */
public class Notes {

    private int noteID;
    private String notesText;
    private String notesHeader;
    private int eventID;
    /**
     * The page the note belongs to, or minus the abstractID for a note on a document.
     */
    private int relationID;


    /**
     * Same argument order as MyNotesRealm.
     */
    public Notes(int noteID, String notesText, String notesHeader, int eventID, int relationID) {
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

package lib.dem.conference2012.models.Realm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Realm table of the sessions in the user's agenda, one row per pageID. Each field is a column
 * named exactly as the field; queries use pageID and prepopulated.
 */
public class MyAgendaRealm extends RealmObject {

    @PrimaryKey
    private Integer pageID;
    /**
     * 1 for a session the server put in the agenda (it cannot be removed on the page), 0 for one
     * the user added.
     */
    private Integer prepopulated;
    /**
     * Day label of the session start, "EEEE dd MMM yyyy" in the UK locale; "" when the start did
     * not parse.
     */
    private String sessionDay;
    /**
     * Session start as stored in pages, "yyyy-MM-dd HH:mm:ss".
     */
    private String sessionTimeStart;
    /**
     * The extra text columns are always stored as "" by the callers in this tree.
     */
    private String extraOne;
    private Integer eventID;
    private String extraTwo;
    private String extraThree;
    private String extraFour;
    private String extraFive;

    public MyAgendaRealm() {
    }

    public MyAgendaRealm(Integer pageID, Integer prepopulated, String sessionDay, String sessionTimeStart, String extraOne, Integer eventID, String extraTwo, String extraThree, String extraFour, String extraFive) {
        this.pageID = pageID;
        this.prepopulated = prepopulated;
        this.sessionDay = sessionDay;
        this.sessionTimeStart = sessionTimeStart;
        this.extraOne = extraOne;
        this.eventID = eventID;
        this.extraTwo = extraTwo;
        this.extraThree = extraThree;
        this.extraFour = extraFour;
        this.extraFive = extraFive;
    }

    public Integer getPageID() {
        return pageID;
    }

    public Integer getPrepopulated() {
        return prepopulated;
    }

    public String getSessionDay() {
        return sessionDay;
    }

    public String getSessionTimeStart() {
        return sessionTimeStart;
    }

    public String getExtraOne() {
        return extraOne;
    }

    public Integer getEventID() {
        return eventID;
    }

    public String getExtraTwo() {
        return extraTwo;
    }

    public String getExtraThree() {
        return extraThree;
    }

    public String getExtraFour() {
        return extraFour;
    }

    public String getExtraFive() {
        return extraFive;
    }
}

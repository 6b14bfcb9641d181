package lib.dem.conference2012.models.Realm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Realm table of the user's bookmarked profiles, one row per userID.
 */
public class MyUsersRealm extends RealmObject {

    @PrimaryKey
    private Integer userID;
    /**
     * Always stored as "" by the callers in this tree.
     */
    private String extraOne;
    private Integer eventID;

    public MyUsersRealm() {
    }

    public MyUsersRealm(Integer userID, String extraOne, Integer eventID) {
        this.userID = userID;
        this.extraOne = extraOne;
        this.eventID = eventID;
    }

    public Integer getUserID() {
        return userID;
    }

    public String getExtraOne() {
        return extraOne;
    }

    public Integer getEventID() {
        return eventID;
    }
}

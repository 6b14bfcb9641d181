/*
 * Stores one briefcase entry per abstractID, with only its title and event. Realm needs the public
 * no-argument constructor to build objects; the second constructor fills all three columns.
 */
package lib.dem.conference2012.models.Realm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Realm table of the documents in the user's briefcase, one row per abstractID.
 */
public class MyDocumentsRealm extends RealmObject {

    @PrimaryKey
    private Integer abstractID;
    private String title;
    private Integer eventID;

    public MyDocumentsRealm() {
    }

    public MyDocumentsRealm(Integer abstractID, String title, Integer eventID) {
        this.abstractID = abstractID;
        this.title = title;
        this.eventID = eventID;
    }

    public Integer getAbstractID() {
        return abstractID;
    }

    public String getTitle() {
        return title;
    }

    public Integer getEventID() {
        return eventID;
    }
}

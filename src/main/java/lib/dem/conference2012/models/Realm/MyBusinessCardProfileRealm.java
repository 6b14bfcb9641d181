/*
 * Defines a Realm-persisted profile entry, keyed by profileID, with a required surname plus notes,
 * event and CMS links, two Integer markers and a text ordering value. The empty constructor leaves
 * every field null, while the full constructor copies all nine arguments straight into the fields.
 * Both key and surname must therefore be set before the object is stored.
 */
package lib.dem.conference2012.models.Realm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

public class MyBusinessCardProfileRealm extends RealmObject{

    @PrimaryKey
    @Required
    private Integer profileID;

    /**
     * Required by the schema but, unlike in the device record, given no empty-string default.
     */
    @Required
    private String surname;
    private String username;
    private String notes;
    private Integer eventID;
    private Integer visitToStand;
    private Integer followUP;
    private Integer cmsID;
    /**
     * Held as a String, so comparing or sorting by it is textual: "10" sorts before "9".
     */
    private String myOrder;


    /**
     * No defaults are applied here, so all nine fields start null.
     */
    public MyBusinessCardProfileRealm() {}


    /**
     * Assigns each argument to the field of the same name; the argument order puts username before
     * notes, matching the field order, even though the assignments run notes first.
     */
    public MyBusinessCardProfileRealm(Integer profileID, String surname, String username, String notes, Integer eventID, Integer visitToStand, Integer followUP, Integer cmsID, String myOrder) {

        this.profileID      = profileID;
        this.surname        = surname;
        this.notes          = notes;
        this.username       = username;
        this.eventID        = eventID;
        this.visitToStand   = visitToStand;
        this.followUP       = followUP;
        this.cmsID          = cmsID;
        this.myOrder        = myOrder;
    }


    public Integer getProfileID() {
        return profileID;
    }
    public void setProfileID(Integer profileID) {
        this.profileID = profileID;
    }


    public String getSurname() {
        return surname;
    }
    public void setSurname(String surname) {
        this.surname = surname;
    }


    public String getUsername() {
        return username;
    }
    public void setUsername(String username) {
        this.username = username;
    }


    public String getNotes() {
        return notes;
    }
    public void setNotes(String notes) {
        this.notes = notes;
    }


    public Integer getEventID() {
        return eventID;
    }
    public void setEventID(Integer eventID) {
        this.eventID = eventID;
    }


    public Integer getVisitToStand() {
        return visitToStand;
    }
    public void setVisitToStand(Integer visitToStand) {
        this.visitToStand = visitToStand;
    }


    public Integer getFollowUP() {
        return followUP;
    }
    public void setFollowUP(Integer followUP) {
        this.followUP = followUP;
    }


    public Integer getCmsID() {
        return cmsID;
    }
    public void setCmsID(Integer cmsID) {
        this.cmsID = cmsID;
    }


    /**
     * Returned as stored; a caller that wants numeric ordering must convert it first.
     */
    public String getMyOrder() {
        return myOrder;
    }
    public void setMyOrder(String myOrder) {
        this.myOrder = myOrder;
    }
}

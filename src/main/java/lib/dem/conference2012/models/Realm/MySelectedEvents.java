/*
 * Defines a second Realm event class whose fields, constructors and accessors match the other
 * event record field for field, but are kept in their own table. Values move between the two by
 * pairing each getter with the matching setter, and the event id is again the primary key. As
 * before, nothing is validated, and dates and URLs stay raw strings.
 */
package lib.dem.conference2012.models.Realm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

public class MySelectedEvents extends RealmObject {

    /**
     * Realm rejects a null name at commit, so it must be set even when the object comes from the
     * empty constructor.
     */
    @Required
    private String name;
    private String description;
    private String eventStartDateTime;
    private String eventEndDateTime;
    private String eventAPIKey;
    private String eventIcon;
    private String ActivationMessage;
    private String attendeeIDMode;
    private String eventHoldingURL;
    /**
     * Unique within this class only, so the same eventID can also exist in the other event table
     * without conflict.
     */
    @PrimaryKey
    private Integer eventID;
    private Integer partialLogin;
    private Integer eventIsHolding;
    private Integer MainSponsorAd;

    /**
     * Required by Realm to build instances, and it leaves all fields null.
     */
    public MySelectedEvents() {
    }

    /**
     * Four Integers come first, then nine Strings in an order unlike the fields, so same-typed
     * arguments can be swapped without a compile error.
     */
    public MySelectedEvents(Integer eventID, Integer partialLogin, Integer eventIsHolding, Integer mainSponsorAd, String name, String description, String eventStartDateTime, String eventEndDateTime, String eventAPIKey, String eventIcon, String activationMessage, String attendeeIDMode, String eventHoldingURL) {
        this.name = name;
        this.description = description;
        this.eventStartDateTime = eventStartDateTime;
        this.eventEndDateTime = eventEndDateTime;
        this.eventAPIKey = eventAPIKey;
        this.eventIcon = eventIcon;
        this.ActivationMessage = activationMessage;
        this.eventHoldingURL = eventHoldingURL;
        this.attendeeIDMode = attendeeIDMode;
        this.eventID = eventID;
        this.partialLogin = partialLogin;
        this.eventIsHolding = eventIsHolding;
        this.MainSponsorAd = mainSponsorAd;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getEventStartDateTime() {
        return eventStartDateTime;
    }

    public void setEventStartDateTime(String eventStartDateTime) {
        this.eventStartDateTime = eventStartDateTime;
    }

    public String getEventEndDateTime() {
        return eventEndDateTime;
    }

    public void setEventEndDateTime(String eventEndDateTime) {
        this.eventEndDateTime = eventEndDateTime;
    }

    public String getEventAPIKey() {
        return eventAPIKey;
    }

    public void setEventAPIKey(String eventAPIKey) {
        this.eventAPIKey = eventAPIKey;
    }

    public String getEventIcon() {
        return eventIcon;
    }

    public void setEventIcon(String eventIcon) {
        this.eventIcon = eventIcon;
    }

    public String getActivationMessage() {
        return ActivationMessage;
    }

    public void setActivationMessage(String activationMessage) {
        // Assigned without this because the capitalised field name differs from the parameter by
        // case; renaming the field changes the Realm column.
        ActivationMessage = activationMessage;
    }

    public String getAttendeeIDMode() {
        return attendeeIDMode;
    }

    public void setAttendeeIDMode(String attendeeIDMode) {
        this.attendeeIDMode = attendeeIDMode;
    }

    public String getEventHoldingURL() {
        return eventHoldingURL;
    }

    public void setEventHoldingURL(String eventHoldingURL) {
        this.eventHoldingURL = eventHoldingURL;
    }

    public Integer getPartialLogin() {
        return partialLogin;
    }

    public void setPartialLogin(Integer partialLogin) {
        this.partialLogin = partialLogin;
    }

    public Integer getEventIsHolding() {
        return eventIsHolding;
    }

    public void setEventIsHolding(Integer eventIsHolding) {
        this.eventIsHolding = eventIsHolding;
    }

    public Integer getMainSponsorAd() {
        return MainSponsorAd;
    }

    public void setMainSponsorAd(Integer mainSponsorAd) {
        MainSponsorAd = mainSponsorAd;
    }

    public Integer getEventID() {
        return eventID;
    }

    /**
     * Change this only before the object is stored, since Realm does not allow a stored object's
     * primary key to be changed.
     */
    public void setEventID(Integer eventID) {
        this.eventID = eventID;
    }
}

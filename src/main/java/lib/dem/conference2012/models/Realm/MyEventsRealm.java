/*
 * Defines a Realm-stored record of one event, keyed by eventID, with text details and integer
 * settings. Objects are made either by Realm through the empty constructor or by the caller
 * through the all-fields constructor. They are then read and changed through plain getters and
 * setters. Nothing here validates or converts values, so dates, URLs and modes stay as whatever
 * strings the caller supplied.
 */
package lib.dem.conference2012.models.Realm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

public class MyEventsRealm extends RealmObject {

    /**
     * Realm rejects a null name when the object is stored, so every constructor call or setName
     * must supply a value before commit.
     */
    @Required
    private String name;
    private String description;
    /**
     * Start and end are plain strings, and nothing here checks their format or that start comes
     * before end.
     */
    private String eventStartDateTime;
    private String eventEndDateTime;
    private String eventAPIKey;
    private String eventIcon;
    private String ActivationMessage;
    private String attendeeIDMode;
    private String eventHoldingURL;
    /**
     * Realm keeps eventID unique within this class, so two stored objects cannot share an id.
     */
    @PrimaryKey
    private Integer eventID;
    private Integer partialLogin;
    private Integer eventIsHolding;
    private Integer MainSponsorAd;

    /**
     * Realm needs this public no-argument constructor to build instances, and it leaves every
     * field null.
     */
    public MyEventsRealm() {
    }

    /**
     * Parameters come as four Integers and then nine Strings, in an order unlike the fields, so
     * swapping two neighbouring arguments of the same type still compiles.
     */
    public MyEventsRealm(Integer eventID, Integer partialLogin, Integer eventIsHolding, Integer mainSponsorAd, String name, String description, String eventStartDateTime, String eventEndDateTime, String eventAPIKey, String eventIcon, String activationMessage, String attendeeIDMode, String eventHoldingURL) {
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

    /**
     * The field name is capitalised, so the parameter differs only by case and needs no this
     * qualifier; renaming the field changes the stored Realm column.
     */
    public void setActivationMessage(String activationMessage) {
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
     * Realm does not allow the primary key of an already stored object to be changed, so set the
     * id before storing.
     */
    public void setEventID(Integer eventID) {
        this.eventID = eventID;
    }
}

/*
 * Defines a Realm-persisted card record with contact details, a QR string, a myself marker and
 * eight spare slots, keyed by userID. Both constructors first give every String an empty string
 * and every Integer a zero, so a new object has no null fields apart from userID. The full
 * constructor then overwrites the main fields with its arguments, and the spare slots keep their
 * defaults until their setters run. Once Realm manages an instance, its accessors go through
 * Realm's generated proxy, and setters must run inside a write transaction.
 */
package lib.dem.conference2012.models.Realm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

public class MyBusinessCardDeviceRealm extends RealmObject {

    /**
     * As the primary key, userID identifies the stored row; neither constructor gives it a
     * default, so an object from the empty constructor has a null key until setUserID runs.
     */
    @PrimaryKey
    @Required
    private String userID;

    @Required
    private String appAPIKey;

    private String firstname;
    private String lastname;
    private String company;
    private String jobtitle;
    private String phone;
    private String web;
    private String email;
    private String notes;
    private String qrcodestring;
    /**
     * Integer marker that both constructors start at 0 unless the full constructor's argument
     * replaces it.
     */
    private Integer myself;

    /**
     * Four String and four Integer spare slots that the constructors set to "" and 0; no
     * constructor argument reaches them, so only their setters change them.
     */
    private String extraOne;
    private String extraTwo;
    private String extraThree;
    private String extraFour;
    private Integer extraFive;
    private Integer extraSix;
    private Integer extraSeven;
    private Integer extraEight;


    /**
     * Realm needs a public no-argument constructor; this one seeds the defaults so reads return ""
     * or 0 rather than null.
     */
    public MyBusinessCardDeviceRealm() {

        this.appAPIKey      = "";
        this.firstname      = "";
        this.lastname       = "";
        this.company        = "";
        this.jobtitle       = "";
        this.phone          = "";
        this.web            = "";
        this.email          = "";
        this.notes          = "";
        this.qrcodestring   = "";
        this.myself         = 0;

        this.extraOne       = "";
        this.extraTwo       = "";
        this.extraThree     = "";
        this.extraFour      = "";
        this.extraFive      = 0;
        this.extraSix       = 0;
        this.extraSeven     = 0;
        this.extraEight     = 0;
    }



    /**
     * Argument order differs from field order: web and email come before phone, so a caller
     * passing (..., phone, web, email, ...) in field order stores the phone number in web.
     */
    public MyBusinessCardDeviceRealm(String userID, String appAPIKey, String firstname, String lastname, String company, String jobtitle, String web, String email, String phone, String notes, String qrcodestring, Integer myself) {

        // The defaults are written first and then overwritten below; a null argument replaces its
        // empty-string or zero default, so the defaults only protect the extra slots.
        this.appAPIKey      = "";
        this.firstname      = "";
        this.lastname       = "";
        this.company        = "";
        this.jobtitle       = "";
        this.phone          = "";
        this.web            = "";
        this.email          = "";
        this.notes          = "";
        this.qrcodestring   = "";
        this.myself         = 0;

        this.extraOne       = "";
        this.extraTwo       = "";
        this.extraThree     = "";
        this.extraFour      = "";
        this.extraFive      = 0;
        this.extraSix       = 0;
        this.extraSeven     = 0;
        this.extraEight     = 0;

        // userID is assigned only here and in setUserID; the default block above does not touch
        // it.
        this.userID      = userID;
        this.appAPIKey      = appAPIKey;
        this.firstname      = firstname;
        this.lastname       = lastname;
        this.company        = company;
        this.jobtitle       = jobtitle;
        this.phone          = phone;
        this.web            = web;
        this.email          = email;
        this.web            = web;
        this.notes          = notes;
        this.qrcodestring   = qrcodestring;
        this.myself         = myself;
    }


    public String getUserID() {
        return userID;
    }
    /**
     * Changes the primary key value, which is what Realm uses to tell stored cards apart.
     */
    public void setUserID(String userID) {
        this.userID = userID;
    }


    public String getAppAPIKey() {
        return appAPIKey;
    }

    public void setAppAPIKey(String appAPIKey) {
        this.appAPIKey = appAPIKey;
    }


    public String getFirstname() {
        return firstname;
    }
    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }


    public String getLastname() {
        return lastname;
    }
    public void setLastname(String lastname) {
        this.lastname = lastname;
    }


    public String getCompany() {
        return company;
    }
    public void setCompany(String company) {
        this.company = company;
    }


    public String getJobtitle() {
        return jobtitle;
    }
    public void setJobtitle(String jobtitle) {
        this.jobtitle = jobtitle;
    }


    public String getPhone() {
        return phone;
    }
    public void setPhone(String phone) {
        this.phone = phone;
    }


    public String getWeb() {
        return web;
    }
    public void setWeb(String web) {
        this.web = web;
    }
    public String getEmail() {
        return email;
    }
    public void setEmail(String email) {
        this.email = email;
    }


    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }


    public String getQrcodestring() {
        return qrcodestring;
    }

    public void setQrcodestring(String qrcodestring) {
        this.qrcodestring = qrcodestring;
    }


    /**
     * Returns 0 for a fresh object, or whatever Integer, including null, was passed in last.
     */
    public Integer getMyself() {
        return myself;
    }
    public void setMyself(Integer myself) {
        this.myself = myself;
    }


    public String getExtraOne() {
        return extraOne;
    }

    public void setExtraOne(String extraOne) {
        this.extraOne = extraOne;
    }

    public String getExtraTwo() {
        return extraTwo;
    }

    public void setExtraTwo(String extraTwo) {
        this.extraTwo = extraTwo;
    }

    public String getExtraThree() {
        return extraThree;
    }

    public void setExtraThree(String extraThree) {
        this.extraThree = extraThree;
    }

    public String getExtraFour() {
        return extraFour;
    }

    public void setExtraFour(String extraFour) {
        this.extraFour = extraFour;
    }

    /**
     * The Integer extras start at 0, but a setter can still store null, so unbox only after a null
     * check.
     */
    public Integer getExtraFive() {
        return extraFive;
    }

    public void setExtraFive(Integer extraFive) {
        this.extraFive = extraFive;
    }

    public Integer getExtraSix() {
        return extraSix;
    }

    public void setExtraSix(Integer extraSix) {
        this.extraSix = extraSix;
    }

    public Integer getExtraSeven() {
        return extraSeven;
    }

    public void setExtraSeven(Integer extraSeven) {
        this.extraSeven = extraSeven;
    }

    public Integer getExtraEight() {
        return extraEight;
    }

    /**
     * Last spare slot; like the others, only this setter moves it off its default of 0.
     */
    public void setExtraEight(Integer extraEight) {
        this.extraEight = extraEight;
    }
}

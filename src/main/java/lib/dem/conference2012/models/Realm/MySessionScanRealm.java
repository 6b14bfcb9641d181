/*
 * Stores one scan in Realm: the raw QR scan string, which is required, plus person details,
 * voucher fields, a sort string and integer ids linking it to an event, user and page. There is no
 * primary key, so Realm adds each stored object as a new row and several may share a scanID.
 * Values are kept exactly as given, and the scan string is not parsed here.
 */
package lib.dem.conference2012.models.Realm;

import io.realm.RealmObject;
import io.realm.annotations.Required;

public class MySessionScanRealm extends RealmObject {

    /**
     * An ordinary field rather than a primary key, so Realm neither fills it in nor checks it for
     * duplicates.
     */
    private Integer scanID;
    /**
     * The only field Realm forces to be non-null, checked when the object is stored.
     */
    @Required
    private String qrScanString;
    private String lastName;
    private String firstName;
    private String company;
    private String job;
    private String voucherImage;
    private String voucherTitle;
    private String sortString;
    private Integer eventID;
    private Integer userID;
    private Integer pageID;

    /**
     * Used by Realm to build instances; qrScanString starts null and must be set before storing.
     */
    public MySessionScanRealm() {
    }

    /**
     * The four Integer ids come first and the strings follow, with qrScanString last.
     */
    public MySessionScanRealm(Integer scanID, Integer eventID, Integer userID, Integer pageID, String lastName, String firstName, String company, String job, String voucherImage, String voucherTitle, String sortString, String qrScanString) {
        this.scanID = scanID;
        this.eventID = eventID;
        this.userID = userID;
        this.pageID = pageID;
        this.eventID = eventID;
        this.lastName = lastName;
        this.firstName = firstName;
        this.company = company;
        this.job = job;
        this.voucherImage = voucherImage;
        this.voucherTitle = voucherTitle;
        this.sortString = sortString;
        this.qrScanString = qrScanString;
    }

    public Integer getScanID() {
        return scanID;
    }

    public void setScanID(Integer scanID) {
        this.scanID = scanID;
    }

    public String getQrScanString() {
        return qrScanString;
    }

    /**
     * Passing null here makes the later commit fail, because the field is required.
     */
    public void setQrScanString(String qrScanString) {
        this.qrScanString = qrScanString;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getVoucherImage() {
        return voucherImage;
    }

    public void setVoucherImage(String voucherImage) {
        this.voucherImage = voucherImage;
    }

    public String getVoucherTitle() {
        return voucherTitle;
    }

    public void setVoucherTitle(String voucherTitle) {
        this.voucherTitle = voucherTitle;
    }

    public String getSortString() {
        return sortString;
    }

    public void setSortString(String sortString) {
        this.sortString = sortString;
    }

    public Integer getEventID() {
        return eventID;
    }

    public void setEventID(Integer eventID) {
        this.eventID = eventID;
    }

    public Integer getUserID() {
        return userID;
    }

    public void setUserID(Integer userID) {
        this.userID = userID;
    }

    public Integer getPageID() {
        return pageID;
    }

    public void setPageID(Integer pageID) {
        this.pageID = pageID;
    }
}

/*
 * Holds one user row as 50 values. All of them are set once by the constructor, with no setters or
 * checks, so any value can be null. The same shape serves real users and rows the caller builds
 * for the list, so code must check the id and marker slots before treating a row as a person.
 * Thirty-one fields have getters; the others are kept only as passed.
 */
package lib.dem.conference2012.models;

/**
 * Plain data holder for one user (a users row from DatabaseHelper.getUsers, or a list header or
 * marker built by the caller). Not a RealmObject.
 *
 * Callers also reuse some slots: an id of -3000 marks an alphabet header whose letter is in
 * firstName, chatEnabled carries the -1/-2/-3 markers, and in order lists userRole holds the
 * orderID and userSort the order number.
 */
public class User {

    /**
     * Boxed Integer: getId() == -3000 unboxes and throws for a null id. Comparing two Integer
     * objects with == compares references, and -3000 is outside the small cached range, so equal
     * ids can still compare unequal.
     */
    private Integer id;
    private String foreignID;
    private String deviceID;
    private String title;
    private String gender;
    private String email;
    private String firstName;
    private String lastName;
    private String company;
    private String companyDescription;
    private String companylogoURL;
    private String jobTitle;
    private String companyWebsite;
    private String phoneNumber;
    private String workPhoneNumber;
    private String pictureURL;
    private String pictureThumbnailURL;
    private String bannerImgURL;
    private Integer locationID;
    private String aboutMe;
    private String website;
    private String twitter;
    private String facebook;
    private String linkedIn;
    private String youtube;
    private Integer registrationStatus;
    private String addressLine1;
    private String addressLine2;
    private String addressLine3;
    private String town;
    private String postCode;
    private String county;
    private String country;
    private String username;
    private Integer chatDisplay;
    private String customFields;
    private String tweetHandle;
    private String locationX;
    private String locationY;
    private String userAPIKey;
    private String userTags;
    private String reuseIdentifier;
    private Integer allowingSharing;
    private Integer enableBooking;
    /**
     * Holds either a real chat setting or one of the -1/-2/-3 markers, so code that reads it as a
     * plain flag must rule out the negative values first.
     */
    private Integer chatEnabled;
    private Integer showEmail;
    private String feedbackFormURL;
    /**
     * Slot 47, the role id, in user rows, but the orderID in order lists; the getter returns
     * whichever value was passed.
     */
    private Integer userRole;
    /**
     * A String even when it carries the order number, so sorting on it compares text: "10" sorts
     * before "9" unless the caller parses it first.
     */
    private String userSort;
    private String displayName;



    /**
     * Parameters follow the users slot order of DatabaseHelper.getUsers (0 id ... 46 feedbackFormURL,
     * 47 role id, 48 role description, 49 role display name). With 50 positional arguments, swapping
     * two neighbours of the same type still compiles; check call sites against this order.
     */
    public User(Integer id, String foreignID, String deviceID, String title, String gender, String email, String firstName, String lastName, String company, String companyDescription, String companylogoURL, String jobTitle, String companyWebsite, String phoneNumber, String workPhoneNumber, String pictureURL, String pictureThumbnailURL, String bannerImgURL, Integer locationID, String aboutMe, String website, String twitter, String facebook, String linkedIn, String youtube, Integer registrationStatus, String addressLine1, String addressLine2, String addressLine3, String town, String postCode, String county, String country, String username, Integer chatDisplay, String customFields, String tweetHandle, String locationX, String locationY, String userAPIKey, String userTags, String reuseIdentifier, Integer allowingSharing, Integer enableBooking, Integer chatEnabled, Integer showEmail, String feedbackFormURL, Integer userRole, String userSort, String displayName) {
        // Each argument goes to the field of the same name with no conversion, so a value passed
        // in the wrong slot is stored and later returned by the other field's getter without any
        // error.
        this.id = id;
        this.foreignID = foreignID;
        this.deviceID = deviceID;
        this.title = title;
        this.gender = gender;
        this.email = email;
        this.firstName = firstName;
        this.lastName = lastName;
        this.company = company;
        this.companyDescription = companyDescription;
        this.companylogoURL = companylogoURL;
        this.jobTitle = jobTitle;
        this.companyWebsite = companyWebsite;
        this.phoneNumber = phoneNumber;
        this.workPhoneNumber = workPhoneNumber;
        this.pictureURL = pictureURL;
        this.pictureThumbnailURL = pictureThumbnailURL;
        this.bannerImgURL = bannerImgURL;
        this.locationID = locationID;
        this.aboutMe = aboutMe;
        this.website = website;
        this.twitter = twitter;
        this.facebook = facebook;
        this.linkedIn = linkedIn;
        this.youtube = youtube;
        this.registrationStatus = registrationStatus;
        this.addressLine1 = addressLine1;
        this.addressLine2 = addressLine2;
        this.addressLine3 = addressLine3;
        this.town = town;
        this.postCode = postCode;
        this.county = county;
        this.country = country;
        this.username = username;
        this.chatDisplay = chatDisplay;
        this.customFields = customFields;
        this.tweetHandle = tweetHandle;
        this.locationX = locationX;
        this.locationY = locationY;
        this.userAPIKey = userAPIKey;
        this.userTags = userTags;
        this.reuseIdentifier = reuseIdentifier;
        this.allowingSharing = allowingSharing;
        this.enableBooking = enableBooking;
        this.chatEnabled = chatEnabled;
        this.showEmail = showEmail;
        this.feedbackFormURL = feedbackFormURL;
        this.userRole = userRole;
        this.userSort = userSort;
        this.displayName = displayName;
    }


    public Integer getId() {
        return id;
    }


    public String getForeignID() {
        return foreignID;
    }


    public String getDeviceID() {
        return deviceID;
    }


    public String getEmail() {
        return email;
    }


    /**
     * For alphabet header rows this returns the header letter, not a name, so code that builds a
     * person's name must skip those rows.
     */
    public String getFirstName() {
        return firstName;
    }


    public String getLastName() {
        return lastName;
    }


    public String getCompany() {
        return company;
    }


    public String getJobTitle() {
        return jobTitle;
    }


    public String getCompanyWebsite() {
        return companyWebsite;
    }


    public String getPhoneNumber() {
        return phoneNumber;
    }


    public String getWorkPhoneNumber() {
        return workPhoneNumber;
    }


    public String getPictureURL() {
        return pictureURL;
    }


    public Integer getLocationID() {
        return locationID;
    }


    public String getAboutMe() {
        return aboutMe;
    }


    public String getWebsite() {
        return website;
    }


    public String getTwitter() {
        return twitter;
    }


    public String getFacebook() {
        return facebook;
    }


    public String getLinkedIn() {
        return linkedIn;
    }


    public String getYoutube() {
        return youtube;
    }


    public Integer getRegistrationStatus() {
        return registrationStatus;
    }


    public String getUsername() {
        return username;
    }


    public Integer getChatDisplay() {
        return chatDisplay;
    }


    public String getUserAPIKey() {
        return userAPIKey;
    }


    public String getReuseIdentifier() {
        return reuseIdentifier;
    }


    public Integer getAllowingSharing() {
        return allowingSharing;
    }


    public Integer getEnableBooking() {
        return enableBooking;
    }


    public Integer getChatEnabled() {
        return chatEnabled;
    }


    public Integer getShowEmail() {
        return showEmail;
    }


    public String getFeedbackFormURL() {
        return feedbackFormURL;
    }


    public Integer getUserRole() {
        return userRole;
    }


    public String getUserSort() {
        return userSort;
    }
}

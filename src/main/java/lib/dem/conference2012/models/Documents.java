/*
 * Holds the values of one document row. All of them are set once by the constructor, with no
 * setters, checks or defaults, so any field can be null. Only eleven of the twenty-one values have
 * getters; the rest are kept exactly as passed. Several fields are boxed Integers, so callers that
 * compare or unbox them must allow for null.
 */
package lib.dem.conference2012.models;

/**
 * Plain data holder for one document (an abstracts row from DatabaseHelper.getPDF). Not a
 * RealmObject. An abstractID of -3000 marks an alphabet header whose letter is in abstractTitle.
 */
public class Documents {

    /**
     * Boxed: a header test such as getAbstractID() == -3000 unboxes the value and throws
     * NullPointerException for a row built with a null id.
     */
    private Integer abstractID;
    private String abstractAuthor;
    private String abstractTitle;
    private String abstractContent;
    private String internalURL;
    private String abstractIcon;
    private String externalURL;
    private String abstractSearchOne;
    private String abstractSearchTwo;
    /**
     * Integer values stored as given; this class puts no range or meaning on them, so 0, null and
     * any other number all pass through unchanged.
     */
    private Integer myBriefcase;
    private Integer allowingSharing;
    private Integer abstractPageOrder;
    private Integer eventID;
    private String abstractDescription;
    private String abstractType;
    private String abstractTags;
    private String reuseIdentifier;
    private String abstractSubTitle;
    private String oralNumber;
    private String posterNumber;
    private Integer requireLogin;



    /**
     * Parameters follow the abstracts slot order of DatabaseHelper.getPDF. Neighbours of the same
     * type can be swapped without a compile error; check call sites against this order.
     */
    public Documents(Integer abstractID, String abstractAuthor, String abstractTitle, String abstractContent, String internalURL, String abstractIcon, String externalURL, String abstractSearchOne, String abstractSearchTwo, Integer myBriefcase, Integer allowingSharing, Integer abstractPageOrder, Integer eventID, String abstractDescription, String abstractType, String abstractTags, String reuseIdentifier, String abstractSubTitle, String oralNumber, String posterNumber, Integer requireLogin) {
        this.abstractID = abstractID;
        this.abstractAuthor = abstractAuthor;
        this.abstractTitle = abstractTitle;
        this.abstractContent = abstractContent;
        this.internalURL = internalURL;
        this.abstractIcon = abstractIcon;
        this.externalURL = externalURL;
        this.abstractSearchOne = abstractSearchOne;
        this.abstractSearchTwo = abstractSearchTwo;
        this.myBriefcase = myBriefcase;
        this.allowingSharing = allowingSharing;
        this.abstractPageOrder = abstractPageOrder;
        this.eventID = eventID;
        this.abstractDescription = abstractDescription;
        this.abstractType = abstractType;
        this.abstractTags = abstractTags;
        this.reuseIdentifier = reuseIdentifier;
        this.abstractSubTitle = abstractSubTitle;
        this.oralNumber = oralNumber;
        this.posterNumber = posterNumber;
        this.requireLogin = requireLogin;
    }


    /**
     * Every getter returns the reference it was given, so null comes back as null.
     */
    public Integer getAbstractID() {
        return abstractID;
    }


    public String getAbstractAuthor() {
        return abstractAuthor;
    }


    public String getAbstractTitle() {
        return abstractTitle;
    }


    public String getInternalURL() {
        return internalURL;
    }


    public String getAbstractIcon() {
        return abstractIcon;
    }


    public String getExternalURL() {
        return externalURL;
    }


    public String getAbstractSearchOne() {
        return abstractSearchOne;
    }


    public String getAbstractSearchTwo() {
        return abstractSearchTwo;
    }


    public Integer getMyBriefcase() {
        return myBriefcase;
    }


    public Integer getAllowingSharing() {
        return allowingSharing;
    }


    public Integer getEventID() {
        return eventID;
    }
}

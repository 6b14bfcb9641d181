/*
 * Holds one page or session record as 36 plain fields with no behaviour of its own. A caller
 * either fills every field at once through the positional constructor, or starts from the empty
 * constructor and uses the setters. Each getter returns its field exactly as stored, and each
 * setter overwrites it without checks, so any conversion, parsing or validation has to happen in
 * the calling code. The flag-like and count-like values are boxed Integer rather than primitives,
 * so every one of them can be null.
 */
package lib.dem.conference2012.models;

public class Page {

    /**
     * pageID and eventID are Integer while foreignID and eventsForcePageID are String, so
     * comparing identifiers of the two kinds needs an explicit conversion first.
     */
    private Integer pageID;
    private String foreignID;
    private String eventsForcePageID;
    private String pageType;
    private String pageTitle;
    private String pageContent;
    private String pageMainImgURL;
    /**
     * pageGoogleMap, the enable* fields, addWebsite, closedSession, showInMyAgenda and showTime
     * are Integer rather than boolean; nothing in this class limits them to particular values, and
     * any of them may be null.
     */
    private Integer pageGoogleMap;
    private Integer enableNotes;
    private Integer enableVoting;
    private Integer locationID;
    /**
     * Start and finish times are kept as raw strings; nothing here parses or orders them, so a
     * finish earlier than the start is stored exactly as given.
     */
    private String sessionTimeStart;
    private String sessionTimeFinish;
    private Integer enableFeedback;
    private Integer enableQuestion;
    private Integer enableQuestionEmail;
    private Integer addWebsite;
    private String sessionCode;
    private String pageSubTitle;
    private String addWebsiteURL;
    private String feedbackFormURL;
    private Integer closedSession;
    private String votingFormURL;
    /**
     * Accepts any Integer, including null, zero or a negative number, because no setter or
     * constructor checks it.
     */
    private Integer sessionCapacity;
    private Integer showInMyAgenda;
    private String phoneNumber;
    private String twitter;
    private String facebook;
    private String linkedIn;
    private String youtube;
    private Integer showTime;
    /**
     * showTimeType is set independently of the Integer showTime, and this class does nothing to
     * keep the two consistent.
     */
    private String showTimeType;
    private String sessionContactEmail;
    private Integer eventID;
    private String zoomMeetingID;
    private String zoomPassword;


    /**
     * Leaves all 36 fields null, so every getter returns null until the matching setter runs;
     * unboxing a null Integer getter into an int throws NullPointerException.
     */
    public Page() {
    }


    /**
     * Parameters follow the field declaration order exactly, so eventID is the 34th argument and
     * zoomPassword the last; because many neighbouring parameters share a type, swapping two
     * String or two Integer arguments still compiles and silently stores values in the wrong
     * fields.
     */
    public Page(Integer pageID, String foreignID, String eventsForcePageID, String pageType, String pageTitle, String pageContent, String pageMainImgURL, Integer pageGoogleMap, Integer enableNotes, Integer enableVoting, Integer locationID, String sessionTimeStart, String sessionTimeFinish, Integer enableFeedback, Integer enableQuestion, Integer enableQuestionEmail, Integer addWebsite, String sessionCode, String pageSubTitle, String addWebsiteURL, String feedbackFormURL, Integer closedSession, String votingFormURL, Integer sessionCapacity, Integer showInMyAgenda, String phoneNumber, String twitter, String facebook, String linkedIn, String youtube, Integer showTime, String showTimeType, String sessionContactEmail, Integer eventID, String zoomMeetingID, String zoomPassword) {
        this.pageID = pageID;
        this.foreignID = foreignID;
        this.eventsForcePageID = eventsForcePageID;
        this.pageType = pageType;
        this.pageTitle = pageTitle;
        this.pageContent = pageContent;
        this.pageMainImgURL = pageMainImgURL;
        this.pageGoogleMap = pageGoogleMap;
        this.enableNotes = enableNotes;
        this.enableVoting = enableVoting;
        this.locationID = locationID;
        this.sessionTimeStart = sessionTimeStart;
        this.sessionTimeFinish = sessionTimeFinish;
        this.enableFeedback = enableFeedback;
        this.enableQuestion = enableQuestion;
        this.enableQuestionEmail = enableQuestionEmail;
        this.addWebsite = addWebsite;
        this.sessionCode = sessionCode;
        this.pageSubTitle = pageSubTitle;
        this.addWebsiteURL = addWebsiteURL;
        this.feedbackFormURL = feedbackFormURL;
        this.closedSession = closedSession;
        this.votingFormURL = votingFormURL;
        this.sessionCapacity = sessionCapacity;
        this.showInMyAgenda = showInMyAgenda;
        this.phoneNumber = phoneNumber;
        this.twitter = twitter;
        this.facebook = facebook;
        this.linkedIn = linkedIn;
        this.youtube = youtube;
        this.showTime = showTime;
        this.showTimeType = showTimeType;
        this.sessionContactEmail = sessionContactEmail;
        this.eventID = eventID;
        this.zoomMeetingID = zoomMeetingID;
        this.zoomPassword = zoomPassword;
    }


    /**
     * Each accessor pair reads or replaces its field directly; setters accept null and simply
     * overwrite the previous value.
     */
    public String getPageType() {
        return pageType;
    }
    public void setPageType(String pageType) {
        this.pageType = pageType;
    }


    public String getPageTitle() {
        return pageTitle;
    }
    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }


    public String getPageContent() {
        return pageContent;
    }
    public void setPageContent(String pageContent) {
        this.pageContent = pageContent;
    }


    public String getPageMainImgURL() {
        return pageMainImgURL;
    }
    public void setPageMainImgURL(String pageMainImgURL) {
        this.pageMainImgURL = pageMainImgURL;
    }


    /**
     * Returns the stored text unchanged, so a caller that needs a time value must parse it and
     * handle a null or badly formed string itself.
     */
    public String getSessionTimeStart() {
        return sessionTimeStart;
    }
    public void setSessionTimeStart(String sessionTimeStart) {
        this.sessionTimeStart = sessionTimeStart;
    }


    public String getSessionTimeFinish() {
        return sessionTimeFinish;
    }
    public void setSessionTimeFinish(String sessionTimeFinish) {
        this.sessionTimeFinish = sessionTimeFinish;
    }


    public String getPageSubTitle() {
        return pageSubTitle;
    }
    public void setPageSubTitle(String pageSubTitle) {
        this.pageSubTitle = pageSubTitle;
    }


    public String getAddWebsiteURL() {
        return addWebsiteURL;
    }
    public void setAddWebsiteURL(String addWebsiteURL) {
        this.addWebsiteURL = addWebsiteURL;
    }


    public String getFeedbackFormURL() {
        return feedbackFormURL;
    }
    public void setFeedbackFormURL(String feedbackFormURL) {
        this.feedbackFormURL = feedbackFormURL;
    }


    public String getVotingFormURL() {
        return votingFormURL;
    }
    public void setVotingFormURL(String votingFormURL) {
        this.votingFormURL = votingFormURL;
    }


    public String getPhoneNumber() {
        return phoneNumber;
    }
    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }


    public String getTwitter() {
        return twitter;
    }
    public void setTwitter(String twitter) {
        this.twitter = twitter;
    }


    public String getFacebook() {
        return facebook;
    }
    public void setFacebook(String facebook) {
        this.facebook = facebook;
    }


    public String getLinkedIn() {
        return linkedIn;
    }
    public void setLinkedIn(String linkedIn) {
        this.linkedIn = linkedIn;
    }


    public String getYoutube() {
        return youtube;
    }
    public void setYoutube(String youtube) {
        this.youtube = youtube;
    }


    public String getShowTimeType() {
        return showTimeType;
    }
    public void setShowTimeType(String showTimeType) {
        this.showTimeType = showTimeType;
    }


    public String getSessionContactEmail() {
        return sessionContactEmail;
    }
    public void setSessionContactEmail(String sessionContactEmail) {
        this.sessionContactEmail = sessionContactEmail;
    }


    /**
     * Null on an object built with the empty constructor until setPageID runs, so check it before
     * unboxing.
     */
    public Integer getPageID() {
        return pageID;
    }
    public void setPageID(Integer pageID) {
        this.pageID = pageID;
    }


    public Integer getEventID() {
        return eventID;
    }
    public void setEventID(Integer eventID) {
        this.eventID = eventID;
    }


    public String getForeignID() {
        return foreignID;
    }
    public void setForeignID(String foreignID) {
        this.foreignID = foreignID;
    }


    public String getEventsForcePageID() {
        return eventsForcePageID;
    }
    public void setEventsForcePageID(String eventsForcePageID) {
        this.eventsForcePageID = eventsForcePageID;
    }


    /**
     * Returns a boxed value, so comparing two such results with == compares references; the
     * Integer cache makes 1 == 1 true, but 1000 == 1000 can be false, so use equals or intValue
     * instead.
     */
    public Integer getPageGoogleMap() {
        return pageGoogleMap;
    }
    public void setPageGoogleMap(Integer pageGoogleMap) {
        this.pageGoogleMap = pageGoogleMap;
    }


    public Integer getEnableNotes() {
        return enableNotes;
    }
    public void setEnableNotes(Integer enableNotes) {
        this.enableNotes = enableNotes;
    }


    public Integer getEnableVoting() {
        return enableVoting;
    }
    public void setEnableVoting(Integer enableVoting) {
        this.enableVoting = enableVoting;
    }


    public Integer getLocationID() {
        return locationID;
    }
    public void setLocationID(Integer locationID) {
        this.locationID = locationID;
    }


    public Integer getEnableFeedback() {
        return enableFeedback;
    }
    public void setEnableFeedback(Integer enableFeedback) {
        this.enableFeedback = enableFeedback;
    }


    public Integer getEnableQuestion() {
        return enableQuestion;
    }
    public void setEnableQuestion(Integer enableQuestion) {
        this.enableQuestion = enableQuestion;
    }


    public Integer getEnableQuestionEmail() {
        return enableQuestionEmail;
    }
    public void setEnableQuestionEmail(Integer enableQuestionEmail) {
        this.enableQuestionEmail = enableQuestionEmail;
    }


    public Integer getAddWebsite() {
        return addWebsite;
    }
    public void setAddWebsite(Integer addWebsite) {
        this.addWebsite = addWebsite;
    }


    public String getSessionCode() {
        return sessionCode;
    }
    public void setSessionCode(String sessionCode) {
        this.sessionCode = sessionCode;
    }


    public Integer getClosedSession() {
        return closedSession;
    }
    public void setClosedSession(Integer closedSession) {
        this.closedSession = closedSession;
    }


    /**
     * Returned as stored; a null here means no value was ever set, not a capacity of zero.
     */
    public Integer getSessionCapacity() {
        return sessionCapacity;
    }
    public void setSessionCapacity(Integer sessionCapacity) {
        this.sessionCapacity = sessionCapacity;
    }


    public Integer getShowInMyAgenda() {
        return showInMyAgenda;
    }
    public void setShowInMyAgenda(Integer showInMyAgenda) {
        this.showInMyAgenda = showInMyAgenda;
    }


    /**
     * Read alongside getShowTimeType when both are needed, since each is set on its own.
     */
    public Integer getShowTime() {
        return showTime;
    }
    public void setShowTime(Integer showTime) {
        this.showTime = showTime;
    }


    /**
     * The meeting ID and password are passed through as plain strings and returned exactly as set.
     */
    public String getZoomMeetingID() {
        return zoomMeetingID;
    }
    public void setZoomMeetingID(String zoomMeetingID) {
        this.zoomMeetingID = zoomMeetingID;
    }


    public String getZoomPassword() {
        return zoomPassword;
    }
    public void setZoomPassword(String zoomPassword) {
        this.zoomPassword = zoomPassword;
    }
}

package lib.dem.conference2012.models;

/**
 * Plain data holder for one notification shown in the notification list. Not a RealmObject.
 * userID and pageID name the profile or session the notification opens (0 when none).
 */
public class Notifications {

    private Integer notificationID;
    private String title;
    private String message;
    private String sendDateTime;
    private Integer userID;
    private Integer pageID;
    private Integer feedbackFormID;



    /**
     * Arguments are stored in the order given, with no checks.
     */
    public Notifications(Integer notificationID, String title, String message, String sendDateTime, Integer userID, Integer pageID, Integer feedbackFormID) {
        this.notificationID = notificationID;
        this.title = title;
        this.message = message;
        this.sendDateTime = sendDateTime;
        this.userID = userID;
        this.pageID = pageID;
        this.feedbackFormID = feedbackFormID;
    }


    public Integer getNotificationID() {
        return notificationID;
    }


    public String getMessage() {
        return message;
    }


    public String getSendDateTime() {
        return sendDateTime;
    }


    public Integer getUserID() {
        return userID;
    }


    public Integer getPageID() {
        return pageID;
    }


    public Integer getFeedbackFormID() {
        return feedbackFormID;
    }
}

/*
 * Holds a flat, mutable record of fifty-two values: Integer identifiers and switches alongside
 * String titles, colours, image references, sort keys and codes. Values go in either all at once
 * through the full constructor, or one at a time through setters after the no-argument
 * constructor. They come back out unchanged through the matching getters. Nothing is derived,
 * defaulted, validated or cross-checked, so a parentID that names no other record, or a showImage
 * of 7, is stored as given. Every field is a reference type, so any of them may be null.
 */
package lib.dem.conference2012.models;

/**
 * Does not override equals or hashCode and does not implement Comparable, so instances compare by
 * identity, and any ordering, for example by itemOrder, needs a comparator supplied by the caller.
 */
public class Navigation {
    /**
     * Integer fields are boxed, so an absent value stays null rather than becoming 0; code such as
     * int id = getMenuItemID() throws NullPointerException when the field was never set.
     */
    private Integer menuItemID;
    private Integer menuID;
    private Integer pageID;
    private Integer parentID;
    private Integer itemOrder;
    private String itemIcon;
    private String itemImage;
    private String itemTitle;
    private String itemSubTitle;
    private String itemLabel;
    private String itemDescription;
    private String itemExternalLink;
    /**
     * The show and use fields are Integers rather than booleans, so any integer is accepted and
     * stored; this class never compares them with 0 or 1.
     */
    private Integer showTime;
    private Integer showSubTitle;
    private Integer usePageTitle;
    private Integer usePageSubTitle;
    private Integer showImage;
    private Integer usePageImage;
    private Integer usemenuItemImage;
    private Integer useUserImage;
    private Integer showUserName;
    private Integer showUserCompany;
    private Integer showUserJobTitle;
    private Integer showVenue;
    private Integer userID;
    private String itemBG;
    private String itemColor;
    private String menuItemType;
    private Integer feedbackFormID;
    private String abstractType;
    private String abstractSort;
    private String userType;
    private String userSort;
    private Integer abstractID;
    private Integer twitterSettingsID;
    private Integer useDocumentTitle;
    private Integer useDocumentAuthor;
    private Integer showOnApp;
    /**
     * Kept as text with no parsing, so its format is whatever the caller supplied, and no time
     * comparison or arithmetic happens here.
     */
    private String menuTimeStart;
    private Integer venueID;
    /**
     * The only field whose name begins with a capital letter; its setter depends on that
     * difference to assign it without this.
     */
    private String AppButtonID;
    private String itemIconImage;
    private String reuseIdentifier;
    private Integer qwID;
    private String userTypeVisibility;
    private String showTimeType;
    private Integer requireLogin;
    private Integer sessionUsersOnly;
    private Integer mapID;
    /**
     * sessioncode and sessioncodetag are independent strings; setting one never changes the other.
     */
    private String sessioncode;
    private String sessioncodetag;
    private Integer closedSession;

    /**
     * Leaves all fifty-two fields null, so a partly filled instance is valid here, and each getter
     * returns null until its setter has run.
     */
    public Navigation(){

    }

    /**
     * Copies each argument into the field of the same name, with no defaults for null. From
     * showTime through userID, thirteen Integer parameters run in a row, and itemIcon through
     * itemExternalLink are seven Strings, so swapped arguments compile and silently land in the
     * wrong fields.
     */
    public Navigation(Integer menuItemID, Integer menuID, Integer pageID, Integer parentID, Integer itemOrder,
                      String itemIcon, String itemImage, String itemTitle, String itemSubTitle, String itemLabel, String itemDescription,
                      String itemExternalLink, Integer showTime, Integer showSubTitle, Integer usePageTitle,
                      Integer usePageSubTitle, Integer showImage, Integer usePageImage, Integer usemenuItemImage,
                      Integer useUserImage, Integer showUserName, Integer showUserCompany, Integer showUserJobTitle, Integer showVenue,
                      Integer userID, String itemBG, String itemColor, String menuItemType, Integer feedbackFormID, String abstractType,
                      String abstractSort, String userType, String userSort, Integer abstractID, Integer twitterSettingsID,
                      Integer useDocumentTitle, Integer useDocumentAuthor, Integer showOnApp, String menuTimeStart,
                      Integer venueID, String AppButtonID, String itemIconImage, String reuseIdentifier, Integer qwID,
                      String userTypeVisibility, String showTimeType, Integer requireLogin, Integer sessionUsersOnly,
                      Integer mapID, String sessioncode, String sessioncodetag, Integer closedSession) {
        // The assignments follow parameter order one to one; a new field needs a parameter, an
        // assignment here and its own getter and setter, or this constructor will never store its
        // value.
        this.menuItemID = menuItemID;
        this.menuID = menuID;
        this.pageID = pageID;
        this.parentID = parentID;
        this.itemOrder = itemOrder;
        this.itemIcon = itemIcon;
        this.itemImage = itemImage;
        this.itemTitle = itemTitle;
        this.itemSubTitle = itemSubTitle;
        this.itemLabel = itemLabel;
        this.itemDescription = itemDescription;
        this.itemExternalLink = itemExternalLink;
        this.showTime = showTime;
        this.showSubTitle = showSubTitle;
        this.usePageTitle = usePageTitle;
        this.usePageSubTitle = usePageSubTitle;
        this.showImage = showImage;
        this.usePageImage = usePageImage;
        this.usemenuItemImage = usemenuItemImage;
        this.useUserImage = useUserImage;
        this.showUserName = showUserName;
        this.showUserCompany = showUserCompany;
        this.showUserJobTitle = showUserJobTitle;
        this.showVenue = showVenue;
        this.userID = userID;
        this.itemBG = itemBG;
        this.itemColor = itemColor;
        this.menuItemType = menuItemType;
        this.feedbackFormID = feedbackFormID;
        this.abstractType = abstractType;
        this.abstractSort = abstractSort;
        this.userType = userType;
        this.userSort = userSort;
        this.abstractID = abstractID;
        this.twitterSettingsID = twitterSettingsID;
        this.useDocumentTitle = useDocumentTitle;
        this.useDocumentAuthor = useDocumentAuthor;
        this.showOnApp = showOnApp;
        this.menuTimeStart = menuTimeStart;
        this.venueID = venueID;
        this.AppButtonID = AppButtonID;
        this.itemIconImage = itemIconImage;
        this.reuseIdentifier = reuseIdentifier;
        this.qwID = qwID;
        this.userTypeVisibility = userTypeVisibility;
        this.showTimeType = showTimeType;
        this.requireLogin = requireLogin;
        this.sessionUsersOnly = sessionUsersOnly;
        this.mapID = mapID;
        this.sessioncode = sessioncode;
        this.sessioncodetag = sessioncodetag;
        this.closedSession = closedSession;
    }

    /**
     * Each getter returns the stored reference directly and each setter overwrites it without
     * checks, so a read gives exactly the last value written, null included.
     */
    public Integer getClosedSession() {
        return closedSession;
    }

    public void setClosedSession(Integer closedSession) {
        this.closedSession = closedSession;
    }

    public String getMenuItemType() {
        return menuItemType;
    }

    public void setMenuItemType(String menuItemType) {
        this.menuItemType = menuItemType;
    }

    /**
     * Colours are held as plain strings; no format, such as a hex code, is checked.
     */
    public String getItemBG() {
        return itemBG;
    }

    public void setItemBG(String itemBG) {
        this.itemBG = itemBG;
    }

    public String getItemColor() {
        return itemColor;
    }

    public void setItemColor(String itemColor) {
        this.itemColor = itemColor;
    }

    public String getAbstractType() {
        return abstractType;
    }

    public void setAbstractType(String abstractType) {
        this.abstractType = abstractType;
    }

    /**
     * Sort and type values are free strings; this class does not restrict them to a fixed set or
     * apply any sorting itself.
     */
    public String getAbstractSort() {
        return abstractSort;
    }

    public void setAbstractSort(String abstractSort) {
        this.abstractSort = abstractSort;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getUserSort() {
        return userSort;
    }

    public void setUserSort(String userSort) {
        this.userSort = userSort;
    }

    /**
     * Returns the time text exactly as stored, not a parsed time value.
     */
    public String getMenuTimeStart() {
        return menuTimeStart;
    }

    public void setMenuTimeStart(String menuTimeStart) {
        this.menuTimeStart = menuTimeStart;
    }

    public String getAppButtonID() {
        return AppButtonID;
    }

    /**
     * Assigns without this. because the parameter appButtonID differs in case from the field
     * AppButtonID; renaming the parameter to match the field would turn this into a
     * self-assignment that leaves the field unchanged.
     */
    public void setAppButtonID(String appButtonID) {
        AppButtonID = appButtonID;
    }

    public String getItemIconImage() {
        return itemIconImage;
    }

    public void setItemIconImage(String itemIconImage) {
        this.itemIconImage = itemIconImage;
    }

    public String getReuseIdentifier() {
        return reuseIdentifier;
    }

    public void setReuseIdentifier(String reuseIdentifier) {
        this.reuseIdentifier = reuseIdentifier;
    }

    /**
     * Held as a single string that is never split, parsed or compared with userType here.
     */
    public String getUserTypeVisibility() {
        return userTypeVisibility;
    }

    public void setUserTypeVisibility(String userTypeVisibility) {
        this.userTypeVisibility = userTypeVisibility;
    }

    public String getShowTimeType() {
        return showTimeType;
    }

    public void setShowTimeType(String showTimeType) {
        this.showTimeType = showTimeType;
    }

    public String getSessioncode() {
        return sessioncode;
    }

    public void setSessioncode(String sessioncode) {
        this.sessioncode = sessioncode;
    }

    public String getSessioncodetag() {
        return sessioncodetag;
    }

    public void setSessioncodetag(String sessioncodetag) {
        this.sessioncodetag = sessioncodetag;
    }

    public String getItemIcon() {
        return itemIcon;
    }

    public void setItemIcon(String itemIcon) {
        this.itemIcon = itemIcon;
    }

    public String getItemImage() {
        return itemImage;
    }

    public void setItemImage(String itemImage) {
        this.itemImage = itemImage;
    }

    public String getItemTitle() {
        return itemTitle;
    }

    public void setItemTitle(String itemTitle) {
        this.itemTitle = itemTitle;
    }

    public String getItemSubTitle() {
        return itemSubTitle;
    }

    public void setItemSubTitle(String itemSubTitle) {
        this.itemSubTitle = itemSubTitle;
    }

    public String getItemLabel() {
        return itemLabel;
    }

    public void setItemLabel(String itemLabel) {
        this.itemLabel = itemLabel;
    }

    public String getItemDescription() {
        return itemDescription;
    }

    public void setItemDescription(String itemDescription) {
        this.itemDescription = itemDescription;
    }

    /**
     * Returns the link text unvalidated; it may be null, empty or not a well-formed address.
     */
    public String getItemExternalLink() {
        return itemExternalLink;
    }

    public void setItemExternalLink(String itemExternalLink) {
        this.itemExternalLink = itemExternalLink;
    }

    public Integer getMenuItemID() {
        return menuItemID;
    }

    public void setMenuItemID(Integer menuItemID) {
        this.menuItemID = menuItemID;
    }

    public Integer getMenuID() {
        return menuID;
    }

    public void setMenuID(Integer menuID) {
        this.menuID = menuID;
    }

    public Integer getPageID() {
        return pageID;
    }

    public void setPageID(Integer pageID) {
        this.pageID = pageID;
    }

    /**
     * parentID is not checked against menuItemID or any other record, so a self-reference or a
     * cycle is stored without complaint.
     */
    public Integer getParentID() {
        return parentID;
    }

    public void setParentID(Integer parentID) {
        this.parentID = parentID;
    }

    /**
     * itemOrder is only stored here; nothing is reordered when it changes.
     */
    public Integer getItemOrder() {
        return itemOrder;
    }

    public void setItemOrder(Integer itemOrder) {
        this.itemOrder = itemOrder;
    }

    public Integer getShowTime() {
        return showTime;
    }

    public void setShowTime(Integer showTime) {
        this.showTime = showTime;
    }

    public Integer getShowSubTitle() {
        return showSubTitle;
    }

    public void setShowSubTitle(Integer showSubTitle) {
        this.showSubTitle = showSubTitle;
    }

    public Integer getUsePageTitle() {
        return usePageTitle;
    }

    public void setUsePageTitle(Integer usePageTitle) {
        this.usePageTitle = usePageTitle;
    }

    public Integer getUsePageSubTitle() {
        return usePageSubTitle;
    }

    public void setUsePageSubTitle(Integer usePageSubTitle) {
        this.usePageSubTitle = usePageSubTitle;
    }

    /**
     * As with every identifier field, null and 0 stay distinct here, so callers can tell an unset
     * reference from a zero one.
     */
    public Integer getTwitterSettingsID() {
        return twitterSettingsID;
    }

    public void setTwitterSettingsID(Integer twitterSettingsID) {
        this.twitterSettingsID = twitterSettingsID;
    }

    public Integer getShowImage() {
        return showImage;
    }

    public void setShowImage(Integer showImage) {
        this.showImage = showImage;
    }

    public Integer getUsePageImage() {
        return usePageImage;
    }

    public void setUsePageImage(Integer usePageImage) {
        this.usePageImage = usePageImage;
    }

    /**
     * The accessor names keep the lower-case m, getUsemenuItemImage and setUsemenuItemImage, so
     * callers must match that spelling exactly.
     */
    public Integer getUsemenuItemImage() {
        return usemenuItemImage;
    }

    public void setUsemenuItemImage(Integer usemenuItemImage) {
        this.usemenuItemImage = usemenuItemImage;
    }

    public Integer getUseUserImage() {
        return useUserImage;
    }

    public void setUseUserImage(Integer useUserImage) {
        this.useUserImage = useUserImage;
    }

    public Integer getShowUserName() {
        return showUserName;
    }

    public void setShowUserName(Integer showUserName) {
        this.showUserName = showUserName;
    }

    public Integer getShowUserCompany() {
        return showUserCompany;
    }

    public void setShowUserCompany(Integer showUserCompany) {
        this.showUserCompany = showUserCompany;
    }

    public Integer getShowUserJobTitle() {
        return showUserJobTitle;
    }

    public void setShowUserJobTitle(Integer showUserJobTitle) {
        this.showUserJobTitle = showUserJobTitle;
    }

    public Integer getShowVenue() {
        return showVenue;
    }

    public void setShowVenue(Integer showVenue) {
        this.showVenue = showVenue;
    }

    public Integer getUserID() {
        return userID;
    }

    public void setUserID(Integer userID) {
        this.userID = userID;
    }

    public Integer getFeedbackFormID() {
        return feedbackFormID;
    }

    public void setFeedbackFormID(Integer feedbackFormID) {
        this.feedbackFormID = feedbackFormID;
    }

    public Integer getAbstractID() {
        return abstractID;
    }

    public void setAbstractID(Integer abstractID) {
        this.abstractID = abstractID;
    }

    public Integer getUseDocumentTitle() {
        return useDocumentTitle;
    }

    public void setUseDocumentTitle(Integer useDocumentTitle) {
        this.useDocumentTitle = useDocumentTitle;
    }

    public Integer getUseDocumentAuthor() {
        return useDocumentAuthor;
    }

    public void setUseDocumentAuthor(Integer useDocumentAuthor) {
        this.useDocumentAuthor = useDocumentAuthor;
    }

    /**
     * showOnApp is held like the other switches; no getter combines it with requireLogin or
     * userTypeVisibility, and each is read separately.
     */
    public Integer getShowOnApp() {
        return showOnApp;
    }

    public void setShowOnApp(Integer showOnApp) {
        this.showOnApp = showOnApp;
    }

    public Integer getVenueID() {
        return venueID;
    }

    public void setVenueID(Integer venueID) {
        this.venueID = venueID;
    }

    public Integer getQwID() {
        return qwID;
    }

    public void setQwID(Integer qwID) {
        this.qwID = qwID;
    }

    /**
     * requireLogin is only stored; nothing in this class enforces login or blocks access based on
     * it.
     */
    public Integer getRequireLogin() {
        return requireLogin;
    }

    public void setRequireLogin(Integer requireLogin) {
        this.requireLogin = requireLogin;
    }

    /**
     * sessionUsersOnly and closedSession are independent Integers; setting one neither clears nor
     * implies the other.
     */
    public Integer getSessionUsersOnly() {
        return sessionUsersOnly;
    }

    public void setSessionUsersOnly(Integer sessionUsersOnly) {
        this.sessionUsersOnly = sessionUsersOnly;
    }

    public Integer getMapID() {
        return mapID;
    }

    /**
     * As with the other identifiers, any integer, including negatives, or null is accepted.
     */
    public void setMapID(Integer mapID) {
        this.mapID = mapID;
    }
}

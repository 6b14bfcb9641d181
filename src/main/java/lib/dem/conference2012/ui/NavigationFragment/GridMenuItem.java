/*
 * Holds the data for one grid menu entry: its name, subtitle, menu type, image path and several
 * IDs. GridMenuItemAdapter shows the name, loads the icon from the image path and draws a badge
 * from the notification flag. The notification flag is the only field that can change after
 * construction, and it starts as false.
 */
package lib.dem.conference2012.ui.NavigationFragment;

public class GridMenuItem {

    private final String itemName;
    private final String itemMenuType;
    private final String itemImageUrl;
    private final String appButtonID;
    private final String reuseIdentifier;
    private final int menuItemID;
    private final int mapID;
    private final int userID;
    private final int pageID;
    private final String itemSubTitle;
    private final String userType;
    private final String abstractType;
    private boolean isNotification = false;

    /**
     * The parameter order differs from the field order: abstractType comes before userType. pageID
     * comes last as an Integer and is unboxed into an int, so passing null throws
     * NullPointerException.
     */
    public GridMenuItem(final String itemName, final String itemMenuType, final String itemImageUrl, final String appButtonID, final String reuseIdentifier, final int menuItemID, final int mapID, final int userID, final String itemSubTitle, final String abstractType, final String userType, final Integer pageID) {
        this.itemName = itemName;
        this.itemMenuType = itemMenuType;
        this.itemImageUrl = itemImageUrl;
        this.appButtonID = appButtonID;
        this.reuseIdentifier = reuseIdentifier;
        this.menuItemID = menuItemID;
        this.mapID = mapID;
        this.userID = userID;
        this.pageID = pageID;
        this.itemSubTitle = itemSubTitle;
        this.userType = userType;
        this.abstractType = abstractType;

    }

    public String getItemName() {
        return itemName;
    }

    public String getItemMenuType() {
        return itemMenuType;
    }

    public String getItemImageUrl() {
        return itemImageUrl;
    }

    public String getAppButtonID() {
        return appButtonID;
    }

    public String getReuseIdentifier() {
        return reuseIdentifier;
    }

    public int getMenuItemID() {
        return menuItemID;
    }

    public int getMapID() {
        return mapID;
    }

    public int getUserID() {
        return userID;
    }

    public int getPageID() {
        return pageID;
    }

    public String getItemSubTitle() {
        return itemSubTitle;
    }

    public String getUserType() {
        return userType;
    }

    public String getAbstractType() {
        return abstractType;
    }

    public boolean isNotification() {
        return isNotification;
    }

    /**
     * GridMenuItemAdapter reads this flag when it binds the cell, so a change appears only when
     * the grid binds that cell again.
     */
    public void setNotification(boolean notification) {
        isNotification = notification;
    }
}

/*
 * Stores one order in Realm under a unique orderID, with three string and three integer values
 * under generic names, exposed by plain getters and setters.
 */
package lib.dem.conference2012.models.Realm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

public class MyOrdersRealm extends RealmObject {

    /**
     * These start at 0 only for objects made with the empty constructor; the full constructor
     * overwrites them with whatever is passed, including null.
     */
    private Integer extraFive=0;
    private Integer extraSix=0;
    private Integer extraSeven=0;
    /**
     * Realm refuses a null extraOne at commit, and the empty constructor leaves it null, so
     * callers must set it.
     */
    @Required
    private String extraOne;
    private String extraTwo;
    private String extraThree;
    @PrimaryKey
    private Integer orderID;

    public MyOrdersRealm() {
    }

    /**
     * The Integer arguments come before the String arguments, an order unlike the field order.
     */
    public MyOrdersRealm(Integer orderID, Integer extraFive, Integer extraSix, Integer extraSeven, String extraOne, String extraTwo, String extraThree) {
        this.orderID = orderID;
        this.extraFive = extraFive;
        this.extraSix = extraSix;
        this.extraSeven = extraSeven;
        this.extraOne = extraOne;
        this.extraTwo = extraTwo;
        this.extraThree = extraThree;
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

    public Integer getOrderID() {
        return orderID;
    }

    public void setOrderID(Integer orderID) {
        this.orderID = orderID;
    }
}

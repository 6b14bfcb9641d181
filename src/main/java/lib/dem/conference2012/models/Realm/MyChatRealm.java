package lib.dem.conference2012.models.Realm;

import java.util.Date;
import java.util.UUID;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Realm table of chat messages, one row per message. displayUser is the chat address of the
 * other person ("<chatPrefix>-<userID>@<chatDomain>"), from the sender's address, messageRead 0
 * until the conversation is opened.
 */
public class MyChatRealm extends RealmObject {

    /**
     * A random key made when the object is created, so every message is its own row.
     */
    @PrimaryKey
    private String id = UUID.randomUUID().toString();
    private String displayUser;
    private String from;
    private String message;
    private Date received;
    private int messageRead;

    public MyChatRealm() {
    }

    public MyChatRealm(String displayUser, String from, String message, Date received, int messageRead) {
        this.displayUser = displayUser;
        this.from = from;
        this.message = message;
        this.received = received;
        this.messageRead = messageRead;
    }

    public String getId() {
        return id;
    }

    public String getDisplayUser() {
        return displayUser;
    }

    public String getFrom() {
        return from;
    }

    public String getMessage() {
        return message;
    }

    public Date getReceived() {
        return received;
    }

    public int getMessageRead() {
        return messageRead;
    }

    public void setMessageRead(int messageRead) {
        this.messageRead = messageRead;
    }
}

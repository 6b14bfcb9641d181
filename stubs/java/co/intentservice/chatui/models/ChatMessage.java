/*
 * Stand-in for co.intentservice.chatui.models.ChatMessage from the ChatView library
 * (co.intentservice:chat-ui), which no registry reachable here serves. Written from the app's
 * callers (ui/ChatFragment): one chat bubble's text, time (milliseconds since 1970) and side.
 */
package co.intentservice.chatui.models;

public class ChatMessage {

    public enum Type {
        SENT, RECEIVED
    }

    private String message;
    private long timestamp;
    private Type type;

    public ChatMessage(String message, long timestamp, Type type) {
        this.message = message;
        this.timestamp = timestamp;
        this.type = type;
    }

    public String getMessage() {
        return message;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public Type getType() {
        return type;
    }
}

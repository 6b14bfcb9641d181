/*
 * Stand-in for co.intentservice.chatui.ChatView from the ChatView library (co.intentservice:chat-ui),
 * which no registry reachable here serves. Written from the app's callers (ui/ChatFragment and
 * layout activity_chat): a scrolling list of message bubbles (sent on the right, received on the
 * left, each with its time), a text field and a send button. Tapping send hands the typed text to
 * the OnSentMessageListener as a SENT message; when the listener returns true the message is added
 * to the list and the field is cleared.
 */
package co.intentservice.chatui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import co.intentservice.chatui.models.ChatMessage;

public class ChatView extends LinearLayout {

    public interface OnSentMessageListener {
        boolean sendMessage(ChatMessage chatMessage);
    }

    private final ScrollView scrollView;
    private final LinearLayout messageList;
    private final EditText inputField;
    private OnSentMessageListener onSentMessageListener;

    public ChatView(Context context) {
        this(context, null);
    }

    public ChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.parseColor("#F2F2F2"));

        scrollView = new ScrollView(context);
        messageList = new LinearLayout(context);
        messageList.setOrientation(VERTICAL);
        messageList.setPadding(16, 16, 16, 16);
        scrollView.addView(messageList, new ScrollView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout inputRow = new LinearLayout(context);
        inputRow.setOrientation(HORIZONTAL);
        inputRow.setBackgroundColor(Color.WHITE);
        inputField = new EditText(context);
        inputField.setId(lib.dem.conference2012.R.id.chatInput);
        inputField.setHint("Type a message");
        inputField.setTextColor(Color.BLACK);
        inputRow.addView(inputField, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        Button sendButton = new Button(context);
        sendButton.setId(lib.dem.conference2012.R.id.chatSend);
        sendButton.setText("Send");
        sendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ChatMessage chatMessage = new ChatMessage(getTypedMessage(), System.currentTimeMillis(), ChatMessage.Type.SENT);
                if (onSentMessageListener != null && onSentMessageListener.sendMessage(chatMessage)) {
                    addMessage(chatMessage);
                    inputField.setText("");
                }
            }
        });
        inputRow.addView(sendButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(inputRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnSentMessageListener(OnSentMessageListener onSentMessageListener) {
        this.onSentMessageListener = onSentMessageListener;
    }

    public String getTypedMessage() {
        return inputField.getText().toString();
    }

    /** Appends a bubble: sent messages on the right in light blue, received on the left in white. */
    public void addMessage(ChatMessage chatMessage) {
        boolean sent = chatMessage.getType() == ChatMessage.Type.SENT;

        LinearLayout bubble = new LinearLayout(getContext());
        bubble.setOrientation(VERTICAL);
        bubble.setPadding(24, 12, 24, 12);
        bubble.setBackgroundColor(sent ? Color.parseColor("#D6E9FF") : Color.WHITE);

        TextView text = new TextView(getContext());
        text.setText(chatMessage.getMessage());
        text.setTextColor(Color.BLACK);
        text.setTextSize(16);
        bubble.addView(text);

        TextView time = new TextView(getContext());
        time.setText(new SimpleDateFormat("dd MMM HH:mm", Locale.UK).format(new Date(chatMessage.getTimestamp())));
        time.setTextColor(Color.DKGRAY);
        time.setTextSize(11);
        bubble.addView(time);

        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = sent ? Gravity.END : Gravity.START;
        params.setMargins(0, 8, 0, 8);
        messageList.addView(bubble, params);

        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(View.FOCUS_DOWN);
            }
        });
    }
}

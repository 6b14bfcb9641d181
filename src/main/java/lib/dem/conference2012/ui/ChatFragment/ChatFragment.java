/*
 * Shows a one-to-one chat with the contact whose JID is read from the "chatJID" fragment argument.
 * When the view is created, stored messages for that contact are loaded from Realm. Each one is
 * marked read, then shown as sent or received by comparing its sender with the "chatIDComplete"
 * preference. A typed message is passed on as a "sendmessage" broadcast, but only while
 * RoosterConnectionService reports CONNECTED. While the fragment is resumed, a "newmessage"
 * receiver adds incoming messages from the same contact; onResume registers it and onPause
 * unregisters it, so the two must stay paired.
 */
package lib.dem.conference2012.ui.ChatFragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import co.intentservice.chatui.ChatView;
import co.intentservice.chatui.models.ChatMessage;

import io.realm.Realm;
import io.realm.RealmResults;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import lib.dem.conference2012.R;
import lib.dem.conference2012.helper.Chat.RoosterConnection;
import lib.dem.conference2012.helper.Chat.RoosterConnectionService;
import lib.dem.conference2012.models.Realm.MyChatRealm;

public class ChatFragment extends Fragment {
    private ChatView mChatView;
    private BroadcastReceiver mBroadcastReceiver;
    /**
     * Set only when arguments exist; it is both the Realm filter on displayUser and the JID that
     * live messages must equal.
     */
    private String contactJid;
    private static String[][] chatList;
    SharedPreferences settings;
    DisplayMetrics dm;
    /**
     * Argument key read in onCreateView; newInstance itself passes no arguments.
     */
    private static final String parameterChatJID="chatJID";

    public ChatFragment() {
    }

    public static ChatFragment newInstance() {
        return new ChatFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (getArguments() != null) {
            contactJid = getArguments().getString(parameterChatJID);
        }


        settings = getActivity().getSharedPreferences("releaseInfo", Context.MODE_PRIVATE);

        View view=inflater.inflate(R.layout.activity_chat, container, false);
        mChatView = (ChatView)view.findViewById(R.id.chat_view);
        // Any touch on the chat view hides the soft keyboard; returning false leaves the touch for
        // ChatView to handle as usual.
        mChatView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                return false;
            }
        });
        mChatView.setOnSentMessageListener(new ChatView.OnSentMessageListener() {
            @Override
            public boolean sendMessage(ChatMessage chatMessage) {
                if(RoosterConnectionService.getState().equals(RoosterConnection.ConnectionState.CONNECTED)) {
                    Log.d("Constraints","The client is connected to the server,Sending Message");
                    // The broadcast carries the typed text as b_body and the contact as b_to;
                    // setPackage limits delivery to receivers in this app.
                    Intent intent = new Intent("sendmessage");
                    intent.setPackage(getContext().getPackageName());
                    intent.putExtra("b_body",mChatView.getTypedMessage());
                    intent.putExtra("b_to",contactJid);
                    getContext().sendBroadcast(intent);
                } else {
                    Toast.makeText(getContext(),"Client not connected to server ,Message not sent!", Toast.LENGTH_LONG).show();
                    return false;
                }
                // Returns true only when the message was sent, so the chat view shows only those.
                return true;
            }
        });
        // Loop through and add the messages and mark them as read.
        Realm mchatRealm=Realm.getDefaultInstance();
        RealmResults<MyChatRealm> checklistChat = mchatRealm.where(MyChatRealm.class).equalTo("displayUser", contactJid).findAll();
        Date yourDate = null;
        // Formatting the received date and parsing it back drops seconds and milliseconds, so
        // 14:05:37.250 becomes 14:05:00.000; both formatters use Locale.UK so month abbreviations
        // agree both ways.
        SimpleDateFormat formatter = new SimpleDateFormat("dd MMM yyyy HH:mm",Locale.UK);
        SimpleDateFormat formatterDisplay = new SimpleDateFormat("dd MMM yyyy HH:mm",Locale.UK);
        for(int j=0;j<checklistChat.size();j++){
            try {
                String dateMS = formatterDisplay.format(checklistChat.get(j).getReceived());

                yourDate = formatter.parse(dateMS);
            }catch (Exception ee){

            }

            // Each message is marked read (value 1) in its own short transaction, so every row
            // opened here counts as read.
            mchatRealm.beginTransaction();
            checklistChat.get(j).setMessageRead(1);
            mchatRealm.commitTransaction();

            // Case-insensitive match against the user's own chat ID; if that preference is missing
            // the sender is compared with "none", and the message is shown as received.
            if(checklistChat.get(j).getFrom().equalsIgnoreCase(settings.getString("chatIDComplete","none"))){
                ChatMessage message = new ChatMessage(checklistChat.get(j).getMessage(), yourDate.getTime(), ChatMessage.Type.SENT);
                mChatView.addMessage(message);
            }
            else{
                ChatMessage message = new ChatMessage(checklistChat.get(j).getMessage(), yourDate.getTime(), ChatMessage.Type.RECEIVED);
                mChatView.addMessage(message);
            }
        }
        // Closed only after every row has been copied into a ChatMessage, since Realm objects
        // can't be read once their instance is closed.
        mchatRealm.close();
        return view;

    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes the receiver created in the latest onResume, which always runs before onPause.
        getContext().unregisterReceiver(mBroadcastReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();

        // A fresh receiver is built on every resume, replacing the one unregistered in onPause.
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                switch (intent.getAction()) {
                    // New message
                    case "newmessage":
                        String from = intent.getStringExtra("b_from");
                        String body = intent.getStringExtra("b_body");
                        // Messages from other JIDs are only logged; shown ones are stamped with
                        // arrival time, not the sender's time.
                        if(from.equals(contactJid)) {
                            ChatMessage message = new ChatMessage(body, System.currentTimeMillis(), ChatMessage.Type.RECEIVED);
                            mChatView.addMessage(message);
                        } else {
                            Log.d("Constraints","Got a message from jid :" + from);
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("newmessage");
        // RECEIVER_NOT_EXPORTED keeps other apps from delivering "newmessage" to this receiver.
        ContextCompat.registerReceiver(getContext(), mBroadcastReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }
}

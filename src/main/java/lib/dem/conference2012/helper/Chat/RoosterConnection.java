package lib.dem.conference2012.helper.Chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;

import androidx.core.content.ContextCompat;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.ReconnectionManager;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.chat2.Chat;
import org.jivesoftware.smack.chat2.ChatManager;
import org.jivesoftware.smack.chat2.IncomingChatMessageListener;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jxmpp.jid.EntityBareJid;
import org.jxmpp.jid.impl.JidCreate;

import io.realm.Realm;

import java.io.IOException;
import java.util.Date;

import lib.dem.conference2012.models.Realm.MyChatRealm;

/**
 * One XMPP client connection for the signed-in user, made with Smack. It logs in as the
 * "chatIDComplete" preference ("<chatPrefix>-<userID>@<chatDomain>"), reaching the server at the
 * JID's domain on port 5222 without TLS, with the user's "token" preference (the userAPIKey from
 * the login) as password. Once logged in it sends the body of each in-app "sendmessage" broadcast
 * (extras b_body, b_to) to JID b_to. Sent and received messages are stored as MyChatRealm rows
 * under the other party's bare JID, and each received message is broadcast inside the app as
 * "newmessage" (extras b_from, the sender's bare JID, and b_body).
 */
public class RoosterConnection implements ConnectionListener {

    private static final String TAG = "RoosterConnection";

    public enum ConnectionState {
        CONNECTING, CONNECTED, DISCONNECTED
    }

    private final Context mApplicationContext;
    private final SharedPreferences settings;
    private final Handler mHandler;
    private XMPPTCPConnection mConnection;
    private BroadcastReceiver uiThreadMessageReceiver;

    /**
     * The handler is the thread on which the "sendmessage" broadcasts are handled, so sending
     * stays off the main thread.
     */
    public RoosterConnection(Context context, Handler handler) {
        mApplicationContext = context.getApplicationContext();
        settings = mApplicationContext.getSharedPreferences("releaseInfo", Context.MODE_PRIVATE);
        mHandler = handler;
    }

    public void connect() throws IOException, XMPPException, SmackException, InterruptedException {
        EntityBareJid me = JidCreate.entityBareFrom(settings.getString("chatIDComplete", "none"));
        XMPPTCPConnectionConfiguration config = XMPPTCPConnectionConfiguration.builder()
                .setXmppDomain(me.asDomainBareJid())
                .setHost(me.getDomain().toString())
                .setPort(5222)
                .setUsernameAndPassword(me.getLocalpart(), settings.getString("token", ""))
                .setSecurityMode(ConnectionConfiguration.SecurityMode.disabled)
                .build();

        mConnection = new XMPPTCPConnection(config);
        mConnection.addConnectionListener(this);
        ReconnectionManager.getInstanceFor(mConnection).enableAutomaticReconnection();

        ChatManager.getInstanceFor(mConnection).addIncomingListener(new IncomingChatMessageListener() {
            @Override
            public void newIncomingMessage(EntityBareJid from, Message message, Chat chat) {
                String contactJid = from.toString();
                storeMessage(contactJid, contactJid, message.getBody(), 0);

                Intent intent = new Intent("newmessage");
                intent.setPackage(mApplicationContext.getPackageName());
                intent.putExtra("b_from", contactJid);
                intent.putExtra("b_body", message.getBody());
                mApplicationContext.sendBroadcast(intent);
            }
        });

        RoosterConnectionService.setState(ConnectionState.CONNECTING);
        try {
            mConnection.connect().login();
        } catch (IOException | XMPPException | SmackException | InterruptedException e) {
            RoosterConnectionService.setState(ConnectionState.DISCONNECTED);
            throw e;
        }
        setupUiThreadBroadCastMessageReceiver();
    }

    public void disconnect() {
        if (uiThreadMessageReceiver != null) {
            mApplicationContext.unregisterReceiver(uiThreadMessageReceiver);
            uiThreadMessageReceiver = null;
        }
        if (mConnection != null) {
            mConnection.disconnect();
        }
        RoosterConnectionService.setState(ConnectionState.DISCONNECTED);
    }

    private void setupUiThreadBroadCastMessageReceiver() {
        uiThreadMessageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if ("sendmessage".equals(intent.getAction())) {
                    sendMessage(intent.getStringExtra("b_body"), intent.getStringExtra("b_to"));
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("sendmessage");
        ContextCompat.registerReceiver(mApplicationContext, uiThreadMessageReceiver, filter, null, mHandler, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    private void sendMessage(String body, String toJid) {
        try {
            EntityBareJid jid = JidCreate.entityBareFrom(toJid);
            ChatManager.getInstanceFor(mConnection).chatWith(jid).send(body);
            storeMessage(jid.toString(), settings.getString("chatIDComplete", "none"), body, 1);
        } catch (IOException | SmackException.NotConnectedException | InterruptedException e) {
            Log.e(TAG, "Message to " + toJid + " not sent", e);
        }
    }

    /**
     * Stores one message of the conversation with displayUser; messageRead is 0 for a message that
     * has not been shown yet.
     */
    private void storeMessage(String displayUser, String from, String body, int messageRead) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.insertOrUpdate(new MyChatRealm(displayUser, from, body, new Date(), messageRead));
        realm.commitTransaction();
        realm.close();
    }

    @Override
    public void connecting(XMPPConnection connection) {
        RoosterConnectionService.setState(ConnectionState.CONNECTING);
    }

    @Override
    public void authenticated(XMPPConnection connection, boolean resumed) {
        Log.d(TAG, "Logged in as " + connection.getUser());
        RoosterConnectionService.setState(ConnectionState.CONNECTED);
    }

    @Override
    public void connectionClosed() {
        RoosterConnectionService.setState(ConnectionState.DISCONNECTED);
    }

    @Override
    public void connectionClosedOnError(Exception e) {
        Log.e(TAG, "Connection closed", e);
        RoosterConnectionService.setState(ConnectionState.DISCONNECTED);
    }
}

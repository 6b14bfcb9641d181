/*
 * Runs the chat connection on one background HandlerThread: onStartCommand creates the thread once
 * and posts the login there, RoosterConnection reports its progress through setState, and
 * onDestroy posts the logout to the same thread before stopping it.
 */
package lib.dem.conference2012.helper.Chat;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.util.Log;

/**
 * Keeps the chat connection (RoosterConnection) of the signed-in user open while the app runs.
 * MainActivity starts it. The connection is made, used and closed on the service's own thread;
 * getState() tells the screens whether messages can be sent.
 */
public class RoosterConnectionService extends Service {

    private static final String TAG = "RoosterConnectionService";

    /**
     * Volatile because RoosterConnection and its listener callbacks write it, while screens read
     * it from other threads.
     */
    private static volatile RoosterConnection.ConnectionState sConnectionState = RoosterConnection.ConnectionState.DISCONNECTED;

    private HandlerThread mThread;
    private Handler mTHandler;
    private RoosterConnection mConnection;

    public static RoosterConnection.ConnectionState getState() {
        return sConnectionState;
    }

    static void setState(RoosterConnection.ConnectionState state) {
        sConnectionState = state;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A later start command finds the thread already made and leaves the existing connection
        // alone, so only one login happens.
        if (mThread == null) {
            mThread = new HandlerThread("RoosterConnection");
            mThread.start();
            mTHandler = new Handler(mThread.getLooper());
            mTHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The same handler is passed on so that "sendmessage" broadcasts are handled
                    // on this thread, not the main one.
                    mConnection = new RoosterConnection(getApplicationContext(), mTHandler);
                    try {
                        mConnection.connect();
                    } catch (Exception e) {
                        Log.e(TAG, "Could not log in to the chat server", e);
                    }
                }
            });
        }
        // The intent is unused, so the null intent of a sticky restart does no harm.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mThread != null) {
            mTHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mConnection != null) {
                        mConnection.disconnect();
                    }
                }
            });
            // quitSafely lets the disconnect posted above run before the looper stops.
            mThread.quitSafely();
            mThread = null;
        }
    }
}

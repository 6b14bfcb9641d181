/*
 * Stand-in for com.google.firebase.messaging.FirebaseMessaging from the Firebase SDK. The real SDK
 * needs Google Play services and Google's servers, neither of which exists on this host. No topic
 * is subscribed anywhere and no messages arrive.
 */
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseMessaging {

    private static FirebaseMessaging instance;

    private FirebaseMessaging() {
    }

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    /** Returns a completed task. */
    public Task<Void> subscribeToTopic(String topic) {
        return Tasks.forResult(null);
    }
}

/*
 * Stand-in for com.google.firebase.iid.FirebaseInstanceId from the Firebase SDK. The real SDK
 * needs Google Play services and Google's servers, neither of which exists on this host, so this
 * plain replacement hands out a token made on this device, already completed.
 */
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseInstanceId {

    private static FirebaseInstanceId instance;

    private final InstanceIdResult result = new InstanceIdResult(java.util.UUID.randomUUID().toString());

    private FirebaseInstanceId() {
    }

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    /** A completed task holding this process's token. */
    public Task<InstanceIdResult> getInstanceId() {
        return Tasks.forResult(result);
    }
}

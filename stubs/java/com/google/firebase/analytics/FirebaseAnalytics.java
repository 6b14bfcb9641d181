/*
 * Stand-in for com.google.firebase.analytics.FirebaseAnalytics from the Firebase SDK. The real SDK
 * needs Google Play services and Google's servers, neither of which exists on this host. Screen
 * names are not sent anywhere.
 */
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;

public class FirebaseAnalytics {

    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {
    }
}

/*
 * Stand-in for com.google.firebase.iid.InstanceIdResult from the Firebase SDK. The real SDK needs
 * Google Play services and Google's servers, neither of which exists on this host; here the token
 * is a random UUID made on this device and kept for the process (see FirebaseInstanceId).
 */
package com.google.firebase.iid;

public class InstanceIdResult {

    private final String token;

    InstanceIdResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}

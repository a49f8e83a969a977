/*
 * Logs each Firebase instance-ID token refresh and hands the new token to
 * sendRegistrationToServer; the log line never includes the token itself.
 */
package com.my.rejim;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MFirebaseInstanceIDService extends FirebaseInstanceIdService {

    private static final String TAG = "MFirebaseIIDService";

    @Override
    public void onTokenRefresh() {
        String recentToken = FirebaseInstanceId.getInstance().getToken();
        Log.d(TAG, "Refreshed token");
        sendRegistrationToServer(recentToken);
    }

    // The token is not sent anywhere yet.
    private void sendRegistrationToServer(String recentToken) {
    }
}

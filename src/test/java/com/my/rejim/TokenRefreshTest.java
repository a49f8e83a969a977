package com.my.rejim;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The token refresh reaches MFirebaseInstanceIDService through the manifest's action. */
@RunWith(RobolectricTestRunner.class)
public class TokenRefreshTest {

    @Test
    public void tokenRefreshIsLogged() {
        Intent intent = new Intent("com.google.firebase.INSTANCE_ID_EVENT").setPackage(G.context.getPackageName());
        Intent resolved = new Intent(intent).setComponent(G.context.getPackageManager()
                .resolveService(intent, 0).serviceInfo.getComponentName());
        Robolectric.buildService(MFirebaseInstanceIDService.class, resolved).create().startCommand(0, 1);
        assertTrue(ShadowLog.getLogsForTag("MFirebaseIIDService").stream()
                .anyMatch(log -> log.msg.equals("Refreshed token")));
    }
}

package com.my.rejim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashTest extends AppTestSupport {

    private String route() {
        Splash splash = start(Splash.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertTrue(splash.isFinishing());
        return next(splash).getComponent().getClassName();
    }

    @Test
    public void firstStartGoesToPhoneSignUp() {
        assertEquals(Activity1.class.getName(), route());
    }

    @Test
    public void registeredUserGoesToBodyData() {
        settings().edit().putString("register", "ok").commit();
        assertEquals(Activity3.class.getName(), route());
    }

    @Test
    public void savedProfileGoesToDayDiet() {
        settings().edit().putString("register", "ok").putString("ghad", "170").commit();
        assertEquals(MainPage.class.getName(), route());
    }
}

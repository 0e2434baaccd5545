/*
 * Checks SplashActivity's delayed routing: nothing starts before 1.9 s of looper time, a screen
 * starts by 2 s, and which screen depends on whether a phone is saved in the data preferences.
 */
package com.example.swyh;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private Intent afterSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // This is looper time, not wall time: 1900 ms starts nothing and the next 100 ms must
        // start a screen, so the delay falls in that last tenth of a second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(splash).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void opensLoginWithoutSavedPhoneAndMainWithOne() {
        assertEquals(LoginActivity.class.getName(), afterSplash().getComponent().getClassName());

        // Saving a phone under the file and key the app reads sends the second splash to
        // MainActivity instead of LoginActivity.
        RuntimeEnvironment.getApplication().getSharedPreferences("data", Context.MODE_MULTI_PROCESS)
                .edit().putString("phone", "13812345678").commit();
        assertEquals(MainActivity.class.getName(), afterSplash().getComponent().getClassName());
    }
}

package com.example.swyh;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.example.swyh.http.HttpUtils;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.lang.ref.Reference;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import server.StandInServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Android host's part, for the tests and the start: the server stand-in on this machine with
 * the app pointed at it, the main thread run while replies come in, and started activities
 * followed as Android would.
 */
public final class Host {

    private static StandInServer server;

    private Host() {
    }

    /** The one server stand-in, started on a free loopback port before the app first reads its setting. */
    public static StandInServer server() throws IOException {
        // Created once per JVM. The property must be set before CallUrls loads, because PFURL
        // reads it only when the class is initialized.
        if (server == null) {
            // Port 0 lets the system choose a free port.
            server = new StandInServer(0, HttpUtils.getKey());
            System.setProperty("swyh.server", server.getAddress());
        }
        return server;
    }

    /** Runs the main thread until done holds; replies come from other threads, so it waits up to 10 s. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // 500 rounds with a 20 ms sleep make the 10 s limit. idle runs posted main-thread messages
        // such as handler replies.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }

    /** Runs the main thread for a second, for replies that change nothing one could wait for. */
    public static void settle() throws InterruptedException {
        // 50 rounds of 20 ms, about one second.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Starts, as Android would, the activity that from last asked for. */
    @SuppressWarnings("unchecked")
    public static Activity follow(Activity from) throws ClassNotFoundException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        // Works only for explicit intents, where getComponent names the class.
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Clears the weak reference that the activity's handler holds, as if the closed screen had been collected. */
    public static void collect(Activity activity, String handlerField) throws ReflectiveOperationException {
        Field field = activity.getClass().getDeclaredField(handlerField);
        field.setAccessible(true);
        Object handler = field.get(activity);
        // The handler's class must declare a field named weakReference that holds the activity.
        Field ref = handler.getClass().getDeclaredField("weakReference");
        ref.setAccessible(true);
        ((Reference<?>) ref.get(handler)).clear();
    }
}

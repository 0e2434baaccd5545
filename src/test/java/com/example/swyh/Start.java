/*
 * Runs the app from its launcher screen as a device would. It starts the shared server, builds
 * SplashActivity, lets its timer fire, then follows each activity the current screen starts until
 * none is requested, printing each step. The last screen's visible views are then printed as a
 * text outline, followed by the latest toast if there is one.
 */
package com.example.swyh;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start, as the Android host would run the app: the server stand-in on this machine, the
 * launcher activity, each activity it starts in turn, then what the last screen shows.
 * Run with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void run() throws Exception {
        System.out.println("[host] server stand-in at " + Host.server().getAddress());
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        System.out.println("[host] launched " + screen.getClass().getSimpleName());
        // Two seconds of looper time lets the splash delay fire before the loop looks for a
        // started activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        while (shadowOf(screen).peekNextStartedActivity() != null) {
            screen = Host.follow(screen);
            System.out.println("[host] started " + screen.getClass().getSimpleName());
            // Gives replies from other threads a second to arrive, so a screen that moves on after
            // a reply is followed too.
            Host.settle();
        }
        System.out.println("[screen] " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView(), "  ");
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("[toast] " + ShadowToast.getTextOfLatestToast());
        }
    }

    private static void print(View view, String indent) {
        // A hidden view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // EditText is tested before TextView because it is a subclass; otherwise an input would
        // print as plain text without its hint.
        if (view instanceof EditText) {
            System.out.println(indent + "[input: " + ((EditText) view).getText() + " | " + ((EditText) view).getHint() + "]");
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + (view.isClickable() ? "[button] " : "") + ((TextView) view).getText());
        } else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            ImageView image = (ImageView) view;
            System.out.println(indent + "[image " + image.getDrawable().getIntrinsicWidth() + "x"
                    + image.getDrawable().getIntrinsicHeight() + (image.isClickable() ? ", tap to change" : "") + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Children keep the parent's indent, so the outline is flat rather than nested.
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}

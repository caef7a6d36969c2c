/*
 * Launches the welcome screen with a launcher-style Intent and prints its visible view tree to
 * standard output. It then clicks tv_return, builds whatever activity that click started from the
 * started Intent's component, and prints that screen too. show drains the main looper before
 * printing, so work the screen posted has already run. print walks the tree depth first, two
 * spaces deeper per level, and skips any view that is not VISIBLE together with its children.
 */
package com.daltavia.zsxt;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The README's start command: starts the app as its host does (the manifest's launcher activity,
 * with the replacement server up) and prints what its first screens show.
 */
public class StartApp extends AppTestBase {

    @Test
    public void start() {
        // ACTION_MAIN with CATEGORY_LAUNCHER and the package is what a launcher sends, so the
        // screen sees the Intent of a real start.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("com.daltavia.zsxt");
        Activity welcome = Robolectric.buildActivity(
                com.daltavia.zsxt.ui.activity.WelcomeActivity.class, launch).setup().get();
        show(welcome);
        welcome.findViewById(R.id.tv_return).performClick();
        Intent next = nextStarted();
        ActivityController<Activity> login = Robolectric.buildActivity(
                (Class<Activity>) classOf(next), next).setup();
        show(login.get());
    }

    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    private static void show(Activity activity) {
        // Runs everything already posted to the main looper, so views filled in by posted work
        // appear in the printout.
        shadowOf(getMainLooper()).idle();
        System.out.println("=== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView(), "");
    }

    private static void print(View view, String indent) {
        // A GONE or INVISIBLE view ends the walk for its whole subtree, so hidden children never
        // print.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A TextView subclass such as a Button or EditText prints its text and any hint; a
        // container prints no line of its own, only its children.
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            System.out.println(indent + view.getClass().getSimpleName() + " \"" + text.getText()
                    + "\"" + (text.getHint() != null ? " hint \"" + text.getHint() + "\"" : ""));
        } else if (!(view instanceof ViewGroup)) {
            System.out.println(indent + view.getClass().getSimpleName());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}

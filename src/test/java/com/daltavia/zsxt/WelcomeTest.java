/*
 * Checks the welcome screen in both states of the stored welcome flag. On a first run it shows
 * three guide pages, and the enter button appears only on the last one; entering opens login and
 * stores "Success". Once "Success" is stored, the splash starts nothing until 2500 ms of
 * main-looper time have passed, then opens login and finishes.
 */
package com.daltavia.zsxt;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.daltavia.zsxt.helper.SettingHelper;
import com.daltavia.zsxt.ui.activity.LoginActivity;
import com.daltavia.zsxt.ui.activity.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

/** The guide pages on the first run, the splash on later runs. */
public class WelcomeTest extends AppTestBase {
    /**
     * A launcher Intent without a package, shared by both tests, which do not change it.
     */
    private static final Intent LAUNCH = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);

    @Test
    public void firstRunGuideEnterOpensLogin() {
        WelcomeActivity a = Robolectric.buildActivity(WelcomeActivity.class, LAUNCH).setup().get();
        ViewPager pager = a.findViewById(R.id.xvp_welcome);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(View.GONE, a.findViewById(R.id.bt_enter).getVisibility());
        // Index 2 is the last of the three guide pages.
        pager.setCurrentItem(2);
        shadowOf(getMainLooper()).idle();
        assertEquals(View.VISIBLE, a.findViewById(R.id.bt_enter).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.tv_return).getVisibility());
        a.findViewById(R.id.bt_enter).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The stored "Success" is what the later-run test sets to get the splash instead of the
        // guide.
        assertEquals("Success", SettingHelper.getWelcomeState());
    }

    @Test
    public void laterRunSplashThenLogin() {
        SettingHelper.setWelcomState("Success");
        WelcomeActivity a = Robolectric.buildActivity(WelcomeActivity.class, LAUNCH).create().start().resume().get();
        assertEquals(View.GONE, a.findViewById(R.id.tv_return).getVisibility());
        // Nothing starts until the delayed work runs.
        assertNull(nextStarted());
        // Moves the main looper clock forward 2500 ms so the splash's delayed start runs.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }
}

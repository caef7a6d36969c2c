/*
 * Checks MainActivity's bottom tabs, its double-back exit, its update offer and download, and
 * InstallActivity, each with member 1001 logged in by the @Before method. shownTab() finds the one
 * visible fragment in the tab container; offer() sets the stub server's app version, starts the
 * screen, waits for the version check, and returns the update dialog it showed or null. The
 * download test clicks through that dialog and compares the saved file byte by byte, while the
 * install test writes a small file itself and checks the intent InstallActivity sends.
 */
package com.daltavia.zsxt;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Process;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltavia.zsxt.dialog.UpdateApkDialog;
import com.daltavia.zsxt.helper.SettingHelper;
import com.daltavia.zsxt.ui.activity.InstallActivity;
import com.daltavia.zsxt.ui.activity.MainActivity;
import com.daltavia.zsxt.ui.fragment.AdvertFragment;
import com.daltavia.zsxt.ui.fragment.HotArticleFragment;
import com.daltavia.zsxt.ui.fragment.MyArticleFragment;
import com.daltavia.zsxt.ui.fragment.PersonalSettingFragment;
import com.daltavia.zsxt.ui.fragment.ScoreSignFragment;
import com.example.jiangjr.mylibrary.utils.FileUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** MainActivity's tabs, exit, update check and download; InstallActivity. */
public class MainActivityTest extends AppTestBase {

    @Before
    public void login() {
        loginAs(1001);
    }

    private ActivityController<MainActivity> start() {
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    private static Class<?> shownTab(MainActivity main) {
        // Gathers the fragments in the tab container that are not hidden; asserting exactly one
        // catches a switch that forgets to hide the previous tab.
        List<Class<?>> shown = new ArrayList<Class<?>>();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f != null && f.getId() == R.id.fourthcontent && !f.isHidden()) {
                shown.add(f.getClass());
            }
        }
        assertEquals(1, shown.size());
        return shown.get(0);
    }

    private static void click(Dialog dialog, String text) {
        ArrayList<View> found = new ArrayList<View>();
        // findViewsWithText matches any view whose text contains the given text, ignoring case,
        // and the first match is clicked.
        dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** Starts the screen and waits for its version check; the update offer shown, or null. */
    private UpdateApkDialog offer(String serverVersion) {
        server.state().getAsJsonObject("appVersion").addProperty("version", serverVersion);
        // Remembers the previous latest dialog, so that one left over from an earlier call is not
        // taken for this screen's offer.
        Dialog before = ShadowDialog.getLatestDialog();
        MainActivity main = start().get();
        // The private apkVersionBean field is read by reflection and used as the sign that the
        // version check has answered.
        waitFor(() -> ReflectionHelpers.getField(main, "apkVersionBean") != null);
        Dialog d = ShadowDialog.getLatestDialog();
        return d != before && d instanceof UpdateApkDialog && d.isShowing() ? (UpdateApkDialog) d : null;
    }

    @Test
    public void tabsShowTheirFragmentAndHighlightTheBar() {
        ActivityController<MainActivity> c = start();
        MainActivity main = c.get();
        assertEquals(HotArticleFragment.class, shownTab(main));
        Class<?>[] tabs = {HotArticleFragment.class, AdvertFragment.class, ScoreSignFragment.class,
                MyArticleFragment.class, PersonalSettingFragment.class};
        int[] bars = {R.id.linear1, R.id.linear2, R.id.linear3, R.id.linear4, R.id.linear5};
        int[] texts = {R.id.text1, R.id.text2, R.id.text3, R.id.text4, R.id.text5};
        int[] images = {R.id.image1, R.id.image2, R.id.image3, R.id.image4, R.id.image5};
        int[] icons = {R.mipmap.hot_article2, R.mipmap.advert2, R.mipmap.share2, R.mipmap.my_article2,
                R.mipmap.center2};
        int on = main.getResources().getColor(R.color.bottom_text_color);
        int off = main.getResources().getColor(R.color.grey);
        // The order visits every tab, comes back to tabs 0 and 3 once they already exist, and ends
        // on tab 3 for the lifecycle checks that follow.
        for (int i : new int[]{1, 2, 3, 4, 0, 3}) {
            main.findViewById(bars[i]).performClick();
            shadowOf(getMainLooper()).idle();
            assertEquals(tabs[i], shownTab(main));
            for (int j = 0; j < 5; j++) {
                // Only the selected tab's text takes the highlight color; the other four must be
                // grey.
                assertEquals(j == i ? on : off, ((TextView) main.findViewById(texts[j])).getCurrentTextColor());
            }
            ImageView icon = main.findViewById(images[i]);
            // The selected tab's image must be built from that tab's highlighted icon resource.
            assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
        // Stopping and restarting, and then a full recreate, must keep tab 3 shown; after
        // recreate, c.get() is the new activity instance.
        c.pause().stop().restart().start().resume();
        shadowOf(getMainLooper()).idle();
        assertEquals(MyArticleFragment.class, shownTab(main));
        assertEquals(on, ((TextView) main.findViewById(R.id.text4)).getCurrentTextColor());
        c.recreate();
        shadowOf(getMainLooper()).idle();
        assertEquals(MyArticleFragment.class, shownTab(c.get()));
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        MainActivity main = start().get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press is consumed with a toast, and the activity neither finishes nor
        // kills the process; a second press does both.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertTrue(main.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void downloadFetchesTheFileButAForeignSignatureIsNotInstalled() throws Exception {
        UpdateApkDialog offer = offer("2");
        // The path the download is saved to for version 2, read back after the progress dialog
        // closes.
        File apk = FileUtils.saveFileApkPath("zsxt2");
        click(offer, "立即下载");
        assertFalse(offer.isShowing());
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        waitFor(() -> !progress.isShowing());
        assertEquals(100, progress.getProgress());
        // The content the download must equal: 4096 bytes where byte i is i mod 251, so byte 251
        // is 0 and byte 300 is 49.
        byte[] expected = new byte[4096];
        for (int i = 0; i < expected.length; i++) {
            expected[i] = (byte) (i % 251);
        }
        assertArrayEquals(expected, Files.readAllBytes(apk.toPath()));
        // No activity, such as an installer, is started after this download.
        assertNull(nextStarted());
    }

    @Test
    public void updateIsOfferedOnlyForANewerServerVersionWhileNotSwitchedOff() {
        // Version 1 gives no offer and version 2 gives one; declining leaves the update setting
        // false, so 12 is offered again, and only setUpdateApk(true) stops the offer.
        assertNull(offer("1"));
        UpdateApkDialog offer = offer("2");
        click(offer, "以后再说");
        assertFalse(offer.isShowing());
        assertFalse(SettingHelper.getUpdateApk());
        assertTrue(offer("12") != null);
        SettingHelper.setUpdateApk(true);
        assertNull(offer("12"));
    }

    @Test
    public void installActivityHandsTheDownloadedPackageToTheInstaller() throws Exception {
        File apk = FileUtils.saveFileApkPath("zsxt2");
        // Three bytes are enough here, since only the intent InstallActivity builds for that path
        // is checked.
        Files.write(apk.toPath(), new byte[]{1, 2, 3});
        InstallActivity install = Robolectric.buildActivity(InstallActivity.class,
                new Intent().putExtra("version", "2")).setup().get();
        Intent installer = shadowOf(install).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals(Uri.fromFile(apk), installer.getData());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertTrue(install.isFinishing());
    }
}

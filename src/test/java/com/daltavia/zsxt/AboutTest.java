/*
 * Drives AboutActivity against the test server. One test checks the shown version and cache size,
 * clears the cache, downloads an offered update and logs out; the other sets the server's version
 * equal to the app's and checks that no update is offered. Clicks idle the main looper so the
 * activity's posted work runs before each assertion.
 */
package com.daltavia.zsxt;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.daltavia.zsxt.helper.SettingHelper;
import com.daltavia.zsxt.ui.activity.AboutActivity;
import com.daltavia.zsxt.ui.activity.LoginActivity;
import com.example.jiangjr.mylibrary.utils.FileUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/** AboutActivity (version, cache, update check, log-out). */
public class AboutTest extends AppTestBase {
    private Activity about;

    private String text(int id) {
        return ((TextView) about.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        about.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Returns the latest dialog only while it is showing, so a dismissed one reads as null.
     */
    private static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /** Presses "check" until the version has arrived and the click does something. */
    private void checkUpdate() {
        // Each try clicks and idles; a dialog means a newer version was offered, the up-to-date
        // text means none was.
        waitFor(() -> {
            click(R.id.layout_about_check);
            return dialog() != null || text(R.id.tv_new).equals("当前已是最新版本");
        });
    }

    @Test
    public void versionCacheUpdateAndLogOut() throws Exception {
        loginAs(1001);
        // A 2048-byte file in the app folder makes the cache size read 2K.
        Files.write(new File(FileUtils.getSdCardPath(), "cached.jpg").toPath(), new byte[2048]);
        about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("当前版本：1", text(R.id.tv_about_download));
        assertEquals("2K", text(R.id.tv_size));

        click(R.id.layout_about_size);
        clickText(dialog(), "确定");
        // Gives the cache clearing 200 ms of looper time before the size is read again.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("0K", text(R.id.tv_size));

        checkUpdate();
        clickText(dialog(), "下载");
        // The download ends with the package-check failure toast, yet the file is kept with 4096
        // bytes under the name zsxt2.apk.
        waitFor(() -> "安装包校验失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(4096, FileUtils.saveFileApkPath("zsxt2").length());

        click(R.id.bt_exit);
        clickText(dialog(), "确定");
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(about.isFinishing());
        assertNull(SettingHelper.getUserInfo());
    }

    @Test
    public void updateOfferedOnlyForHigherVersion() {
        server.state().getAsJsonObject("appVersion").addProperty("version", "1");
        about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        checkUpdate();
        assertEquals("当前已是最新版本", text(R.id.tv_new));
        assertNull(dialog());
    }
}

package com.daltavia.zsxt;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltavia.zsxt.bean.InfoBean;
import com.daltavia.zsxt.helper.SettingHelper;
import com.daltavia.zsxt.ui.activity.MainActivity;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Runs each test against a fresh replacement server, with the app's stored state emptied. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected StubServer server;

    @Before
    public void startServer() {
        // App state is static and lasts across tests in one JVM, so it is emptied before each
        // test.
        SettingHelper.clearLogin();
        SettingHelper.clearSerachHis();
        SettingHelper.clearSerachHisYonghu();
        SettingHelper.mRemberPrefsHelper.clear();
        MainActivity.location = 0;
        server = StubServer.start();
    }

    @After
    public void stopServer() {
        try {
            // Waits without idling the looper. A timeout only warns, so a slow request can't fail
            // a test that has passed.
            waitUntil(() -> !appBusy(), false);
        } catch (AssertionError e) {
            System.err.println("app requests still running after the test");
        }
        server.stop();
    }

    /** Lets the app's running requests (HTTP client, token thread) finish and hands their answers to the screens. */
    protected static void settle() {
        // Idling can start new requests, so repeat until nothing is busy after an idle.
        do {
            waitFor(() -> !appBusy());
            shadowOf(getMainLooper()).idle();
        } while (appBusy());
    }

    /** An HTTP client pool thread at work, or an app thread other than the token loop's sleep. */
    private static boolean appBusy() {
        for (Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
            String name = t.getKey().getName(), frames = Arrays.toString(t.getValue());
            // The token thread counts as idle while sleeping and as busy while fetching a token.
            boolean idleLoop = frames.contains("WxTokenThread.run") && !frames.contains("getAccessToken");
            // A pool thread waiting in getTask is idle. A Thread-N counts as busy if it has no
            // frames yet or is running app code.
            if (frames.contains("AsyncHttpRequest.run")
                    || name.matches("pool-\\d+-thread-\\d+") && !frames.contains("ThreadPoolExecutor.getTask")
                    || name.matches("Thread-\\d+") && (frames.equals("[]") || frames.contains("com.daltavia") && !idleLoop)) {
                return true;
            }
        }
        return false;
    }

    /** The HTTP client answers on its own threads and posts to the main looper: idle it until done. */
    protected static void waitFor(BooleanSupplier done) {
        waitUntil(done, true);
    }

    private static void waitUntil(BooleanSupplier done, boolean idle) {
        // A 20 s wall-clock limit, polling every 10 ms.
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            if (idle) {
                shadowOf(getMainLooper()).idle();
            }
        }
    }

    /** Stores a seeded member as a finished phone login does. */
    protected InfoBean loginAs(int id) {
        // Lets earlier requests finish first, so the stored login is the last state written.
        settle();
        InfoBean info = new Gson().fromJson(server.member(id), InfoBean.class);
        SettingHelper.setUserInfo(info);
        SettingHelper.setMemberId(id);
        SettingHelper.setUnionid("unionid-" + id);
        SettingHelper.setAccessToken("token-" + id);
        return info;
    }

    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Clicks the view of a dialog (a share board, an AlertView choice) that shows exactly this text, then idles. */
    protected static void clickText(Dialog dialog, String text) {
        View v = withText(dialog.getWindow().getDecorView(), text);
        if (v == null) {
            throw new AssertionError("no \"" + text + "\" shown");
        }
        v.performClick();
        shadowOf(getMainLooper()).idle();
    }

    private static View withText(View v, String text) {
        // contentEquals also matches styled text such as Spanned.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        // Depth-first search that returns the first match.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A small picture file, as the gallery hands it back (its Uri). */
    protected static Uri pictureUri() throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // An 8x8 PNG, enough to decode as an image.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }
}

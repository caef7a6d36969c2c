package com.daltavia.zsxt;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.daltavia.zsxt.bean.InfoBean;
import com.daltavia.zsxt.helper.SettingHelper;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Runs each test against a fresh replacement server, with the app's stored state emptied. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected StubServer server;

    @Before
    public void startServer() {
        SettingHelper.clearLogin();
        SettingHelper.clearSerachHis();
        SettingHelper.clearSerachHisYonghu();
        SettingHelper.mRemberPrefsHelper.clear();
        server = StubServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The HTTP client answers on its own threads and posts to the main looper: idle it until done. */
    protected static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            shadowOf(getMainLooper()).idle();
        }
    }

    /** Stores a seeded member as a finished phone login does. */
    protected InfoBean loginAs(int id) {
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
}

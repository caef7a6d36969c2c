/*
 * Checks the phone login form and the chat-app login button against the stub server. login() opens
 * LoginActivity with receiver export-flag validation switched on, fills in the phone and password,
 * presses the phone button and runs the main looper; each test then reads the stored settings, the
 * latest toast or the next started activity. Other tests cover the mobile-number rule, skipping
 * the form when a token is already stored, and the receiver count across pause/resume.
 */
package com.daltavia.zsxt;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.daltavia.zsxt.helper.SettingHelper;
import com.daltavia.zsxt.ui.activity.LoginActivity;
import com.daltavia.zsxt.ui.activity.MainActivity;
import com.daltavia.zsxt.utils.StringUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Phone login, the WeChat button. */
public class LoginTest extends AppTestBase {

    /** Opens the form as Android 14 and later do: a receiver registered without an export flag throws. */
    static LoginActivity login(String phone, String pwd) {
        // The property is only read while setup() registers receivers; the finally block clears it
        // even if setup throws, so later activity builds in the same run are not validated.
        System.setProperty("robolectric.validateReceiverExportFlags", "true");
        LoginActivity a;
        try {
            a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        } finally {
            System.clearProperty("robolectric.validateReceiverExportFlags");
        }
        ((EditText) a.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) a.findViewById(R.id.et_password)).setText(pwd);
        a.findViewById(R.id.bt_phone).performClick();
        // Runs the tasks posted by the click, so local checks have already shown their toasts on
        // return, while server answers are waited for by the caller.
        shadowOf(getMainLooper()).idle();
        return a;
    }

    @Test
    public void phoneLoginStoresMemberTokenDomainAndOpensMain() {
        // Seeded before login, so the test can see that the login answer's share domain is copied
        // into the settings.
        server.state().addProperty("shareDomain", "https://share-domain.example/s1");
        login("13800138000", "123456");
        // Waits for the token, the share domain and the member config together before the other
        // stored values are read.
        waitFor(() -> "token-1001".equals(SettingHelper.getAccessToken())
                && "https://share-domain.example/s1".equals(SettingHelper.getShareDomainUrl())
                && SettingHelper.getMemberConfigList() != null);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(1001, (int) SettingHelper.getMemberId());
        assertEquals("13800138000", SettingHelper.getUserName());
        assertEquals("unionid-1001", SettingHelper.getUnionid());
        assertEquals("张小明", SettingHelper.getUserInfo().getNickname());
        assertEquals(server.state().getAsJsonArray("memberConfig").size(), SettingHelper.getMemberConfigList().size());
    }

    @Test
    public void refusals() {
        login("", "123456");
        assertEquals("用户名和密码不能为空", ShadowToast.getTextOfLatestToast());
        // Ten digits is one too few for the phone rule.
        login("1380013800", "123456");
        assertEquals("请输入正确的手机号码！", ShadowToast.getTextOfLatestToast());
        // A wrong password must leave no token stored and start no screen.
        login("13800138000", "wrong");
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(nextStarted());
        assertNull(SettingHelper.getAccessToken());
    }

    @Test
    public void mobileRule() {
        // Numbers that start with 13, 19 and 15 and have eleven digits pass; the second argument
        // labels any failure with the number that was tried.
        for (String ok : new String[]{"13800138000", "19912345678", "15000000000"}) {
            assertEquals(ok, true, StringUtil.isMobile(ok));
        }
        // Rejected inputs are null, empty, a 12 or a 23 prefix, ten and twelve digits, a letter at
        // the end and a leading space.
        for (String bad : new String[]{null, "", "12800138000", "23800138000", "1380013800", "138001380001",
                "1380013800a", " 13800138000"}) {
            assertFalse(bad, StringUtil.isMobile(bad));
        }
    }

    @Test
    public void storedTokenSkipsFormWithNamePrefilled() {
        loginAs(1001);
        SettingHelper.setUserName("13800138000");
        // Building the form with a stored token still fills in the saved name before MainActivity
        // starts.
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("13800138000", ((EditText) a.findViewById(R.id.et_phone)).getText().toString());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void returningToTheFormKeepsOneWeChatReceiver() {
        ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class).setup();
        // Two pause/resume cycles; exactly one receiver for authlogin afterwards means resuming
        // does not add a second registration.
        c.pause().resume().pause().resume();
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication())
                .getReceiversForIntent(new Intent("authlogin")).size());
    }

    @Test
    public void weChatButtonSaysNotInstalled() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        a.findViewById(R.id.login_wechat).performClick();
        // Without the app installed, the button only gives a toast and starts nothing.
        assertEquals("您还没安装微信，请先安装！", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
    }
}

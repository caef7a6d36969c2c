/*
 * Resets a password through ForgetPwdActivity, reached from the login screen's link. Requesting a
 * code starts the send button's countdown; the code the test server recorded is entered with a new
 * password, and that password must then log in. The refusal test checks the phone length rule, the
 * local empty and mismatch checks, and a wrong code that leaves the stored password unchanged.
 */
package com.daltavia.zsxt;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.daltavia.zsxt.helper.SettingHelper;
import com.daltavia.zsxt.ui.activity.ForgetPwdActivity;
import com.daltavia.zsxt.ui.activity.LoginActivity;
import com.daltavia.zsxt.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Forgotten password. */
public class ForgetPwdTest extends AppTestBase {
    private static final String PHONE = "13800138000";

    /**
     * Fills code, new password and confirmation, clicks confirm and idles the looper so toasts
     * raised on the spot can be read at once.
     */
    private static void fill(ForgetPwdActivity a, String code, String pwd, String sure) {
        ((EditText) a.findViewById(R.id.et_yzm)).setText(code);
        ((EditText) a.findViewById(R.id.et_new_password)).setText(pwd);
        ((EditText) a.findViewById(R.id.et_sure_password)).setText(sure);
        a.findViewById(R.id.bt_sure).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private static ForgetPwdActivity open() {
        Robolectric.buildActivity(LoginActivity.class).setup().get().findViewById(R.id.tv_forget).performClick();
        Intent i = nextStarted();
        assertEquals(ForgetPwdActivity.class.getName(), i.getComponent().getClassName());
        // Built from the very intent the login screen started, so any extras it carries reach the
        // activity.
        return Robolectric.buildActivity(ForgetPwdActivity.class, i).setup().get();
    }

    @Test
    public void resetWithCodeThenNewPasswordLogsIn() {
        ForgetPwdActivity a = open();
        Button send = a.findViewById(R.id.bt_send_yzm);
        ((EditText) a.findViewById(R.id.et_phone)).setText(PHONE);
        assertTrue(send.isEnabled());
        send.performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(send.isEnabled());
        // Sending disables the button and starts a 60-second countdown shown in its text.
        assertEquals("60秒后重发", send.getText().toString());
        // The code reaches the server on another thread, so the test waits until one is recorded
        // for this phone.
        waitFor(() -> server.lastCode(PHONE) != null);
        fill(a, server.lastCode(PHONE), "abc789", "abc789");
        waitFor(() -> "密码成功找回".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("abc789", server.member(1001).get("password").getAsString());
        Intent back = nextStarted();
        assertEquals(LoginActivity.class.getName(), back.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, back).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(PHONE);
        ((EditText) login.findViewById(R.id.et_password)).setText("abc789");
        login.findViewById(R.id.bt_phone).performClick();
        waitFor(() -> SettingHelper.getAccessToken() != null);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Advances 60 s of looper time so the countdown ends; the button must be enabled again
        // with its first label.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(send.isEnabled());
        assertEquals("获取验证码", send.getText().toString());
    }

    @Test
    public void refusals() {
        ForgetPwdActivity a = open();
        ((EditText) a.findViewById(R.id.et_phone)).setText("1380013800");
        // A 10-digit number keeps the send button disabled.
        assertFalse(a.findViewById(R.id.bt_send_yzm).isEnabled());
        ((EditText) a.findViewById(R.id.et_phone)).setText(PHONE);
        // These two refusals are read right after the looper idles, with no wait for the server.
        fill(a, "123456", "", "");
        assertEquals("不允许空！", ShadowToast.getTextOfLatestToast());
        fill(a, "123456", "abc789", "abc780");
        assertEquals("俩次输入的密码要一致", ShadowToast.getTextOfLatestToast());
        fill(a, "000000", "abc789", "abc789");
        waitFor(() -> "验证码不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(nextStarted());
        // The member's password stays as before.
        assertEquals("123456", server.member(1001).get("password").getAsString());
    }
}

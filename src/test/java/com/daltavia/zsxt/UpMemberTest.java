/*
 * Drives member registration and F-code activation against the fake server. sendCode types a
 * mobile, taps send and reads the code the server recorded for it. register then fills the code
 * and a matching password pair, and waits for the screen to finish. The assertions check the
 * member stored on the server and the next screen, which depends on the zhuce extra or on the
 * upgrade picture's username. They also cover the toasts for refused input. toastAfter counts
 * toasts before each click, so a repeated message still counts as new.
 */
package com.daltavia.zsxt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.daltavia.zsxt.helper.SettingHelper;
import com.daltavia.zsxt.ui.activity.FRegisterActivity;
import com.daltavia.zsxt.ui.activity.PubWebViewBaseActivity;
import com.daltavia.zsxt.ui.activity.UpMemberActivity;
import com.daltavia.zsxt.ui.activity.UpMemberImageActivity;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Register or upgrade a member (UpMemberActivity), F-code activation, the upgrade picture. */
public class UpMemberTest extends AppTestBase {

    /**
     * Puts the extras on an explicit Intent and runs the activity through setup to resumed.
     */
    private static <T extends Activity> T open(Class<T> c, Bundle extras) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), c).putExtras(extras);
        return Robolectric.buildActivity(c, i).setup().get();
    }

    private static <T extends Activity> T open(Intent started) {
        // Rebuilds the activity a previous screen started, with that same Intent; the unchecked
        // cast relies on the caller's T matching the component.
        return (T) Robolectric.buildActivity(classOf(started), started).setup().get();
    }

    private static Class<Activity> classOf(Intent i) {
        try {
            return (Class<Activity>) Class.forName(i.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The zhuce extra selects what happens after registering: 1 opens FRegisterActivity and 3 only
     * closes the screen, as the tests show.
     */
    private static UpMemberActivity upMember(int zhuce) {
        Bundle b = new Bundle();
        b.putInt("zhuce", zhuce);
        return open(UpMemberActivity.class, b);
    }

    private static void text(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /** Types the mobile, taps 获取验证码 and reads the code sent, as the SMS; the app's answer holds none. */
    private String sendCode(UpMemberActivity a, String mobile) {
        text(a, R.id.et_phone, mobile);
        a.findViewById(R.id.bt_send_yzm).performClick();
        // The wait needs both conditions: a code stored on the server for this mobile, and the
        // activity's mYanzm field read as null by reflection.
        waitFor(() -> server.lastCode(mobile) != null && ReflectionHelpers.getField(a, "mYanzm") == null);
        return server.lastCode(mobile);
    }

    private static void register(UpMemberActivity a, String code) {
        text(a, R.id.et_yzm, code);
        text(a, R.id.et_password, "abc123");
        text(a, R.id.et_sure_password, "abc123");
        a.findViewById(R.id.bt_sure).performClick();
        // The screen finishes only after a successful registration, so this wait is the success
        // signal.
        waitFor(a::isFinishing);
    }

    private static String toastAfter(View clicked) {
        // Counting first lets two clicks that show the same text be told apart; only a new toast
        // ends the wait.
        int n = ShadowToast.shownToastCount();
        clicked.performClick();
        waitFor(() -> ShadowToast.shownToastCount() > n);
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Returns the "used" element of the matching entry in fCodes, or null when no entry has that
     * code.
     */
    private JsonElement fCode(String code) {
        for (JsonElement e : server.state().getAsJsonArray("fCodes")) {
            if (e.getAsJsonObject().get("code").getAsString().equals(code)) {
                return e.getAsJsonObject().get("used");
            }
        }
        return null;
    }

    @Test
    public void registerFromMeTabThenActivateFCode() {
        loginAs(1002);
        UpMemberActivity a = upMember(1);
        // The send-code button starts disabled, before a mobile has been typed.
        assertFalse(a.findViewById(R.id.bt_send_yzm).isEnabled());
        register(a, sendCode(a, "13600136000"));
        assertEquals("13600136000", server.member(1002).get("username").getAsString());
        Intent next = nextStarted();
        assertEquals(FRegisterActivity.class.getName(), next.getComponent().getClassName());
        // The local user info is updated asynchronously, so the test waits for the new username
        // instead of asserting it at once.
        waitFor(() -> "13600136000".equals(SettingHelper.getUserInfo().getUsername()));

        FRegisterActivity f = open(next);
        // Opened after registering, the F-code screen hides the phone and password layouts and
        // asks only for the code.
        assertEquals(View.GONE, f.findViewById(R.id.layout_phone).getVisibility());
        assertEquals(View.GONE, f.findViewById(R.id.layout_pwd).getVisibility());
        text(f, R.id.et_jhm, "F8A2K9");
        assertEquals("F码验证成功！", toastAfter(f.findViewById(R.id.bt_sure)));
        // A successful code is marked used on the server, raises member 1002 to level "3" and
        // clears the input field.
        assertTrue(fCode("F8A2K9").getAsBoolean());
        assertEquals("3", server.member(1002).get("level").getAsString());
        assertEquals("", ((EditText) f.findViewById(R.id.et_jhm)).getText().toString());
    }

    @Test
    public void upgradePictureOpensRegisterThenLevelUpPage() {
        loginAs(1002);
        Bundle b = new Bundle();
        b.putString("username", "");
        open(UpMemberImageActivity.class, b).findViewById(R.id.iv_upimage).performClick();
        UpMemberActivity a = open(nextStarted());
        // Opened from the upgrade picture with an empty username, the register screen holds num 2.
        assertEquals(2, a.num);
        register(a, sendCode(a, "13600136000"));
        Intent next = nextStarted();
        assertEquals(PubWebViewBaseActivity.class.getName(), next.getComponent().getClassName());
        // After registering from the picture, the next screen is the level-up web page with member
        // 1002's token.
        assertEquals("https://app.sample-host.example/api/member/levelUp.php?access_token=token-1002&from=az",
                next.getStringExtra("web_url"));

        // The same Bundle with a non-empty username makes the picture open the level-up page
        // directly, with no registration.
        b.putString("username", "13600136000");
        open(UpMemberImageActivity.class, b).findViewById(R.id.iv_upimage).performClick();
        assertEquals(next.getStringExtra("web_url"), nextStarted().getStringExtra("web_url"));
    }

    @Test
    public void registerFromHomeCloses() {
        loginAs(1002);
        UpMemberActivity a = upMember(3);
        register(a, sendCode(a, "13600136000"));
        // With zhuce 3, registering starts nothing and only stores the username and password on
        // the server.
        assertNull(nextStarted());
        assertEquals("13600136000", server.member(1002).get("username").getAsString());
        assertEquals("abc123", server.member(1002).get("password").getAsString());
    }

    @Test
    public void registerRefusesEmptyFieldsWrongCodeAndDifferingPasswords() {
        loginAs(1002);
        UpMemberActivity a = upMember(3);
        String code = sendCode(a, "13600136000");
        View sure = a.findViewById(R.id.bt_sure);
        text(a, R.id.et_password, "abc123");
        // Only the password is filled, so the code and confirmation are empty and the empty-fields
        // toast appears.
        assertEquals("注册信息不能为空！", toastAfter(sure));
        text(a, R.id.et_sure_password, "abc123");
        // Chooses a code that differs from the sent one: "000000", or "111111" when the sent code
        // happens to be "000000".
        text(a, R.id.et_yzm, code.equals("000000") ? "111111" : "000000");
        assertEquals("验证码不正确", toastAfter(sure));
        text(a, R.id.et_yzm, code);
        // The correct code with a confirmation that differs in its last character must give the
        // password-mismatch toast.
        text(a, R.id.et_sure_password, "abc124");
        assertEquals("请确认俩次输入的密码是否一致！", toastAfter(sure));
        assertFalse(a.isFinishing());
        // After the three refusals the screen stays open and the server stores no username.
        assertFalse(server.member(1002).has("username"));
    }

    @Test
    public void fCodeRefusesEmptyAndSpent() {
        loginAs(1001);
        Bundle b = new Bundle();
        b.putBoolean("boolean", true);
        FRegisterActivity f = open(FRegisterActivity.class, b);
        View sure = f.findViewById(R.id.bt_sure);
        // An empty field is refused first; F0USED is then refused as already used, and member 1001
        // stays at level "2".
        assertEquals("请输入正确的F码", toastAfter(sure));
        text(f, R.id.et_jhm, "F0USED");
        assertEquals("F码已被使用", toastAfter(sure));
        assertEquals("2", server.member(1001).get("level").getAsString());
    }
}

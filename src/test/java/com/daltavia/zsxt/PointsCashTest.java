/*
 * Drives the points, cash-withdrawal and upgrade activities under Robolectric against the fake
 * server from AppTestBase. Each test checks both what the screen shows and what the server's
 * member record holds afterwards. The static helpers are shared by the tests: cash opens the
 * withdrawal screen for member 1001, ask types an amount and presses withdraw, and text and shown
 * read views back. Checks that depend on a server reply go through waitFor, while checks after a
 * plain looper idle read the screen at once.
 */
package com.daltavia.zsxt;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.daltavia.zsxt.ui.activity.ExtractMoneyActivity;
import com.daltavia.zsxt.ui.activity.FUpgradeActivity;
import com.daltavia.zsxt.ui.activity.GetCashResultActivity;
import com.daltavia.zsxt.ui.activity.MyIntegralActivity;
import com.daltavia.zsxt.ui.activity.WechatGradeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Points and sign-in, cash withdrawal, the plain upgrade screens. */
public class PointsCashTest extends AppTestBase {

    /**
     * Casts the view found by id to TextView, so an id naming another view type fails with
     * ClassCastException instead of returning text.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void signInOnceADay() {
        // Signing in adds 10 points: the 120 passed in the extra becomes 130 on the server. A
        // second click the same day leaves 130 and only shows the refusal toast.
        loginAs(1001);
        MyIntegralActivity a = Robolectric.buildActivity(MyIntegralActivity.class,
                new Intent().putExtra("score", "120")).setup().get();
        assertEquals("120", text(a, R.id.tv_num));
        a.findViewById(R.id.mymoney).performClick();
        waitFor(() -> "已签到".equals(text(a, R.id.text1)));
        assertEquals(130, server.member(1001).get("score").getAsInt());
        a.findViewById(R.id.mymoney).performClick();
        waitFor(() -> "今天已经签到过了，明天再来吧".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(130, server.member(1001).get("score").getAsInt());
    }

    /**
     * Passes the login result for member 1001 as the cashBean extra, so the balance and name shown
     * come from that member. It is static and takes the test so other test classes can reuse it.
     */
    static ExtractMoneyActivity cash(AppTestBase t) {
        return Robolectric.buildActivity(ExtractMoneyActivity.class,
                new Intent().putExtra("cashBean", t.loginAs(1001))).setup().get();
    }

    static void ask(Activity a, String money) {
        ((EditText) a.findViewById(R.id.et_inputtx)).setText(money);
        a.findViewById(R.id.bt_wdl).performClick();
        // Idling the main looper runs the click's local checks, so a validation toast is already
        // present on return; server replies still need waitFor.
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void cashLowersBalanceAndShowsResult() {
        ExtractMoneyActivity a = cash(this);
        assertEquals("88.5", text(a, R.id.tv_num));
        assertEquals("张小明", text(a, R.id.tv_userName));
        assertEquals("零钱金额￥88.5", text(a, R.id.tv_balance));
        // The withdraw-all link copies the whole balance into the input field.
        a.findViewById(R.id.tv_alltx).performClick();
        assertEquals("88.5", text(a, R.id.et_inputtx));
        ask(a, "20.5");
        waitFor(a::isFinishing);
        // 88.5 minus 20.5 leaves 68.0; the tolerance absorbs floating-point error.
        assertEquals(68.0, server.member(1001).get("cms").getAsDouble(), 1e-9);
        Intent next = nextStarted();
        assertEquals(GetCashResultActivity.class.getName(), next.getComponent().getClassName());
        GetCashResultActivity r = Robolectric.buildActivity(GetCashResultActivity.class, next).setup().get();
        assertEquals("￥20.5", text(r, R.id.tv_money));
        assertEquals("13800138000", text(r, R.id.tv_wechathao));
        r.findViewById(R.id.bt_save_pesonal_info).performClick();
        assertTrue(r.isFinishing());
    }

    @Test
    public void cashRefusals() {
        ExtractMoneyActivity a = cash(this);
        ask(a, "");
        assertEquals("当前的提现输入不能为空", ShadowToast.getTextOfLatestToast());
        // A lone dot passes the empty check but is no number, so it gets the wrong-amount toast
        // instead.
        ask(a, ".");
        assertEquals("请输入正确的提现金额", ShadowToast.getTextOfLatestToast());
        // This is 0.01 over the 88.5 balance. The refusal arrives later, so it is awaited, and
        // then the balance and the started activities are checked unchanged.
        ask(a, "88.51");
        waitFor(() -> "提现金额不能大于零钱余额".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(88.5, server.member(1001).get("cms").getAsDouble(), 1e-9);
        assertNull(nextStarted());
    }

    @Test
    public void upgradeScreensShowTheirLayouts() {
        Activity f = Robolectric.buildActivity(FUpgradeActivity.class).setup().get();
        assertNotNull(shown(f, "F码升级"));
        Activity w = Robolectric.buildActivity(WechatGradeActivity.class).setup().get();
        assertNotNull(shown(w, "微信升级"));
    }

    /**
     * Takes the first child of the content frame's first view, which is the layout's first view.
     * It returns that view only when it is a visible TextView with the given title, and null
     * otherwise, which callers assert against.
     */
    static TextView shown(Activity a, String title) {
        ViewGroup root = a.findViewById(android.R.id.content);
        TextView t = (TextView) ((ViewGroup) root.getChildAt(0)).getChildAt(0);
        return title.equals(t.getText().toString()) && t.isShown() ? t : null;
    }
}

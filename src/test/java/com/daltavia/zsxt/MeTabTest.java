/*
 * Checks the me tab of MainActivity: member details, the entries that open other screens, and the
 * member-number text for different levels. tab() builds the activity once, taps the fifth bar and
 * returns the container child that holds the member-number view; text() reads a TextView, and
 * click() taps a view, runs the looper and returns the next started intent or null. Member data
 * loads asynchronously, so tests wait for the member-number text before reading fields.
 */
package com.daltavia.zsxt;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltavia.zsxt.bean.InfoBean;
import com.daltavia.zsxt.dialog.SeriveDialog;
import com.daltavia.zsxt.ui.activity.AboutActivity;
import com.daltavia.zsxt.ui.activity.FRegisterActivity;
import com.daltavia.zsxt.ui.activity.MainActivity;
import com.daltavia.zsxt.ui.activity.PeopleDetailActivity;
import com.daltavia.zsxt.ui.activity.PubWebViewBaseActivity;
import com.daltavia.zsxt.ui.activity.UpMemberActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The me tab (tab 4 of MainActivity). */
public class MeTabTest extends AppTestBase {
    private MainActivity main;

    private View tab() {
        // The activity is built only once per test, so tab() can be called again to come back to
        // the tab after switching away.
        if (main == null) {
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
        }
        main.findViewById(R.id.linear5).performClick();
        settle();
        ViewGroup tabs = main.findViewById(R.id.fourthcontent);
        // The loop ends only by returning, once it reaches the fragment view that contains the
        // member-number text.
        for (int i = 0; ; i++) {
            if (tabs.getChildAt(i).findViewById(R.id.tv_memberid) != null) {
                return tabs.getChildAt(i);
            }
        }
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private Intent click(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
        return nextStarted();
    }

    @Test
    public void showsMemberAndOpensEntries() {
        loginAs(1001);
        View me = tab();
        waitFor(() -> text(me, R.id.tv_memberid).length() > 0);
        // The seven fields are joined with single spaces in the order listed, so any one mismatch
        // fails the whole comparison.
        assertEquals("张小明 ￥88.5 120 3 2 金牌会员 会员编号:1001  账户到期剩余30天", text(me, R.id.tv_username) + " "
                + text(me, R.id.tv_money) + " " + text(me, R.id.tv_text2) + " " + text(me, R.id.liuy_num) + " "
                + text(me, R.id.woderm_num) + " " + text(me, R.id.tv_grade) + " " + text(me, R.id.tv_memberid));

        Intent web = click(me, R.id.myscore);
        assertEquals(PubWebViewBaseActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("web_url").contains("access_token=token-1001"));
        Intent profile = click(me, R.id.layout_title);
        assertEquals(PeopleDetailActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("张小明", ((InfoBean) profile.getParcelableExtra("infoBean")).getNickname());
        assertEquals(AboutActivity.class.getName(), click(me, R.id.setting).getComponent().getClassName());
        Intent activate = click(me, R.id.tv_jihuo);
        assertEquals(FRegisterActivity.class.getName(), activate.getComponent().getClassName());
        assertTrue(activate.getBooleanExtra("boolean", false));
        click(me, R.id.tv_kefu);
        assertTrue(ShadowDialog.getLatestDialog() instanceof SeriveDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void entriesNeedingTheMemberDoNothingWhenItDidNotLoad() {
        loginAs(1001);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        // The server token is changed only after the activity has settled, so the me tab's own
        // member request is refused and no member is loaded.
        server.member(1001).addProperty("accessToken", "token-new");
        View me = tab();
        // With no member loaded, the activate and profile entries must start nothing.
        assertEquals(null, click(me, R.id.tv_jihuo));
        assertEquals(null, click(me, R.id.layout_title));
    }

    @Test
    public void memberNumberTextFollowsLevelAndExpiry() {
        loginAs(1002);
        View me = tab();
        waitFor(() -> text(me, R.id.tv_memberid).length() > 0);
        assertEquals("会员编号:1002 升级立享更多权限", text(me, R.id.tv_memberid));
        // A level-1002 member's activate entry opens the upgrade screen with zhuce 1, not the
        // registration screen.
        Intent activate = click(me, R.id.tv_jihuo);
        assertEquals(UpMemberActivity.class.getName(), activate.getComponent().getClassName());
        assertEquals(1, activate.getIntExtra("zhuce", 0));

        // After the server level is raised to 4, switching to tab 0 and back makes the tab load
        // again; the wait is for the lifetime text that replaces the upgrade hint.
        server.member(1002).addProperty("level", "4");
        main.findViewById(R.id.linear1).performClick();
        tab();
        waitFor(() -> text(me, R.id.tv_memberid).contains("长期"));
        assertEquals("会员编号:1002 账户长期可用", text(me, R.id.tv_memberid));
        assertEquals("终身会员", text(me, R.id.tv_grade));
    }
}

/*
 * Opens the profile form for a logged-in member, edits fields through the pickers and text views,
 * and checks the toasts and the member record on the fake server. open must run first, because
 * every helper reads the form it sets. click idles the looper so the dialog it opens exists when
 * pick walks that dialog's view tree, checks a list row and presses a button. Saving is awaited
 * through waitFor, because the form finishes only after the server answers.
 */
package com.daltavia.zsxt;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.daltavia.zsxt.ui.activity.PeopleDetailActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The profile form (PeopleDetailActivity). */
public class ProfileTest extends AppTestBase {
    /**
     * Set by open and null until then, so helpers called before open throw NullPointerException.
     */
    private Activity form;

    private void open(int id) {
        Intent intent = new Intent().putExtra("infoBean", loginAs(id));
        form = Robolectric.buildActivity(PeopleDetailActivity.class, intent).setup().get();
    }

    private TextView field(int id) {
        return form.findViewById(id);
    }

    private static String s(JsonObject m, String k) {
        return m.get(k).getAsString();
    }

    private String shown(int id) {
        return field(id).getText().toString();
    }

    private void click(int id) {
        form.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Pre-order walk: each view is added before its children, so the first ListView in the result
     * is the outermost, earliest one.
     */
    private static void views(View v, List<View> out) {
        out.add(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            views(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** In the latest dialog: checks {@code row} in its first list (if any), presses the button; returns the row
     * checked before. */
    private static int pick(String row, String button) {
        List<View> all = new ArrayList<>();
        views(ShadowDialog.getLatestDialog().getWindow().getDecorView(), all);
        ListView list = null;
        // The condition keeps the first ListView found and ignores any later ones.
        for (View v : all) {
            list = list == null && v instanceof ListView ? (ListView) v : list;
        }
        // Returns -1 when the dialog has no list; ListView also reports -1 when no row is checked.
        int checked = list == null ? -1 : list.getCheckedItemPosition();
        // With a null row the loop never runs, so list may be null. A non-null row needs a dialog
        // that has a list.
        for (int i = 0; row != null && i < list.getCount(); i++) {
            if (row.equals(list.getItemAtPosition(i))) {
                // Clicks every row equal to row, so with duplicate labels the last match is the
                // one left checked.
                list.performItemClick(null, i, i);
            }
        }
        clickText(ShadowDialog.getLatestDialog(), button);
        return checked;
    }

    @Test
    public void editsPicksUploadsAndSaves() throws Exception {
        open(1001);
        assertEquals("张小明 广东省 深圳市 男", shown(R.id.tv_nicheng) + " " + shown(R.id.tv_province) + " "
                + shown(R.id.tv_city) + " " + shown(R.id.tv_sex));

        click(R.id.layout_sex);
        pick("女", "确定");
        click(R.id.layout_city);
        pick("上海市", "确定");
        // Choosing the city also replaces the province shown with that city's province.
        assertEquals("上海市 上海市 女", shown(R.id.tv_province) + " " + shown(R.id.tv_city) + " " + shown(R.id.tv_sex));

        click(R.id.riv_usertake);
        pick(null, "从相册中选择");
        Intent gallery = shadowOf(form).getNextStartedActivityForResult().intent;
        // Feeds the gallery result straight back to the form, then waits for the dialog to close
        // before editing further.
        shadowOf(form).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(pictureUri()));
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());

        field(R.id.tv_nicheng).setText("小明同学");
        click(R.id.bt_save_pesonal_info);
        waitFor(form::isFinishing);
        assertEquals("修改个人信息成功!", ShadowToast.getTextOfLatestToast());
        JsonObject m = server.member(1001);
        // The female choice is stored on the server as sex code "2".
        assertEquals("小明同学 2 上海市", s(m, "nickname") + " " + s(m, "sex") + " " + s(m, "province"));
        // The uploaded image path starts with the member id followed by an underscore.
        assertTrue(s(m, "headimg").startsWith("https://app.sample-host.example/upload/1001_"));
    }

    @Test
    public void sexShownAndSavedAsServerCode() {
        open(1004);
        assertEquals("女", shown(R.id.tv_sex));
        click(R.id.layout_sex);
        // pick returns 1 because the female row was checked before. Choosing the male row then
        // saves code "1", the counterpart of "2" above.
        assertEquals(1, pick("男", "确定"));
        click(R.id.bt_save_pesonal_info);
        waitFor(form::isFinishing);
        assertEquals("1", s(server.member(1004), "sex"));
    }

    @Test
    public void saveRefusals() {
        open(1001);
        for (int id : new int[]{R.id.tv_phone, R.id.tv_nicheng, R.id.et_address, R.id.tv_name}) {
            String old = shown(id);
            // The reset makes each iteration's assertion see only its own toast. Two spaces are
            // refused like empty text, so blank input counts as empty.
            ShadowToast.reset();
            field(id).setText("  ");
            click(R.id.bt_save_pesonal_info);
            assertEquals("提交数据不能为空！！", ShadowToast.getTextOfLatestToast());
            field(id).setText(old);
        }
        // A server token that no longer matches the login makes the save fail: the form stays open
        // and the nickname stays unchanged.
        server.member(1001).addProperty("accessToken", "token-other");
        click(R.id.bt_save_pesonal_info);
        waitFor(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(form.isFinishing());
        assertEquals("张小明", s(server.member(1001), "nickname"));
    }
}

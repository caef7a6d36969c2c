/*
 * Checks the my-articles tab, its search screen, and the article category screen and dialog
 * against the stub server. openTab(), openTypes() or the search test set the main and list fields,
 * which rows(), item() and row() then read; the list has a header, so item(i) and row(i) read
 * adapter position i + 1. Static helpers walk view trees depth-first: text() finds the first view
 * showing an exact text, find() finds the first view of a class, and click() taps a text in the
 * latest dialog. Assertions compare against the server's JSON state through article() and names().
 */
package com.daltavia.zsxt;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.daltavia.zsxt.bean.MyArticlBean;
import com.daltavia.zsxt.bean.MyArticleTypeBean;
import com.daltavia.zsxt.dialog.ArticleTypeManageDialog;
import com.daltavia.zsxt.helper.SettingHelper;
import com.daltavia.zsxt.ui.activity.ArticleDetailActivity;
import com.daltavia.zsxt.ui.activity.ArticleEditActivity;
import com.daltavia.zsxt.ui.activity.ArticleTypeActivity;
import com.daltavia.zsxt.ui.activity.MainActivity;
import com.daltavia.zsxt.ui.activity.SearchMyArticleActivity;
import com.example.jiangjr.mylibrary.xlistview.XListView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class MyArticleTest extends AppTestBase {
    /**
     * Set by the open helpers; the search test replaces it with the search screen.
     */
    private Activity main;
    private XListView list;

    /** Totals, list, load-more, sort and category re-queries, item -> detail. */
    @Test
    public void myArticlesTab() {
        openTab();
        assertEquals(10, rows());
        // The first drop-down button shows the totals grid; its entries are the heading followed
        // by view, click and like counts.
        assertEquals("[文章统计, 浏览量:1223, 点击量:267, 点赞量:191]", open(0).toString());
        open(0);
        // Load-more brings 13 rows, and the pull that follows refreshes back to page one with 10.
        loadMore();
        pull();
        waitFor(() -> rows() == 10);
        loadMore();
        // Sorting by views puts article 111 first.
        pick(1, "文章浏览量");
        waitFor(() -> rows() == 10 && item(0).getArticleId().equals("111"));
        loadMore();
        // Choosing a category leaves its 4 articles, with 111 first and the last row in that
        // category.
        pick(2, "产品介绍");
        waitFor(() -> rows() == 4);
        assertEquals("111", item(0).getArticleId());
        assertEquals("产品介绍", item(3).getTypeName());
        // Position 1 is the first article row below the header.
        list.performItemClick(null, 1, 0);
        Intent detail = nextStarted();
        assertEquals(ArticleDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("https://share-domain.example/html/111.html?from=az", detail.getStringExtra("web_url"));
    }

    /** The action sheet's branches on article 101: edit page, the three setting toggles, category, delete. */
    @Test
    public void articleActions() {
        openTab();
        action(0, "编辑");
        Intent edit = nextStarted();
        assertEquals(ArticleEditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("https://app.example/api/article/edit/101.php?access_token=token-1001&from=az",
                edit.getStringExtra("web_url"));
        // Opening the edit screen with that intent, then editing the server's copy of article 101,
        // stands in for an edit done on that page.
        Robolectric.buildActivity(ArticleEditActivity.class, edit).setup();
        article(101).addProperty("title", "改过的标题");
        article(101).addProperty("readCount", 153);
        article(101).addProperty("favourCount", 12);
        // Switching to tab 0 and back to tab 4 makes the list load again with the changed title.
        main.findViewById(R.id.linear1).performClick();
        main.findViewById(R.id.linear4).performClick();
        waitFor(() -> rows() == 10 && "改过的标题".equals(item(0).getTitle()));
        settle();
        // Views go from 1223 to 1323 after 101's readCount is set to 153, so it was 53 before;
        // likes go from 191 to 192 with favourCount set to 12.
        assertEquals("[文章统计, 浏览量:1323, 点击量:267, 点赞量:192]", open(0).toString());
        open(0);

        action(0, "设置");
        Dialog setting = ShadowDialog.getLatestDialog();
        // The three toggles flip public, comment and top; the server must end with topStatus 1 and
        // the other two at 0, and the success label must show.
        setting.findViewById(R.id.tb_light_public).performClick();
        setting.findViewById(R.id.tb_light_pl).performClick();
        setting.findViewById(R.id.tb_light_zd).performClick();
        waitFor(() -> article(101).get("topStatus").getAsInt() == 1
                && article(101).get("commentStatus").getAsInt() == 0 && article(101).get("openStatus").getAsInt() == 0);
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_set_success).getVisibility());

        action(0, "分类");
        AlertDialog classify = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView types = classify.findViewById(R.id.X_listview);
        // Position 1 in the type list is the category with id 2, which the row then shows by name.
        types.performItemClick(null, 1, 1);
        classify.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> article(101).get("articleType").getAsInt() == 2);
        waitFor(() -> "产品介绍".equals(((TextView) row(0).findViewById(R.id.typeName)).getText().toString()));

        // Deleting after the confirm removes 101 from the server, leaves 9 rows and puts 102
        // first, with a success toast.
        row(0).findViewById(R.id.iv_delete).performClick();
        click("确定");
        waitFor(() -> article(101) == null && rows() == 9);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals("102", item(0).getArticleId());
    }

    /** Requests the server refuses: a setting is put back with its message; a failed load-more loads later. */
    @Test
    public void refusedRequests() {
        openTab();
        // Changing the server token makes every later request refused.
        server.member(1001).addProperty("accessToken", "token-new");
        action(0, "设置");
        ShadowDialog.getLatestDialog().findViewById(R.id.tb_light_zd).performClick();
        waitFor(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        // The refused top toggle is put back: the item's topStatus stays 0 and the success label
        // stays hidden.
        assertEquals(0, item(0).getTopStatus().intValue());
        assertEquals(View.GONE, main.findViewById(R.id.tv_set_success).getVisibility());
        // Adapter position 11 is the footer (header plus 10 rows); its load-more fails with a
        // toast, and after the token is restored the same page loads.
        text(list.getAdapter().getView(11, null, list), "加载更多").performClick();
        idle(500);
        waitFor(() -> "更新失败".equals(ShadowToast.getTextOfLatestToast()));
        server.member(1001).addProperty("accessToken", "token-1001");
        loadMore();
    }

    /** SearchMyArticleActivity from the tab's search entry: finds by title, offers the same actions. */
    @Test
    public void searchMyArticles() {
        openTab();
        main.findViewById(R.id.article_search).performClick();
        Intent intent = nextStarted();
        main = Robolectric.buildActivity(SearchMyArticleActivity.class, intent).setup().get();
        TextView title = main.findViewById(R.id.tv_title);
        title.setText("活动");
        // Search runs on the keyboard's search action, not on each change of text.
        title.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        list = main.findViewById(R.id.xlv_searchlist);
        waitFor(() -> list.getAdapter() != null && rows() == 1);
        assertEquals("110", item(0).getArticleId());
        action(0, "设置");
        ShadowDialog.getLatestDialog().findViewById(R.id.tb_light_zd).performClick();
        waitFor(() -> article(110).get("topStatus").getAsInt() == 1);
        list.performItemClick(null, 1, 0);
        assertEquals(ArticleDetailActivity.class.getName(), nextStarted().getComponent().getClassName());
        // An empty search, followed by tapping history entry 0, must run the earlier search again;
        // waiting for a new adapter shows that the results were replaced.
        title.setText("");
        title.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle(0);
        ListAdapter before = list.getAdapter();
        ((ListView) main.findViewById(R.id.xlv_historname)).performItemClick(null, 0, 0);
        waitFor(() -> list.getAdapter() != before);
        assertEquals(1, rows());
    }

    /** The member's categories; add, rename (prefilled) and delete after a confirm change the server and list. */
    @Test
    public void articleCategories() {
        openTypes();
        text(main.getWindow().getDecorView(), "添加类别").performClick();
        // Adding a category named 活动 gives a third row at the end, with a success toast.
        typeName("活动");
        waitFor(() -> rows() == 3 && "活动".equals(type(2)));
        assertEquals("添加类别成功", ShadowToast.getTextOfLatestToast());
        row(0).findViewById(R.id.editBtn).performClick();
        // The rename dialog opens prefilled with row 0's current name.
        assertEquals("行业资讯", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.etName)).getText().toString());
        typeName("新闻");
        waitFor(() -> "新闻".equals(type(0)));
        // Deleting row 1 after the confirm also moves article 102 to type 0.
        row(1).findViewById(R.id.delBtn).performClick();
        click("确定");
        waitFor(() -> rows() == 2 && "活动".equals(type(1)));
        assertEquals(0, article(102).get("articleType").getAsInt());
        assertEquals("[新闻, 活动]", names());
    }

    /** The category dialog's buttons take the listeners set after show(). */
    @Test
    public void typeManageDialogButtons() {
        // A plain Activity hosts the dialog, so only the dialog's own buttons are tested.
        main = Robolectric.buildActivity(Activity.class).setup().get();
        ArticleTypeManageDialog d = new ArticleTypeManageDialog(main, new ArrayList<MyArticleTypeBean>());
        d.show();
        List<String> clicked = new ArrayList<>();
        // The listeners are attached after show(), so the clicks prove the buttons read them at
        // click time.
        d.setOnPositiveListener(v -> clicked.add("add"));
        d.setOnNegativeListener(v -> clicked.add("close"));
        click("添加分类");
        click("关闭");
        assertEquals("[add, close]", clicked.toString());
    }

    /** A refused add or rename shows the server's message and changes nothing. */
    @Test
    public void categoryNameRefusals() {
        openTypes();
        // Each case is the row to rename (null means add), the name typed, and the toast expected;
        // a blank name and a name already in use are both refused.
        String[][] cases = {{null, " ", "分类名称不能为空"}, {"0", "产品介绍", "分类名称已存在"}};
        for (String[] c : cases) {
            // Clearing the toasts makes the wait see this case's toast, not the previous case's.
            ShadowToast.reset();
            if (c[0] == null) {
                text(main.getWindow().getDecorView(), "添加类别").performClick();
            } else {
                row(0).findViewById(R.id.editBtn).performClick();
            }
            typeName(c[1]);
            waitFor(() -> c[2].equals(ShadowToast.getTextOfLatestToast()));
        }
        assertEquals("[行业资讯, 产品介绍]", names());
    }

    private void openTypes() {
        loginAs(1001);
        main = Robolectric.buildActivity(ArticleTypeActivity.class).setup().get();
        list = main.findViewById(R.id.xlv_listview);
        // Member 1001 starts with two categories.
        waitFor(() -> list.getAdapter() != null && rows() == 2);
    }

    private void typeName(String name) {
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.etName)).setText(name);
        click("完成");
    }

    private String type(int i) {
        // Offset by one for the list header.
        return ((MyArticleTypeBean) list.getItemAtPosition(i + 1)).getTypeName();
    }

    private String names() {
        List<String> l = new ArrayList<>();
        for (com.google.gson.JsonElement e : server.state().getAsJsonArray("memberArticleTypes")) {
            // Only member 1001's categories are listed, in server order.
            if (e.getAsJsonObject().get("memberId").getAsInt() == 1001) {
                l.add(e.getAsJsonObject().get("typeName").getAsString());
            }
        }
        return l.toString();
    }

    private void openTab() {
        loginAs(1001);
        // Switching the update offer off keeps it from appearing, so the latest dialog is always
        // one opened by the tab.
        SettingHelper.setUpdateApk(true);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.linear4).performClick();
        idle(0);
        // The article list is the first XListView inside the drop-down menu view.
        list = find(main.findViewById(R.id.dropMenu), XListView.class);
        waitFor(() -> rows() > 0);
        settle();
    }

    private int rows() {
        // Counts only the article rows, leaving out header and footer views.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private void loadMore() {
        // With 10 rows and a header, position 11 is the footer; a second page takes the list to
        // 13.
        text(list.getAdapter().getView(11, null, list), "加载更多").performClick();
        idle(500);
        waitFor(() -> rows() == 13);
    }

    /** Drags the list down from wherever it is until its header is pulled out, then lets go. */
    private void pull() {
        // Calls onTouchEvent directly with 50 moves in 100-pixel steps down to 5000, far enough
        // for the header to come fully out from any scroll position.
        list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 0, 0));
        for (int y = 100; y <= 5000; y += 100) {
            list.onTouchEvent(MotionEvent.obtain(0, y, MotionEvent.ACTION_MOVE, 10, y, 0));
        }
        list.onTouchEvent(MotionEvent.obtain(0, 5000, MotionEvent.ACTION_UP, 10, 5000, 0));
    }

    private MyArticlBean item(int i) {
        return (MyArticlBean) list.getItemAtPosition(i + 1);
    }

    private View row(int i) {
        return list.getAdapter().getView(i + 1, null, list);
    }

    private void action(int i, String name) {
        // The state label opens the action sheet, and the entry is then picked by its text.
        row(i).findViewById(R.id.tv_state).performClick();
        click(name);
    }

    /** Taps a drop-down button; answers the entries of its list. */
    private List<Object> open(int button) {
        View drop = main.findViewById(R.id.dropMenu);
        ((ViewGroup) ((ViewGroup) drop).getChildAt(0)).getChildAt(button).performClick();
        GridView grid = find(drop, GridView.class);
        List<Object> keys = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            keys.add(grid.getAdapter().getItem(i));
        }
        return keys;
    }

    private void pick(int button, String key) {
        // The key's index in the grid is used as both the clicked position and the id.
        int i = open(button).indexOf(key);
        find(main.findViewById(R.id.dropMenu), GridView.class).performItemClick(null, i, i);
    }

    private JsonObject article(int id) {
        for (com.google.gson.JsonElement e : server.state().getAsJsonArray("memberArticles")) {
            if (e.getAsJsonObject().get("articleId").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        // Null once the article has been deleted on the server.
        return null;
    }

    static void idle(long ms) {
        // Runs every looper task due within the given time; 0 runs only those already due.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Clicks the view showing this text in the latest dialog. */
    static void click(String s) {
        text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), s).performClick();
        idle(0);
    }

    static View text(View v, String s) {
        // contentEquals needs the whole text to match, and the first match in depth-first order is
        // returned.
        if (v instanceof TextView && s.contentEquals(((TextView) v).getText())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View t = text(((ViewGroup) v).getChildAt(i), s);
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    static <T extends View> T find(View v, Class<T> c) {
        if (c.isInstance(v)) {
            return c.cast(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T t = find(((ViewGroup) v).getChildAt(i), c);
            if (t != null) {
                return t;
            }
        }
        return null;
    }
}

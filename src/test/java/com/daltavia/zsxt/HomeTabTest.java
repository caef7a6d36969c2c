/*
 * Drives the home tab of MainActivity against the stub server. Each test logs in as a member
 * through home(), builds the activity and waits until the hot list holds more than its two extra
 * rows, then clicks views and checks the next started activity, the latest toast or dialog, or the
 * server's state. The main and list fields are set by home() and read by every helper, so home()
 * must run first in a test, and calling it again replaces both. target() consumes one started
 * intent per call, so each click that opens a screen is followed by exactly one target() check.
 */
package com.daltavia.zsxt;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.daltavia.zsxt.dialog.GetLinkDialog;
import com.daltavia.zsxt.dialog.ProgressDialog;
import com.daltavia.zsxt.ui.activity.MainActivity;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The home tab (HotArticleFragment, tab 0 of MainActivity). A tall screen leaves the hot list some height. */
@Config(qualifiers = "h1000dp")
public class HomeTabTest extends AppTestBase {
    private MainActivity main;
    private ListView list;

    private void home(int member) {
        loginAs(member);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The list is looked up inside the condition because the fragment's view may not be
        // attached right after setup; a count above 2 means at least one article has arrived, not
        // only the two extra rows.
        waitFor(() -> (list = main.findViewById(R.id.xlv_listview)) != null && list.getAdapter().getCount() > 2);
        settle();
    }

    private String target() {
        Intent i = nextStarted();
        // Gives the short class name plus the web_url extra; for example, a start of
        // .ui.activity.SearchMemberArticleActivity with no url reads "SearchMemberArticleActivity
        // null", which matches the expected strings used below.
        return i.getComponent().getShortClassName().replace(".ui.activity.", "") + " " + i.getStringExtra("web_url");
    }

    /** Types a link, presses "generate" and gives the text of the dialog it shows, or else its toast. */
    private String generate(String link) {
        ((EditText) main.findViewById(R.id.et_hotexit)).setText(link);
        main.findViewById(R.id.bt_saveav).performClick();
        // Waits until the latest dialog is no longer a showing progress dialog, which is when the
        // generate request has answered.
        waitFor(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog)
                || !ShadowDialog.getLatestDialog().isShowing());
        // A dialog still showing at that point means the app answered with a dialog; otherwise its
        // answer was the latest toast.
        return ShadowDialog.getLatestDialog().isShowing() ? dialog(null) : ShadowToast.getTextOfLatestToast();
    }

    private static String dialog(String press) {
        // Walks the latest dialog's whole view tree; with press null it only gathers texts, unless
        // some view actually shows the text null.
        return find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), press);
    }

    /** The texts under v; with press set, clicks the view showing that text. */
    private static String find(View v, String press) {
        // Each TextView adds its text plus a | separator in depth-first order, so the result is
        // one |-joined string that the tests search with contains().
        String s = v instanceof TextView ? ((TextView) v).getText() + "|" : "";
        // The same separator is appended to press, so only an exact full-text match is clicked,
        // not a view whose text merely contains it.
        if (s.equals(press + "|")) {
            v.performClick();
        }
        // The instanceof check sits in the loop condition, so leaf views skip the loop and only
        // add their own text.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            s += find(((ViewGroup) v).getChildAt(i), press);
        }
        return s;
    }

    @Test
    public void homeTab() {
        home(1001);
        // Ten articles from the first page plus the header and the load-more footer.
        assertEquals(10 + 2, list.getCount());
        // Position 1 is the first article, because position 0 is the header.
        list.performItemClick(null, 1, 0);
        assertEquals("SysArticleDetailActivity https://app.articles.example/api/article/detail/27.php"
                + "?access_token=token-1001", target());
        // Pasting while the clipboard is still empty must only give a toast.
        main.findViewById(R.id.niantie).performClick();
        assertEquals("请先复制文章链接", ShadowToast.getTextOfLatestToast());
        ((ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("", "https://mp.weixin.qq.com/s/abc"));
        for (int i = 0; i < 2; i++) { // the same link again opens the same article and costs nothing more
            main.findViewById(R.id.niantie).performClick();
            main.findViewById(R.id.bt_saveav).performClick();
            // Generation answers asynchronously, so the loop peeks until a start appears; target()
            // then consumes it.
            waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
            // The generated article is the first server article that has a url; its articleId
            // builds the expected edit address, and an unchanged score of 100 on both passes shows
            // the repeat cost nothing.
            JsonElement made = server.state().getAsJsonArray("memberArticles").asList().stream()
                    .filter(a -> a.getAsJsonObject().has("url")).findFirst().get();
            assertEquals("ArticleEditActivity https://app.example/api/article/edit/"
                    + made.getAsJsonObject().get("articleId") + ".php?access_token=token-1001&from=az", target());
            assertEquals(100, server.member(1001).get("score").getAsInt());
        }
        main.findViewById(R.id.get_link).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof GetLinkDialog);
    }

    @Test
    public void hotListStopsAtLastPageAndRefreshReloadsPageOne() {
        home(1001);
        HeaderViewListAdapter ad = (HeaderViewListAdapter) list.getAdapter();
        // The load-more footer is the last adapter position, and its first child is the view that
        // takes the click.
        View more = ((ViewGroup) ad.getView(ad.getCount() - 1, null, list)).getChildAt(0);
        more.performClick();
        // Advances the looper clock by half a second, so any delayed loading step posted by the
        // click runs before the wait starts.
        shadowOf(getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        // 14 articles means the second page added 4; since that is the last page, the footer must
        // hide.
        waitFor(() -> list.getCount() == 14 + 2);
        assertEquals(View.GONE, more.getVisibility());
        // Scrolls back until the header is the first visible row, so the drag that follows starts
        // at the very top of the list.
        while (list.getFirstVisiblePosition() > 0) {
            list.scrollListBy(-300);
            shadowOf(getMainLooper()).idle();
        }
        // A synthetic press, a 290-pixel downward drag and a release; afterwards the list must
        // drop back to page one (10 + 2 rows) and show load-more again.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 300, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 300, 0));
        waitFor(() -> list.getCount() == 10 + 2);
        assertEquals(View.VISIBLE, more.getVisibility());
    }

    @Test
    public void hotListLoadMoreFailureStopsAndTheSamePageLoadsLater() {
        home(1001);
        HeaderViewListAdapter ad = (HeaderViewListAdapter) list.getAdapter();
        TextView more = (TextView) ((ViewGroup) ad.getView(ad.getCount() - 1, null, list)).getChildAt(0);
        // With the server stopped, the load-more request fails, and the footer must return to its
        // idle label instead of hiding.
        server.stop();
        more.performClick();
        shadowOf(getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        waitFor(() -> "加载更多".equals(more.getText().toString()));
        // The field is reassigned so that the base class and later checks talk to the new server;
        // the same footer click must then load the second page that failed.
        server = StubServer.start();
        more.performClick();
        shadowOf(getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        waitFor(() -> list.getCount() == 14 + 2);
    }

    @Test
    public void menuCarouselAndSearchRouteByKind() {
        home(1001);
        ViewPager pages = main.findViewById(R.id.gv_home);
        // The menu entries fill two grid pages, which match the two indicator dots checked next.
        waitFor(() -> pages.getChildCount() == 2);
        assertEquals(2, ((ViewGroup) main.findViewById(R.id.banner_indicator)).getChildCount());
        String token = "access_token=token-1001", share = "PubWebViewShareActivity https://app.";
        String base = "PubWebViewBaseActivity https://app.";
        String[] expected = {"HotArticleActivity null", "CardDetailActivity null",
                share + "sample-host.example/wx/member/myQrCode3.php?from=az&" + token,
                base + "sample-host.example/wx/sc/index.php?from=az&" + token,
                share + "company.example/course.html?" + token, base + "company.example/notice.html?" + token};
        for (int i = 0; i < expected.length; i++) {
            // Entry i sits on page i / 4 at cell i % 4, so four go on a page; for example, entry 5
            // is page 1, cell 1.
            pages.setCurrentItem(i / 4);
            GridView grid = (GridView) pages.getChildAt(i / 4);
            // Passes the cell's view, with i % 4 as both its position and its id.
            grid.performItemClick(grid.getChildAt(i % 4), i % 4, i % 4);
            assertEquals(expected[i], target());
        }
        // The carousel is the first child of the banner container; it holds three adverts, and its
        // first page opens advert 1.
        ViewPager carousel = (ViewPager) ((ViewGroup) main.findViewById(R.id.ic_fangye)).getChildAt(0);
        assertEquals(3, carousel.getAdapter().getCount());
        carousel.getChildAt(0).performClick();
        assertEquals(share + "company.example/advert/1.html?" + token, target());
        main.findViewById(R.id.et_search).performClick();
        assertEquals("SearchMemberArticleActivity null", target());
        // Choosing item 1 in the type popup switches the search kind, so the next search entry
        // start carries type 0.
        main.findViewById(R.id.sp_selcetType).performClick();
        ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView())
                .performItemClick(null, 1, 1);
        main.findViewById(R.id.et_search).performClick();
        assertEquals(0, nextStarted().getIntExtra("type", -1));
    }

    @Test
    public void crawlAnswers() {
        home(1001);
        // An empty link and a link from an unsupported host both give the invalid-address answer;
        // the second comes as a toast carrying the full list of accepted sources.
        assertTrue(generate("").contains("当前链接地址无效"));
        assertEquals("当前链接地址无效,请复制微信,今日头条,天天快报,网易新闻的文章地址", generate("http://other.example/a"));
        // Members 1002, 1003 and 1004 are each refused for a different reason, and each dialog's
        // confirm button leads somewhere else.
        home(1002);
        assertTrue(generate("https://mp.weixin.qq.com/s/x").contains("请先免费注册帐号"));
        dialog("确定");
        assertEquals(3, nextStarted().getIntExtra("zhuce", 0));
        // The prefix stops at token-100, so appending the member digit gives token-1003 and then
        // token-1004 for the two level-up pages.
        String levelUp = "PubWebViewBaseActivity https://app.articles.example/api/member/levelUp.php"
                + "?access_token=token-100";
        home(1003);
        assertTrue(generate("https://mp.weixin.qq.com/s/x").contains("会员等级不能使用"));
        dialog("确定");
        assertEquals(levelUp + "3&from=az", target());
        home(1004);
        assertTrue(generate("https://mp.weixin.qq.com/s/x").contains("积分不足"));
        dialog("确定");
        assertEquals(levelUp + "4&from=az", target());
    }
}

/*
 * Tests the system-articles screen and the article detail screen against the fake server's JSON
 * state. The list test finds each tab's fragment by tag. It makes a page load fail by removing a
 * type from the server state, then restores the type and retries the "more" footer. It also
 * switches tabs through the types popup and opens search from the title bar. The detail tests
 * check the loaded URL, the advert copy the server creates, the WebView settings and that stopping
 * the screen keeps its page, plus an error toast for an unknown article.
 */
package com.daltavia.zsxt;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.daltavia.zsxt.ui.activity.HotArticleActivity;
import com.daltavia.zsxt.ui.activity.SysArticleDetailActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.example.jiangjr.mylibrary.simpletitle.SimpleTitleBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** System articles (HotArticleActivity) and article detail (SysArticleDetailActivity). */
public class SysArticlesTest extends AppTestBase {

    /**
     * A FragmentPagerAdapter tags each fragment "android:switcher:<pager id>:<position>". The
     * result is null until that tab's fragment exists and has a view, which is why callers poll it
     * with waitFor.
     */
    private static ListView tabList(HotArticleActivity a, int tab) {
        Fragment f = a.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.spring_viewPager + ":" + tab);
        return f == null || f.getView() == null ? null : (ListView) f.getView().findViewById(R.id.xlv_hotlist);
    }

    @Test
    public void systemArticles() {
        loginAs(1001);
        HotArticleActivity a = Robolectric.buildActivity(HotArticleActivity.class).setup().get();
        ViewPager pager = a.findViewById(R.id.spring_viewPager);
        waitFor(() -> tabList(a, 0) != null && tabList(a, 0).getAdapter() != null);
        // Seven tabs in the pager.
        assertEquals(7, pager.getAdapter().getCount());
        ListView hot = tabList(a, 0);
        // Ten article rows plus two extra rows from the HeaderViewListAdapter's header and footer
        // views.
        assertEquals(10 + 2, hot.getCount());
        HeaderViewListAdapter ad = (HeaderViewListAdapter) hot.getAdapter();
        // The adapter's last position is the footer view; its first child is the "more" text that
        // loads the next page.
        TextView more = (TextView) ((ViewGroup) ad.getView(ad.getCount() - 1, null, hot)).getChildAt(0);
        // Removing the first type from the server state makes the next page request fail; the
        // removed element is kept so it can be added back.
        JsonElement type = server.state().getAsJsonArray("sysArticleTypes").remove(0);
        more.performClick(); // the type is gone: the load fails, the same page loads later
        // Advances the main looper clock by 500 ms so delayed posts after the click run.
        shadowOf(getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        // The footer is back to its idle label only once the failed load is handled, so it is safe
        // to restore the type and click again.
        waitFor(() -> "加载更多".equals(more.getText().toString()));
        server.state().getAsJsonArray("sysArticleTypes").add(type);
        more.performClick();
        shadowOf(getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        // The retried page adds four rows: 14 articles plus header and footer make 16.
        waitFor(() -> hot.getCount() == 14 + 2);
        // After this short page the footer is GONE, so no further page is offered.
        assertEquals(View.GONE, more.getVisibility());
        // List position 12 must start the detail screen with that article's URL, carrying member
        // 1001's token.
        hot.performItemClick(null, 12, 0);
        assertEquals("https://app.articles.example/api/article/detail/12.php?access_token=token-1001",
                nextStarted().getStringExtra("web_url"));

        a.findViewById(R.id.tv_more).performClick();
        // tv_more opens a popup whose content view is a GridView of types; choosing position 2
        // must move the pager to tab 2.
        GridView types = (GridView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView();
        types.performItemClick(null, 2, 2);
        shadowOf(getMainLooper()).idle();
        assertEquals(2, pager.getCurrentItem());
        waitFor(() -> tabList(a, 2) != null && tabList(a, 2).getAdapter() != null);
        // Tab 2 holds four articles plus header and footer.
        assertEquals(4 + 2, tabList(a, 2).getCount());

        ((SimpleTitleBar) a.findViewById(R.id.simple_web_title)).getmRightText().performClick();
        Intent search = nextStarted();
        assertEquals(".ui.activity.SearchArticleActivity 0", search.getComponent().getShortClassName() + " "
                + search.getIntExtra("type", -1));
    }

    @Test
    public void moreBeforeTheTypesArriveDoesNotCrash() {
        loginAs(1001);
        // Holding the server's monitor makes the click on tv_more happen while the types list has
        // not arrived. The test passes if nothing throws before or during settle.
        synchronized (server) { // the server answers nothing until the block ends
            HotArticleActivity a = Robolectric.buildActivity(HotArticleActivity.class).setup().get();
            a.findViewById(R.id.tv_more).performClick();
        }
        settle();
    }

    private SysArticleDetailActivity detail(int id) {
        // Builds the same extras the list click sends: web_url and the article id.
        Intent in = new Intent(RuntimeEnvironment.getApplication(), SysArticleDetailActivity.class)
                .putExtra("web_url", "https://app.articles.example/api/article/detail/" + id + ".php?access_token=token-1001")
                .putExtra("id", id);
        return Robolectric.buildActivity(SysArticleDetailActivity.class, in).setup().get();
    }

    @Test
    public void articleDetailInsertsAdvert() {
        loginAs(1001);
        SysArticleDetailActivity a = detail(3);
        assertEquals("https://app.articles.example/api/article/detail/3.php?access_token=token-1001",
                shadowOf((WebView) a.findViewById(R.id.wb_web)).getLastLoadedUrl());
        // The click makes the server copy article 3 into memberArticles. The entry with a
        // sysArticleId is that copy, and the edit screen must open on its articleId.
        a.findViewById(R.id.insertAdvert).performClick();
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        JsonObject copy = server.state().getAsJsonArray("memberArticles").asList().stream()
                .map(JsonElement::getAsJsonObject).filter(m -> m.has("sysArticleId")).findFirst().get();
        assertEquals(3, copy.get("sysArticleId").getAsInt());
        Intent edit = nextStarted();
        assertEquals(".ui.activity.ArticleEditActivity https://app.example/api/article/edit/" + copy.get("articleId")
                + ".php?access_token=token-1001&from=az", edit.getComponent().getShortClassName() + " "
                + edit.getStringExtra("web_url"));
        // The detail screen finishes itself after opening the editor.
        assertTrue(a.isFinishing());
    }

    @Test
    public void detailKeepsWebDataPrivateAndItsPageWhenStopped() {
        loginAs(1001);
        String url = "https://app.articles.example/api/article/detail/3.php?access_token=token-1001";
        ActivityController<SysArticleDetailActivity> c = Robolectric.buildActivity(SysArticleDetailActivity.class,
                new Intent().putExtra("web_url", url).putExtra("id", 3)).setup();
        WebView web = c.get().findViewById(R.id.wb_web);
        // The WebView's database path must be the app's cache directory.
        assertEquals(c.get().getCacheDir().getAbsolutePath(), web.getSettings().getDatabasePath());
        // Two history entries would let a goBack succeed, so the zero count after pause and stop
        // shows that stopping leaves the page where it is.
        shadowOf(web).pushEntryToHistory(url);
        shadowOf(web).pushEntryToHistory("https://app.articles.example/html/4.html");
        c.pause().stop();
        assertEquals(0, shadowOf(web).getGoBackInvocations());
    }

    @Test
    public void insertAdvertFailureShowsMessage() {
        loginAs(1001);
        // Id 999 is not in the server state, so the server's error text must appear as a toast and
        // no screen may start.
        SysArticleDetailActivity a = detail(999);
        a.findViewById(R.id.insertAdvert).performClick();
        waitFor(() -> "文章不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(a).getNextStartedActivity());
    }
}

/*
 * Exercises the article search screens by typing a query, pressing the keyboard's search key and
 * counting the rows the result list shows. It covers system search in type 0 and type 1, member
 * search and own-article search. Articles are added straight into the fake server's state, with
 * ids from 500 and falling creation times. Paging is checked through the list footer: the first
 * page holds 10 rows and load-more fetches the rest, including after a failed attempt. The tests
 * also check the search history SettingHelper keeps for each screen kind, the detail intents, row
 * pictures and failure toasts.
 */
package com.daltavia.zsxt;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.daltavia.zsxt.helper.SettingHelper;
import com.daltavia.zsxt.ui.activity.ArticleDetailActivity;
import com.daltavia.zsxt.ui.activity.SearchArticleActivity;
import com.daltavia.zsxt.ui.activity.SearchMemberArticleActivity;
import com.daltavia.zsxt.ui.activity.SearchMyArticleActivity;
import com.daltavia.zsxt.ui.activity.SysArticleDetailActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.LinkedHashSet;

/** System article search, member article search, and their history. */
public class SearchArticleTest extends AppTestBase {

    /**
     * Builds the activity with type 0. For SearchArticleActivity, type 1 switches the search to
     * member articles, as a test below shows.
     */
    static <T extends Activity> T open(Class<T> c) {
        return Robolectric.buildActivity(c, new Intent().putExtra("type", 0)).setup().get();
    }

    /** Types the query and presses the keyboard's search key. */
    static void search(Activity a, String q) {
        TextView et = a.findViewById(R.id.tv_title);
        et.setText(q);
        // Fires the editor action directly, as the search key would. The idle then runs whatever
        // the listener does at once.
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(getMainLooper()).idle();
    }

    /** Result rows shown (without XListView's header and footer). */
    static int rows(Activity a) {
        ListView l = a.findViewById(R.id.xlv_searchlist);
        // The XListView's adapter wraps the results with one header and one footer, hence the
        // minus 2. A result of -1 means no adapter is set yet, which historyRules uses to tell new
        // results from old ones.
        return l.getAdapter() == null ? -1 : l.getAdapter().getCount() - 2;
    }

    /** The result list's own adapter, without XListView's header and footer. */
    static ListAdapter results(Activity a) {
        // Unwrapping removes the header offset, so index 0 is the first result row. It throws
        // ClassCastException if the adapter is not header-wrapped.
        return ((HeaderViewListAdapter) ((ListView) a.findViewById(R.id.xlv_searchlist)).getAdapter()).getWrappedAdapter();
    }

    static void loadMore(Activity a) {
        footer(a).performClick();
        // Advances the looper by 300 ms so the footer's delayed load can start.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    static TextView footer(Activity a) {
        ListView l = a.findViewById(R.id.xlv_searchlist);
        HeaderViewListAdapter ad = (HeaderViewListAdapter) l.getAdapter();
        // The footer sits at the adapter's last position; its first child is the label that reads
        // the load-more text while idle.
        return (TextView) ((ViewGroup) ad.getView(ad.getCount() - 1, null, l)).getChildAt(0);
    }

    /** Adds n articles whose titles hold the word, newer than the seed's. */
    void addArticles(String list, String word, int n) {
        for (int i = 0; i < n; i++) {
            JsonObject o = new JsonObject();
            // System articles key their id as id and member articles as articleId; in both cases
            // the ids run from 500 to 500+n-1.
            o.addProperty(list.equals("sysArticles") ? "id" : "articleId", 500 + i);
            o.addProperty("memberId", 1001);
            o.addProperty("openStatus", 1);
            o.addProperty("commentStatus", 0);
            o.addProperty("topStatus", 0);
            o.addProperty("articleType", 0);
            o.addProperty("title", word + i);
            // Creation time falls as i rises, so article 500 is the newest added. The tests below
            // expect it as the first row and 511 as the twelfth.
            o.addProperty("crdate", 1800000000 - i);
            server.state().getAsJsonArray(list).add(o);
        }
    }

    JsonObject last(String list) {
        JsonArray l = server.state().getAsJsonArray(list);
        // Returns the element added last, e.g. article 500 when one article was added.
        return l.get(l.size() - 1).getAsJsonObject();
    }

    @Test
    public void systemSearchPagesKeepsHistoryAndOpensDetail() {
        loginAs(1001);
        addArticles("sysArticles", "专题", 12);
        SearchArticleActivity a = open(SearchArticleActivity.class);
        search(a, "专题");
        // Twelve matching articles fill a 10-row first page, and load-more adds the last 2.
        waitFor(() -> rows(a) == 10);
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_list).getVisibility());
        loadMore(a);
        waitFor(() -> rows(a) == 12);
        // A new search starts again from page 1, and its load-more fetches page 2.
        search(a, "专题");
        waitFor(() -> rows(a) == 10);
        loadMore(a);
        waitFor(() -> rows(a) == 12);
        // Two identical searches leave a single history entry.
        assertEquals(new LinkedHashSet<>(Arrays.asList("专题")), SettingHelper.getSearchHis());
        ListView l = a.findViewById(R.id.xlv_searchlist);
        // Position 12 counts the header, so it is the twelfth row, article 511. The detail intent
        // carries that id and a URL holding the member's access token.
        l.performItemClick(null, 12, 0);
        Intent next = nextStarted();
        assertEquals(SysArticleDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(511, next.getIntExtra("id", 0));
        assertEquals("https://app.example/api/article/detail/511.php?access_token=token-1001",
                next.getStringExtra("web_url"));
    }

    @Test
    public void myArticleSearchStartsAgainFromPageOne() {
        loginAs(1001);
        addArticles("memberArticles", "专题", 12);
        SearchMyArticleActivity a = open(SearchMyArticleActivity.class);
        // Runs twice, so the second search must reset paging to page 1 and its load-more must
        // fetch page 2 again, not page 3.
        for (int i = 0; i < 2; i++) {
            search(a, "专题");
            waitFor(() -> rows(a) == 10);
            loadMore(a);
            waitFor(() -> rows(a) == 12);
        }
    }

    @Test
    public void myArticleLoadMoreFailureStopsLoadingAndAsksForThePageAgain() {
        loginAs(1001);
        addArticles("memberArticles", "专题", 12);
        SearchMyArticleActivity a = open(SearchMyArticleActivity.class);
        search(a, "专题");
        waitFor(() -> rows(a) == 10);
        // The changed token makes the page-2 request fail and the footer returns to its idle
        // label. After the token is restored, the same page is asked again and brings the count to
        // 12.
        server.member(1001).addProperty("accessToken", "token-ended");
        loadMore(a);
        waitFor(() -> "获取数据失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("加载更多", footer(a).getText().toString());
        server.member(1001).addProperty("accessToken", "token-1001");
        loadMore(a);
        waitFor(() -> rows(a) == 12);
    }

    @Test
    public void memberModeOfSystemSearchPagesMemberArticles() {
        loginAs(1001);
        addArticles("memberArticles", "专题", 12);
        SearchArticleActivity a = Robolectric.buildActivity(SearchArticleActivity.class,
                new Intent().putExtra("type", 1)).setup().get();
        search(a, "专题");
        waitFor(() -> rows(a) == 10);
        loadMore(a);
        waitFor(() -> rows(a) == 12);
        // After the last page the footer still shows the idle load-more label.
        assertEquals("加载更多", footer(a).getText().toString());
    }

    @Test
    public void memberSearchPagesAndOpensArticleDetail() {
        loginAs(1001);
        // The member-article detail URL is built from this share domain and the article id.
        SettingHelper.setShareDomainUrl("https://share-domain.example");
        addArticles("memberArticles", "案例", 11);
        SearchMemberArticleActivity a = open(SearchMemberArticleActivity.class);
        search(a, "案例");
        waitFor(() -> rows(a) == 10);
        loadMore(a);
        waitFor(() -> rows(a) == 11);
        // Member searches go to their own history; the system history stays unset.
        assertEquals(new LinkedHashSet<>(Arrays.asList("案例")), SettingHelper.getSearchHisYonghu());
        assertNull(SettingHelper.getSearchHis());
        ((ListView) a.findViewById(R.id.xlv_searchlist)).performItemClick(null, 1, 0);
        Intent next = nextStarted();
        assertEquals(ArticleDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://share-domain.example/html/500.html?from=az", next.getStringExtra("web_url"));
    }

    @Test
    public void memberLoadMoreFailureStopsLoadingAndAsksForThePageAgain() {
        loginAs(1001);
        addArticles("memberArticles", "专题", 12);
        SearchMemberArticleActivity a = open(SearchMemberArticleActivity.class);
        search(a, "专题");
        waitFor(() -> rows(a) == 10);
        // Removing the whole member list from the server state makes the load fail; putting it
        // back lets the retry fetch page 2.
        JsonArray kept = server.state().remove("memberArticles").getAsJsonArray();
        loadMore(a);
        waitFor(() -> "获取数据失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("加载更多", footer(a).getText().toString());
        server.state().add("memberArticles", kept);
        loadMore(a);
        waitFor(() -> rows(a) == 12);
    }

    @Test
    public void historyRules() {
        loginAs(1001);
        addArticles("sysArticles", "专题", 12);
        addArticles("memberArticles", "专题", 12);
        for (Class<? extends Activity> c : Arrays.asList(SearchArticleActivity.class, SearchMemberArticleActivity.class)) {
            Activity a = open(c);
            ListView list = a.findViewById(R.id.xlv_searchlist);
            for (String q : new String[]{"专题", "的", "专题"}) {
                // Clearing the adapter makes rows return -1 until new results arrive, so the
                // previous search's count cannot satisfy the wait. The single character "的" is
                // expected to give 3 rows, and "专题" a full page of 10.
                list.setAdapter(null);
                search(a, q);
                waitFor(() -> rows(a) == (q.equals("的") ? 3 : 10));
            }
            search(a, "");
            // An empty query shows the history: each query once, in the order first asked, then the clear row.
            ListView his = a.findViewById(R.id.xlv_historname);
            assertEquals(View.VISIBLE, a.findViewById(R.id.layout_search).getVisibility());
            // Two distinct queries plus the clear row make 3 items.
            assertEquals(3, his.getAdapter().getCount());
            assertEquals("专题", his.getItemAtPosition(0));
            assertEquals("的", his.getItemAtPosition(1));
            // A history row searches again and shows only its own results, not after the last ones.
            his.performItemClick(null, 1, 0);
            waitFor(() -> rows(a) > 0);
            // Exactly 3 rows shows the history search replaced the previous list instead of
            // appending to it.
            assertEquals(3, rows(a));
            assertEquals("的", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
            assertEquals(View.VISIBLE, a.findViewById(R.id.layout_list).getVisibility());
            // Clearing asks first: cancel keeps the history, confirm empties it.
            a.findViewById(R.id.tv_clearhis).performClick();
            clickText(ShadowDialog.getLatestDialog(), "取消");
            assertEquals(3, his.getAdapter().getCount());
            a.findViewById(R.id.tv_clearhis).performClick();
            clickText(ShadowDialog.getLatestDialog(), "确定");
            // After confirming, only the clear row remains; after the loop both stored histories
            // are null.
            assertEquals(1, his.getAdapter().getCount());
        }
        assertNull(SettingHelper.getSearchHis());
        assertNull(SettingHelper.getSearchHisYonghu());
    }

    /** A row's picture loads even when the row is bound before it is laid out (its width still 0). */
    @Test
    public void systemRowBoundBeforeLayoutLoadsPicture() {
        loginAs(1001);
        addArticles("sysArticles", "专题", 1);
        last("sysArticles").addProperty("thumbUrl", "https://app.sample-host.example/images/logo.png");
        SearchArticleActivity a = open(SearchArticleActivity.class);
        search(a, "专题");
        waitFor(() -> rows(a) == 1);
        // getView with a null parent binds the row while its image view still has width 0.
        ImageView image = results(a).getView(0, null, null).findViewById(R.id.iv_title);
        waitFor(() -> {
            // Picasso hands its results over in batches, 200 ms apart on the app's clock.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
            return shadowOf(image.getDrawable()).getCreatedFromResId() != R.drawable.defaultimg;
        });
    }

    /** A recycled row bound to an article without a thumbnail shows the default image, not the last one's. */
    @Test
    public void recycledRowWithoutThumbnailShowsDefaultImage() {
        loginAs(1001);
        addArticles("memberArticles", "案例", 1);
        for (Class<? extends Activity> c : Arrays.asList(SearchMemberArticleActivity.class, SearchMyArticleActivity.class)) {
            Activity a = open(c);
            search(a, "案例");
            waitFor(() -> rows(a) == 1);
            View row = results(a).getView(0, null, null);
            ImageView image = row.findViewById(R.id.iv_title);
            // Leaves a bitmap in the row's image, then rebinds the same view as convertView. An
            // article without a thumbnail must put the default drawable back.
            image.setImageBitmap(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
            results(a).getView(0, row, null);
            assertEquals(R.drawable.defaultimg, shadowOf(image.getDrawable()).getCreatedFromResId());
        }
    }

    /** An answer the app cannot read (a date that is no number), and a server error, end in the failure message. */
    @Test
    public void memberSearchFailuresShowMessage() {
        loginAs(1001);
        addArticles("memberArticles", "案例", 1);
        // A text creation date cannot be read as a number, so the answer fails to parse and the
        // failure toast appears.
        last("memberArticles").addProperty("crdate", "昨天");
        SearchMemberArticleActivity a = open(SearchMemberArticleActivity.class);
        search(a, "案例");
        waitFor(() -> "获取数据失败".equals(ShadowToast.getTextOfLatestToast()));
        // The reset makes the second wait require a fresh toast.
        ShadowToast.reset();
        // Without the member list the server answers with an error, which must give the same
        // toast.
        server.state().remove("memberArticles");
        search(a, "案例");
        waitFor(() -> "获取数据失败".equals(ShadowToast.getTextOfLatestToast()));
    }
}

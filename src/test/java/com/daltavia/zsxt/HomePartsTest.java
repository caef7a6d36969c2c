/*
 * Tests the two home fragments, each added alone to a plain support FragmentActivity. For the
 * article tab it checks the type grid's more/less toggle, the nested article list for each chosen
 * type, and that an empty type list leaves no article list. For the menu tab it checks the advert
 * carousel, a menu item without a picture, and the screens each menu position opens. Server
 * answers come on other threads, so each check waits on a condition instead of a fixed time.
 */
package com.daltavia.zsxt;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.daltavia.zsxt.bean.HotGridBean;
import com.daltavia.zsxt.ui.activity.CardDetailActivity;
import com.daltavia.zsxt.ui.activity.InviteFriendActivity;
import com.daltavia.zsxt.ui.activity.PubWebViewBaseActivity;
import com.daltavia.zsxt.ui.activity.PubWebViewShareActivity;
import com.daltavia.zsxt.ui.activity.ScoreShopActivity;
import com.daltavia.zsxt.ui.activity.UpMemberImageActivity;
import com.daltavia.zsxt.ui.fragment.hotarticlefragment.HotArticleTabFragment;
import com.daltavia.zsxt.ui.fragment.hotarticlefragment.HotGridTabFragment;
import com.example.jiangjr.mylibrary.viewpage.ImageCycleView;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The two home parts, each hosted in a support FragmentActivity. */
public class HomePartsTest extends AppTestBase {

    static FragmentActivity host(Fragment f) {
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commit();
        // Runs the add at once and idles the looper so the fragment's view exists when host
        // returns.
        a.getSupportFragmentManager().executePendingTransactions();
        shadowOf(getMainLooper()).idle();
        return a;
    }

    static int listRows(FragmentActivity a, int typeId) {
        Fragment list = a.getSupportFragmentManager().findFragmentById(R.id.xvp_hot);
        // -1 means not ready: no list fragment yet, no view, or one still showing another type.
        if (list == null || list.getView() == null || list.getArguments().getInt("typeId") != typeId) {
            return -1;
        }
        ListView l = list.getView().findViewById(R.id.xlv_hotlist);
        // The list's adapter counts two rows besides the articles, so these are taken off; e.g. 12
        // rows mean 10 articles.
        return l == null || l.getAdapter() == null ? -1 : l.getAdapter().getCount() - 2;
    }

    @Test
    public void typeGridMoreToggleAndListPerType() {
        loginAs(1001);
        HotArticleTabFragment f = new HotArticleTabFragment();
        FragmentActivity a = host(f);
        GridView types = f.getView().findViewById(R.id.gv_title);
        // Waits for both the types and the first type's list of 10 articles, the state the
        // assertions below start from.
        waitFor(() -> types.getAdapter() != null && listRows(a, 1) == 10);
        assertEquals(7, types.getAdapter().getCount());
        CheckBox more = f.getView().findViewById(R.id.ck_more);
        // The check box toggles the grid between 5 types labelled 更多 and all 7 labelled 收起.
        more.performClick();
        assertEquals(5, types.getAdapter().getCount());
        assertEquals("更多", more.getText().toString());
        more.performClick();
        assertEquals(7, types.getAdapter().getCount());
        assertEquals("收起", more.getText().toString());
        // The third type (position 2) must load the list for type id 3, with 4 articles.
        types.performItemClick(null, 2, 2);
        waitFor(() -> listRows(a, 3) == 4);
    }

    @Test
    public void noTypesShowNoList() {
        loginAs(1001);
        server.state().add("sysArticleTypes", new JsonArray());
        HotArticleTabFragment f = new HotArticleTabFragment();
        FragmentActivity a = host(f);
        GridView types = f.getView().findViewById(R.id.gv_title);
        waitFor(() -> types.getAdapter() != null);
        // settle lets every request finish, so the missing list fragment is a result and not a
        // timing gap.
        settle();
        assertEquals(0, types.getAdapter().getCount());
        assertEquals(null, a.getSupportFragmentManager().findFragmentById(R.id.xvp_hot));
    }

    @Test
    public void menuGridCarouselAndItemScreens() {
        loginAs(1001);
        // Blanks the sixth menu entry's picture for the empty-cell check below.
        server.state().getAsJsonArray("mainMenu").get(5).getAsJsonObject().addProperty("img", "");
        HotGridTabFragment f = new HotGridTabFragment();
        host(f);
        GridView grid = f.getView().findViewById(R.id.gv_home);
        // The carousel is the grid's footer, in the row after the menu items.
        ViewGroup footer = (ViewGroup) grid.getAdapter().getView(grid.getAdapter().getCount() - 4, null, grid);
        ImageCycleView cycle = (ImageCycleView) ((ViewGroup) footer.getChildAt(0)).getChildAt(0);
        ViewPager pager = (ViewPager) cycle.getChildAt(0);
        // Waits until the carousel has its adapter and the menu items have arrived.
        waitFor(() -> pager.getAdapter() != null && grid.getAdapter().getCount() > 8);
        // The footer copy taken above is not in the window: lay the pager out so its pages exist.
        pager.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 480, 200);
        assertEquals(3, pager.getAdapter().getCount());
        // The first advert page opens the plain web screen with that advert's URL.
        pager.getChildAt(0).performClick();
        Intent advert = nextStarted();
        assertEquals(PubWebViewBaseActivity.class.getName(), advert.getComponent().getClassName());
        assertEquals("https://app.company.example/advert/1.html", advert.getStringExtra("web_url"));

        assertEquals("卡包", ((HotGridBean) grid.getAdapter().getItem(0)).getTitle());
        // A menu item without a picture shows an empty cell.
        assertNull(((ImageView) grid.getAdapter().getView(9, null, grid).findViewById(R.id.iv_main)).getDrawable());
        // Grid positions 0 to 3 open these fixed screens in this order.
        Class<?>[] fixed = {CardDetailActivity.class, ScoreShopActivity.class, InviteFriendActivity.class,
                UpMemberImageActivity.class};
        for (int i = 0; i < fixed.length; i++) {
            grid.performItemClick(null, i, i);
            assertEquals(fixed[i].getName(), nextStarted().getComponent().getClassName());
        }
        // Position 4 opens the sharing web screen: the share URL stays as the server gave it,
        // while the page URL adds the member's token from loginAs and the from parameter again.
        grid.performItemClick(null, 4, 4);
        Intent item = nextStarted();
        assertEquals(PubWebViewShareActivity.class.getName(), item.getComponent().getClassName());
        assertEquals("https://app.sample-host.example/wx/article/sysList.php?from=az", item.getStringExtra("share_web_url"));
        assertEquals("https://app.sample-host.example/wx/article/sysList.php?from=az&access_token=token-1001&from=az",
                item.getStringExtra("web_url"));
    }
}

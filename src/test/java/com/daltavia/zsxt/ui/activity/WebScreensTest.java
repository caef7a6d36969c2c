/*
 * Tests the web screens by driving Robolectric's ShadowWebView directly. The tests call the
 * WebViewClient and WebChromeClient callbacks by hand, push history entries and read the last
 * loaded URL, since no page really loads. They cover titles, tel links, in-page links, back
 * handling and the share dialog's actions. They also check the card and shop URLs built from the
 * member's token. The card bridge's uploadAppImg is followed through a gallery pick and through a
 * camera shot taken across a recreated screen, to the javascript call carrying the uploaded URL,
 * and the server must serve the same bytes there.
 */
package com.daltavia.zsxt.ui.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.daltavia.zsxt.AppTestBase;
import com.daltavia.zsxt.net.Connects;
import com.daltavia.zsxt.utils.CardJsInterface;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Web screens and the card page bridge (CardJsInterface). */
public class WebScreensTest extends AppTestBase {
    /**
     * Base of every URL these tests expect the screens to build.
     */
    private static final String HOST = "https://app.sample-host.example";

    /**
     * Runs the screen to resumed with web_url set; null is passed for screens that build their own
     * URL from the logged-in member.
     */
    private static <T extends Activity> T start(Class<T> screen, String webUrl) {
        return Robolectric.buildActivity(screen, new Intent().putExtra("web_url", webUrl)).setup().get();
    }

    @Test
    public void pageLoadsWithItsTitleAndBackStepsBackThenCloses() {
        String url = HOST + "/wx/member/withdrawDetail.php?access_token=token-1001&from=az";
        String link = HOST + "/wx/member/detail.php?id=7";
        PubWebViewBaseActivity page = start(PubWebViewBaseActivity.class, url);
        ShadowWebView web = shadowOf(page.mWebView);
        assertEquals(url, web.getLastLoadedUrl());
        // The title the page reports must end up as exactly one view with that text in the title
        // bar.
        web.getWebChromeClient().onReceivedTitle(page.mWebView, "提现明细");
        ArrayList<View> title = new ArrayList<View>();
        page.mWebTitle.findViewsWithText(title, "提现明细", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, title.size());
        // A tel: link is handed to another activity with that Uri as its data, not loaded.
        web.getWebViewClient().shouldOverrideUrlLoading(page.mWebView, "tel:4008001234");
        assertEquals(Uri.parse("tel:4008001234"), nextStarted().getData());
        web.getWebViewClient().shouldOverrideUrlLoading(page.mWebView, link);
        // A plain link on the same host loads in the WebView.
        assertEquals(link, web.getLastLoadedUrl());
        // Two history entries let the left title text step back once instead of closing; after
        // that step the system back press finishes the screen.
        web.pushEntryToHistory(url);
        web.pushEntryToHistory(link);
        page.mWebTitle.getmLeftText().performClick();
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(page.isFinishing());
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    @Test
    public void shareBoardCopiesTheCurrentLinkRefreshesAndReportsAPlatformShare() {
        // HotGridTabFragment's "邀请好友"
        InviteFriendActivity page = start(InviteFriendActivity.class, Connects.FRIEND_URL + "?memberId=1001");
        ShadowWebView web = shadowOf(page.mWebView);
        assertEquals(Connects.FRIEND_URL + "?memberId=1001", web.getLastLoadedUrl());
        String link = Connects.FRIEND_URL + "?memberId=1001&page=2";
        // The current page becomes this link, so "copy link" must copy it and not the URL the
        // screen opened with.
        web.getWebViewClient().shouldOverrideUrlLoading(page.mWebView, link);

        page.mWebTitle.getmRightText().performClick();
        clickText(ShadowDialog.getLatestDialog(), "复制链接");
        ClipboardManager clip = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(link, clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("链接复制成功", ShadowToast.getTextOfLatestToast());
        page.mWebTitle.getmRightText().performClick();
        clickText(ShadowDialog.getLatestDialog(), "刷新");
        // Each dialog action needs the title's right text clicked again, because choosing an
        // action closes the dialog.
        assertEquals(1, web.getReloadInvocations());
        page.mWebTitle.getmRightText().performClick();
        clickText(ShadowDialog.getLatestDialog(), "QQ");
        // A QQ share in the test environment must report its failure in a toast.
        assertEquals("QQ 分享失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cardAndShopLoadTheMembersPagesWithTheToken() {
        loginAs(1001);
        assertEquals(HOST + "/wx/sc/index.php?access_token=token-1001&from=az",
                shadowOf(start(ScoreShopActivity.class, null).mWebView).getLastLoadedUrl());
        CardDetailActivity card = start(CardDetailActivity.class, null);
        ShadowWebView web = shadowOf(card.mWebView);
        String url = HOST + "/wx/card/1001.php?access_token=token-1001&from=az";
        assertEquals(url, web.getLastLoadedUrl());
        // left steps back in the page while off the first page, closes on it
        web.pushEntryToHistory(url);
        web.pushEntryToHistory(HOST + "/wx/card/edit.php");
        web.getWebViewClient().onPageFinished(card.mWebView, HOST + "/wx/card/edit.php");
        card.mWebTitle.getmLeftText().performClick();
        assertEquals(1, web.getGoBackInvocations());
        web.getWebViewClient().onPageFinished(card.mWebView, url);
        card.mWebTitle.getmLeftText().performClick();
        assertTrue(card.isFinishing());
    }

    @Test
    public void cardPagePhoneLinkWithoutADialerDoesNotCrash() {
        loginAs(1001);
        CardDetailActivity card = start(CardDetailActivity.class, null);
        // With checkActivities on, starting an Intent that nothing resolves throws, so this checks
        // that a tel: link with no dialer leaves the card screen open.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(card.mWebView).getWebViewClient().shouldOverrideUrlLoading(card.mWebView, "tel:4008001234");
        assertFalse(card.isFinishing());
    }

    @Test
    public void cardPageUploadsTheCameraPictureAfterTheScreenWasRecreated() throws Exception {
        loginAs(1001);
        ActivityController<CardDetailActivity> c = Robolectric.buildActivity(CardDetailActivity.class).setup();
        ((CardJsInterface) shadowOf(c.get().mWebView).getJavascriptInterface("appObj")).uploadAppImg("img3");
        shadowOf(getMainLooper()).idle();
        clickText(ShadowDialog.getLatestDialog(), "拍照");
        Intent take = shadowOf(c.get()).getNextStartedActivityForResult().intent;
        Uri out = take.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writes the sample picture to the output file named by the camera Intent.
        Files.copy(new File(pictureUri().getPath()).toPath(), new File(out.getPath()).toPath());
        // The result goes to a new instance, so the upload must still know the camera file and the
        // image key "img3" after recreation.
        CardDetailActivity card = c.recreate().get();
        shadowOf(card).receiveResult(take, Activity.RESULT_OK, null);
        waitFor(() -> shadowOf(card.mWebView).getLastLoadedUrl().startsWith("javascript:saveAppImg('img3','" + HOST));
    }

    @Test
    public void cardPageUploadsAPictureAndHandsItsUrlBack() throws Exception {
        loginAs(1001);
        CardDetailActivity card = start(CardDetailActivity.class, null);
        ShadowWebView web = shadowOf(card.mWebView);
        ((CardJsInterface) web.getJavascriptInterface("appObj")).uploadAppImg("img3");
        shadowOf(getMainLooper()).idle();
        clickText(ShadowDialog.getLatestDialog(), "从相册中选择");
        Intent pick = shadowOf(card).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        shadowOf(card).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(pictureUri()));
        waitFor(() -> web.getLastLoadedUrl().startsWith("javascript:"));
        // Expects a call of the form
        // javascript:saveAppImg('img3','<HOST>/upload/1001_<digits>.jpg'); group 1 captures the
        // uploaded URL.
        Matcher js = Pattern.compile("javascript:saveAppImg\\('img3','(" + HOST + "/upload/1001_\\d+\\.jpg)'\\);")
                .matcher(web.getLastLoadedUrl());
        assertTrue(web.getLastLoadedUrl(), js.matches());
        // The first cached file whose name starts with img_ is the copy that was uploaded; its
        // bytes must equal what the server serves at the captured URL.
        File sent = card.getCacheDir().listFiles((dir, name) -> name.startsWith("img_"))[0];
        assertArrayEquals(Files.readAllBytes(sent.toPath()), new URL(js.group(1)).openStream().readAllBytes());
    }
}

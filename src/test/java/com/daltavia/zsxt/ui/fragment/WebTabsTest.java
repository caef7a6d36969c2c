/*
 * Tests two tabs of the main screen, the advert page and the share page, through their WebViews
 * and JavaScript bridges. tab logs in, sets the server's app version so no update is offered,
 * opens MainActivity, clicks a bottom-bar item and returns the matching fragment. choose calls the
 * advert bridge's insertPhoto, picks a dialog entry and returns the Intent started for a result.
 * The tests send results back to the main activity and check cancel toasts. They also check that
 * an upload is handed back to the page as a savePhotoHtml call with bytes the server serves, and
 * that a stale token is refused.
 */
package com.daltavia.zsxt.ui.fragment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.webkit.WebView;

import com.daltavia.zsxt.AppTestBase;
import com.daltavia.zsxt.R;
import com.daltavia.zsxt.ui.activity.MainActivity;
import com.daltavia.zsxt.ui.activity.PubWebViewShareActivity;
import com.daltavia.zsxt.utils.AdvertJsInterface;
import com.daltavia.zsxt.utils.SharePageInterface;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Advert tab (AdvertJsInterface photo upload) and share tab (SharePageInterface). */
public class WebTabsTest extends AppTestBase {
    private static final String HOST = "https://app.sample-host.example";
    /**
     * Set by tab; choose and the tests read started-for-result Intents and deliver results through
     * this activity.
     */
    private MainActivity main;

    /** Logs in, opens the main screen (no update offer) and clicks the bottom bar's tab. */
    private <T extends Fragment> T tab(int bar, Class<T> shown) {
        loginAs(1001);
        server.state().getAsJsonObject("appVersion").addProperty("version", "1");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(bar).performClick();
        shadowOf(getMainLooper()).idle();
        // Returns the first fragment of the wanted type and fails the test if none is attached.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (shown.isInstance(f)) {
                return shown.cast(f);
            }
        }
        throw new AssertionError(shown + " not shown");
    }

    /** A link to the app's own page loads in the WebView; another site's goes to the browser. */
    private static void ownPagesOnly(WebView view, String own) {
        ShadowWebView web = shadowOf(view);
        web.getWebViewClient().shouldOverrideUrlLoading(view, own);
        assertEquals(own, web.getLastLoadedUrl());
        // A link to another host must not change the last loaded URL; it leaves through an
        // ACTION_VIEW Intent for the browser.
        web.getWebViewClient().shouldOverrideUrlLoading(view, "https://other.example/page");
        assertEquals(own, web.getLastLoadedUrl());
        Intent out = nextStarted();
        assertEquals(Intent.ACTION_VIEW + " https://other.example/page", out.getAction() + " " + out.getDataString());
    }

    /** The page asks for a photo; the user picks this choice; the choice's Intent. */
    private Intent choose(AdvertJsInterface bridge, String choice) {
        bridge.insertPhoto();
        shadowOf(getMainLooper()).idle();
        clickText(ShadowDialog.getLatestDialog(), choice);
        // A result Intent started from the fragment is recorded on its host activity, so it is
        // read from main.
        return shadowOf(main).getNextStartedActivityForResult().intent;
    }

    /** Waits for the page to be handed the uploaded picture; asserts the server serves these bytes there. */
    private static void handedBack(ShadowWebView web, File picture) throws Exception {
        waitFor(() -> web.getLastLoadedUrl().startsWith("javascript:"));
        // Expects javascript:savePhotoHtml('<HOST>/upload/1001_<digits>.jpg'); group 1 is the URL
        // whose served bytes are compared with the picture.
        Matcher js = Pattern.compile("javascript:savePhotoHtml\\('(" + HOST + "/upload/1001_\\d+\\.jpg)'\\);")
                .matcher(web.getLastLoadedUrl());
        assertTrue(web.getLastLoadedUrl(), js.matches());
        assertArrayEquals(Files.readAllBytes(picture.toPath()), new URL(js.group(1)).openStream().readAllBytes());
    }

    @Test
    public void advertPageLoadsRefreshesAndGetsTheUploadedPhotoUrl() throws Exception {
        AdvertFragment advert = tab(R.id.linear2, AdvertFragment.class);
        ShadowWebView web = shadowOf(advert.mWebView);
        String page = HOST + "/api/advert/edit.php?access_token=token-1001&from=az";
        assertEquals(page, web.getLastLoadedUrl());
        ownPagesOnly(advert.mWebView, HOST + "/api/advert/edit.php?step=2");
        advert.mWebTitle.getmRightText().performClick();
        // Even after moving to step=2, the right title text loads the tab's first URL again.
        assertEquals(page, web.getLastLoadedUrl());

        Intent pick = choose((AdvertJsInterface) web.getJavascriptInterface("appObj"), "从相册中选择");
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(pictureUri()));
        // The first cached img_ file is the copy the app uploaded from the picked picture.
        handedBack(web, main.getCacheDir().listFiles((dir, name) -> name.startsWith("img_"))[0]);
    }

    @Test
    public void advertPhotoFromCameraCancelledChoicesAndARefusedUpload() throws Exception {
        AdvertFragment advert = tab(R.id.linear2, AdvertFragment.class);
        ShadowWebView web = shadowOf(advert.mWebView);
        AdvertJsInterface bridge = (AdvertJsInterface) web.getJavascriptInterface("appObj");
        ShadowActivity shadow = shadowOf(main);

        shadow.receiveResult(choose(bridge, "拍照"), Activity.RESULT_CANCELED, null);
        // Cancelling the camera and cancelling the gallery give different toasts.
        assertEquals("放弃拍照", ShadowToast.getTextOfLatestToast());
        shadow.receiveResult(choose(bridge, "从相册中选择"), Activity.RESULT_CANCELED, null);
        assertEquals("取消选择图片", ShadowToast.getTextOfLatestToast());

        Intent take = choose(bridge, "拍照");
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, take.getAction());
        File photo = new File(((Uri) take.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // Puts the sample picture at the output path the camera Intent names, then reports
        // success.
        Files.copy(new File(pictureUri().getPath()).toPath(), photo.toPath());
        shadow.receiveResult(take, Activity.RESULT_OK, null);
        handedBack(web, photo);

        settle();
        // Giving the member a new token on the server makes the app's token-1001 stale, so the
        // next upload must be refused with the re-login toast.
        server.member(1001).addProperty("accessToken", "token-new");
        shadow.receiveResult(choose(bridge, "从相册中选择"), Activity.RESULT_OK, new Intent().setData(pictureUri()));
        waitFor(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void sharePageOpensTheChosenPageWithItsTitleAndRemark() {
        ScoreSignFragment share = tab(R.id.linear3, ScoreSignFragment.class);
        ShadowWebView web = shadowOf(share.mWebView);
        assertEquals(HOST + "/api/common/shareMain.php?memberId=1001", web.getLastLoadedUrl());
        ownPagesOnly(share.mWebView, HOST + "/wx/member/rule.php");
        SharePageInterface bridge = (SharePageInterface) web.getJavascriptInterface("appObj");
        // Each row holds a path, the expected articleTitle and the expected articleRemark;
        // rule.php has neither, so both extras must be null.
        String[][] pages = {
                {"/wx/member/sharePage.php?memberId=1001", "微信营销推广必备神器", "互联网+自媒体广告，最经济有效的广告模式"},
                {"/wx/member/shareWeixin.php?memberId=1001", "掌上系统，助你更好推广自己的项目。",
                        "一款微营销利器，一个赚钱机器，也是一款整合资源的神器"},
                {"/wx/member/rule.php", null, null}};
        for (String[] p : pages) {
            bridge.toOpenNewPage(HOST + p[0]);
            Intent next = nextStarted();
            assertEquals(PubWebViewShareActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(HOST + p[0], next.getStringExtra("web_url"));
            assertEquals(p[1], next.getStringExtra("articleTitle"));
            assertEquals(p[2], next.getStringExtra("articleRemark"));
        }
    }
}

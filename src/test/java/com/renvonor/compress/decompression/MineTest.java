/*
 * Robolectric tests of the mine tab's rows, the privacy pages, the first-launch privacy dialog,
 * the feedback form against the local config server, the about page and the web page. open
 * retargets a given intent at the activity class, builds it through setup and drains the main
 * looper. Most checks read titles, started intents, toasts, and the WebView shadow's recorded
 * loads and scripts.
 */
package com.renvonor.compress.decompression;

import static com.renvonor.compress.decompression.Ui.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvonor.compress.decompression.activity.AboutUsActivity;
import com.renvonor.compress.decompression.activity.FeedbackActivity;
import com.renvonor.compress.decompression.activity.MainActivity;
import com.renvonor.compress.decompression.activity.PrivacyActivity;
import com.renvonor.compress.decompression.activity.WebActivity;
import com.renvonor.compress.decompression.view.PrivacyDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.util.List;

import server.ConfigServer;

/** The mine tab and the pages it opens, the first-launch privacy dialog and the web page. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setClass fills in the component, so callers pass an intent holding only extras.
        T activity = Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
        idle();
        return activity;
    }

    @Test
    public void mineRowsOpenTheirPages() {
        grantStorage();
        MainActivity main = mainScreen();
        RecyclerView rows = laidOut(main.findViewById(R.id.recycler_mine));
        Class<?>[] pages = {FeedbackActivity.class, AboutUsActivity.class, PrivacyActivity.class, PrivacyActivity.class};
        String[] words = {"意见反馈", "关于我们", "隐私政策", "用户协议"};
        // Rows are tapped in order; the two privacy rows open the same page, with type 0 for
        // privacy and 1 for the agreement, matching i - 2.
        for (int i = 0; i < pages.length; i++) {
            tap(rows, words[i]);
            Intent started = nextStarted(main);
            assertEquals(pages[i].getName(), started.getComponent().getClassName());
            if (i >= 2) assertEquals(i - 2, started.getIntExtra("type", -1));
        }
    }

    @Test
    public void privacyPagesLoadWithTitleAndFillInNames() {
        String[][] pages = {{"隐私政策", "privacy_policy.html"}, {"用户协议", "user_agreement.html"}, {"购买须知", "vip.html"}};
        // Types 0, 1 and 2 pick the title and the asset page; a finished load runs textModify with
        // the app name.
        for (int type = 0; type < pages.length; type++) {
            PrivacyActivity page = open(PrivacyActivity.class, new Intent().putExtra("type", type));
            assertEquals(pages[type][0], title(page));
            WebView web = page.findViewById(R.id.webView);
            ShadowWebView shadow = shadowOf(web);
            assertEquals("file:///android_asset/" + pages[type][1], shadow.getLastLoadedUrl());
            // The page-finished callback is invoked by hand to trigger the script.
            shadow.getWebViewClient().onPageFinished(web, shadow.getLastLoadedUrl());
            assertEquals("textModify('解压缩大师')", shadow.getLastEvaluatedJavascript());
        }
    }

    @Test
    public void privacyDialogShowsUntilAgreedLinksToPagesAndDisagreeCloses() {
        MainActivity main = mainScreen();
        // The first main screen shows the privacy dialog by itself.
        PrivacyDialog dialog = (PrivacyDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        Spanned message = (Spanned) ((TextView) dialog.findViewById(R.id.message)).getText();
        ClickableSpan[] links = message.getSpans(0, message.length(), ClickableSpan.class);
        // The first link opens type 1, the agreement, and the second opens type 0, the privacy
        // policy.
        links[0].onClick(null);
        assertEquals(1, nextStarted(main).getIntExtra("type", -1));
        links[1].onClick(null);
        assertEquals(0, nextStarted(main).getIntExtra("type", -1));
        // Disagreeing finishes the main screen; the next start shows the dialog again because
        // nothing was agreed.
        tap(dialog.getWindow().getDecorView(), "不同意");
        assertTrue(main.isFinishing());
        mainScreen();
        dialog = (PrivacyDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        tap(dialog.getWindow().getDecorView(), "同意");
        assertFalse(dialog.isShowing());
        mainScreen();
        // After agreeing, a third start adds no dialog, so two were shown in all.
        assertEquals(2, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof PrivacyDialog).count());
    }

    @Test
    public void feedbackReachesServerAndEmptyTextSendsNothing() throws Exception {
        ConfigServer server = new ConfigServer(AppStartTest.PORT, ConfigServer.defaultConfig());
        try {
            FeedbackActivity page = open(FeedbackActivity.class, new Intent());
            // An empty submit only shows a toast. The filled one is waited on until the page
            // finishes, after which the server has recorded exactly that text.
            page.findViewById(R.id.btn_feedback_submit).performClick();
            assertEquals("请输入反馈内容", toast());
            ((EditText) page.findViewById(R.id.et_feedback)).setText("解压很快");
            page.findViewById(R.id.btn_feedback_submit).performClick();
            waitFor(page::isFinishing);
            assertEquals(List.of("解压很快"), server.feedback);
            assertEquals("提交成功，感谢您的反馈", toast());
        } finally {
            server.stop();
        }
    }

    @Test
    public void aboutShowsNameVersionAndCompany() {
        AboutUsActivity page = open(AboutUsActivity.class, new Intent());
        assertEquals("版本号：1.0.0", ((TextView) page.findViewById(R.id.tv_about_version)).getText().toString());
        assertEquals("仁沃诺科技", ((TextView) page.findViewById(R.id.tv_about_company)).getText().toString());
    }

    @Test
    public void webPageShowsTitleProgressAndNeedsUrl() {
        WebActivity page = open(WebActivity.class, new Intent().putExtra("url", "https://example.com/").putExtra("title", "帮助"));
        assertEquals("帮助", title(page));
        WebView web = page.findViewById(R.id.webView);
        assertEquals("https://example.com/", shadowOf(web).getLastLoadedUrl());
        // The progress bar is the WebView's first child: visible at 40 and gone at 100.
        View progress = ((ViewGroup) web).getChildAt(0);
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 40);
        assertEquals(View.VISIBLE, progress.getVisibility());
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, progress.getVisibility());
        // Without a title extra the page falls back to a default title; without a URL it finishes
        // at once.
        assertEquals("详情", title(open(WebActivity.class, new Intent().putExtra("url", "https://example.com/"))));
        assertTrue(open(WebActivity.class, new Intent()).isFinishing());
    }
}

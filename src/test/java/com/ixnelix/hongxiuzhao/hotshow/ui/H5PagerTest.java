/*
 * Checks the in-app web page opened from home rows and ads, using the helpers in GoodsDetailTest.
 * Each test starts MainActivity, taps a row or ad, then builds GeneralDetailActivity from the
 * started Intent. It drives the page's WebView through Robolectric's ShadowWebView: it calls the
 * WebChromeClient and WebViewClient by hand and pushes history entries itself. The Tmall test
 * checks that the buy and share bar follows the item id in each URL the page starts.
 */
package com.ixnelix.hongxiuzhao.hotshow.ui;

import static com.ixnelix.hongxiuzhao.hotshow.ui.GoodsDetailTest.homeList;
import static com.ixnelix.hongxiuzhao.hotshow.ui.GoodsDetailTest.open;
import static com.ixnelix.hongxiuzhao.hotshow.ui.GoodsDetailTest.row;
import static com.ixnelix.hongxiuzhao.hotshow.ui.GoodsDetailTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.ixnelix.hongxiuzhao.R;
import com.ixnelix.hongxiuzhao.Screens;
import com.ixnelix.hongxiuzhao.hotshow.MainActivity;
import com.ixnelix.hongxiuzhao.hotshow.activity.GeneralDetailActivity;
import com.ixnelix.hongxiuzhao.hotshow.activity.ShareGoodsActivity;
import com.ixnelix.hongxiuzhao.hotshow.activity.TaobaoDetail;
import com.ixnelix.hongxiuzhao.utils.CacheData;
import com.ixnelix.hongxiuzhao.utils.NetUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/**
 * The in-app page (GeneralDetailActivity's page 6) as the home tab opens it, for member 10081 who
 * has a Taobao relation. Pages load nothing here: the test hands the page's WebViewClient what a
 * page load would.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class H5PagerTest {

    @Before
    public void loggedIn() {
        // Clearing person before logIn makes start wait for this member's info, not an earlier
        // test's.
        CacheData.person = null;
        Screens.logIn(10081);
    }

    /** The view tapped; the page it opens. */
    private static GeneralDetailActivity tap(MainActivity main, View view) {
        // Clicking and then calling open also checks that the tap started GeneralDetailActivity.
        view.performClick();
        return open(main, GeneralDetailActivity.class);
    }

    @Test
    public void pageLoadsWithProgressUnderItsTitleAndBackWalksItsHistory() {
        MainActivity main = start();
        row(homeList(main), 5).findViewById(R.id.ad_image).performClick();
        // The controller is kept so the test can later run a pause, stop and resume cycle on the
        // same page.
        ActivityController<GeneralDetailActivity> controller = Robolectric.buildActivity(GeneralDetailActivity.class, Screens.nextStarted(main)).setup();
        GeneralDetailActivity page = controller.get();
        WebView web = page.findViewById(R.id.webview);
        ShadowWebView shadow = shadowOf(web);
        // Row 5's ad opens this page, and its title shows at the top.
        assertEquals("http://app.example/appweb/xinshoufuli/", shadow.getLastLoadedUrl());
        assertTrue(Screens.texts(page).startsWith("新手福利\n"));
        ProgressBar bar = page.findViewById(R.id.pb);
        // At 40 the bar is shown with that progress, and at 100 it is hidden.
        shadow.getWebChromeClient().onProgressChanged(web, 40);
        assertTrue(bar.isShown());
        assertEquals(40, bar.getProgress());
        shadow.getWebChromeClient().onProgressChanged(web, 100);
        assertFalse(bar.isShown());

        // A link followed, loaded once by the page itself: the page's history holds both pages.
        shadow.pushEntryToHistory("http://app.example/appweb/xinshoufuli/");
        // True means the client took the link itself and loaded it into the same WebView.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, "http://app.example/appweb/yinsixieyi.html"));
        assertEquals("http://app.example/appweb/yinsixieyi.html", shadow.getLastLoadedUrl());
        shadow.pushEntryToHistory("http://app.example/appweb/yinsixieyi.html");
        // Back from another screen, the page stays where the user went.
        controller.pause().stop().restart().resume();
        assertEquals("http://app.example/appweb/yinsixieyi.html", shadow.getLastLoadedUrl());
        // The first back goes back inside the WebView, counted once, and keeps the activity. The
        // second back finishes the activity.
        page.onBackPressed();
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(page.isFinishing());
        page.onBackPressed();
        assertTrue(page.isFinishing());

        // Row 1 opens the juhuasuan page with no title, so the title view is gone.
        GeneralDetailActivity untitled = tap(main, row(homeList(main), 1));
        assertEquals(NetUtils.juhuasuan, shadowOf((WebView) untitled.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals(View.GONE, untitled.findViewById(R.id.title).getVisibility());
    }

    @Test
    public void tmallItemPageShowsBuyAndShareForTheItem() {
        MainActivity main = start();
        GeneralDetailActivity page = tap(main, row(homeList(main), 1));
        WebView web = page.findViewById(R.id.webview);
        FragmentH5Pager pager = (FragmentH5Pager) page.getSupportFragmentManager().findFragmentById(R.id.container);
        View bar = page.findViewById(R.id.cover_layout);
        // Before any item page starts, the buy and share bar is hidden.
        assertFalse(bar.isShown());

        // An item Taobao does not know: the bar shows, but there is no password to buy or share with.
        shadowOf(web).getWebViewClient().onPageStarted(web, "https://detail.m.tmall.com/item.htm?id=600199999999", null);
        assertTrue(bar.isShown());
        // The one-second pause lets the lookup for the unknown id finish and find nothing.
        Screens.waitFor(1000, () -> false);
        page.findViewById(R.id.share_tbcode).performClick();
        assertEquals("此物品没有找到淘口令", ShadowToast.getTextOfLatestToast());

        // The id is taken from among other query parameters; here it is 600100000003.
        shadowOf(web).getWebViewClient().onPageStarted(web, "https://detail.m.tmall.com/item.htm?spm=a1z10&id=600100000003&trackid=7", null);
        // taobaoword being set means the lookup for this id has returned.
        assertTrue(Screens.waitFor(5000, () -> pager.taobaoword != null));
        assertTrue(bar.isShown());
        page.findViewById(R.id.find_ticket).performClick();
        TaobaoDetail taobao = open(page, TaobaoDetail.class);
        assertEquals("http://coupon.example/c/600100000003", shadowOf((WebView) taobao.findViewById(R.id.webview)).getLastLoadedUrl());

        page.findViewById(R.id.share_tbcode).performClick();
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        String text = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        // For this item the share text carries the coupon link, not the prices.
        assertTrue(text, text.matches("纯棉加厚毛巾 3条装\n【优惠信息】http://coupon.example/c/600100000003\n-----------------\n"
                + "复制这条信息，\n淘口令：￥[0-9a-z]{11}￥ ，打开【手机淘宝】即可查看"));
        Intent share = Screens.nextStarted(page);
        assertEquals(ShareGoodsActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("http://img.example/item/600100000003_1.png", share.getStringExtra("bitmapUrl"));

        // On to an item Taobao does not know: nothing of the last one is bought or shared.
        shadowOf(web).getWebViewClient().onPageStarted(web, "https://detail.m.tmall.com/item.htm?id=600199999999", null);
        Screens.waitFor(1000, () -> false);
        // Reset so that only the toast from this tap is read.
        ShadowToast.reset();
        page.findViewById(R.id.find_ticket).performClick();
        assertEquals("此物品没有找到淘口令", ShadowToast.getTextOfLatestToast());
        // The share screen with no picture shares nothing.
        ShareGoodsActivity shareScreen = Robolectric.buildActivity(ShareGoodsActivity.class).setup().get();
        shareScreen.findViewById(R.id.ll_share_friend).performClick();
        Screens.waitFor(100, () -> false);
        // The share button then does nothing, and the activity stays open.
        assertFalse(shareScreen.isFinishing());
    }
}

/*
 * Opens the goods detail page the way the home feed does, then checks its content and its buy and
 * share flows. The helpers are static so that H5PagerTest can reuse them. start launches
 * MainActivity and waits for row 15 of the home list, row reads a laid-out RecyclerView child, and
 * open builds whichever activity was started last after checking its class. Tests that need a
 * member call Screens.logIn before start; the @Before reset keeps an earlier test's login from
 * carrying over.
 */
package com.ixnelix.hongxiuzhao.hotshow.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnelix.hongxiuzhao.R;
import com.ixnelix.hongxiuzhao.Screens;
import com.ixnelix.hongxiuzhao.hotshow.MainActivity;
import com.ixnelix.hongxiuzhao.hotshow.activity.GeneralDetailActivity;
import com.ixnelix.hongxiuzhao.hotshow.activity.ShareGoodsActivity;
import com.ixnelix.hongxiuzhao.hotshow.activity.TaobaoAuthActivity;
import com.ixnelix.hongxiuzhao.hotshow.activity.TaobaoDetail;
import com.ixnelix.hongxiuzhao.utils.CacheData;
import com.ixnelix.hongxiuzhao.utils.NetUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The goods detail page (GeneralDetailActivity's page 5) as the home tab opens it. Member 10080 has
 * no Taobao relation yet; 10081 has one. A tall screen so that every home row is laid out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class GoodsDetailTest {

    @Before
    public void loggedOut() {
        // CacheData fields are static and outlive a single test, so clearing them makes each test
        // start as a guest unless it logs in.
        CacheData.SessionKey = null;
        CacheData.person = null;
    }


    /** The recycler view's rows, each laid out. */
    static View row(View list, int position) {
        // findViewByPosition returns null for a position that is not laid out, which is why
        // callers wait on it and why the screen is made tall.
        return ((RecyclerView) list).getLayoutManager().findViewByPosition(position);
    }

    /** The home tab's list of rows. */
    static View homeList(MainActivity main) {
        return Screens.fragmentView(main, FragmentHome.class).findViewById(R.id.recyclerview);
    }

    /** Starts the main screen and waits for the home feed (and the member info of a member). */
    static MainActivity start() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // For a guest isLogin is false, so the first half holds at once. For a member, person must
        // also have arrived. Row 15 is the last row of the home feed, so seeing it means the whole
        // list is bound.
        assertTrue(Screens.waitFor(15000, () -> (!CacheData.isLogin() || CacheData.person != null)
                && row(homeList(main), 15) != null));
        return main;
    }

    /** The activity from started last, built and shown; it must be of the given class. */
    static <T extends Activity> T open(Activity from, Class<T> type) {
        Intent next = Screens.nextStarted(from);
        // Comparing class names here means a tap that opens the wrong screen fails at this point,
        // not later when views are looked up.
        assertEquals(type.getName(), next.getComponent().getClassName());
        // Building from the started Intent carries its extras, so the new activity sees what the
        // tapping code put there.
        return Robolectric.buildActivity(type, next).setup().get();
    }

    static FragmentGoodsDetails detail(GeneralDetailActivity page) {
        // The goods detail fragment sits in the container, and the tests read its taobaoword field
        // directly.
        return (FragmentGoodsDetails) page.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** The home tab's first goods row (明前龙井绿茶) opened. */
    static GeneralDetailActivity teaDetail() {
        MainActivity main = start();
        // Row 10 is the first goods row, after the banner, the four shortcuts, the two ads, the
        // notice, the heading and the tab row.
        row(homeList(main), 10).performClick();
        return open(main, GeneralDetailActivity.class);
    }

    @Test
    public void bannerItemOpensItsDetailWithPricesCouponShopAndDescription() {
        MainActivity main = start();
        row(homeList(main), 6).findViewById(R.id.ad_image).performClick();
        // The banner item's tap may start its activity some time after the click, so the test
        // waits until an Intent has been started.
        assertTrue(Screens.waitFor(5000, () -> shadowOf(main).peekNextStartedActivity() != null));
        GeneralDetailActivity page = open(main, GeneralDetailActivity.class);
        ImageView picture = page.findViewById(R.id.banner_id);
        ImageView shopIcon = page.findViewById(R.id.avatar);
        // The shop name and both pictures arrive asynchronously, and comparing texts before they
        // land would miss the shop line.
        assertTrue(Screens.waitFor(10000, () -> Screens.texts(page).contains("西湖茶庄")
                && picture.getDrawable() != null && shopIcon.getDrawable() != null));
        assertEquals("商品详情\n券后价￥98.00\n原价￥128.00\n1520人已买\n满99元减30元\n到期时间： 2030-12-31\n"
                + "【天猫】明前龙井绿茶 250g 礼盒装\n西湖茶庄\n宝贝描述:4.9\n卖家服务:4.8\n物流服务:4.8\n商品详情\n"
                + "分享赚￥9.80\n领券购买\n", Screens.texts(page));
        TextView price = page.findViewById(R.id.price_textview);
        // The original price is drawn with the strike-through paint flag.
        assertTrue((price.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        WebView description = page.findViewById(R.id.webViewNet);
        // The description WebView loads goodsDetail with the item id appended.
        assertEquals(NetUtils.goodsDetail + "600100000001", shadowOf(description).getLastLoadedUrl());
    }

    @Test
    public void buyingRunsTheTaobaoAuthorisationFirstThenOpensTheCoupon() {
        Screens.logIn(10080);
        GeneralDetailActivity page = teaDetail();
        // Member 10080 has no relation yet, so the first buy tap opens the authorisation screen
        // instead of the coupon.
        page.findViewById(R.id.find_ticket).performClick();
        TaobaoAuthActivity auth = open(page, TaobaoAuthActivity.class);
        WebView web = auth.findViewById(R.id.webview);
        // The redirect carrying the token goes straight to the auth page's WebViewClient, and the
        // activity must finish on it.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "urn:ietf:wg:oauth:2.0:oob#access_token=80");
        assertTrue(Screens.waitFor(5000, auth::isFinishing));

        // The second tap on the same button now opens TaobaoDetail, showing that the authorisation
        // changed what the button does.
        page.findViewById(R.id.find_ticket).performClick();
        TaobaoDetail taobao = open(page, TaobaoDetail.class);
        WebView coupon = taobao.findViewById(R.id.webview);
        assertEquals("http://coupon.example/c/600100000001", shadowOf(coupon).getLastLoadedUrl());
        assertTrue(Screens.texts(taobao).startsWith("明前龙井绿茶 250g 礼盒装\n"));
    }

    @Test
    public void shareCopiesTheTaobaoPasswordAndSendsThePictureToWeChat() {
        Screens.logIn(10081);
        GeneralDetailActivity page = teaDetail();
        // taobaoword is filled only after the page opens. Tapping share before it is set would
        // leave no password to copy.
        assertTrue(Screens.waitFor(5000, () -> detail(page).taobaoword != null));
        page.findViewById(R.id.share_tbcode).performClick();
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        String text = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        // The password is matched by pattern (eleven lower-case letters or digits between the ￥
        // signs) rather than by fixed text.
        assertTrue(text, text.matches("明前龙井绿茶 250g 礼盒装\n【在售价】128.00元\n【券后价】98.00 元\n-----------------\n"
                + "复制这条信息，\n淘口令：￥[0-9a-z]{11}￥ ，打开【手机淘宝】即可查看"));
        // The share also starts ShareGoodsActivity, with the item's first picture URL in
        // bitmapUrl.
        Intent share = Screens.nextStarted(page);
        assertEquals("http://img.example/item/600100000001_1.png", share.getStringExtra("bitmapUrl"));

        // Each button hands the picture to WeixinUtil.sharePic, which finds no WeChat app here.
        for (int button : new int[] {R.id.ll_share_friend, R.id.ll_share_allfriend}) {
            // A fresh activity is built for each button, because each tap ends with the activity
            // finishing.
            ShareGoodsActivity activity = Robolectric.buildActivity(ShareGoodsActivity.class, share).setup().get();
            ImageView picture = activity.findViewById(R.id.imageview_goods);
            assertTrue(Screens.waitFor(5000, () -> picture.getDrawable() != null));
            // Resetting the toasts keeps the previous button's toast from satisfying this round's
            // wait.
            ShadowToast.reset();
            activity.findViewById(button).performClick();
            assertTrue(Screens.waitFor(2000, () -> "请先安装微信".equals(ShadowToast.getTextOfLatestToast())));
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void zhiDeMaiListsTheRecommendedGoodsAndARowOpensItsDetail() {
        Bundle extras = new Bundle();
        // Opens GeneralDetailActivity directly on the recommended-goods fragment, which
        // ARG_FRAGMENT selects.
        extras.putInt(GeneralDetailActivity.ARG_FRAGMENT, GeneralDetailActivity.FRAGMENT_ZHIDEMAI);
        GeneralDetailActivity page = Robolectric.buildActivity(GeneralDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GeneralDetailActivity.class).putExtras(extras)).setup().get();
        View list = page.findViewById(R.id.recyclerview);
        // Seeing row 5 means the recommended list has been filled and laid out.
        assertTrue(Screens.waitFor(10000, () -> row(list, 5) != null));
        assertTrue(Screens.texts(page).startsWith("值得买\n天猫\n明前龙井绿茶 250g 礼盒装\n满99元减30元\n赚9.80\n￥98.00\n"));
        // Row 0 is the tea item, so row 1 is the next item. Its Intent carries
        // FRAGMENT_GOODS_DETAILS, a url built from its id and the item as JSON.
        row(list, 1).performClick();
        Intent detail = Screens.nextStarted(page);
        assertEquals(GeneralDetailActivity.FRAGMENT_GOODS_DETAILS, detail.getIntExtra("fragment", 0));
        assertEquals(NetUtils.goodsDetail + "600100000002", detail.getStringExtra("url"));
        assertTrue(detail.getStringExtra("item").contains("\"ItemName\":\"不锈钢保温杯 500ml\""));
    }
}

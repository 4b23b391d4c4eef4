/*
 * Opens the member-benefit screen from MainActivity's Me tab as seeded member 10101 and walks one
 * purchase. Level cards sit in a pager, the quantity steppers scale the price, and buying opens an
 * H5 payment page in GeneralDetailActivity. Whether the order was paid is read two ways: by
 * fetching that page over HTTP, and by the member level that MainActivity fetches again on resume
 * into CacheData.person. Server.payOrder pays the order from the test's side.
 */
package com.ixnelix.hongxiuzhao.hotshow.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixnelix.hongxiuzhao.MeTab;
import com.ixnelix.hongxiuzhao.R;
import com.ixnelix.hongxiuzhao.Screens;
import com.ixnelix.hongxiuzhao.hotshow.MainActivity;
import com.ixnelix.hongxiuzhao.utils.CacheData;
import com.ixnelix.stubs.server.Server;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MemberBenefitTest {

    /**
     * The \A delimiter matches only at the start of input, so next() returns the whole body as one
     * string. An empty body throws NoSuchElementException.
     */
    private static String page(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        }
    }

    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    /** The shown card of the given level. */
    private static View card(MemberBenefitActivity benefits, int level) {
        for (Fragment fragment : benefits.getSupportFragmentManager().getFragments()) {
            if (fragment.getView() != null && text(fragment.getView(), R.id.tv_level).equals("当前等级：lv" + level)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no card of level " + level);
    }

    /** The member's level as MainActivity fetches it when the app comes back to it. */
    private static int levelOnReturn(ActivityController<MainActivity> main) {
        // Clearing person first means the wait below can only succeed on a fresh fetch, not on the
        // value already cached.
        CacheData.person = null;
        // Pausing and then resuming imitates a return to the app, which triggers the refetch.
        main.pause().resume();
        assertTrue(Screens.waitFor(10000, () -> CacheData.person != null));
        return CacheData.person.getInfo().getLevel();
    }

    @Test
    public void levelCardsCountAndBuyingStaysUnpaidUntilTheTestPays() throws Exception {
        MeTab.logIn(10101);
        ActivityController<MainActivity> main = MeTab.open();
        MemberBenefitActivity benefits = MeTab.tap(main.get(),
                MeTab.centre(main.get()).findViewById(R.id.member_benefit), MemberBenefitActivity.class).get();
        ViewPager pager = benefits.findViewById(R.id.overlap_pager);
        // The pager gets its adapter only after the level list arrives.
        assertTrue(Screens.waitFor(10000, () -> pager.getAdapter() != null));
        assertEquals(3, pager.getAdapter().getCount());
        View first = card(benefits, 1);
        assertEquals("升级：邀请3名好友。再充值99元", text(first, R.id.tv_desc));
        // The card for the current level 1 hides its pay section.
        assertEquals(View.GONE, first.findViewById(R.id.rl_pay).getVisibility());

        pager.setCurrentItem(1);
        Screens.waitFor(100, () -> false);
        View card = card(benefits, 2);
        assertEquals("最高奖励40%", text(card, R.id.tv_text1));
        assertEquals("升级：邀请10名lv2好友。再充值299元", text(card, R.id.tv_desc));
        assertEquals("99元", text(card, R.id.tv_price));
        // The quantity goes 1, 2, 3, then back to 2, so the price becomes 2 × 99 = 198 yuan.
        MeTab.click(card.findViewById(R.id.add_carrot));
        MeTab.click(card.findViewById(R.id.add_carrot));
        MeTab.click(card.findViewById(R.id.sub_carrot));
        assertEquals("2", text(card, R.id.tv_number));
        assertEquals("198元", text(card, R.id.tv_price));

        MeTab.click(card.findViewById(R.id.bu_button));
        // The one-element array lets the lambda store the intent it found, because a lambda can
        // only capture effectively final locals.
        Intent[] started = new Intent[1];
        // Buying makes a request first, so the page intent only starts after its reply has run on
        // the looper.
        assertTrue(Screens.waitFor(10000, () -> (started[0] = Screens.nextStarted(benefits)) != null));
        assertEquals(GeneralDetailActivity.FRAGMENT_H5_PAGE, started[0].getIntExtra(GeneralDetailActivity.ARG_FRAGMENT, 0));
        String url = started[0].getStringExtra("url");
        GeneralDetailActivity web = Robolectric.buildActivity(GeneralDetailActivity.class, started[0]).setup().get();
        // The web view loads exactly the URL passed in the intent.
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());

        // Payment is not available here: the stand-in's page keeps the order unpaid and the level stays,
        // until the test's own request pays it.
        assertTrue(url, url.startsWith("https://app-api.example:4431/pay/"));
        assertTrue(page(url).contains("升级为 lv2 会员，共 198 元</p><p>未支付"));
        assertEquals(1, levelOnReturn(main));
        // The order id is the last path segment of the pay URL.
        Server.payOrder(url.substring(url.lastIndexOf('/') + 1));
        assertTrue(page(url).contains("已支付"));
        // Once the order is paid, the refetch on resume reports level 2.
        assertEquals(2, levelOnReturn(main));
    }
}

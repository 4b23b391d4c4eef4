/*
 * Tests the benefit tab of MainActivity as seeded member 10001. The tab's RecyclerView starts with
 * a banner row and a category-tab row, followed by one row per article, so three articles make 5
 * rows and a category filters that down. The tests also reach the article detail and share
 * screens. The 3000dp-tall screen lays out every row, so Screens.rows returns no nulls. Every
 * helper looks views up through the fragment's current view on each call.
 */
package com.ixnelix.hongxiuzhao.hotshow.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixnelix.hongxiuzhao.R;
import com.ixnelix.hongxiuzhao.Screens;
import com.ixnelix.hongxiuzhao.hotshow.MainActivity;
import com.ixnelix.hongxiuzhao.hotshow.activity.BenefitDetailActivity;
import com.ixnelix.hongxiuzhao.hotshow.activity.GeneralDetailActivity;
import com.ixnelix.hongxiuzhao.hotshow.activity.PersonalDetailActivity;
import com.ixnelix.hongxiuzhao.hotshow.activity.ShareGoodsActivity;
import com.ixnelix.hongxiuzhao.hotshow.model.BannersBean;
import com.ixnelix.hongxiuzhao.utils.CacheData;
import com.ixnelix.hongxiuzhao.utils.NetUtils;
import com.youth.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

/** The benefit tab as MainActivity shows it, its articles and their sharing; a tall screen lays out every row. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class BenefitTest {

    @Before
    public void loggedIn() {
        Screens.logIn(10001);
    }

    /** Starts the main screen, taps the benefit tab and waits for the banner, the tabs and all three articles. */
    private static MainActivity start() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioGroup) main.findViewById(R.id.main_tabs)).check(R.id.tab_benefit);
        // Waits until there are 5 rows, 3 category tabs and a banner adapter; the first two rows
        // are the banner and the tabs.
        assertTrue(Screens.waitFor(15000, () -> rows(main).size() == 5 && tabs(main).getTabCount() == 3
                && pager(main).getAdapter() != null));
        return main;
    }

    private static View benefit(MainActivity main) {
        return Screens.fragmentView(main, FragmentBenefit.class);
    }

    private static List<View> rows(MainActivity main) {
        return Screens.rows(benefit(main).findViewById(R.id.recyclerview));
    }

    private static TabLayout tabs(MainActivity main) {
        return benefit(main).findViewById(R.id.tablayout);
    }

    private static ViewPager pager(MainActivity main) {
        // Relies on the banner's pager being the Banner's first child.
        return (ViewPager) ((Banner) benefit(main).findViewById(R.id.banner)).getChildAt(0);
    }

    /**
     * Joins every TextView text in the row depth-first, separated by spaces, and trims the
     * trailing one. Unlike Screens.texts it keeps hidden and empty views, and each of those still
     * adds a space.
     */
    private static String describe(View row) {
        StringBuilder out = new StringBuilder();
        texts(row, out);
        return out.toString().trim();
    }

    private static void texts(View view, StringBuilder out) {
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append(' ');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /**
     * Consumes the next started intent past any permission prompts, asserts where it goes and
     * returns its extras.
     */
    private static Bundle opened(MainActivity main, Class<?> activity) {
        Intent next = Screens.nextStarted(main);
        assertEquals(activity.getName(), next.getComponent().getClassName());
        return next.getExtras();
    }

    @Test
    public void aRedrawnMenuKeepsOneTabListenerAndBannersWithoutItemsAreSkipped() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        ((RadioGroup) main.findViewById(R.id.main_tabs)).check(R.id.tab_benefit);
        assertTrue(Screens.waitFor(15000, () -> rows(main).size() == 5 && tabs(main).getTabCount() == 3));
        RecyclerView list = benefit(main).findViewById(R.id.recyclerview);
        // Rebinding the rows also redraws the tab row. The reflective read below must then find
        // exactly one listener in TabLayout's private selectedListeners, so each redraw must not
        // add another.
        list.getAdapter().notifyDataSetChanged();
        Screens.waitFor(300, () -> false);
        Field listeners = TabLayout.class.getDeclaredField("selectedListeners");
        listeners.setAccessible(true);
        assertEquals(1, ((List<?>) listeners.get(tabs(main))).size());

        // A banner reply without items, then the tab starts again.
        FragmentBenefit fragment = (FragmentBenefit) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FragmentBenefit).findFirst().get();
        // Hands the fragment a banner reply with no items. The stop-and-restart cycle that follows
        // must still rebuild all 5 rows and 3 tabs.
        fragment.setBanners(new BannersBean());
        controller.pause().stop().restart().resume();
        assertTrue(Screens.waitFor(15000, () -> rows(main).size() == 5 && tabs(main).getTabCount() == 3));
    }

    @Test
    public void tabShowsBannerCategoriesAndArticlesAndACategoryReloadsThem() {
        MainActivity main = start();
        assertEquals("全部", tabs(main).getTabAt(0).getText().toString());
        assertEquals("省钱攻略", tabs(main).getTabAt(1).getText().toString());
        assertEquals("新手必读", tabs(main).getTabAt(2).getText().toString());
        // A row reads as title, brief, read count, then comment count. Row 3's read count is
        // matched as any number, because opening that article raises it.
        assertEquals("领券再下单，一杯茶省30元 三步学会用优惠券 阅读  1203 评论  18", describe(rows(main).get(2)));
        assertTrue(describe(rows(main).get(3)).matches("居家好物清单 毛巾和保温杯怎么挑 阅读  \\d+ 评论  7"));
        assertEquals("萝卜和玉兔怎么玩 签到、喂养与兑换 阅读  2310 评论  35", describe(rows(main).get(4)));
        // Images load in the background. This waits until all three article images and the first
        // of the two banner pages show a drawable.
        assertTrue(Screens.waitFor(10000, () -> {
            for (int i = 2; i < 5; i++) {
                if (((ImageView) rows(main).get(i).findViewById(R.id.imageview)).getDrawable() == null) {
                    return false;
                }
            }
            return pager(main).getChildCount() == 2
                    && ((ImageView) pager(main).getChildAt(0)).getDrawable() != null;
        }));

        // Category 2 leaves one article, so banner + tabs + 1 = 3 rows. Category 1 leaves two,
        // giving 4 rows.
        tabs(main).getTabAt(2).select();
        assertTrue(Screens.waitFor(5000, () -> rows(main).size() == 3));
        assertTrue(describe(rows(main).get(2)).startsWith("萝卜和玉兔怎么玩"));
        tabs(main).getTabAt(1).select();
        assertTrue(Screens.waitFor(5000, () -> rows(main).size() == 4));
        assertTrue(describe(rows(main).get(3)).startsWith("居家好物清单"));
    }

    @Test
    public void bannerTapsOpenThePageOrTheGoodsAndTheMessageIconOpensMessages() {
        MainActivity main = start();
        pager(main).setCurrentItem(0, false);
        Screens.waitFor(100, () -> false);
        // The first banner opens an H5 page, fragment 6, with its own URL and title.
        pager(main).getChildAt(0).performClick();
        Bundle page = opened(main, GeneralDetailActivity.class);
        assertEquals(6, page.getInt("fragment"));
        assertEquals("http://app.example/appweb/xinshoufuli/", page.getString("url"));
        assertEquals("红秀招", page.getString("title"));

        pager(main).setCurrentItem(1, false);
        Screens.waitFor(100, () -> false);
        pager(main).getChildAt(1).performClick();
        // The goods banner must first fetch its item, so its screen starts only after the reply.
        assertTrue(Screens.waitFor(5000, () -> shadowOf(main).peekNextStartedActivity() != null));
        Bundle goods = opened(main, GeneralDetailActivity.class);
        assertEquals(5, goods.getInt("fragment"));
        assertEquals(NetUtils.goodsDetail + "600100000003", goods.getString("url"));
        assertTrue(goods.getString("item").contains("\"ItemName\":\"纯棉加厚毛巾 3条装\""));

        // The message icon opens PersonalDetailActivity with fragment 2.
        benefit(main).findViewById(R.id.message_letter).performClick();
        assertEquals(2, opened(main, PersonalDetailActivity.class).getInt("fragment"));
    }

    @Test
    public void articleOpensItsPageCountsTheVisitAndSharesItsLink() {
        MainActivity main = start();
        // The count is read before the tap, so the later check works relative to it.
        String visits = ((TextView) rows(main).get(3).findViewById(R.id.readed_number)).getText().toString();
        rows(main).get(3).performClick();
        Intent intent = Screens.nextStarted(main);
        assertEquals(BenefitDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(0, intent.getIntExtra("fragment", -1));

        BenefitDetailActivity detail = Robolectric.buildActivity(BenefitDetailActivity.class, intent).setup().get();
        ImageView picture = detail.findViewById(R.id.imageview);
        assertTrue(Screens.waitFor(5000, () -> picture.getDrawable() != null));
        assertEquals("福利", ((TextView) detail.findViewById(R.id.titletextview)).getText().toString());
        assertEquals("居家好物清单", ((TextView) detail.findViewById(R.id.goods_brife)).getText().toString());
        assertEquals(visits, ((TextView) detail.findViewById(R.id.readed_number)).getText().toString());
        assertEquals("7", ((TextView) detail.findViewById(R.id.comments_number)).getText().toString());
        assertEquals("http://web.example/app/welfare/2.html",
                shadowOf((WebView) detail.findViewById(R.id.webViewNet)).getLastLoadedUrl());

        tabs(main).getTabAt(1).select();
        assertTrue(Screens.waitFor(5000, () -> rows(main).size() == 4));
        tabs(main).getTabAt(0).select();
        // Switching to another category and back reloads the articles, and the visit must now
        // show, so 41 would have to read 42.
        String counted = String.valueOf(Integer.parseInt(visits) + 1);
        assertTrue(Screens.waitFor(5000, () -> rows(main).size() == 5 && counted.equals(
                ((TextView) rows(main).get(3).findViewById(R.id.readed_number)).getText().toString())));

        detail.findViewById(R.id.share_tbcode).performClick();
        Intent shareIntent = Screens.nextStarted(detail);
        assertEquals(ShareGoodsActivity.class.getName(), shareIntent.getComponent().getClassName());
        assertEquals("share_url", shareIntent.getStringExtra("shareType"));
        assertEquals("http://web.example/app/welfare/2.html", shareIntent.getStringExtra("shareUrl"));
        ShareGoodsActivity share = Robolectric.buildActivity(ShareGoodsActivity.class, shareIntent).setup().get();
        assertEquals(View.GONE, share.findViewById(R.id.share_notify).getVisibility());
        ImageView thumb = share.findViewById(R.id.imageview_goods);
        assertTrue(Screens.waitFor(5000, () -> thumb.getDrawable() != null));
        share.findViewById(R.id.ll_share_allfriend).performClick();
        // With no messaging app installed, sharing ends in the install-prompt toast, and the share
        // screen closes.
        assertTrue(Screens.waitFor(5000, () -> "请先安装微信".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(share.isFinishing());

        // An article without a page closes at once.
        Intent empty = new Intent(intent).putExtra("WelfareItem",
                intent.getStringExtra("WelfareItem").replace("http://web.example/app/welfare/2.html", ""));
        assertTrue(Robolectric.buildActivity(BenefitDetailActivity.class, empty).setup().get().isFinishing());
    }
}

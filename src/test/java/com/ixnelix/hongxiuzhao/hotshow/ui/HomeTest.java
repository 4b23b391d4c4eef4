/*
 * Covers the home tab of MainActivity: the order and content of the feed rows, category tabs, the
 * slide banner, daily sign-in, the unread badge, Taobao authorisation and pull to refresh. Each
 * test starts with the session, member and hot keywords cleared, and logs a member in only when it
 * needs one. start waits for sixteen feed rows, with the last goods row bound, and for the banner
 * ViewPager to have an adapter. describe flattens a row into its visible texts so a whole row can
 * be compared as one string. Taps that open other screens are checked through the started Intent
 * and its extras.
 */
package com.ixnelix.hongxiuzhao.hotshow.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixnelix.hongxiuzhao.R;
import com.ixnelix.hongxiuzhao.Screens;
import com.ixnelix.hongxiuzhao.hotshow.MainActivity;
import com.ixnelix.hongxiuzhao.hotshow.activity.GeneralDetailActivity;
import com.ixnelix.hongxiuzhao.hotshow.activity.PersonalDetailActivity;
import com.ixnelix.hongxiuzhao.hotshow.activity.SearchActivity;
import com.ixnelix.hongxiuzhao.hotshow.activity.TaobaoAuthActivity;
import com.ixnelix.hongxiuzhao.hotshow.dialog.PopupDialog;
import com.ixnelix.hongxiuzhao.hotshow.dialog.RewardsDialog;
import com.ixnelix.hongxiuzhao.misc.Constant;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The home tab as MainActivity starts it; a tall screen so that every row is laid out. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class HomeTest {

    /** Member 10001 has two unread notices; 10016 has no Taobao relation and has not signed in. */
    @Before
    public void loggedOut() {
        CacheData.SessionKey = null;
        CacheData.person = null;
        // hotKeywordBean is cleared along with the session, so no cached value carries over from
        // an earlier test.
        CacheData.hotKeywordBean = null;
    }


    /** Starts the app's main screen and waits for the home feed (and the member info of a member). */
    private static MainActivity start() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // For a guest only the feed matters. The sixteen rows are the banner, four shortcuts, two
        // ads, the notice, the heading, the tab row and six goods. The text check on row 15 makes
        // sure the last goods row is bound, not just created.
        assertTrue(Screens.waitFor(15000, () -> (!CacheData.isLogin() || CacheData.person != null)
                && rows(main).size() == 16 && describe(rows(main).get(15)).contains("碎花雪纺连衣裙")
                && pager(main).getAdapter() != null));
        return main;
    }

    private static View home(MainActivity main) {
        return Screens.fragmentView(main, FragmentHome.class);
    }

    private static List<View> rows(MainActivity main) {
        return Screens.rows(home(main).findViewById(R.id.recyclerview));
    }

    private static ViewPager pager(MainActivity main) {
        // The Banner's first child is its ViewPager.
        return (ViewPager) ((Banner) home(main).findViewById(R.id.banner)).getChildAt(0);
    }

    /** The slide banner's page at position, shown. */
    private static View page(MainActivity main, int position) {
        ViewPager pager = pager(main);
        // Jumps to the page without a smooth scroll, then pauses briefly so layout settles before
        // positions are compared.
        pager.setCurrentItem(position, false);
        Screens.waitFor(100, () -> false);
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The page on screen is the child whose left edge equals the pager's scroll offset.
            // For example, with pages W wide, page 1 sits at left W and is on screen when scrollX
            // is W.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        // Null if no child sits at the scroll position yet.
        return null;
    }

    /** A row's shown texts; the picture rows by their kind. */
    private static String describe(View row) {
        // A row that is not laid out reads as empty, so waits that call describe keep polling
        // instead of failing on null.
        if (row == null) {
            return "";
        }
        // Picture rows are named by kind. The banner check comes first, so a row holding both ids
        // reads as banner.
        if (row.findViewById(R.id.banner) != null) {
            return "banner";
        }
        if (row.findViewById(R.id.ad_image) != null) {
            return "ad";
        }
        StringBuilder out = new StringBuilder();
        texts(row, out);
        // Each text is followed by a space, so the result has single spaces between texts and one
        // trailing space that trim removes.
        return out.toString().trim();
    }

    private static void texts(View view, StringBuilder out) {
        // A view that is not VISIBLE is skipped along with all its children, so only what the user
        // sees is compared.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append(' ');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static Drawable picture(View row) {
        // Ad rows show their picture in ad_image, and goods rows in imageview.
        return ((ImageView) row.findViewById(row.findViewById(R.id.ad_image) != null ? R.id.ad_image : R.id.imageview))
                .getDrawable();
    }

    private static Bundle opened(MainActivity main, Class<?> activity) {
        Intent next = Screens.nextStarted(main);
        assertEquals(activity.getName(), next.getComponent().getClassName());
        return next.getExtras();
    }

    private static void assertOpensPage(MainActivity main, View tapped, String url, String title) {
        tapped.performClick();
        Bundle page = opened(main, GeneralDetailActivity.class);
        // Fragment 6 is GeneralDetailActivity's in-app web page.
        assertEquals(6, page.getInt("fragment"));
        assertEquals(url, page.getString("url"));
        assertEquals(title, page.getString("title"));
    }

    private static void assertLoginGate(View tapped) {
        // The dialog from before the tap is kept so that a new PopupDialog is required, not one
        // left from earlier.
        Dialog before = ShadowDialog.getLatestDialog();
        tapped.performClick();
        assertTrue(Screens.waitFor(5000, () -> ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog() instanceof PopupDialog && ShadowDialog.getLatestDialog().isShowing()));
        // Dismissed so that the next gate check starts with no dialog showing.
        ShadowDialog.getLatestDialog().dismiss();
    }

    @Test
    public void feedShowsTheRowsInOrderWithTheirPicturesAndTheBannerSwapsTheBackground() {
        MainActivity main = start();
        List<String> rows = new ArrayList<>();
        for (View row : rows(main)) {
            rows.add(describe(row));
        }
        assertEquals(Arrays.asList("banner", "聚划算 最高返90%", "天猫超市 最高返90%", "飞猪 最高返90%", "亲宝贝 最高返90%",
                "ad", "ad", "公告 小兔 分享毛巾赚了4.49元", "每日精选", "全部 美食 居家 数码 女装",
                "天猫 明前龙井绿茶 250g 礼盒装 满99元减30元 赚9.80 ￥98.00 原价：￥128.00 1520人已买"), rows.subList(0, 11));
        // Only the start of the last goods row is matched.
        assertTrue(rows.get(15).startsWith("天猫 碎花雪纺连衣裙 夏季新款 满89元减70元 赚15.58 ￥89.00 原价：￥159.00"));
        // Row 10's original price is drawn struck through.
        TextView price = rows(main).get(10).findViewById(R.id.price);
        assertTrue((price.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);

        // The pictures the stand-in serves: banner pages, the little banner and the goods.
        assertEquals(3, pager(main).getAdapter().getCount());
        assertTrue(Screens.waitFor(10000, () -> {
            for (int i = 0; i < pager(main).getChildCount(); i++) {
                if (((ImageView) pager(main).getChildAt(i)).getDrawable() == null) {
                    return false;
                }
            }
            // Rows 10 to 15 are the six goods rows, and row 6 is the second ad.
            for (int i = 10; i < 16; i++) {
                if (picture(rows(main).get(i)) == null) {
                    return false;
                }
            }
            return picture(rows(main).get(6)) != null;
        }));
        // Row 5's ad keeps the default banner drawable, while row 6's shows a loaded picture.
        assertEquals(R.drawable.banner_default, shadowOf(picture(rows(main).get(5))).getCreatedFromResId());
        assertNotEquals(R.drawable.banner_default, shadowOf(picture(rows(main).get(6))).getCreatedFromResId());

        ImageView background = home(main).findViewById(R.id.banner_background);
        assertTrue(Screens.waitFor(5000, () -> background.getDrawable() != null));
        // The bitmap reference is kept so the wait below can see the background replaced once page
        // 1 shows.
        Bitmap first = ((BitmapDrawable) background.getDrawable()).getBitmap();
        page(main, 1);
        assertTrue(Screens.waitFor(5000, () -> background.getDrawable() != null
                && ((BitmapDrawable) background.getDrawable()).getBitmap() != first));
    }

    @Test
    public void categoryTabReloadsItsGoodsAndARowOpensTheGoodsDetail() {
        MainActivity main = start();
        TabLayout tabs = home(main).findViewById(R.id.tablayout);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(2).performClick();
        // The ten rows above the goods stay, and this tab brings two goods, so there are twelve
        // rows.
        assertTrue(Screens.waitFor(5000, () -> rows(main).size() == 12));
        assertTrue(describe(rows(main).get(10)).startsWith("淘宝 不锈钢保温杯 500ml"));
        assertTrue(describe(rows(main).get(11)).startsWith("天猫 纯棉加厚毛巾 3条装"));

        rows(main).get(10).performClick();
        Bundle detail = opened(main, GeneralDetailActivity.class);
        // Goods rows open fragment 5, the goods detail, with the item passed as JSON and the title
        // 商品详情.
        assertEquals(5, detail.getInt("fragment"));
        assertEquals(NetUtils.goodsDetail + "600100000002", detail.getString("url"));
        assertTrue(detail.getString("item").contains("\"ItemName\":\"不锈钢保温杯 500ml\""));
        assertEquals("商品详情", detail.getString("title"));
    }

    @Test
    public void bannersThatArriveBeforeTheHomeTabStartsAreShown() throws Exception {
        // Only create runs, so the home fragment exists but has not started. The test waits until
        // its banners field is filled, then runs the rest of the lifecycle and checks that banners
        // received early are still shown.
        ActivityController<MainActivity> created = Robolectric.buildActivity(MainActivity.class).create();
        // banners is private, so reflection reads it.
        Field banners = FragmentHome.class.getDeclaredField("banners");
        banners.setAccessible(true);
        assertTrue(Screens.waitFor(10000, () -> {
            Object home = created.get().getSupportFragmentManager().findFragmentById(R.id.container);
            try {
                return home != null && banners.get(home) != null;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }));
        // postCreate(null) means no saved state.
        MainActivity main = created.start().postCreate(null).resume().visible().get();
        assertTrue(Screens.waitFor(15000, () -> rows(main).size() == 16 && pager(main).getAdapter() != null));
    }

    @Test
    public void memberSignsInOnceADayAndAGuestMeetsTheLoginGate() {
        MainActivity guest = start();
        // A guest tapping sign-in gets the login dialog.
        assertLoginGate(home(guest).findViewById(R.id.sign_in_imageview));

        Screens.logIn(10016);
        MainActivity main = start();
        // A second screen for the same member, used later to show that a repeat sign-in is
        // refused.
        MainActivity other = start();
        ImageView icon = home(main).findViewById(R.id.sign_in_imageview);
        assertEquals(View.VISIBLE, icon.getVisibility());
        // A session the stand-in no longer knows: -5011 opens the login gate.
        String key = CacheData.SessionKey;
        CacheData.SessionKey = "expired";
        assertLoginGate(icon);
        // The login gate comes with a toast, and the icon stays visible because no sign-in
        // happened.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, icon.getVisibility());
        // The real key is restored before the real sign-in.
        CacheData.SessionKey = key;

        icon.performClick();
        assertTrue(Screens.waitFor(5000, () -> ShadowDialog.getLatestDialog() instanceof RewardsDialog));
        Dialog rewards = ShadowDialog.getLatestDialog();
        // A successful sign-in shows the reward dialog and hides the icon on this screen.
        assertEquals("获得10个萝卜", ((TextView) rewards.findViewById(R.id.rewards_message)).getText().toString());
        assertEquals(View.GONE, icon.getVisibility());
        rewards.dismiss();
        ((RadioGroup) main.findViewById(R.id.main_tabs)).check(R.id.tab_rabbit);
        // The rabbit tab's carrot count shows the 10 just earned.
        assertTrue(Screens.waitFor(5000, () -> "10".equals(((TextView) main.findViewById(R.id.carrot)).getText().toString())));

        ImageView otherIcon = home(other).findViewById(R.id.sign_in_imageview);
        otherIcon.performClick();
        // The other screen still shows its icon. Its tap is refused with a toast, and the icon
        // stays visible.
        assertTrue(Screens.waitFor(5000, () -> otherIcon.getVisibility() == View.VISIBLE
                && "今天已经签到过了，明天再来吧".equals(ShadowToast.getTextOfLatestToast())));
        ImageView later = home(start()).findViewById(R.id.sign_in_imageview);
        // A screen started after signing in hides the icon as INVISIBLE, while the screen that
        // signed in used GONE.
        assertTrue(Screens.waitFor(5000, () -> later.getVisibility() == View.INVISIBLE));
    }

    @Test
    public void unreadBadgeShowsTheMembersCountAndTheIconOpensMessages() {
        MainActivity guest = start();
        // A guest sees no badge.
        assertEquals(View.GONE, home(guest).findViewById(R.id.unread_message).getVisibility());
        assertLoginGate(home(guest).findViewById(R.id.message_icon));

        Screens.logIn(10001);
        MainActivity main = start();
        TextView badge = home(main).findViewById(R.id.unread_message);
        assertTrue(Screens.waitFor(5000, () -> badge.getVisibility() == View.VISIBLE));
        // The badge shows member 10001's two unread notices.
        assertEquals("2", badge.getText().toString());
        home(main).findViewById(R.id.message_icon).performClick();
        // The message icon opens PersonalDetailActivity on its fragment 2.
        assertEquals(2, opened(main, PersonalDetailActivity.class).getInt("fragment"));
    }

    @Test
    public void bannerTapsSwitchToTheRabbitTabOpenThePageOrLookTheItemUp() {
        MainActivity main = start();
        // Banner page 0 switches to the rabbit tab instead of opening a screen. jumpMain returns
        // to home so the other pages can be tapped.
        page(main, 0).performClick();
        Screens.waitFor(100, () -> false);
        assertEquals(R.id.tab_rabbit, ((RadioGroup) main.findViewById(R.id.main_tabs)).getCheckedRadioButtonId());
        main.jumpMain();

        // Page 2 opens a web page titled 红秀招.
        assertOpensPage(main, page(main, 2), "http://web.example/app/xinshoujiaocheng.html", "红秀招");

        rows(main).get(6).findViewById(R.id.ad_image).performClick();
        // The ad's tap starts the detail some time after the click, hence the wait.
        assertTrue(Screens.waitFor(5000, () -> shadowOf(main).peekNextStartedActivity() != null));
        Bundle detail = opened(main, GeneralDetailActivity.class);
        assertEquals(5, detail.getInt("fragment"));
        assertEquals(NetUtils.goodsDetail + "600100000001", detail.getString("url"));
        assertTrue(detail.getString("item").contains("\"ItemName\":\"明前龙井绿茶 250g 礼盒装\""));
    }

    @Test
    public void taobaoAuthorisationGivesTheMemberTheRelationIdThatGuideAndShoppingTapsNeed() {
        MainActivity guest = start();
        // A guest tapping a shortcut row gets the login dialog.
        assertLoginGate(rows(guest).get(1));

        Screens.logIn(10016);
        MainActivity main = start();
        // Member 10016 has no relation, so both the shortcut row and banner page 1 lead to
        // TaobaoAuthActivity first.
        rows(main).get(1).performClick();
        opened(main, TaobaoAuthActivity.class);
        page(main, 1).performClick();
        Intent auth = Screens.nextStarted(main);
        assertEquals(TaobaoAuthActivity.class.getName(), auth.getComponent().getClassName());

        TaobaoAuthActivity activity = Robolectric.buildActivity(TaobaoAuthActivity.class, auth).setup().get();
        WebView web = activity.findViewById(R.id.webview);
        // The auth page loads ALI_AUTHORIZE asking for response_type=token.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(Constant.ALI_AUTHORIZE + "?response_type=token"));
        // Taobao's page redirects with the token.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "urn:ietf:wg:oauth:2.0:oob#access_token=6201d2c3b4a5&token_type=Bearer&expires_in=86400"));
        // After the token the activity finishes with a toast, and the member now has a relation
        // id.
        assertTrue(Screens.waitFor(5000, activity::isFinishing));
        assertEquals("淘宝授权成功", ShadowToast.getTextOfLatestToast());
        assertTrue(TaobaoAuthActivity.hasRelationID());
        int relationId = CacheData.person.getInfo().getRelationID();
        // Dropping person and starting again fetches the member info anew. The same relation id
        // must come back, so it survives a fresh fetch.
        CacheData.person = null;
        start();
        assertEquals(relationId, CacheData.person.getInfo().getRelationID());

        // With the relation the same taps open pages: row 1 opens juhuasuan with no title, and
        // banner page 1 opens a titled page.
        assertOpensPage(main, rows(main).get(1), NetUtils.juhuasuan, null);
        assertOpensPage(main, page(main, 1), "http://web.example/appweb/yushouhuodong/", "红秀招");
    }

    @Test
    public void searchBoxOpensSearchAndPullToRefreshEnds() {
        MainActivity main = start();
        home(main).findViewById(R.id.et_search).performClick();
        opened(main, SearchActivity.class);

        View layout = home(main).findViewById(R.id.refreshLayout);
        View list = home(main).findViewById(R.id.recyclerview);
        // A full pull and release starts a refresh. After a second of main-looper time the refresh
        // has ended and the list is back at translation 0.
        pull(layout, true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0f, list.getTranslationY(), 0f);
        // A new pull moves the list only once the first refresh has ended.
        pull(layout, false);
        // The second pull is held without release and leaves the list moved down.
        assertTrue(list.getTranslationY() > 0);
    }

    /** Drags 300 px down from the top, releasing at the end when asked. */
    private static void pull(View layout, boolean release) {
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 400, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 400, 0));
        // Without UP the drag is still held, so the list's translation can be read mid-pull.
        if (release) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, 400, 0));
        }
    }
}

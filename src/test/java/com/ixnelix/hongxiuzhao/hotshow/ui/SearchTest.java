/*
 * Robolectric tests that drive the search screen. freshStart empties the shared CacheData fields
 * and the stored history, so every test starts from the same state. openSearch logs in, lets the
 * main screen fill the caches and builds SearchActivity from the intent its search box starts. The
 * tests then type or tap words and compare the tab labels, the hot and history chips and the
 * result grid with fixed lists. Reads of the grid go through cells, which lays the window out
 * first, and the shows helper polls until the grid matches.
 */
package com.ixnelix.hongxiuzhao.hotshow.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.ixnelix.hongxiuzhao.R;
import com.ixnelix.hongxiuzhao.Screens;
import com.ixnelix.hongxiuzhao.hotshow.MainActivity;
import com.ixnelix.hongxiuzhao.hotshow.activity.GeneralDetailActivity;
import com.ixnelix.hongxiuzhao.hotshow.activity.PersonalDetailActivity;
import com.ixnelix.hongxiuzhao.hotshow.activity.SearchActivity;
import com.ixnelix.hongxiuzhao.hotshow.model.RecommendGoods;
import com.ixnelix.hongxiuzhao.hotshow.model.SearchRecord;
import com.ixnelix.hongxiuzhao.utils.CacheData;
import com.ixnelix.hongxiuzhao.utils.NetUtils;
import com.ixnelix.hongxiuzhao.utils.SearchRecordUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Before
    public void freshStart() {
        // These are static fields, so they can keep values from an earlier test; the waits in
        // openSearch only check for non-null, so without this they could pass at once on old data.
        CacheData.SessionKey = null;
        CacheData.hotKeywordBean = null;
        CacheData.recommendType = null;
        CacheData.walfareCatBean = null;
        // Clearing the history makes the counts the tests check (20 records, or one) depend only
        // on what each test adds.
        SearchRecordUtils.get().clear();
    }

    /** Logs in, starts the main screen and taps its search box: the search screen it opens. */
    private static ActivityController<SearchActivity> openSearch() {
        Screens.logIn(10001);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The search box is tapped only after both caches are filled. The result of waitFor is
        // asserted, so a timeout fails here and not in some later, less clear check.
        assertTrue(Screens.waitFor(10000, () -> CacheData.hotKeywordBean != null && CacheData.recommendType != null));
        main.findViewById(R.id.et_search).performClick();
        // Robolectric records started intents instead of launching them, so the test builds
        // SearchActivity itself from the captured intent and checks first that it names that
        // class.
        Intent intent = Screens.nextStarted(main);
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<SearchActivity> search = Robolectric.buildActivity(SearchActivity.class, intent).setup();
        // openSearch waits for the benefit categories as well; one test nulls this field again
        // afterwards to check that results still wait for it.
        assertTrue(Screens.waitFor(10000, () -> CacheData.walfareCatBean != null));
        return search;
    }

    /** Types the word on the given tab of the search screen and presses Enter. */
    private static void type(Activity search, int tab, String word) {
        ((TabLayout) search.findViewById(R.id.tablayout)).getTabAt(tab).select();
        // The tab is selected before the text is set, so Enter searches on that tab; the tests use
        // 0 for goods and 1 for benefits.
        EditText field = search.findViewById(R.id.et_search);
        field.setText(word);
        // A full key press, down and then up, is sent, so a handler that acts on either action
        // sees it.
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    /**
     * Clicks a view, then lets posted work run before the caller reads the screen.
     */
    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // The condition is never true, so this always waits the whole timeout.
        Screens.waitFor(100, () -> false);
    }

    /** Lays the window out and reads the text of view {@code id} in each shown result cell. */
    private static List<String> cells(Activity activity, int id) {
        // Measuring and laying out the window at a fixed 1080×1920 makes the GridView create child
        // views for the cells that fit, so the list holds those cells and not the whole adapter.
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        GridView grid = activity.findViewById(R.id.gridview);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Each child must contain a TextView with this id, or this throws.
            out.add(((TextView) grid.getChildAt(i).findViewById(id)).getText().toString());
        }
        return out;
    }

    /** Waits until the result cells show exactly these texts of view {@code id}. */
    private static void shows(Activity activity, int id, String... texts) {
        List<String> expected = Arrays.asList(texts);
        // The null check covers the moment before the results layout is attached, when cells would
        // throw. The result of waitFor is ignored here.
        Screens.waitFor(10000, () -> activity.findViewById(R.id.gridview) != null
                && expected.equals(cells(activity, id)));
        // The grid is read again so that a timeout fails with the expected and the actual lists
        // side by side.
        assertEquals(expected, cells(activity, id));
    }

    /**
     * The text of each child of a flow layout, in order. Every child must be a TextView, or the
     * cast throws.
     */
    private static List<String> chips(Activity activity, int id) {
        ViewGroup flow = activity.findViewById(id);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < flow.getChildCount(); i++) {
            out.add(((TextView) flow.getChildAt(i)).getText().toString());
        }
        return out;
    }

    /**
     * The tab labels in order; a tab without text would throw here.
     */
    private static List<String> tabs(Activity activity) {
        TabLayout tabs = activity.findViewById(R.id.tablayout);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            out.add(tabs.getTabAt(i).getText().toString());
        }
        return out;
    }

    /**
     * The history is capped at 20 and new words go first. With 词0…词19 seeded, 词19 leads; after "装"
     * is searched, 词0 drops out, so the list runs from "装" to 词1.
     */
    @Test
    public void typedAndTappedWordsGoToTheHistoryNewestFirstAndBackShowsThem() {
        for (int i = 0; i < 20; i++) {
            // Records are added in the order 词0 to 词19, so 词19 is the newest.
            SearchRecordUtils.add(RuntimeEnvironment.getApplication(), new SearchRecord("词" + i, 0));
        }
        SearchActivity search = openSearch().get();
        assertEquals(Arrays.asList("优惠券", "福利"), tabs(search));
        assertEquals(Arrays.asList("连衣裙", "绿茶", "保温杯", "毛巾", "数据线"), chips(search, R.id.hot_search_flowlayout));
        assertEquals(20, chips(search, R.id.history_search_flowlayout).size());
        assertEquals("词19", chips(search, R.id.history_search_flowlayout).get(0));

        type(search, 0, "装");
        shows(search, R.id.brief1, "明前龙井绿茶 250g 礼盒装", "纯棉加厚毛巾 3条装", "Type-C 快充数据线 1米 2根装");
        // Back leaves the results for the start page, where the history is read again.
        tap(search, R.id.back_action);
        List<String> history = chips(search, R.id.history_search_flowlayout);
        assertEquals(20, history.size());
        assertEquals(Arrays.asList("装", "词19"), history.subList(0, 2));
        assertEquals("词1", history.get(19));

        ((ViewGroup) search.findViewById(R.id.hot_search_flowlayout)).getChildAt(1).performClick();
        // Child 1 of the hot chips is "绿茶" (the second of the five checked above), which matches
        // one item.
        shows(search, R.id.brief1, "明前龙井绿茶 250g 礼盒装");
        // Tapping the search field goes back to the start page. The history there is now "绿茶",
        // "装", …, so child 1 is "装".
        tap(search, R.id.et_search);
        ((ViewGroup) search.findViewById(R.id.history_search_flowlayout)).getChildAt(1).performClick();
        // Searching "装" again from the history moves it back to the front without adding a second
        // copy, as the check after the next back shows.
        shows(search, R.id.brief1, "明前龙井绿茶 250g 礼盒装", "纯棉加厚毛巾 3条装", "Type-C 快充数据线 1米 2根装");
        tap(search, R.id.message_letter);
        Intent messages = Screens.nextStarted(search);
        assertEquals(PersonalDetailActivity.class.getName(), messages.getComponent().getClassName());
        // The message button on the results page starts PersonalDetailActivity with the extra
        // "fragment" set to 2.
        assertEquals(2, messages.getIntExtra("fragment", -1));
        tap(search, R.id.back_action);
        assertEquals(Arrays.asList("装", "绿茶", "词19"), chips(search, R.id.history_search_flowlayout).subList(0, 3));
        tap(search, R.id.message_letter);
        // Tapped on the start page, the same button opens the messages and also finishes the
        // search screen.
        assertEquals(PersonalDetailActivity.class.getName(), Screens.nextStarted(search).getComponent().getClassName());
        assertTrue(search.isFinishing());
    }

    @Test
    public void aRestartKeepsOneSetOfTabsAndWordsAndResultsWithoutARecordOnlyGoBack() {
        SearchRecordUtils.add(RuntimeEnvironment.getApplication(), new SearchRecord("词", 0));
        ActivityController<SearchActivity> controller = openSearch();
        // A restart must not add the tabs, hot chips or history chips a second time: the counts
        // stay at two, five and one.
        controller.pause().stop().restart().resume();
        SearchActivity search = controller.get();
        assertEquals(Arrays.asList("优惠券", "福利"), tabs(search));
        assertEquals(5, chips(search, R.id.hot_search_flowlayout).size());
        assertEquals(Arrays.asList("词"), chips(search, R.id.history_search_flowlayout));

        search.getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, FragmentSearchResult.newInstance(null)).commitNow();
        tap(search, R.id.back_action);
        assertEquals(Arrays.asList("优惠券", "福利"), tabs(search));
    }

    @Test
    public void benefitResultsWaitForCategoriesNotYetCachedAndTheirTabsSearch() {
        SearchActivity search = openSearch().get();
        // Nulling the cache after the screen opens makes the benefit search start before the
        // categories are cached. The category tabs appear only once they load again.
        CacheData.walfareCatBean = null;
        type(search, 1, "");
        shows(search, R.id.title, "领券再下单，一杯茶省30元", "居家好物清单", "萝卜和玉兔怎么玩");
        assertEquals(Arrays.asList("全部", "省钱攻略", "新手必读"), tabs(search));
        ((TabLayout) search.findViewById(R.id.tablayout)).getTabAt(2).select();
        shows(search, R.id.title, "萝卜和玉兔怎么玩");
    }

    @Test
    public void goodsResultsFilterByCategorySortAndOpenTheDetail() {
        SearchActivity search = openSearch().get();
        // An empty word lists all six goods.
        type(search, 0, "");
        shows(search, R.id.brief1, "明前龙井绿茶 250g 礼盒装", "不锈钢保温杯 500ml", "纯棉加厚毛巾 3条装",
                "Type-C 快充数据线 1米 2根装", "无线蓝牙耳机 降噪款", "碎花雪纺连衣裙 夏季新款");
        assertEquals(Arrays.asList("全部", "美食", "居家", "数码", "女装"), tabs(search));
        // The fields of the first cell, read through cells, so only cells laid out on screen
        // count.
        assertEquals(Arrays.asList("天猫", "￥98.00", "满99元减30元", "原价：￥128.00", "赚9.80", "1520人已买"),
                Arrays.asList(cells(search, R.id.goods_source).get(0), cells(search, R.id.current_price).get(0),
                        cells(search, R.id.ticket_info).get(0), cells(search, R.id.price).get(0),
                        cells(search, R.id.commission).get(0), cells(search, R.id.selled_number).get(0)));

        int blue = search.getResources().getColor(R.color.Blue);
        int gray = search.getResources().getColor(R.color.Gray);
        TextView sales = search.findViewById(R.id.salescount_sort);
        TextView commission = search.findViewById(R.id.commission_sort);
        TextView price = search.findViewById(R.id.price_sort);
        // Each sort button is coloured Blue while it is active and the other two Gray, and the
        // grid is ordered again on every tap.
        tap(search, R.id.salescount_sort);
        assertEquals(Arrays.asList(blue, gray, gray), Arrays.asList(sales.getCurrentTextColor(),
                commission.getCurrentTextColor(), price.getCurrentTextColor()));
        shows(search, R.id.brief1, "Type-C 快充数据线 1米 2根装", "纯棉加厚毛巾 3条装", "碎花雪纺连衣裙 夏季新款",
                "明前龙井绿茶 250g 礼盒装", "不锈钢保温杯 500ml", "无线蓝牙耳机 降噪款");
        tap(search, R.id.commission_sort);
        assertEquals(Arrays.asList(gray, blue, gray), Arrays.asList(sales.getCurrentTextColor(),
                commission.getCurrentTextColor(), price.getCurrentTextColor()));
        shows(search, R.id.brief1, "碎花雪纺连衣裙 夏季新款", "纯棉加厚毛巾 3条装", "Type-C 快充数据线 1米 2根装",
                "明前龙井绿茶 250g 礼盒装", "不锈钢保温杯 500ml", "无线蓝牙耳机 降噪款");
        tap(search, R.id.price_sort);
        assertEquals(Arrays.asList(gray, gray, blue), Arrays.asList(sales.getCurrentTextColor(),
                commission.getCurrentTextColor(), price.getCurrentTextColor()));
        shows(search, R.id.brief1, "Type-C 快充数据线 1米 2根装", "纯棉加厚毛巾 3条装", "不锈钢保温杯 500ml",
                "碎花雪纺连衣裙 夏季新款", "明前龙井绿茶 250g 礼盒装", "无线蓝牙耳机 降噪款");

        ((TabLayout) search.findViewById(R.id.tablayout)).getTabAt(2).select();
        // Tab 2 is "居家", which leaves two of the six goods.
        shows(search, R.id.brief1, "不锈钢保温杯 500ml", "纯棉加厚毛巾 3条装");
        ((GridView) search.findViewById(R.id.gridview)).getChildAt(1).performClick();
        Intent detail = Screens.nextStarted(search);
        assertEquals(GeneralDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(5, detail.getIntExtra("fragment", -1));
        // The url is NetUtils.goodsDetail followed by the item id. The item travels as JSON, and
        // parsing it back gives the same id.
        assertEquals(NetUtils.goodsDetail + "600100000003", detail.getStringExtra("url"));
        assertEquals("商品详情", detail.getStringExtra("title"));
        assertEquals(600100000003L, RecommendGoods.RecommendItem.getItemFromJson(detail.getStringExtra("item")).getItemId());
    }

    @Test
    public void theLayoutIconSwitchesBetweenOneAndTwoColumnsKeepingTheGoodsRows() {
        SearchActivity search = openSearch().get();
        type(search, 0, "装");
        shows(search, R.id.brief1, "明前龙井绿茶 250g 礼盒装", "纯棉加厚毛巾 3条装", "Type-C 快充数据线 1米 2根装");
        GridView grid = search.findViewById(R.id.gridview);
        // The first tap sets two columns and the second sets one again. The same three goods are
        // listed each time.
        tap(search, R.id.layout_type);
        assertEquals(2, grid.getNumColumns());
        shows(search, R.id.brief1, "明前龙井绿茶 250g 礼盒装", "纯棉加厚毛巾 3条装", "Type-C 快充数据线 1米 2根装");
        // In two columns the first two cells share a row, so their tops are equal; in one column
        // the second cell sits lower.
        assertTrue(grid.getChildAt(1).getTop() == grid.getChildAt(0).getTop());
        tap(search, R.id.layout_type);
        assertEquals(1, grid.getNumColumns());
        shows(search, R.id.brief1, "明前龙井绿茶 250g 礼盒装", "纯棉加厚毛巾 3条装", "Type-C 快充数据线 1米 2根装");
        assertTrue(grid.getChildAt(1).getTop() > grid.getChildAt(0).getTop());
    }

    @Test
    public void benefitResultsHaveTheirCategoriesAndNoSortBarAndNothingFoundSaysSo() {
        SearchActivity search = openSearch().get();
        type(search, 1, "");
        shows(search, R.id.title, "领券再下单，一杯茶省30元", "居家好物清单", "萝卜和玉兔怎么玩");
        assertEquals(Arrays.asList("全部", "省钱攻略", "新手必读"), tabs(search));
        // Benefit results hide the sort bar.
        assertEquals(View.GONE, search.findViewById(R.id.menulayout).getVisibility());
        assertEquals(Arrays.asList("三步学会用优惠券", "1203", "18"), Arrays.asList(cells(search, R.id.subtitle).get(0),
                cells(search, R.id.readed_number).get(0), cells(search, R.id.comments_number).get(0)));
        ((TabLayout) search.findViewById(R.id.tablayout)).getTabAt(2).select();
        shows(search, R.id.title, "萝卜和玉兔怎么玩");

        tap(search, R.id.et_search);
        // Going back to the start page keeps the benefit tab selected, so the next word is
        // searched there.
        assertEquals(1, ((TabLayout) search.findViewById(R.id.tablayout)).getSelectedTabPosition());
        type(search, 1, "冰箱");
        // A word with no match only shows a toast.
        assertTrue(Screens.waitFor(10000, () -> "真遗憾，没搜到东西，请再试试别的关键词".equals(ShadowToast.getTextOfLatestToast())));
        // The grid's adapter is empty, not just scrolled out of view.
        assertEquals(0, ((GridView) search.findViewById(R.id.gridview)).getCount());
    }
}

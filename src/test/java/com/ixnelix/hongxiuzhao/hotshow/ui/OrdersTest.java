/*
 * Drives the order list of the member centre in one Robolectric scenario. It opens the list from
 * the allOrder row, pages it with pull-ups, reloads it on coming back, switches status tabs and
 * opens one order's detail page. Pages arrive asynchronously, so every step waits on the adapter's
 * item count instead of sleeping, and fails after 10000 ms.
 */
package com.ixnelix.hongxiuzhao.hotshow.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.ixnelix.hongxiuzhao.MeTab;
import com.ixnelix.hongxiuzhao.R;
import com.ixnelix.hongxiuzhao.Screens;
import com.ixnelix.hongxiuzhao.hotshow.MainActivity;
import com.ixnelix.hongxiuzhao.hotshow.activity.PersonalDetailActivity;
import com.ixnelix.hongxiuzhao.hotshow.model.OrderBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    @Test
    public void ordersPageByStatusTabAndOpenTheDetail() {
        // Logging in comes first, before any activity is built.
        MeTab.logIn(10101);
        MainActivity main = MeTab.open().get();
        // MeTab.tap clicks the centre's allOrder view and returns a controller for the
        // PersonalDetailActivity that click started, so lifecycle steps can be driven on it later.
        ActivityController<PersonalDetailActivity> controller = MeTab.tap(main,
                MeTab.centre(main).findViewById(R.id.allOrder), PersonalDetailActivity.class);
        PersonalDetailActivity page = controller.get();
        RecyclerView rows = page.findViewById(R.id.ordersRecyclerView);
        ViewGroup refresh = page.findViewById(R.id.refreshLayout);
        // The first page holds ten rows.
        assertTrue(Screens.waitFor(10000, () -> rows.getAdapter().getItemCount() == 10));
        String shown = Screens.texts(page);
        // Only a prefix is fixed: the tab bar and the first two orders. The message argument
        // prints the whole screen text when the assertion fails.
        assertTrue(shown, shown.startsWith("全部订单\n全部\n已付款\n已完成\n已失效\n已结算\n"
                + "订单编号：2025051100012\n已付款\n不锈钢保温杯 500ml\n预估收入￥2.93\n贡献人：小兔\n"
                + "订单编号：2025051099012\n已结算\n明前龙井绿茶 250g 礼盒装\n预估收入￥9.80\n贡献人：青衫\n"));

        // Pulling up (false) asks for the next page; 10 plus 2 gives 12, so the second page is a
        // short last one.
        MeTab.pull(refresh, false);
        assertTrue(Screens.waitFor(10000, () -> rows.getAdapter().getItemCount() == 12));
        // With nothing left, a third pull only shows a toast, and no row is added.
        MeTab.pull(refresh, false);
        assertEquals("暂无更多数据", ShadowToast.getTextOfLatestToast());
        // Coming back to the page shows its first page again.
        controller.pause().stop().restart().start().resume();
        assertTrue(Screens.waitFor(10000, () -> rows.getAdapter().getItemCount() == 10));
        // A second page is loaded again so the tab switch below starts from a list holding more
        // than one page.
        MeTab.pull(refresh, false);
        assertTrue(Screens.waitFor(10000, () -> rows.getAdapter().getItemCount() == 12));

        // After loading the second page, a new tab still starts at its first page.
        page.findViewById(R.id.alreadySettled).performClick();
        // Exactly 4 rows, so none of the 12 rows of the previous tab is kept and paging starts
        // over.
        assertTrue(Screens.waitFor(10000, () -> rows.getAdapter().getItemCount() == 4));
        page.findViewById(R.id.alreadyFinish).performClick();
        assertTrue(Screens.waitFor(10000, () -> rows.getAdapter().getItemCount() == 3));
        assertTrue(Screens.texts(page).contains("订单编号：2025051096012\n已完成\nType-C 快充数据线 1米 2根装\n"));
        // Pull down (true) refreshes the finished tab.
        MeTab.pull(refresh, true);
        // The condition never holds, so this only lets a second pass for any refresh reply to
        // land; the count must still be 3.
        Screens.waitFor(1000, () -> false);
        assertEquals(3, rows.getAdapter().getItemCount());

        // The row's picture comes from Taobao's item detail; the detail page shows it and the rest.
        assertTrue(Screens.waitFor(10000, () -> rows.getChildCount() > 0
                && rows.getChildAt(0).findViewById(R.id.pic).getTag() != null));
        // The wait above treats a non-null tag on the first row's pic as the sign that its picture
        // lookup is done. Tapping that row opens another PersonalDetailActivity carrying the order
        // as a Serializable extra named bean.
        PersonalDetailActivity detail = MeTab.tap(page, rows.getChildAt(0), PersonalDetailActivity.class).get();
        OrderBean bean = (OrderBean) detail.getIntent().getSerializableExtra("bean");
        assertEquals("//img.example/item/600100000004_1.png", bean.getPath());
        // The detail screen's whole text is compared exactly, in layout order, so any added,
        // missing or reordered field fails.
        assertEquals("订单详情\nType-C 快充数据线 1米 2根装\n订单编号:2025051096012\n下单时间：\n2025-05-09 13:05:00\n"
                + "订单状态：【已完成】\n付款金额：￥19.9\n成交预估收入：￥2.49\n贡献人：青衫\n", Screens.texts(detail));
    }
}

/*
 * Robolectric tests of the wallet page, its detail lists and the withdraw dialog, built on helpers
 * from PersonalCenterTest. wallet opens the page from a row of the given screen and waits until
 * the total assets read as expected. details opens one of the page's lists and waits for the first
 * page of rows. The first test pages through the lists with pull, also after the session has
 * expired. The second checks the rules the withdraw dialog applies to the balance.
 */
package com.ixnelix.hongxiuzhao.hotshow.ui;

import static com.ixnelix.hongxiuzhao.hotshow.ui.PersonalCenterTest.centre;
import static com.ixnelix.hongxiuzhao.hotshow.ui.PersonalCenterTest.open;
import static com.ixnelix.hongxiuzhao.hotshow.ui.PersonalCenterTest.pull;
import static com.ixnelix.hongxiuzhao.hotshow.ui.PersonalCenterTest.rows;
import static com.ixnelix.hongxiuzhao.hotshow.ui.PersonalCenterTest.tap;
import static com.ixnelix.hongxiuzhao.hotshow.ui.PersonalCenterTest.text;
import static com.ixnelix.hongxiuzhao.hotshow.ui.PersonalCenterTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ixnelix.hongxiuzhao.MeTab;
import com.ixnelix.hongxiuzhao.R;
import com.ixnelix.hongxiuzhao.Screens;
import com.ixnelix.hongxiuzhao.hotshow.MainActivity;
import com.ixnelix.hongxiuzhao.hotshow.activity.CommonDetialActiuvity;
import com.ixnelix.hongxiuzhao.hotshow.activity.PersonalDetailActivity;
import com.ixnelix.hongxiuzhao.utils.CacheData;
import com.ixnelix.hongxiuzhao.utils.PreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    /**
     * The caller passes the expected total, e.g. "128元", and the wait is asserted, so a wrong
     * total fails here.
     */
    private static PersonalDetailActivity wallet(MainActivity main, String assets) {
        PersonalDetailActivity page = open(main, R.id.personalWallet, PersonalDetailActivity.class).get();
        assertEquals("我的钱包", text(page, R.id.titletextview));
        assertTrue(Screens.waitFor(10000, () -> text(page, R.id.total_assets).equals("总资产：" + assets)));
        return page;
    }

    /** Opens a detail row of the wallet and waits for the list's first page. */
    private static CommonDetialActiuvity details(Activity wallet, int row, String title, int firstPage) {
        CommonDetialActiuvity page = open(wallet, row, CommonDetialActiuvity.class).get();
        assertEquals(title, text(page, R.id.titletextview));
        assertTrue(rows(page.findViewById(R.id.recyclerview), firstPage));
        return page;
    }

    /** The amount of the list's row and its colour. */
    private static String amount(RecyclerView list, int position) {
        // The row must be bound on screen; otherwise findViewHolderForAdapterPosition gives null
        // and this throws.
        TextView money = list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.super_right);
        // %08x keeps leading zeros, so the colour always shows all eight hex digits, alpha first,
        // e.g. "+46.0元 ffde4b3b".
        return money.getText() + String.format(" %08x", money.getCurrentTextColor());
    }

    @Test
    public void walletShowsTheAmountsAndItsDetailListsPage() {
        PersonalDetailActivity wallet = wallet(centre(10001).get(), "128元");
        assertEquals("560元 0元 0元 42元 0元 0元", String.join(" ", text(wallet, R.id.tv_shop_all),
                text(wallet, R.id.tv_shop_today), text(wallet, R.id.tv_shop_yesday), text(wallet, R.id.tv_other_all),
                text(wallet, R.id.tv_other_today), text(wallet, R.id.tv_other_yesday)));
        // The first pages hold 10 and 3 rows.
        details(wallet, R.id.wallet_detail, "收支明细", 10);
        details(wallet, R.id.wallet_other_detail, "其他收益明细", 3);

        CommonDetialActiuvity guide = details(wallet, R.id.wallet_shopping_guide_detail, "导购收益明细", 10);
        RecyclerView list = guide.findViewById(R.id.recyclerview);
        assertEquals("+46.0元 ffde4b3b", amount(list, 0));
        assertTrue(Screens.texts(guide).startsWith("导购收益明细\n导购收益\n订单号:115904448411\n2025-04-21 10:17:00\n支付成功\n"));
        // Pulling up adds the second page: 10 + 2 = 12 rows. A further pull up finds nothing more
        // and shows a toast, and a refresh pull (true) goes back to the first 10.
        pull(guide.findViewById(R.id.refreshLayout), list, false);
        assertTrue(rows(list, 12));
        pull(guide.findViewById(R.id.refreshLayout), list, false);
        assertTrue(toast("暂无更多数据"));
        pull(guide.findViewById(R.id.refreshLayout), list, true);
        assertTrue(rows(list, 10));

        // A next page that fails (the session ran out meanwhile) is asked for again once logged in.
        String key = PreferencesUtils.getString(guide, "SessionKey");
        // A stored key the server rejects makes the next page fail. The wait checks that the app
        // then clears the cached key.
        PreferencesUtils.putString(guide, "SessionKey", "expired");
        pull(guide.findViewById(R.id.refreshLayout), list, false);
        assertTrue(Screens.waitFor(10000, () -> "".equals(CacheData.SessionKey)));
        // Both the stored and the cached key are restored, so the next pull is made as the
        // logged-in user.
        PreferencesUtils.putString(guide, "SessionKey", key);
        CacheData.SessionKey = key;
        pull(guide.findViewById(R.id.refreshLayout), list, false);
        // The failed page was not counted as loaded: the same page is asked for again and gives 12
        // rows, not a skip to a later page.
        assertTrue(rows(list, 12));
        // A refresh empties the list at once: scrolling before the reply finds no stale rows.
        pull(guide.findViewById(R.id.refreshLayout), list, true);
        // Scrolling at once would load more if old rows were still in the list; after the reply
        // there are exactly 10 rows.
        list.scrollBy(0, 2000);
        assertTrue(rows(list, 10));

        CommonDetialActiuvity withdrawals = details(wallet, R.id.wallet_draw_cash_detail, "提现明细", 4);
        list = withdrawals.findViewById(R.id.recyclerview);
        // Lets the rows bind before amount reads them.
        Screens.waitFor(100, () -> false);
        // Withdrawals show as negative amounts and share one colour, which differs from that of
        // the earnings row above.
        assertEquals("-12.5元 ff4876ff", amount(list, 2));
        assertEquals("-100.0元 ff4876ff", amount(list, 0));
    }

    @Test
    public void withdrawWithinTheBalanceLowersItAndListsTheRecord() {
        MeTab.logIn(10005);
        ActivityController<MainActivity> started = Robolectric.buildActivity(MainActivity.class).create().start();
        MainActivity main = started.get();
        // The centre starts before onResume asks for the member, and draws the member once it arrives.
        tap(main.findViewById(R.id.tab_personal));
        started.postCreate(null).resume().visible();
        // The balance is ￥50 before any withdrawal.
        assertTrue(Screens.waitFor(10000, () -> text(main, R.id.tv_nowmoney).equals("￥50")));
        tap(main.findViewById(R.id.draw_cash));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("可提现余额：￥50", ((TextView) dialog.findViewById(R.id.withdraw_balance)).getText().toString());
        EditText money = dialog.findViewById(R.id.withdraw_money);
        // An empty amount is refused first. Then 60 > 50 is refused as too much, and 30 ≤ 50 is
        // accepted.
        tap(dialog.findViewById(R.id.withdraw_ok));
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        money.setText("60");
        tap(dialog.findViewById(R.id.withdraw_ok));
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        money.setText("30");
        tap(dialog.findViewById(R.id.withdraw_ok));
        assertTrue(toast("提现申请已提交"));
        assertFalse(dialog.isShowing());
        // The dialog closes and the balance drops at once: 50 - 30 = 20.
        assertEquals("￥20", text(main, R.id.tv_nowmoney));

        // The wallet's total agrees with the new balance.
        PersonalDetailActivity wallet = wallet(main, "20元");
        tap(wallet.findViewById(R.id.iv_withdraw));
        dialog = ShadowDialog.getLatestDialog();
        assertEquals("可提现余额：￥20", ((TextView) dialog.findViewById(R.id.withdraw_balance)).getText().toString());
        ((EditText) dialog.findViewById(R.id.withdraw_money)).setText("30");
        // The reset means the check below sees only a toast from this tap and not the earlier
        // "余额不足".
        ShadowToast.reset();
        tap(dialog.findViewById(R.id.withdraw_ok));
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        // A refused amount (30 > 20) leaves the dialog open.
        assertTrue(dialog.isShowing());
        dialog.dismiss();

        // The list has one row, the 30 just withdrawn.
        CommonDetialActiuvity withdrawals = details(wallet, R.id.wallet_draw_cash_detail, "提现明细", 1);
        Screens.waitFor(100, () -> false);
        assertTrue(Screens.texts(withdrawals).startsWith("提现明细\n导购收益提现\n"));
        assertTrue(Screens.texts(withdrawals).contains("交易创建\n-30.0元\n"));
        // The row keeps its own match_parent width, and its third left line, the date, gets a whole line.
        RecyclerView list = withdrawals.findViewById(R.id.recyclerview);
        View row = list.getChildAt(0);
        TextView date = row.findViewById(R.id.super_left_bottom);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, row.getLayoutParams().width);
        assertTrue(row.getWidth() > list.getWidth() * 9 / 10);
        assertTrue(date.length() > 0 && date.getHeight() >= date.getLineHeight());
    }
}

/*
 * Wires the views of FragmentPersonalWallet's layout into its fields and sends clicks on five of
 * them to its onViewClicked method. The constructor looks up each view by id in the given root,
 * casts it to the field's type and stores it on the target. It also keeps the five clickable views
 * in its own fields. unbind reverses this: it clears the target's view fields and detaches the
 * click listeners, and may run only once per binding.
 */
package com.ixnelix.hongxiuzhao.hotshow.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnelix.hongxiuzhao.R;

public class FragmentPersonalWallet_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the binding has already been
   * released.
   */
  private FragmentPersonalWallet target;

  /**
   * These five fields exist only so unbind can remove the click listeners; the same objects are
   * also stored in the target's typed fields.
   */
  private View walletDetailView;

  private View walletShoppingGuideDetailView;

  private View walletOtherDetailView;

  private View walletDrawCashDetailView;

  private View ivWithdrawView;

  /**
   * Must run on the UI thread after the layout has been inflated into source. Every lookup is
   * required, so a missing id or a view of another type stops binding with an exception whose
   * message names the field.
   */
  @UiThread
  public FragmentPersonalWallet_ViewBinding(final FragmentPersonalWallet target, View source) {
    this.target = target;

    View view;
    target.totalAssets = Utils.findRequiredViewAsType(source, R.id.total_assets, "field 'totalAssets'", TextView.class);
    // Each clickable view is fetched once as a plain View, cast for the target's field, and the
    // uncast reference is kept for unbind. All five share one handler, which tells them apart by
    // the view passed in.
    view = Utils.findRequiredView(source, R.id.wallet_detail, "field 'walletDetail' and method 'onViewClicked'");
    target.walletDetail = Utils.castView(view, R.id.wallet_detail, "field 'walletDetail'", FrameLayout.class);
    walletDetailView = view;
    // The debouncing listener drops further clicks that arrive before the first one has been
    // dispatched, so a double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvShopAll = Utils.findRequiredViewAsType(source, R.id.tv_shop_all, "field 'tvShopAll'", TextView.class);
    target.tvShopToday = Utils.findRequiredViewAsType(source, R.id.tv_shop_today, "field 'tvShopToday'", TextView.class);
    // The guidelines are bound as plain Views because no narrower type is requested for them.
    target.guideline1 = Utils.findRequiredView(source, R.id.guideline1, "field 'guideline1'");
    target.tvShopYesday = Utils.findRequiredViewAsType(source, R.id.tv_shop_yesday, "field 'tvShopYesday'", TextView.class);
    target.tvOtherAll = Utils.findRequiredViewAsType(source, R.id.tv_other_all, "field 'tvOtherAll'", TextView.class);
    target.tvOtherToday = Utils.findRequiredViewAsType(source, R.id.tv_other_today, "field 'tvOtherToday'", TextView.class);
    target.guideline2 = Utils.findRequiredView(source, R.id.guideline2, "field 'guideline2'");
    target.tvOtherYesday = Utils.findRequiredViewAsType(source, R.id.tv_other_yesday, "field 'tvOtherYesday'", TextView.class);
    target.tvRabbitAll = Utils.findRequiredViewAsType(source, R.id.tv_rabbit_all, "field 'tvRabbitAll'", TextView.class);
    target.textView4 = Utils.findRequiredViewAsType(source, R.id.textView4, "field 'textView4'", TextView.class);
    target.tvRabbitToday = Utils.findRequiredViewAsType(source, R.id.tv_rabbit_today, "field 'tvRabbitToday'", TextView.class);
    target.guideline3 = Utils.findRequiredView(source, R.id.guideline3, "field 'guideline3'");
    target.tvRabbitYesday = Utils.findRequiredViewAsType(source, R.id.tv_rabbit_yesday, "field 'tvRabbitYesday'", TextView.class);
    target.drawCash = Utils.findRequiredViewAsType(source, R.id.draw_cash, "field 'drawCash'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.wallet_shopping_guide_detail, "field 'walletShoppingGuideDetail' and method 'onViewClicked'");
    target.walletShoppingGuideDetail = Utils.castView(view, R.id.wallet_shopping_guide_detail, "field 'walletShoppingGuideDetail'", FrameLayout.class);
    walletShoppingGuideDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wallet_other_detail, "field 'walletOtherDetail' and method 'onViewClicked'");
    target.walletOtherDetail = Utils.castView(view, R.id.wallet_other_detail, "field 'walletOtherDetail'", FrameLayout.class);
    walletOtherDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wallet_draw_cash_detail, "field 'walletDrawCashDetail' and method 'onViewClicked'");
    target.walletDrawCashDetail = Utils.castView(view, R.id.wallet_draw_cash_detail, "field 'walletDrawCashDetail'", FrameLayout.class);
    walletDrawCashDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_withdraw, "field 'ivWithdraw' and method 'onViewClicked'");
    target.ivWithdraw = Utils.castView(view, R.id.iv_withdraw, "field 'ivWithdraw'", ImageView.class);
    ivWithdrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This is a colour value, not a view: it is resolved once from the layout's context and copied
    // into the target, so unbind has nothing to clear for it.
    target.primaryRed = ContextCompat.getColor(source.getContext(), R.color.PrimaryRed);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads and then nulls target first, so a second call fails with the IllegalStateException
    // instead of clearing twice.
    FragmentPersonalWallet target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released when they are destroyed while the fragment
    // object itself lives on.
    target.totalAssets = null;
    target.walletDetail = null;
    target.tvShopAll = null;
    target.tvShopToday = null;
    target.guideline1 = null;
    target.tvShopYesday = null;
    target.tvOtherAll = null;
    target.tvOtherToday = null;
    target.guideline2 = null;
    target.tvOtherYesday = null;
    target.tvRabbitAll = null;
    target.textView4 = null;
    target.tvRabbitToday = null;
    target.guideline3 = null;
    target.tvRabbitYesday = null;
    target.drawCash = null;
    target.walletShoppingGuideDetail = null;
    target.walletOtherDetail = null;
    target.walletDrawCashDetail = null;
    target.ivWithdraw = null;

    // Removing the listeners breaks the path from each view back to the fragment, which the
    // anonymous listeners hold.
    walletDetailView.setOnClickListener(null);
    walletDetailView = null;
    walletShoppingGuideDetailView.setOnClickListener(null);
    walletShoppingGuideDetailView = null;
    walletOtherDetailView.setOnClickListener(null);
    walletOtherDetailView = null;
    walletDrawCashDetailView.setOnClickListener(null);
    walletDrawCashDetailView = null;
    ivWithdrawView.setOnClickListener(null);
    ivWithdrawView = null;
  }
}

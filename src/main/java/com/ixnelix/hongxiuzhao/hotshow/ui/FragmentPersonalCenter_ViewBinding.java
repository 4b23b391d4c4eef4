/*
 * Copies views from an inflated layout into a FragmentPersonalCenter's fields, then clears them
 * again. The constructor looks up each view by id in the source layout with Butter Knife's Utils,
 * which fails with an exception naming the field if a view is missing or has the wrong type.
 * unbind drops the stored target and nulls every field it set. The expected order is one
 * construction followed by one unbind; a second unbind throws.
 */
package com.ixnelix.hongxiuzhao.hotshow.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnelix.hongxiuzhao.R;

public class FragmentPersonalCenter_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; null once unbind has run, which is how a repeated unbind
   * is detected.
   */
  private FragmentPersonalCenter target;

  /**
   * Must run on the UI thread, after the layout is inflated. Fields are filled top to bottom, so
   * if one required view is missing, the exception stops binding there and leaves the later fields
   * unset.
   */
  @UiThread
  public FragmentPersonalCenter_ViewBinding(FragmentPersonalCenter target, View source) {
    this.target = target;

    target.setting = Utils.findRequiredViewAsType(source, R.id.setting, "field 'setting'", ImageView.class);
    target.unread_message = Utils.findRequiredViewAsType(source, R.id.unread_message, "field 'unread_message'", TextView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.message_letter = Utils.findRequiredViewAsType(source, R.id.message_letter, "field 'message_letter'", ImageView.class);
    target.personalWallet = Utils.findRequiredViewAsType(source, R.id.personalWallet, "field 'personalWallet'", LinearLayout.class);
    target.personalTeam = Utils.findRequiredViewAsType(source, R.id.personalTeam, "field 'personalTeam'", LinearLayout.class);
    target.allOrder = Utils.findRequiredViewAsType(source, R.id.allOrder, "field 'allOrder'", RelativeLayout.class);
    target.call_us = Utils.findRequiredViewAsType(source, R.id.call_us, "field 'call_us'", RelativeLayout.class);
    target.share_code = Utils.findRequiredViewAsType(source, R.id.share_code, "field 'share_code'", ImageView.class);
    target.settings_layout = Utils.findRequiredViewAsType(source, R.id.settings_layout, "field 'settings_layout'", RelativeLayout.class);
    target.llShoppingdetials = Utils.findRequiredViewAsType(source, R.id.ll_shoppingdetials, "field 'llShoppingdetials'", LinearLayout.class);
    target.rl_question_answer = Utils.findRequiredViewAsType(source, R.id.rl_question_answer, "field 'rl_question_answer'", RelativeLayout.class);
    target.llMypublish = Utils.findRequiredViewAsType(source, R.id.ll_mypublish, "field 'llMypublish'", LinearLayout.class);
    target.memberBenefit = Utils.findRequiredViewAsType(source, R.id.member_benefit, "field 'memberBenefit'", TextView.class);
    target.copy_invite = Utils.findRequiredViewAsType(source, R.id.copy_invite, "field 'copy_invite'", RelativeLayout.class);
    // split and split1 are bound as plain View with no cast, so any view type with these ids is
    // accepted.
    target.split = Utils.findRequiredView(source, R.id.split, "field 'split'");
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.drawCash = Utils.findRequiredViewAsType(source, R.id.draw_cash, "field 'drawCash'", TextView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
    target.split1 = Utils.findRequiredView(source, R.id.split1, "field 'split1'");
    target.enter = Utils.findRequiredViewAsType(source, R.id.enter, "field 'enter'", ImageView.class);
    target.imageOrder = Utils.findRequiredViewAsType(source, R.id.image_order, "field 'imageOrder'", ImageView.class);
    target.imageCash = Utils.findRequiredViewAsType(source, R.id.image_cash, "field 'imageCash'", ImageView.class);
    target.tvShopEarning = Utils.findRequiredViewAsType(source, R.id.tv_shop_earning, "field 'tvShopEarning'", TextView.class);
    target.tvOtherEarning = Utils.findRequiredViewAsType(source, R.id.tv_other_earning, "field 'tvOtherEarning'", TextView.class);
    target.tvNowmoney = Utils.findRequiredViewAsType(source, R.id.tv_nowmoney, "field 'tvNowmoney'", TextView.class);
    target.rlOtherDetial = Utils.findRequiredViewAsType(source, R.id.rl_other_detial, "field 'rlOtherDetial'", RelativeLayout.class);
    target.tvInvite = Utils.findRequiredViewAsType(source, R.id.tv_invite, "field 'tvInvite'", TextView.class);
    target.llGuide = Utils.findRequiredViewAsType(source, R.id.ll_guide, "field 'llGuide'", LinearLayout.class);
    target.llother = Utils.findRequiredViewAsType(source, R.id.ll_other, "field 'llother'", LinearLayout.class);
  }

  /**
   * Releases the fragment's references to its views so they can be collected once the view is
   * gone; call once per binding.
   */
  @Override
  @CallSuper
  public void unbind() {
    FragmentPersonalCenter target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The shared reference is cleared first, and the local copy is used to null the fields below.
    this.target = null;

    target.setting = null;
    target.unread_message = null;
    target.avatar = null;
    target.message_letter = null;
    target.personalWallet = null;
    target.personalTeam = null;
    target.allOrder = null;
    target.call_us = null;
    target.share_code = null;
    target.settings_layout = null;
    target.llShoppingdetials = null;
    target.rl_question_answer = null;
    target.llMypublish = null;
    target.memberBenefit = null;
    target.copy_invite = null;
    target.split = null;
    target.name = null;
    target.drawCash = null;
    target.titleLayout = null;
    target.split1 = null;
    target.enter = null;
    target.imageOrder = null;
    target.imageCash = null;
    target.tvShopEarning = null;
    target.tvOtherEarning = null;
    target.tvNowmoney = null;
    target.rlOtherDetial = null;
    target.tvInvite = null;
    target.llGuide = null;
    target.llother = null;
  }
}

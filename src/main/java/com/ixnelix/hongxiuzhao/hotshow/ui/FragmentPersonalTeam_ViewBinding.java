/*
 * Binds the views of a FragmentPersonalTeam into its fields and resolves its primaryRed color,
 * then clears the view fields on unbind. The constructor finds each of the ten views by id inside
 * source and stores it on the fragment. unbind runs once, nulling those view fields and dropping
 * the fragment reference. The color int stays set because it is a plain value.
 */
package com.ixnelix.hongxiuzhao.hotshow.ui;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnelix.hongxiuzhao.R;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

public class FragmentPersonalTeam_ViewBinding implements Unbinder {
  /**
   * Refers to the bound fragment until unbind; null means the bindings have already been cleared.
   */
  private FragmentPersonalTeam target;

  @UiThread
  public FragmentPersonalTeam_ViewBinding(FragmentPersonalTeam target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view has another type; the quoted
    // field name appears in that error message.
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.myTeamRadioGroup, "field 'radioGroup'", RadioGroup.class);
    target.memberRecyclerView = Utils.findRequiredViewAsType(source, R.id.myTeamRecyclerView, "field 'memberRecyclerView'", RecyclerView.class);
    target.members = Utils.findRequiredViewAsType(source, R.id.members, "field 'members'", TextView.class);
    target.shoppingGuideIncome = Utils.findRequiredViewAsType(source, R.id.shoppingGuideIncome, "field 'shoppingGuideIncome'", TextView.class);
    target.memberIncome = Utils.findRequiredViewAsType(source, R.id.memberIncome, "field 'memberIncome'", TextView.class);
    target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.constraintLayout, "field 'constraintLayout'", ConstraintLayout.class);
    target.seeAll = Utils.findRequiredViewAsType(source, R.id.seeAll, "field 'seeAll'", RadioButton.class);
    target.seeFirstLevel = Utils.findRequiredViewAsType(source, R.id.seeFirstLevel, "field 'seeFirstLevel'", RadioButton.class);
    target.seeSecondary = Utils.findRequiredViewAsType(source, R.id.seeSecondary, "field 'seeSecondary'", RadioButton.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", PullToRefreshLayout.class);

    // The color is resolved through the source view's context, so it follows that view's resources
    // and theme.
    Context context = source.getContext();
    // This is the value the team adapter embeds in its HTML font color for both contribution
    // amounts.
    target.primaryRed = ContextCompat.getColor(context, R.color.PrimaryRed);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentPersonalTeam target = this.target;
    // Calling unbind a second time throws here instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All ten view fields are nulled, so the fragment keeps no views after unbind; primaryRed
    // keeps its value.
    target.radioGroup = null;
    target.memberRecyclerView = null;
    target.members = null;
    target.shoppingGuideIncome = null;
    target.memberIncome = null;
    target.constraintLayout = null;
    target.seeAll = null;
    target.seeFirstLevel = null;
    target.seeSecondary = null;
    target.refreshLayout = null;
  }
}

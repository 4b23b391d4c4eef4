/*
 * Binds the views of FragmentSearchResult. ButterKnife.bind(this, view) finds this class by the
 * target's class name plus _ViewBinding, and the constructor assigns each field from the inflated
 * layout. findRequiredViewAsType throws if an id is missing or its view has another type, so the
 * layout must contain all ten ids. unbind nulls the same fields and can run only once.
 */
package com.ixnelix.hongxiuzhao.hotshow.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnelix.hongxiuzhao.R;
import com.ixnelix.hongxiuzhao.hotshow.view.EditText_Clear;

public class FragmentSearchResult_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value is how a second unbind is detected.
   */
  private FragmentSearchResult target;

  @UiThread
  public FragmentSearchResult_ViewBinding(FragmentSearchResult target, View source) {
    this.target = target;

    // The quoted field name appears in the exception message when a lookup fails.
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText_Clear.class);
    target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", GridView.class);
    // The id layout_type fills gridColumns, the icon that switches between one and two columns.
    target.gridColumns = Utils.findRequiredViewAsType(source, R.id.layout_type, "field 'gridColumns'", ImageView.class);
    target.back_action = Utils.findRequiredViewAsType(source, R.id.back_action, "field 'back_action'", ImageView.class);
    target.message_letter = Utils.findRequiredViewAsType(source, R.id.message_letter, "field 'message_letter'", ImageView.class);
    target.menulayout = Utils.findRequiredViewAsType(source, R.id.menulayout, "field 'menulayout'", LinearLayout.class);
    target.salescount_sort = Utils.findRequiredViewAsType(source, R.id.salescount_sort, "field 'salescount_sort'", TextView.class);
    target.commission_sort = Utils.findRequiredViewAsType(source, R.id.commission_sort, "field 'commission_sort'", TextView.class);
    target.price_sort = Utils.findRequiredViewAsType(source, R.id.price_sort, "field 'price_sort'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentSearchResult target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind call throws the exception above.
    this.target = null;

    target.tablayout = null;
    target.et_search = null;
    target.gridview = null;
    target.gridColumns = null;
    target.back_action = null;
    target.message_letter = null;
    target.menulayout = null;
    target.salescount_sort = null;
    target.commission_sort = null;
    target.price_sort = null;
  }
}

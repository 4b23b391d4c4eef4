/*
 * Binds the fragment's five view fields to views found by id in the inflated layout, and sets them
 * back to null on unbind. The constructor does the lookups. unbind can run once only, because it
 * clears target, and a second call throws. Fragment code that runs after unbind sees null fields,
 * which is why the fragment null-checks cover_layout and progressBar.
 */
package com.ixnelix.hongxiuzhao.hotshow.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnelix.hongxiuzhao.R;

public class FragmentH5Pager_ViewBinding implements Unbinder {
  private FragmentH5Pager target;

  @UiThread
  public FragmentH5Pager_ViewBinding(FragmentH5Pager target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // field name goes into that error message.
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.cover_layout = Utils.findRequiredViewAsType(source, R.id.cover_layout, "field 'cover_layout'", LinearLayout.class);
    target.find_ticket = Utils.findRequiredViewAsType(source, R.id.find_ticket, "field 'find_ticket'", Button.class);
    target.share_tbcode = Utils.findRequiredViewAsType(source, R.id.share_tbcode, "field 'share_tbcode'", Button.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.pb, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentH5Pager target = this.target;
    // Clearing target first makes a second unbind fail here rather than null the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
    target.cover_layout = null;
    target.find_ticket = null;
    target.share_tbcode = null;
    target.progressBar = null;
  }
}

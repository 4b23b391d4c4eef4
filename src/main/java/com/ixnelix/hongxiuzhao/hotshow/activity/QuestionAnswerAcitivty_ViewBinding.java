/*
 * Binds QuestionAnswerAcitivty's eight view fields, from the title bar parts to the expandable
 * list, by id under a root view, with no click or string bindings. The one-argument constructor
 * looks them up under the activity window's decor view. Every lookup is required, so the bind
 * fails at once if the layout is missing any of these ids or a typed field finds a view of another
 * class. unbind nulls the eight fields and throws if called again.
 */
package com.ixnelix.hongxiuzhao.hotshow.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnelix.hongxiuzhao.R;

public class QuestionAnswerAcitivty_ViewBinding implements Unbinder {
  private QuestionAnswerAcitivty target;

  @UiThread
  public QuestionAnswerAcitivty_ViewBinding(QuestionAnswerAcitivty target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuestionAnswerAcitivty_ViewBinding(QuestionAnswerAcitivty target, View source) {
    this.target = target;

    target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", ImageView.class);
    target.split = Utils.findRequiredView(source, R.id.split, "field 'split'");
    target.titletextview = Utils.findRequiredViewAsType(source, R.id.titletextview, "field 'titletextview'", TextView.class);
    target.leftimageview = Utils.findRequiredViewAsType(source, R.id.leftimageview, "field 'leftimageview'", ImageView.class);
    target.rightimageview = Utils.findRequiredViewAsType(source, R.id.rightimageview, "field 'rightimageview'", ImageView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
    target.split1 = Utils.findRequiredView(source, R.id.split1, "field 'split1'");
    target.explv = Utils.findRequiredViewAsType(source, R.id.explv, "field 'explv'", ExpandableListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionAnswerAcitivty target = this.target;
    // target is cleared before the fields, so a repeat call fails here instead of nulling the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.background = null;
    target.split = null;
    target.titletextview = null;
    target.leftimageview = null;
    target.rightimageview = null;
    target.titleLayout = null;
    target.split1 = null;
    target.explv = null;
  }
}

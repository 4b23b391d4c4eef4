/*
 * Looks up twenty views inside a given root view by id and stores them in fields of a
 * FragmentRabbitHome, then sets those fields back to null on unbind. The constructor needs the
 * root view to be inflated already. unbind is meant to run once: the first call clears the stored
 * target, so a second call throws.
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
import com.jonas.jgraph.graph.JcoolGraph;

public class FragmentRabbitHome_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields get filled; it becomes null once unbind has run, which is how a repeated
   * unbind is detected.
   */
  private FragmentRabbitHome target;

  @UiThread
  public FragmentRabbitHome_ViewBinding(FragmentRabbitHome target, View source) {
    this.target = target;

    // Each lookup searches the source tree for the id and casts to the given class; the quoted
    // text names the field in the error raised when the view is missing or has another type.
    target.jcoolGraph = Utils.findRequiredViewAsType(source, R.id.jcoolGraph, "field 'jcoolGraph'", JcoolGraph.class);
    target.invite_image = Utils.findRequiredViewAsType(source, R.id.invite_image, "field 'invite_image'", TextView.class);
    target.feed_image = Utils.findRequiredViewAsType(source, R.id.feed_image, "field 'feed_image'", TextView.class);
    target.tvMall = Utils.findRequiredViewAsType(source, R.id.tv_mall, "field 'tvMall'", TextView.class);
    target.ivBackground = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'ivBackground'", ImageView.class);
    // split and split1 are kept as plain View, so no type check is made for them.
    target.split = Utils.findRequiredView(source, R.id.split, "field 'split'");
    target.textview = Utils.findRequiredViewAsType(source, R.id.textview, "field 'textview'", TextView.class);
    target.messageLetter = Utils.findRequiredViewAsType(source, R.id.message_letter, "field 'messageLetter'", ImageView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
    target.split1 = Utils.findRequiredView(source, R.id.split1, "field 'split1'");
    target.carrot = Utils.findRequiredViewAsType(source, R.id.carrot, "field 'carrot'", TextView.class);
    target.carrottitle = Utils.findRequiredViewAsType(source, R.id.carrottitle, "field 'carrottitle'", LinearLayout.class);
    target.rabbitCartonInfo = Utils.findRequiredViewAsType(source, R.id.rabbit_carton_info, "field 'rabbitCartonInfo'", RelativeLayout.class);
    target.rabbitCarton = Utils.findRequiredViewAsType(source, R.id.rabbit_carton, "field 'rabbitCarton'", ImageView.class);
    target.buttonLayout = Utils.findRequiredViewAsType(source, R.id.button_layout, "field 'buttonLayout'", LinearLayout.class);
    target.coinGraphLayout = Utils.findRequiredViewAsType(source, R.id.coin_graph_layout, "field 'coinGraphLayout'", LinearLayout.class);
    target.tvRabbit = Utils.findRequiredViewAsType(source, R.id.tv_rabbit, "field 'tvRabbit'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvRabish = Utils.findRequiredViewAsType(source, R.id.tv_rabish, "field 'tvRabish'", TextView.class);
    target.tvEatState = Utils.findRequiredViewAsType(source, R.id.tv_eat_state, "field 'tvEatState'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local before nulling the field lets the binding drop the fragment first and
    // still clear its fields below.
    FragmentRabbitHome target = this.target;
    // A second call finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field keeps the fragment from holding the old view tree after its view is
    // gone.
    target.jcoolGraph = null;
    target.invite_image = null;
    target.feed_image = null;
    target.tvMall = null;
    target.ivBackground = null;
    target.split = null;
    target.textview = null;
    target.messageLetter = null;
    target.titleLayout = null;
    target.split1 = null;
    target.carrot = null;
    target.carrottitle = null;
    target.rabbitCartonInfo = null;
    target.rabbitCarton = null;
    target.buttonLayout = null;
    target.coinGraphLayout = null;
    target.tvRabbit = null;
    target.tvDesc = null;
    target.tvRabish = null;
    target.tvEatState = null;
  }
}

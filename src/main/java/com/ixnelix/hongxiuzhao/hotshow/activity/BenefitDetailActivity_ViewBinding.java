/*
 * Binds BenefitDetailActivity's title-bar views by id and loads its title string. unbind clears
 * the three view fields but leaves the string in place, and it works only once per binder.
 */
package com.ixnelix.hongxiuzhao.hotshow.activity;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnelix.hongxiuzhao.R;

public class BenefitDetailActivity_ViewBinding implements Unbinder {
    private BenefitDetailActivity target;

    @UiThread
    public BenefitDetailActivity_ViewBinding(BenefitDetailActivity target) {
        // Uses the window's decor view as the lookup root, so the activity's content view must be
        // set before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BenefitDetailActivity_ViewBinding(BenefitDetailActivity target, View source) {
        this.target = target;

        // The lookup throws if the id is absent or the view is of another type. The description
        // string names the field in that error.
        target.titletextview = Utils.findRequiredViewAsType(source, R.id.titletextview, "field 'titletextview'", TextView.class);
        target.leftimageview = Utils.findRequiredViewAsType(source, R.id.leftimageview, "field 'leftimageview'", ImageView.class);
        target.rightimageview = Utils.findRequiredViewAsType(source, R.id.rightimageview, "field 'rightimageview'", ImageView.class);

        Context context = source.getContext();
        Resources res = context.getResources();
        target.benefit = res.getString(R.string.benefit);
    }

    @CallSuper
    @Override
    public void unbind() {
        BenefitDetailActivity target = this.target;
        // A second unbind throws, because the target reference was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titletextview = null;
        target.leftimageview = null;
        target.rightimageview = null;
    }
}

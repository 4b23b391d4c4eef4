/*
 * Connects FragmentUserLogin's two button fields to views in its layout, and sets them back to
 * null on unbind.
 */
package com.ixnelix.hongxiuzhao.hotshow.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnelix.hongxiuzhao.R;

public class FragmentUserLogin_ViewBinding implements Unbinder {
    private FragmentUserLogin target;

    @UiThread
    public FragmentUserLogin_ViewBinding(FragmentUserLogin target, View source) {
        this.target = target;

        // Throws IllegalStateException when a required id is absent or its view is not a Button,
        // naming the field in the message.
        target.login_button = Utils.findRequiredViewAsType(source, R.id.login_button, "field 'login_button'", Button.class);
        target.weixinlogin_button = Utils.findRequiredViewAsType(source, R.id.weixinlogin_button, "field 'weixinlogin_button'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FragmentUserLogin target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so any second unbind fails at once.
        this.target = null;

        target.login_button = null;
        target.weixinlogin_button = null;
    }
}

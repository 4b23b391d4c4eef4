/*
 * Binds SplashActivity's one resource string, the permission-denial message, through the Context
 * constructor, which the other two constructors delegate to. No views are looked up.
 */
package com.ixnelix.hongxiuzhao.hotshow;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.ixnelix.hongxiuzhao.R;

public class SplashActivity_ViewBinding implements Unbinder {

    @UiThread
    public SplashActivity_ViewBinding(SplashActivity target) {
        this(target, target);
    }

    @Deprecated
    @UiThread
    public SplashActivity_ViewBinding(SplashActivity target, View source) {
        // The view is used only to reach a Context for resources.
        this(target, source.getContext());
    }

    @UiThread
    public SplashActivity_ViewBinding(SplashActivity target, Context context) {
        Resources res = context.getResources();
        target.permissionDenial = res.getString(R.string.write_permission_denial);
    }

    /**
     * With no view fields to clear, unbind has nothing to do.
     */
    @CallSuper
    @Override
    public void unbind() {
    }
}

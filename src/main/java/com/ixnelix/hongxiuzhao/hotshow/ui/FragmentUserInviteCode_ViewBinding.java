/*
 * Connects FragmentUserInviteCode's three view fields to the views in its inflated layout, and
 * sets them back to null on unbind.
 */
package com.ixnelix.hongxiuzhao.hotshow.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnelix.hongxiuzhao.R;

public class FragmentUserInviteCode_ViewBinding implements Unbinder {
    private FragmentUserInviteCode target;

    @UiThread
    public FragmentUserInviteCode_ViewBinding(FragmentUserInviteCode target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException when the id is not found under
        // source or the view has the wrong class; the quoted text names the field in that message.
        target.skip = Utils.findRequiredViewAsType(source, R.id.skip, "field 'skip'", TextView.class);
        target.confirm = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'confirm'", Button.class);
        target.invite_code_edit = Utils.findRequiredViewAsType(source, R.id.invite_code_edit, "field 'invite_code_edit'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FragmentUserInviteCode target = this.target;
        // target is cleared before the fields, so a second unbind throws instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.skip = null;
        target.confirm = null;
        target.invite_code_edit = null;
    }
}

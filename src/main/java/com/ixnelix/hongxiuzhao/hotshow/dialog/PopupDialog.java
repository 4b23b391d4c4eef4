/*
 * Full-screen translucent dialog with a title, a message and one action button, plus 取消 for the
 * login prompt. create and showLoginDialog store the texts and the listener, and onCreate copies
 * them into the views when the dialog is first shown, so a field set after construction still
 * counts if it is set before show. show ignores a second call while visible and stretches the
 * window over the screen.
 */
package com.ixnelix.hongxiuzhao.hotshow.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.ixnelix.hongxiuzhao.R;
import com.ixnelix.hongxiuzhao.hotshow.activity.GeneralDetailActivity;

/**
 * 提示框
 * A message with one button; the button runs the listener given to create. showLoginDialog
 * offers the login page.
 */
public class PopupDialog extends Dialog {

    private String title;
    private String message;
    private String buttonText;
    /**
     * May be null, in which case a tap on the button does nothing.
     */
    private View.OnClickListener listener;
    /** Only the login prompt shows a 取消 button. */
    private boolean showCancel;

    private PopupDialog(@NonNull Context context, String title, String message, String buttonText,
                        View.OnClickListener listener) {
        super(context);
        this.title = title;
        this.message = message;
        this.buttonText = buttonText;
        this.listener = listener;
    }

    /**
     * Returns the dialog unshown. A null title hides the title line. The button does not dismiss
     * the dialog by itself; the listener decides.
     */
    public static PopupDialog create(Context context, String title, String message, String buttonText,
                                     View.OnClickListener listener) {
        return new PopupDialog(context, title, message, buttonText, listener);
    }

    /**
     * Tells the user to log in first; 去登录 opens the login page.
     */
    public static void showLoginDialog(Context context) {
        PopupDialog dialog = new PopupDialog(context, "提示", "您还没有登录，请先登录", "去登录", null);
        // Assigned after construction because the lambda refers to the dialog itself in order to
        // dismiss it.
        dialog.listener = v -> {
            dialog.dismiss();
            GeneralDetailActivity.startLogin(context);
        };
        // Set before show, since onCreate reads it when the dialog is first shown.
        dialog.showCancel = true;
        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(R.color.black_transparent_20);
        setContentView(R.layout.dialog_popup);

        TextView tvTitle = findViewById(R.id.popup_title);
        TextView tvMessage = findViewById(R.id.popup_message);
        Button button = findViewById(R.id.popup_button);
        Button cancel = findViewById(R.id.popup_cancel);

        if (title == null) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
        }
        tvMessage.setText(message);
        button.setText(buttonText);
        button.setOnClickListener(listener);
        // Without showCancel, the cancel button keeps its layout visibility and gets no listener.
        if (showCancel) {
            cancel.setVisibility(View.VISIBLE);
            cancel.setOnClickListener(v -> dismiss());
        }
    }

    @Override
    public void show() {
        // Calling show on a visible dialog does nothing, so dialogs never stack.
        if (isShowing()) {
            return;
        }
        super.show();
        // Set after super.show() so the translucent backdrop covers the whole screen.
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        // FILL plus MATCH_PARENT and zero decor padding make the window cover the screen edge to
        // edge.
        wl.gravity = Gravity.FILL;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(wl);
    }
}

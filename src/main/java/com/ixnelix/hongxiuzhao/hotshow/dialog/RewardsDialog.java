/*
 * A one-off full-screen dialog: the static show builds a new instance on each call, onCreate fills
 * in the message and wires 确定 to dismiss, and show stretches the window over the screen.
 */
package com.ixnelix.hongxiuzhao.hotshow.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ixnelix.hongxiuzhao.R;

/**
 * 奖励提示
 * Shows the reward message; 确定 closes it.
 */
public class RewardsDialog extends Dialog {

    private String message;

    /**
     * Private, so instances come only through the static show.
     */
    private RewardsDialog(@NonNull Context context, String message) {
        super(context);
        this.message = message;
    }

    public static void show(Context context, String message) {
        // Builds a new dialog on every call, so two calls stack two dialogs.
        new RewardsDialog(context, message).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(R.color.black_transparent_20);
        setContentView(R.layout.dialog_rewards);
        ((TextView) findViewById(R.id.rewards_message)).setText(message);
        findViewById(R.id.rewards_ok).setOnClickListener(v -> dismiss());
    }

    @Override
    public void show() {
        super.show();
        // Set after super.show() so the translucent backdrop covers the whole screen.
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        // FILL plus MATCH_PARENT and zero decor padding let the translucent window reach every
        // edge.
        wl.gravity = Gravity.FILL;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(wl);
    }
}

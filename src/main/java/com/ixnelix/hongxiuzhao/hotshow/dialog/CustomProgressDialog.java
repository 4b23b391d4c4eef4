/*
 * Shows a title-less loading dialog in the loading_dialog style, centered on screen, with an
 * optional tip text over the layout's own label. Back cancels it, which calls its own onCancel,
 * but a touch outside does not.
 */
package com.ixnelix.hongxiuzhao.hotshow.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ixnelix.hongxiuzhao.R;

/**
 * 自定义进度条
 */
public class CustomProgressDialog extends Dialog implements
		DialogInterface.OnCancelListener {

	private Context mContext;
	 private String tips;

	public CustomProgressDialog(Context context,String tips) {
		super(context, R.style.loading_dialog);
		this.tips=tips;
        this.mContext=context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView below, because a window feature cannot be requested once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.work_dialog_progress);
		// Null or empty tips leave the layout's text as it is.
		if(!TextUtils.isEmpty(tips)) {
			TextView pd_tips = findViewById(R.id.pd_tips);
			pd_tips.setText(tips);
		}
		setCancelable(true);
		setCanceledOnTouchOutside(false);
        setOnCancelListener(this);
        final Window window = getWindow();
        final WindowManager.LayoutParams wl = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        window.setAttributes(wl);
	}

	@Override
	public void onCancel(DialogInterface dialog) {

	}

}

/*
 * Shows a full-screen feeding panel where the user picks a carrot count with plus and minus
 * buttons and sends it to feed the rabbit. Two requests report to the listener passed in: the
 * last-feed lookup, sent when the dialog is created, and the feed request, sent on a tap on the
 * food image. The listener tells them apart by the request codes below. setText turns a last-feed
 * time in seconds into the label and needs the views that onCreate binds.
 */
package com.ixnelix.hongxiuzhao.hotshow.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixnelix.hongxiuzhao.R;
import com.ixnelix.hongxiuzhao.hotshow.myinterface.HttpMoreListener;
import com.ixnelix.hongxiuzhao.hotshow.ui.FragmentRabbitHome;
import com.ixnelix.hongxiuzhao.utils.HttpManager;
import com.ixnelix.hongxiuzhao.utils.NetUtils;
import com.ixnelix.hongxiuzhao.utils.PreferencesUtils;
import com.ixnelix.hongxiuzhao.utils.Util;

import java.util.HashMap;
import java.util.Map;

/**
 * 喂食兔子
 */
public class FeedRabbitDialog extends Dialog {

	@BindView(R.id.close_image)
	ImageView close_image;
	@BindView(R.id.add_carrot)
	ImageView add_carrot;
	@BindView(R.id.sub_carrot)
	ImageView sub_carrot;
	@BindView(R.id.edit_number)
	EditText edit_number;
	@BindView(R.id.iv_food)
	ImageView ivFood;
	@BindView(R.id.tv_time)
	TextView tvTime;
	View view;
	Activity activity;
	/**
	 * Receives the results of both requests; the int passed with each call tells it which one
	 * answered.
	 */
	private HttpMoreListener listener;
	/**
	 * 喂食请求
	 */
	private final static int RABBIT_FOOD=4;
	/**
	 * 检查兔子上次喂食的获取
	 */
	private final static int RABBIT_LASTEAT=7;
	/**
	 * Request body shared by both calls; it is cleared and refilled before the feed request.
	 */
	private Map<String, Object> map;

	public FeedRabbitDialog(Activity context, HttpMoreListener listener) {
		super(context);
        this.listener = listener;
        this.activity = context;
		view = LayoutInflater.from(context).inflate(R.layout.dialog_feed_rabbit, null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawableResource(R.color.black_transparent_20);
		setOwnerActivity(activity);
		setContentView(view);
		ButterKnife.bind(this);
		initView();
	}

	private void initView() {
		map = new HashMap<>();
		map.put("SessionKey", PreferencesUtils.getString(getContext(), "SessionKey"));
		// Sent once, when the dialog is first shown, since onCreate runs only then.
		HttpManager.MorePostData(getContext(), map, NetUtils.RABBIT_FOODLAST, listener, RABBIT_LASTEAT);
		close_image.setOnClickListener(view -> dismiss());
		add_carrot.setOnClickListener(view -> {
			String s = edit_number.getText().toString().trim();
			// An empty field counts as 0. No upper bound is applied.
			int number = (s.isEmpty() ? 0 : Integer.parseInt(s))+1;
			edit_number.setText(number+"");
		});
		sub_carrot.setOnClickListener(view -> {
			String s = edit_number.getText().toString().trim();
			// Minus stops at 0: "3" becomes "2", while "0" or an empty field is left unchanged.
			int number = s.isEmpty() ? 0 : Integer.parseInt(s);
			if (number==0){
				return;
			}
			edit_number.setText((number-1)+"");
		});
		ivFood.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String s = edit_number.getText().toString().trim();
				// Sends whatever number is in the field, including 0; an empty field sends 0.
				int number = s.isEmpty() ? 0 : Integer.parseInt(s);
				// The count goes to FragmentRabbitHome before the request is sent, without waiting
				// for its result.
				FragmentRabbitHome.setRadishDecrease(number);
				map.clear();
				map.put("SessionKey", PreferencesUtils.getString(getContext(), "SessionKey"));
				map.put("Count", number);
				// The dialog stays open after feeding.
				HttpManager.MorePostData(getContext(), map, NetUtils.RABBIT_FOOD, listener, RABBIT_FOOD);
			}
		});
	}

	@Override
	public void show() {
		if (isShowing()) {
			return;
		}
		super.show();
		// Set after super.show so the window fills the screen with no decor padding.
		WindowManager.LayoutParams wl = getWindow().getAttributes();
		wl.gravity = Gravity.FILL;
		wl.width = WindowManager.LayoutParams.MATCH_PARENT;
		wl.height = WindowManager.LayoutParams.MATCH_PARENT;
		getWindow().getDecorView().setPadding(0, 0, 0, 0);
		getWindow().setAttributes(wl);
	}

	public void setText(long lastFoodTime) {
		// The time arrives in seconds and is scaled to milliseconds, so 1500000000 becomes
		// 1500000000000 before Util.getLastTime formats it.
		String lastTime = Util.getLastTime(lastFoodTime*1000);
		tvTime.setText("上次喂食："+lastTime);
	}
}

/*
 * Lets the user pick a birth date on a full-screen calendar and sends it to the server. On success
 * the date is written into the cached member info and into the text view the caller passed in. The
 * view is inflated in the constructor, bound in onCreate, unbound in onStop, and bound again in
 * show when the fields were cleared. A tap on OK posts the request with this dialog as listener,
 * so OnSuccess or OnFail finishes the flow.
 */
package com.ixnelix.hongxiuzhao.hotshow.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ixnelix.hongxiuzhao.R;
import com.ixnelix.hongxiuzhao.hotshow.model.MemberInfo;
import com.ixnelix.hongxiuzhao.hotshow.myinterface.HttpListener;
import com.ixnelix.hongxiuzhao.utils.CacheData;
import com.ixnelix.hongxiuzhao.utils.HttpManager;
import com.ixnelix.hongxiuzhao.utils.NetUtils;
import com.ixnelix.hongxiuzhao.utils.PreferencesUtils;
import com.ixnelix.hongxiuzhao.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 日期选择
 */
public class DataDialog extends Dialog  implements HttpListener {
    View view;
    Activity activity;
    private Unbinder bind;
    /**
     * Caller's view that shows the birth date; it is updated only after the server accepts the
     * change.
     */
    private TextView textView;
    @BindView(R.id.tv_text)
    TextView tvText;
    @BindView(R.id.bu_ok)
    Button buOk;
    @BindView(R.id.bu_no)
    Button buNo;
    @BindView(R.id.cv_data)
    CalendarView cvData;
    private MemberInfo info;
    /**
     * Formatted date from the last OK tap, kept until the response arrives so that OnSuccess
     * writes the same value that was sent.
     */
    private String TEXT;

    public DataDialog(@NonNull Activity activity,TextView textView) {
        super(activity);
        this.activity = activity;
        this.textView=textView;
        view = LayoutInflater.from(activity).inflate(R.layout.dialog_data, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(R.color.black_transparent_20);
        setOwnerActivity(activity);
        setContentView(view);
        bind = ButterKnife.bind(this);
    }

    @Override
    public void show() {
        if (isShowing()) {
            return;
        }
        super.show();
        // Shown again after onStop, the dialog binds its views again; onCreate runs only once.
        if (cvData == null) {
            bind = ButterKnife.bind(this);
        }
        // Applied after super.show, once the window exists; the dialog then covers the whole
        // screen with no decor padding.
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.gravity = Gravity.FILL;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(wl);
    }

    @OnClick({R.id.bu_ok,  R.id.bu_no})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bu_ok:
                // getDate gives the selected day in epoch milliseconds, and the format below uses
                // the device's time zone, so a pick of 17 May 1990 yields "1990-05-17".
                long millis = cvData.getDate();
                Date date=new Date(millis);
                SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
                String birth = sdf.format(date);
                TEXT = birth;
                // The birth date is set on the cached info only in OnSuccess.
                info = CacheData.person.getInfo();
                Map<String, Object> map = new HashMap<>();
                map.put("SessionKey", PreferencesUtils.getString(activity, "SessionKey"));
                map.put("Birth", birth);
                HttpManager.PostData(activity, map, NetUtils.CHANGE_BIRTHDAY, this);
                break;
            case R.id.bu_no:
                dismiss();
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clears the bound fields, and show checks those fields to decide whether to bind again.
        bind.unbind();
    }

    @Override
    public void OnSuccess(JSONObject json) {
        ToastUtil.showTextToast(activity, "修改成功");
        info.setBirth(TEXT);
        CacheData.person.setInfo(info);
        textView.setText(TEXT);
        dismiss();
    }

    @Override
    public void OnFail(String msg) {
        ToastUtil.showTextToast(activity, msg);
    }
}

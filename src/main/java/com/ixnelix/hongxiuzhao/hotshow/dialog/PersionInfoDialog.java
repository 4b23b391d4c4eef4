/*
 * Edits one item of the member's profile in a full-screen dialog titled by the caller: the
 * nickname, the city or a postal address, chosen by the type passed in. onStart binds if needed,
 * shows the title and, when an existing address is being edited, pre-fills its text; onStop
 * unbinds. A tap on OK checks the input, builds the request for the chosen type and posts it with
 * this dialog as listener. OnSuccess then copies the accepted text into the cached member info and
 * into the caller's text view before closing.
 */
package com.ixnelix.hongxiuzhao.hotshow.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ixnelix.hongxiuzhao.R;
import com.ixnelix.hongxiuzhao.hotshow.model.MemberInfo;
import com.ixnelix.hongxiuzhao.hotshow.myinterface.HttpListener;
import com.ixnelix.hongxiuzhao.hotshow.ui.FragmentPersonalinfo;
import com.ixnelix.hongxiuzhao.misc.Constant;
import com.ixnelix.hongxiuzhao.utils.CacheData;
import com.ixnelix.hongxiuzhao.utils.HttpManager;
import com.ixnelix.hongxiuzhao.utils.NetUtils;
import com.ixnelix.hongxiuzhao.utils.PreferencesUtils;
import com.ixnelix.hongxiuzhao.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 个人资料
 */
public class PersionInfoDialog extends Dialog implements HttpListener {
    private String title;
    View view;
    Activity activity;
    private Unbinder bind;
    /**
     * Caller's label for the edited value; it is set to the new text only after a successful
     * response.
     */
    private TextView textView;
    /**
     * The code reacts only to Constant.PERSION_NAME, PERSION_CITY and PERSION_ADDRESS; with any
     * other value an OK tap sends nothing.
     */
    private int type;
    @BindView(R.id.tv_text)
    TextView tvText;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.bu_ok)
    Button buOk;
    @BindView(R.id.bu_no)
    Button buNo;
    private MemberInfo info;
    /**
     * Trimmed text from the last OK tap, kept for OnSuccess.
     */
    private String TEXT;
    /**
     * Address being edited; null when the dialog was built with the four-argument constructor.
     */
    private FragmentPersonalinfo.AddressBean bean;

    public PersionInfoDialog(@NonNull Activity activity, String title, TextView textView, int type) {
        super(activity);
        this.title = title;
        this.activity = activity;
        this.textView = textView;
        this.type = type;
        view = LayoutInflater.from(activity).inflate(R.layout.dialog_persioninfo, null);
    }


    /**
     * Use this form to edit an existing address: its Id, Name and Phone go into the request, and
     * its text pre-fills the field.
     */
    public PersionInfoDialog(@NonNull Activity activity, String title, TextView textView, int type,FragmentPersonalinfo.AddressBean address) {
        super(activity);
        this.title = title;
        this.activity = activity;
        this.textView = textView;
        this.type = type;
        this.bean=address;
        view = LayoutInflater.from(activity).inflate(R.layout.dialog_persioninfo, null);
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
    protected void onStart() {
        super.onStart();
        // A dialog shown again after onStop binds its views again; onCreate runs only once.
        if (tvText == null) {
            bind = ButterKnife.bind(this);
        }
        // Runs on every start, so the title and the pre-filled address are set again each time the
        // dialog is shown.
        tvText.setText(title);
        if (type==Constant.PERSION_ADDRESS&&bean!=null){
            etContent.setText(bean.Address);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        bind.unbind();
    }

    @Override
    public void show() {
        if (isShowing()) {
            return;
        }
        super.show();
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.gravity = Gravity.FILL;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(wl);
    }

    @OnClick({R.id.bu_ok, R.id.bu_no})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bu_ok:
                String content = etContent.getText().toString().trim();
                // Text of only spaces counts as empty, because it is trimmed first.
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.showTextToast(activity, "请输入内容");
                    return;
                }
                TEXT = content;
                // The cached info itself: a nickname is set on it only in OnSuccess.
                info = CacheData.person.getInfo();
                Map<String, Object> map = new HashMap<>();
                map.put("SessionKey", PreferencesUtils.getString(activity, "SessionKey"));
                switch (type) {
                    //修改昵称
                    case Constant.PERSION_NAME:
                        map.put("Nickname", content);
                        // The nickname goes into the cache only in OnSuccess.
                        HttpManager.PostData(activity, map, NetUtils.CHANGE_NAME, this);
                        break;
                    //修改所在地
                    case Constant.PERSION_CITY:
                        // Changes the city on the cached info object only; this branch sends no
                        // request.
                        info.setCity(content);
                        break;
                    //修改地址
                    case Constant.PERSION_ADDRESS:
                        // With a bean, the request updates that address under its own Id, name and
                        // phone. Without one, it sends Id 0 with the member's cached nickname and
                        // phone.
                        if (bean!=null){
                            map.put("Id", bean.Id);
                            map.put("Address",content);
                            map.put("Name", bean.Name);
                            map.put("Phone", bean.Phone);
                        }else {
                            map.put("Id", 0);
                            map.put("Address",content);
                            map.put("Name", CacheData.person.getInfo().getNickname());
                            map.put("Phone", CacheData.person.getInfo().getPhone());
                        }
                        HttpManager.PostData(activity, map, NetUtils.CHANGE_ADDRESS, this);
                        break;
                }
                break;
            case R.id.bu_no:
                dismiss();
                break;
        }
    }

    @Override
    public void OnSuccess(JSONObject json) {
        ToastUtil.showTextToast(activity, "修改成功");
        // Only a nickname change is written here; for an address, the cached info goes back
        // unchanged and only the label shows the new text.
        if (type == Constant.PERSION_NAME) {
            info.setNickname(TEXT);
        }
        // info was taken in onViewClicked before the request, so it is set by the time a response
        // arrives.
        CacheData.person.setInfo(info);
        textView.setText(TEXT);
        dismiss();
    }

    @Override
    public void OnFail(String msg) {
        ToastUtil.showTextToast(activity, msg);
    }
}

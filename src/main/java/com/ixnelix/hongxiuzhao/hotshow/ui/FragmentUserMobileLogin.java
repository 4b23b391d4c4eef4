/*
 * Phone login in two server steps: the user asks for an SMS code, and the typed code is checked
 * before any login is tried. A confirmed code leads to an invite-code lookup using the phone and
 * the WeChat code held in code. A new member is handed to the invite-code screen with Phone,
 * VerifyCode, Code and RefCode, while an existing member logs in here. On success the session key
 * is stored, a login event is posted and the activity finishes. Requesting a code starts a
 * 60-second countdown on a static timer, which locks the phone field and the button until it ends.
 */
package com.ixnelix.hongxiuzhao.hotshow.ui;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixnelix.hongxiuzhao.R;
import com.ixnelix.hongxiuzhao.hotshow.activity.GeneralDetailActivity;
import com.ixnelix.hongxiuzhao.hotshow.model.InvitedCodeBean;
import com.ixnelix.hongxiuzhao.hotshow.model.LogInBean;
import com.ixnelix.hongxiuzhao.hotshow.model.MessageEvent;
import com.ixnelix.hongxiuzhao.misc.LsLog;
import com.ixnelix.hongxiuzhao.network.HttpRequest;
import com.ixnelix.hongxiuzhao.utils.CacheData;
import com.ixnelix.hongxiuzhao.utils.DevicesUtils;
import com.ixnelix.hongxiuzhao.utils.NetUtils;
import com.ixnelix.hongxiuzhao.utils.PreferencesUtils;
import com.ixnelix.hongxiuzhao.utils.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentUserMobileLogin extends FragmentBase {
    private static final String TAG = "FragmentUserMobileLogin";
    /**
     * Static, so every instance shares one countdown; each timeoutButton call replaces it, and
     * onDestroy cancels whichever one is current.
     */
    static CountDownTimer timer;
    @BindView(R.id.get_verify_code)
    Button getVerifyCode;
    @BindView(R.id.et_phonenumber)
    EditText etPhonenumber;
    @BindView(R.id.verify_code)
    EditText verify_code;
    @BindView(R.id.private_pro)
    TextView private_pro;
    @BindView(R.id.bu_login)
    Button bu_login;

    String phoneNumber; //手机号码
    String verifyCode; //手机验证码
    String code; //微信登录码

    /**
     * Unlike FragmentUserLogin, arguments are created when either param is non-null, and the
     * missing one is stored as null.
     */
    public static FragmentUserMobileLogin newInstance(String param1, String param2) {
        FragmentUserMobileLogin fragment = new FragmentUserMobileLogin();
        if (param1 != null || param2 != null) {
            Bundle args = new Bundle();
            args.putString("param1", param1);
            args.putString("param2", param2);
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_user_login_phone, container, false);
        bindButterKnife(view);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // code comes from the inherited mParam1 and is re-read on each onStart; both the invite
        // lookup and the login send it later.
        code = mParam1;
        LsLog.i(TAG, "weixin_code = "+code);

        private_pro.setOnClickListener(view -> {
            startH5Activity("http://app.example/appweb/yinsixieyi.html", "隐私条款");
        });
    }

    @Override
    public void onDestroy() {
        // The countdown holds this fragment's views; it ends with the fragment.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    private void getSessionKeyNet(String deviceId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("Device", deviceId);
        final JSONObject jsonobject = new JSONObject(map);
        PostRequest request = OkGo.post(NetUtils.Login_Session).tag(this);
        request.upString(jsonobject.toString())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String responseStr = response.body();
                        try {
                            JSONObject object = new JSONObject(responseStr);
                            String Result = object.getString("Result");
                            if (Result.equals("0")) {
                                CacheData.SessionKey = object.getString("SessionKey");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }
                });
    }

    @OnClick({R.id.bu_login, R.id.get_verify_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.get_verify_code://获取验证码
                HashMap<String, Object> map = new HashMap<>();
                // The number is trimmed before isMobileNO, so leading or trailing spaces do not
                // cause a rejection.
                String cellphoneNumber = etPhonenumber.getText().toString().trim();
                if (DevicesUtils.isMobileNO(cellphoneNumber)) {
                    map.put("Phone", cellphoneNumber);
                    // The current CacheData.SessionKey is sent in the request body along with the
                    // phone.
                    map.put("SessionKey", CacheData.SessionKey);
                    getVerifyCode(map);
                } else {
                    ToastUtil.showTextToast(getContext(), "请输入正确的手机号码");
                }
                break;
            case R.id.bu_login://登陆或者注册
                // This button only starts the server check of the code; login follows from the
                // reply in startVerifyCode.
                startVerifyCode();
                break;
            default:
                break;
        }
    }

    private void startVerifyCode() {
        HashMap<String, String> map = new HashMap<>();
        // Both values are kept in fields because the async replies, and the bundle built in
        // handleInviteCode, read them later.
        phoneNumber = etPhonenumber.getText().toString().trim();
        verifyCode = verify_code.getText().toString().trim();

        // The phone is checked before the code, so when both are blank only the phone prompt
        // appears.
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtil.showTextToast(getContext(), "请输入您的手机号");
            return;
        }
        if (TextUtils.isEmpty(verifyCode)) {
            ToastUtil.showTextToast(getContext(), "请输入您的验证码");
            return;
        }

        map.put("Phone", phoneNumber);
        map.put("VerifyCode", verifyCode);

        JSONObject object = new JSONObject(map);
        PostRequest request = OkGo.post(NetUtils.EASY_VERIFY_CODE).tag(this);
        request.upString(object.toString())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String string = response.body();
                        try {
                            JSONObject object = new JSONObject(string);
                            // getString turns a numeric value into text, so a Result of 0 or "0"
                            // both match here.
                            String Result = object.getString("Result");
                            if (Result.equals("0")) {
                                // A missing Right throws into the catch, which only prints the
                                // trace, so the user sees no toast.
                                boolean Right = object.getBoolean("Right");
                                if (Right) {
                                    startGetInviteCode();
                                } else {
                                    ToastUtil.showTextToast(getContext(), "验证码错误");
                                }
                            } else {
                                String Description = object.getString("Description");
                                ToastUtil.showTextToast(getContext(), Description);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void startGetInviteCode() {
        HttpRequest.ResponseListener listener = new HttpRequest.ResponseListener<InvitedCodeBean>() {
            @Override
            public void onResponse(int result, InvitedCodeBean inviteCodeBean) {
                // Non-zero results end the flow with no message.
                if (result == 0) {
                    handleInviteCode(inviteCodeBean);
                }
            }
        };

        HttpRequest.getInviteCode(getContext(),
                phoneNumber,
                code,
                listener);
    }

    private void handleInviteCode(InvitedCodeBean inviteCodeBean) {
        if (inviteCodeBean.getIsNewMember()) {
            Bundle bundle = new Bundle();
            bundle.putInt("fragment", GeneralDetailActivity.FRAGMENT_USER_INVITE_CODE);
            bundle.putString("Phone", phoneNumber);
            bundle.putString("VerifyCode", verifyCode);
            bundle.putString("Code", code);
            // RefUID goes in as an int; FragmentUserInviteCode logs in at once when it is non-zero
            // and otherwise waits for input.
            bundle.putInt("RefCode", inviteCodeBean.getRefUID());
            GeneralDetailActivity.startActivity(getContext(), bundle);
            // This activity finishes after starting the invite-code one, so back does not return
            // to the phone form.
            getActivity().finish();
        } else {
            // This branch passes the field code used for the invite lookup, so a WeChat bind
            // links the account.
            startLogin(inviteCodeBean.getPhone(),
                    verifyCode, code, "" + inviteCodeBean.getRefUID());
        }
    }

    private void startLogin(String Phone,
                            String VerifyCode,
                            String code,
                            String RefCode) {
        HttpRequest.ResponseListener listener = new HttpRequest.ResponseListener<LogInBean>() {
            @Override
            public void onResponse(int result, LogInBean logInBean) {
                // Both HttpRequest's status and the reply's own Result must be 0 before the key is
                // saved.
                if (result == 0) {
                    if (logInBean.getResult() == 0) {
                        handleLoginSuccess(logInBean.getSessionKey());
                    } else {
                        ToastUtil.showTextToast(getContext(), logInBean.getDescription());
                    }
                } else {
                    ToastUtil.showTextToast(getContext(), "登录失败");
                }
            }
        };
        HttpRequest.setartLogin(getContext(),
                Phone,
                VerifyCode,
                code,
                RefCode,
                listener);
    }

    private void handleLoginSuccess(String sessionKey) {
        //保存登录的SessionKey
        PreferencesUtils.putString(getContext(), "SessionKey", sessionKey);
        CacheData.SessionKey = sessionKey;

        //发送通知
        MessageEvent messageEvent = new MessageEvent(MessageEvent.LOGIN_SUCCESSED, null);
        // The event goes out before the host activity is closed.
        EventBus.getDefault().post(messageEvent);

        getActivity().finish();
    }

    /**
     * 获取验证码
     */
    private void getVerifyCode(HashMap<String, Object> map) {
        // The map carries Phone and SessionKey from onViewClicked.
        JSONObject object = new JSONObject(map);
        PostRequest request = OkGo.post(NetUtils.Login_Message).tag(this);
        request.upString(object.toString())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String string = response.body();
                        try {
                            JSONObject object = new JSONObject(string);
                            String Result = object.getString("Result");
                            // Only "0" shows the sent text and starts the countdown. "-3" shows
                            // the server's Description and still starts the countdown; any other
                            // code shows the Description and leaves the button enabled.
                            if (Result.equals("0")) {
                                ToastUtil.showTextToast(getContext(), getResources().getString(R.string.message_send_success));
                                timeoutButton();
                            } else {
                                String Description = object.getString("Description");
                                ToastUtil.showTextToast(getContext(), Description);

                                if (Result.equals("-3")) {
                                    timeoutButton();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A non-JSON body, a missing Result, or a missing Description on an
                            // error reply shows the send-failed text, and the countdown does not
                            // start.
                            ToastUtil.showTextToast(getContext(), getResources().getString(R.string.message_send_failed));
                        }

                    }
                });
    }

    /**
     * 按钮倒计时60秒 改变按钮文字
     */
    private void timeoutButton() {
        //按钮置灰 不可点击
        getVerifyCode.setEnabled(false);
        // Locking the phone field as well keeps the number fixed for the whole countdown.
        etPhonenumber.setEnabled(false);
        // Runs 60000 ms in 1000 ms ticks, and the label shows whole seconds; for example, 59400 ms
        // left prints 59.
        timer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The label changes only while the fragment is visible; ticks that arrive while it
                // is hidden do nothing.
                if (isVisible()) {
                    getVerifyCode.setText(String.format(getString(R.string.left_time), millisUntilFinished / 1000));
                }
            }

            @Override
            public void onFinish() {
                // The button and phone field are re-enabled only if the fragment is visible when
                // the 60 seconds end.
                if (isVisible()) {
                    getVerifyCode.setText(getString(R.string.get_code));
                    getVerifyCode.setEnabled(true);
                    etPhonenumber.setEnabled(true);
                }

            }
        };
        timer.start();
    }

    /**
     * 打开网页
     */
    private void startH5Activity(String url, String title) {
        Bundle bundle = new Bundle();
        bundle.putInt("fragment", GeneralDetailActivity.FRAGMENT_H5_PAGE);
        bundle.putString("url", url);
        // The title is added only when non-empty; otherwise the bundle carries just the fragment
        // id and the url.
        if (!TextUtils.isEmpty(title)) {
            bundle.putString("title", title);
        }
        GeneralDetailActivity.startActivity(getContext(), bundle);
    }
}

/*
 * Finishes a phone login by sending one login request that carries an optional numeric referral
 * code. onStart sets up the two buttons and then reads Phone, VerifyCode, Code and RefCode from
 * the arguments; a non-zero RefCode there logs in straight away. Skip sends 0, and confirm sends
 * the parsed input. When the reply has Result 0, the session key is saved to preferences and
 * CacheData, a LOGIN_SUCCESSED event goes out on the default EventBus, and the host activity
 * finishes. Any other Result shows the server's Description.
 */
package com.ixnelix.hongxiuzhao.hotshow.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.ixnelix.hongxiuzhao.R;
import com.ixnelix.hongxiuzhao.hotshow.model.MessageEvent;
import com.ixnelix.hongxiuzhao.misc.LsLog;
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

public class FragmentUserInviteCode extends FragmentBase {
    private static final String TAG = "FragmentUserInviteCode";
    @BindView(R.id.skip)
    TextView skip;
    @BindView(R.id.confirm)
    Button confirm;
    @BindView(R.id.invite_code_edit)
    EditText invite_code_edit;

    /**
     * getArgs fills these three from the arguments; they stay null until then, and startLogin
     * sends whatever they hold at that moment.
     */
    String phone;
    String verifyCode;
    String code;
    /**
     * Sent as text in the request; 0 means no referral, and both the skip button and a failed
     * parse set it to 0 before logging in.
     */
    int refCode;

    /**
     * A null bundle leaves the arguments unset, and getArgs then reads nothing.
     */
    public static FragmentUserInviteCode newInstance(Bundle bundle) {

        FragmentUserInviteCode fragment = new FragmentUserInviteCode();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_user_invite_code, container, false);
        bindButterKnife(view);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Skip ignores whatever is typed in the field and logs in with no referral code.
        skip.setOnClickListener(view -> {
            refCode = 0;
            startLogin();
        });

        confirm.setOnClickListener(view -> {
            try {
                // parseInt throws on empty, non-numeric or out-of-int-range text. For example,
                // "12" gives 12, but "" or "99999999999" falls into the catch, which logs in with
                // 0, so a bad entry never blocks the login.
                refCode = Integer.parseInt(invite_code_edit.getText().toString());
                startLogin();
            } catch (Exception e) {
                refCode = 0;
                startLogin();
            }
        });

        // This runs after the listeners are set and again on every onStart. A non-zero RefCode
        // starts login once; it is then taken out of the arguments.
        getArgs();
    }

    private void getArgs() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        phone = bundle.getString("Phone");
        verifyCode = bundle.getString("VerifyCode");
        code = bundle.getString("Code");
        // getInt returns 0 when the key is absent, which matches the "no referral" value, so a
        // missing RefCode waits for the user.
        refCode = bundle.getInt("RefCode");

        LsLog.i(TAG, "phone = " + phone
                + ", verifyCode = " + verifyCode
                + ", code = " + code
                + ",refCode = " + refCode);

        if (refCode != 0) {
            bundle.remove("RefCode");
            startLogin();
        }
    }

    private void startLogin() {
        // Version is the package code as text and Device is CacheData.imei; phone, verifyCode and
        // code come from the arguments read in getArgs.
        HashMap<String, String> map = new HashMap<>();
        map.put("Phone", phone);
        map.put("VerifyCode", verifyCode);
        map.put("Code", code);
        map.put("RefCode", "" + refCode);
        map.put("Platform", "Android");
        map.put("Version", "" + DevicesUtils.packageCode(getContext()));
        map.put("Device", CacheData.imei);

        JSONObject object = new JSONObject(map);
        // The JSON text goes as the raw request body through upString, and the request is tagged
        // with this fragment.
        PostRequest request = OkGo.post(NetUtils.Login_Online).tag(this);
        request.upString(object.toString())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String string = response.body();
                        try {
                            JSONObject json = new JSONObject(string);
                            // getInt throws JSONException when Result is missing or not a number,
                            // which sends control to the catch and its failure toast.
                            int result = json.getInt("Result");
                            if (result == 0) {
                                // SessionKey is read only when Result is 0; if it is absent,
                                // getString throws and the user sees the failure toast instead.
                                String SessionKey = json.getString("SessionKey");
                                handleLoginSuccess(SessionKey);
                            } else {
                                String Description = json.getString("Description");
                                ToastUtil.showTextToast(getContext(), Description);
                            }
                        } catch (JSONException e) {
                            // A body that isn't JSON, or lacks a field, fails the login.
                            e.printStackTrace();
                            ToastUtil.showTextToast(getContext(), "登录失败");
                        }
                    }
                });
    }

    private void handleLoginSuccess(String sessionKey) {
        LsLog.i(TAG, "sessionKey received");

        // An empty key is only logged; it is still saved, the event is still posted and the
        // activity still finishes.
        if (TextUtils.isEmpty(sessionKey)) {
            LsLog.e(TAG, "sessionKey = " + sessionKey);
        }

        //保存登录的SessionKey
        PreferencesUtils.putString(getContext(), "SessionKey", sessionKey);
        // Preferences keep the key across restarts, and CacheData holds it for the running
        // process.
        CacheData.SessionKey = sessionKey;

        //发送通知
        MessageEvent messageEvent = new MessageEvent(MessageEvent.LOGIN_SUCCESSED, null);
        EventBus.getDefault().post(messageEvent);

        // The activity closes only after the key is stored and the event has been posted.
        getActivity().finish();
    }
}

/*
 * Shows and edits the signed-in user's profile: avatar, nickname, birthday, city, level, phone,
 * referrer, WeChat and Taobao link state, and shipping address. Each start fills the views from
 * the in-memory CacheData.person, requests the address list from the server, and re-registers a
 * receiver for the "authlogin" broadcast. Clicks open editing dialogs bound to the matching
 * TextView, the avatar picker, or a WeChat login request. The WeChat code is later picked up
 * through that broadcast, and the receiver posts it to the server.
 */
package com.ixnelix.hongxiuzhao.hotshow.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.baichuan.android.trade.adapter.login.AlibcLogin;
import com.alibaba.baichuan.android.trade.callback.AlibcLoginCallback;
import com.ixnelix.hongxiuzhao.R;
import com.ixnelix.hongxiuzhao.hotshow.activity.ImagePickActivity;
import com.ixnelix.hongxiuzhao.hotshow.dialog.DataDialog;
import com.ixnelix.hongxiuzhao.hotshow.dialog.PersionInfoDialog;
import com.ixnelix.hongxiuzhao.hotshow.model.MemberInfo;
import com.ixnelix.hongxiuzhao.hotshow.myinterface.HttpListener;
import com.ixnelix.hongxiuzhao.misc.Constant;
import com.ixnelix.hongxiuzhao.utils.CacheData;
import com.ixnelix.hongxiuzhao.utils.GlideUtils;
import com.ixnelix.hongxiuzhao.utils.HttpManager;
import com.ixnelix.hongxiuzhao.utils.NetUtils;
import com.ixnelix.hongxiuzhao.utils.PreferencesUtils;
import com.ixnelix.hongxiuzhao.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentPersonalinfo extends FragmentBase implements HttpListener {


    private static final String TAG = "FragmentPersonalinfo";
    @BindView(R.id.arrow_1)
    ImageView arrow1;
    @BindView(R.id.imageview_avatar)
    ImageView imageview_avatar;
    @BindView(R.id.arrow_2)
    ImageView arrow2;
    @BindView(R.id.arrow_3)
    ImageView arrow3;
    @BindView(R.id.arrow_4)
    ImageView arrow4;
    @BindView(R.id.switch1)
    Switch switch1;
    @BindView(R.id.arrow_5)
    ImageView arrow5;
    Unbinder unbinder;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.tv_level)
    TextView tvLevel;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.tv_wechat)
    TextView tvWechat;
    @BindView(R.id.tv_taobao)
    TextView tvTaobao;
    @BindView(R.id.rl_name)
    RelativeLayout rlName;
    @BindView(R.id.rl_birthday)
    RelativeLayout rlBirthday;
    @BindView(R.id.rl_city)
    RelativeLayout rlCity;
    @BindView(R.id.rl_wechat)
    RelativeLayout rlWechat;
    @BindView(R.id.rl_taobao)
    RelativeLayout rlTaobao;
    @BindView(R.id.rl_address)
    RelativeLayout rlAddress;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_invite)
    TextView tvInvite;
    private PersionInfoDialog dialog;
    private DataDialog dataDialog;
    private IWXAPI api;
    private AddressBean addressBean;
    private ReceiveBroadCast receiveBroadCast;

    /**
     * Both arguments are checked with the non-short-circuit &. The Bundle is attached only when
     * neither is null; otherwise the fragment has no arguments.
     */
    @SuppressWarnings({"WeakerAccess", "SameParameterValue"})
    public static FragmentPersonalinfo newInstance(String param1, String param2) {
        FragmentPersonalinfo fragmentPersonalinfo = new FragmentPersonalinfo();
        if (param1 != null & param2 != null) {
            Bundle args = new Bundle();
            args.putString("param1", param1);
            args.putString("param2", param2);
            fragmentPersonalinfo.setArguments(args);

        }
        return fragmentPersonalinfo;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_personal_info, container, false);
        bindButterKnife(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, not only the first, so returning to this screen refreshes the
        // fields from the cache and fetches the address again.
        initView();
        initlistener();
    }

    private void initlistener() {
        // The listener is attached after initView has set the switch from the cache, so that first
        // setChecked does not run it. It changes only the in-memory profile; nothing here sends
        // the new value to the server.
        switch1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                MemberInfo info = CacheData.person.getInfo();
                info.setAllowWatch(isChecked);
                CacheData.person.setInfo(info);
                CacheData.person.getInfo().setAllowWatch(isChecked);
            }
        });
    }

    private void initView() {
        // When CacheData.person is null the profile views keep their layout text, but the address
        // request and receiver registration below still happen.
        if (CacheData.person != null) {
            // The avatar source is chosen by priority: a picture id saved in preferences (any
            // value but -1), then a built-in avatar key found in the personal centre's map, and
            // otherwise the avatar string is loaded as an image address.
            if (PreferencesUtils.getInt(getContext(), Constant.USERPIC) != -1) {
                GlideUtils.LoadCircleImage(getContext(), PreferencesUtils.getInt(getContext(), Constant.USERPIC), imageview_avatar);
            } else if (FragmentPersonalCenter.avatarMap.containsKey(CacheData.person.getInfo().getAvatar())) {
                // A built-in avatar comes as avatar://N, mapped as the personal centre maps it.
                GlideUtils.LoadCircleImage(getContext(), FragmentPersonalCenter.avatarMap.get(CacheData.person.getInfo().getAvatar()), imageview_avatar);
            } else {
                GlideUtils.LoadCircleImage(getContext(), CacheData.person.getInfo().getAvatar(),
                        imageview_avatar);
            }
            tvInvite.setText(CacheData.person.getInfo().getRefNickname());
            tvName.setText(CacheData.person.getInfo().getNickname());
            tvBirthday.setText(CacheData.person.getInfo().getBirth());
            tvCity.setText(CacheData.person.getInfo().getCity());
            switch1.setChecked(CacheData.person.getInfo().isAllowWatch());
            // Only levels 1 to 3 have a label; any other value leaves tvLevel showing whatever it
            // held before.
            int level = CacheData.person.getInfo().getLevel();
            if (level == 1) {
                tvLevel.setText("V1");
            } else if (level == 2) {
                tvLevel.setText("V2");

            } else if (level == 3) {
                tvLevel.setText("V3");
            }
            tvNumber.setText(CacheData.person.getInfo().getPhone());
            // WeChat counts as linked ("已授权", authorised) when an account name is stored, and
            // otherwise shows "未授权" (not authorised). Taobao uses the same labels, testing for a
            // nonzero relation id.
            if (TextUtils.isEmpty(CacheData.person.getInfo().getAccountWechat())) {
                tvWechat.setText("未授权");
            } else {
                tvWechat.setText("已授权");
            }
            if (CacheData.person.getInfo().getRelationID() == 0) {
                tvTaobao.setText("未授权");
            } else {
                tvTaobao.setText("已授权");
            }
        }

        Map<String, Object> map = new HashMap<>();

        String sessionKey = PreferencesUtils.getString(getContext(), "SessionKey");

        map.put("SessionKey", sessionKey);

        // The reply arrives in this fragment's OnSuccess or OnFail, which is why the fragment
        // implements HttpListener.
        HttpManager.PostData(getContext(), map, NetUtils.GET_ADDRESS, this);

        // One receiver at a time: the one an earlier start registered goes first.
        if (receiveBroadCast != null) {
            getActivity().unregisterReceiver(receiveBroadCast);
        }
        receiveBroadCast = new ReceiveBroadCast();

        IntentFilter intentFilter = new IntentFilter();

        intentFilter.addAction("authlogin");

        // The receiver is registered on the activity, so it is unregistered there too: on the next
        // start and in onDestroy.
        getActivity().registerReceiver(receiveBroadCast, intentFilter);

    }

    @Override
    public void OnSuccess(JSONObject object) {
        try {
            // AddressList holds a JSON array as a string, so it is read as a string and then
            // parsed a second time with Gson into AddressBean objects.
            String addressList = object.getString("AddressList");
            Gson gson = new Gson();
            List<AddressBean> result = gson.fromJson(addressList, new TypeToken<List<AddressBean>>() {
            }.getType());

            // Only the first address is shown and remembered. An empty list leaves tvAddress and
            // addressBean unchanged, so the address dialog can receive null.
            if (result.size() > 0) {
                addressBean = result.get(0);
                tvAddress.setText(result.get(0).Address);
            }

        } catch (JSONException e) {
            // A reply without an AddressList key ends up here and is only printed.
            e.printStackTrace();
        }
    }

    @Override
    public void OnFail(String error) {

    }


    @OnClick({R.id.rl_wechat, R.id.rl_taobao, R.id.imageview_avatar, R.id.rl_city, R.id.rl_birthday, R
            .id.rl_name, R.id.rl_address})
    public void onViewClicked(View view) {
        // Each dialog case first dismisses any still-open dialog held in the same field. Name,
        // city and address share the dialog field, so opening one of them closes the others.
        switch (view.getId()) {
            case R.id.imageview_avatar:
                Intent intent = new Intent();
                intent.setClass(getContext(), ImagePickActivity.class);
                startActivity(intent);
                //跳转到修改头像
                break;
            case R.id.rl_name:
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
                // The dialog receives the TextView to update and a constant that says which
                // profile field it edits.
                dialog = new PersionInfoDialog(getActivity(), "昵称", this.tvName, Constant.PERSION_NAME);
                dialog.show();
                break;
            case R.id.rl_birthday:
                if (dataDialog != null) {
                    dataDialog.dismiss();
                    dataDialog = null;
                }
                dataDialog = new DataDialog(getActivity(), this.tvBirthday);
                dataDialog.show();
                break;
            case R.id.rl_city:
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
                dialog = new PersionInfoDialog(getActivity(), "所在地", this.tvCity, Constant.PERSION_CITY);
                dialog.show();
                break;
            case R.id.rl_wechat:
                weChatAuth();
                break;
            case R.id.rl_address:
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
                dialog = new PersionInfoDialog(getActivity(), "收货地址", this.tvAddress, Constant.PERSION_ADDRESS, addressBean);
                dialog.show();

                break;
            // Taobao linking is not started from here; the user only gets a toast asking them to
            // contact customer service.
            case R.id.rl_taobao:
                //小二授权逻辑
                ToastUtil.showTextToast(getContext(), "请联系客服");
                break;
            default:
                break;
        }
    }

    private void weChatAuth() {
        // The WeChat API object is created on the first tap and reused afterwards.
        if (api == null) {
            api = WXAPIFactory.createWXAPI(getContext(), Constant.WeChatAPPID, true);
        }
        SendAuth.Req req = new SendAuth.Req();

        // Requests the user-info scope. The resulting code is not returned here; ReceiveBroadCast
        // reads it from CacheData.weixinCode when the "authlogin" broadcast arrives.
        req.scope = "snsapi_userinfo";

        req.state = "wx_login_duzun";

        api.sendReq(req);
    }

    private void taobaoAuth() {
        AlibcLogin alibcLogin = AlibcLogin.getInstance();

        alibcLogin.showLogin(getActivity(), new AlibcLoginCallback() {

            @Override
            public void onFailure(int i, String s) {


            }

            @Override
            public void onSuccess() {


            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration made in initView.
        getActivity().unregisterReceiver(receiveBroadCast);
    }

    /**
     * Field names are capitalised to match the keys of the address JSON, because Gson maps values
     * by field name.
     */
    public class AddressBean {
        public String Address;
        public int Id;
        public String Name;
        public String Phone;
    }

    /**
     * An inner class so its callbacks can reach the fragment's tvWechat and getContext. It is both
     * the broadcast receiver and the listener for its own request.
     */
    class ReceiveBroadCast extends BroadcastReceiver implements HttpListener {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Sends the stored session key together with the WeChat code to the WeChat-binding
            // endpoint.
            Map<String, Object> map = new HashMap<>();

            String sessionKey = PreferencesUtils.getString(context, "SessionKey");

            map.put("SessionKey", sessionKey);
            map.put("Code", CacheData.weixinCode);

            HttpManager.PostData(context, map, NetUtils.AUTH_WECHAT, this);
        }

        @Override
        public void OnSuccess(JSONObject object) {
            // On success the label switches to authorised and a "授权成功" (authorisation succeeded)
            // toast is shown.
            tvWechat.setText("已授权");
            ToastUtil.showTextToast(getContext(), "授权成功");
        }

        @Override
        public void OnFail(String error) {

        }
    }
}

/*
 * Personal center screen. It shows the cached member's avatar, nickname, level badge, member ID
 * and three balances from CacheData.person, and sends taps on its rows to other activities.
 * onStart fills the data through initdata and then attaches every click listener. onResume starts
 * a Timer that runs a MessageTask every ten minutes, and that task's callback updates the unread
 * badge; onPause cancels the timer. Closing the withdraw dialog calls initdata again, so balances
 * redraw from the cache.
 */
package com.ixnelix.hongxiuzhao.hotshow.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ixnelix.hongxiuzhao.R;
import com.ixnelix.hongxiuzhao.hotshow.activity.CommonDetialActiuvity;
import com.ixnelix.hongxiuzhao.hotshow.activity.GeneralDetailActivity;
import com.ixnelix.hongxiuzhao.hotshow.activity.MemberBenefitActivity;
import com.ixnelix.hongxiuzhao.hotshow.activity.PersonalDetailActivity;
import com.ixnelix.hongxiuzhao.hotshow.activity.SettingActivity;
import com.ixnelix.hongxiuzhao.hotshow.activity.ShareActivity;
import com.ixnelix.hongxiuzhao.hotshow.dialog.WithDrawDialog;
import com.ixnelix.hongxiuzhao.misc.Constant;
import com.ixnelix.hongxiuzhao.misc.LsLog;
import com.ixnelix.hongxiuzhao.misc.MessageTask;
import com.ixnelix.hongxiuzhao.utils.CacheData;
import com.ixnelix.hongxiuzhao.utils.GlideUtils;
import com.ixnelix.hongxiuzhao.utils.NetUtils;
import com.ixnelix.hongxiuzhao.utils.PreferencesUtils;
import com.ixnelix.hongxiuzhao.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

public class FragmentPersonalCenter extends FragmentBase {

    private static final String TAG = "FragmentPersonalCenter";

    @BindView(R.id.setting)
    ImageView setting;
    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;
    @BindView(R.id.avatar)
    ImageView avatar;

    @BindView(R.id.tv_nowmoney)
    TextView tvNowmoney;
    @BindView(R.id.image_cash)
    ImageView imageCash;
    @BindView(R.id.draw_cash)
    TextView drawCash;
    @BindView(R.id.split)
    View split;
    @BindView(R.id.ll_other)
    LinearLayout llother;
    @BindView(R.id.personalTeam)
    LinearLayout personalTeam;
    @BindView(R.id.tv_other_earning)
    TextView tvOtherEarning;
    @BindView(R.id.split1)
    View split1;
    @BindView(R.id.ll_shoppingdetials)
    LinearLayout llShoppingdetials;
    @BindView(R.id.tv_shop_earning)
    TextView tvShopEarning;

    @BindView(R.id.rl_other_detial)
    RelativeLayout rlOtherDetial;
    @BindView(R.id.allOrder)
    RelativeLayout allOrder;
    @BindView(R.id.personalWallet)
    LinearLayout personalWallet;
    @BindView(R.id.image_order)
    ImageView imageOrder;
    @BindView(R.id.call_us)
    RelativeLayout call_us;
    @BindView(R.id.settings_layout)
    RelativeLayout settings_layout;
    @BindView(R.id.ll_mypublish)
    LinearLayout llMypublish;
    @BindView(R.id.rl_question_answer)
    RelativeLayout rl_question_answer;
    @BindView(R.id.ll_guide)
    LinearLayout llGuide;
    @BindView(R.id.message_letter)
    ImageView message_letter;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.enter)
    ImageView enter;
    @BindView(R.id.share_code)
    ImageView share_code;
    @BindView(R.id.member_benefit)
    TextView memberBenefit;
    @BindView(R.id.unread_message)
    TextView unread_message;
    @BindView(R.id.copy_invite)
    RelativeLayout copy_invite;
    @BindView(R.id.tv_invite)
    TextView tvInvite;
    private WithDrawDialog dialog;

     static Map<String, Integer> avatarMap = new HashMap<>();


    /**
     * Created lazily in getMessage, then cancelled and dropped in onPause, so each resume/pause
     * cycle owns at most one timer.
     */
    Timer messageTimer;

    static {
        avatarMap.put("avatar://0", R.mipmap.hongxiu01);
        avatarMap.put("avatar://1", R.mipmap.hongxiu02);
        avatarMap.put("avatar://2", R.mipmap.hongxiu03);
        avatarMap.put("avatar://3", R.mipmap.hongxiu04);
        avatarMap.put("avatar://4", R.mipmap.hongxiu05);
        avatarMap.put("avatar://5", R.mipmap.hongxiu06);
        avatarMap.put("avatar://6", R.mipmap.hongxiu07);
        avatarMap.put("avatar://7", R.mipmap.hongxiu08);
        avatarMap.put("avatar://8", R.mipmap.hongxiu09);
        avatarMap.put("avatar://9", R.mipmap.hongxiu10);
        avatarMap.put("avatar://10", R.mipmap.hongxiu11);
        avatarMap.put("avatar://11", R.mipmap.hongxiu12);
        avatarMap.put("avatar://12", R.mipmap.hongxiu13);
        avatarMap.put("avatar://13", R.mipmap.hongxiu14);
        avatarMap.put("avatar://14", R.mipmap.hongxiu15);
        avatarMap.put("avatar://15", R.mipmap.hongxiu16);
        avatarMap.put("avatar://16", R.mipmap.hongxiu17);
        avatarMap.put("avatar://17", R.mipmap.hongxiu18);
        avatarMap.put("avatar://18", R.mipmap.hongxiu19);
        avatarMap.put("avatar://19", R.mipmap.hongxiu20);
    }


    public static FragmentPersonalCenter newInstance(String param1, String param2) {
        FragmentPersonalCenter fragment = new FragmentPersonalCenter();
        // Arguments are set only when both params are non-null, the same way as in the other
        // fragments.
        if (param1 != null & param2 != null) {
            Bundle args = new Bundle();
            args.putString("param1", param1);
            args.putString("param2", param2);
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_personal_center, container, false);
        bindButterKnife(view);
        return view;
    }

    /**
     * Draws the default avatar first, so the view shows something even when no member is cached.
     * If person or info is missing it returns at once, and every field below keeps whatever it
     * showed before.
     */
    public void initdata() {
        //设置默认头像
        GlideUtils.LoadCircleImage(getContext(), R.mipmap.hongxiu02, avatar);
        if (null == CacheData.person || null == CacheData.person.getInfo()) return;
        tvInvite.setText( ""+CacheData.person.getInfo().getMemberID());
        GlideUtils.LoadCircleImage(getContext(), R.mipmap.hongxiu02, avatar);

        if (null != CacheData.person && null != CacheData.person.getInfo() && null != CacheData.person.getInfo().getAvatar()) {
            if (CacheData.person.getInfo().getAvatar().startsWith("http")) {
                GlideUtils.LoadCircleImage(getContext(), CacheData.person.getInfo().getAvatar(), avatar);
            } else {
                if (PreferencesUtils.getInt(getContext(), Constant.USERPIC) != -1) {
                    GlideUtils.LoadCircleImage(getContext(), PreferencesUtils.getInt(getContext(), Constant.USERPIC), avatar);
                } else {
                    Integer avatarRes = avatarMap.get(CacheData.person.getInfo().getAvatar());
                    if (null == avatarRes) {
                        GlideUtils.LoadCircleImage(getContext(), avatarMap.get("avatar://0"), avatar);
                    } else {
                        GlideUtils.LoadCircleImage(getContext(), avatarRes, avatar);
                    }
                }
            }
        } else {
            GlideUtils.LoadCircleImage(getContext(), R.mipmap.hongxiu02, avatar);
        }
        name.setText(CacheData.person.getInfo().getNickname());
        // Levels 1 to 3 each pick a right-hand drawable on the name; any other level leaves the
        // drawable the TextView already had.
        switch (CacheData.person.getInfo().getLevel()) {
            case 1:
                name.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.icon_level1), null);
                break;
            case 2:
                name.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_member_level), null);
                break;
            case 3:
                name.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.icon_level3), null);
                break;
        }
        CacheData.person.getInfo().getLevel();
        // Each balance is shown as ￥ followed by the string form of the value the getter returns,
        // with no extra formatting.
        tvNowmoney.setText("￥" + CacheData.person.getInfo().getBalance() );
        tvOtherEarning.setText("￥" +  CacheData.person.getInfo().getTotalOther() );
        tvShopEarning.setText("￥" + CacheData.person.getInfo().getTotalPromotion() );
    }


    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the fragment becomes visible, so the data is refreshed and each
        // setOnClickListener replaces the previous listener.
        initdata();
        avatar.setOnClickListener(v -> {
            PersonalDetailActivity.startActivity(getContext(), PersonalDetailActivity.PERSONAL_SETTING);
        });
        personalWallet.setOnClickListener(v -> {
            PersonalDetailActivity.startActivity(getContext(), PersonalDetailActivity.PERSONAL_WALLET);
        });

        personalTeam.setOnClickListener(v -> {
            PersonalDetailActivity.startActivity(getContext(), PersonalDetailActivity.PERSONAL_TEAM);
        });
        allOrder.setOnClickListener(v -> {
            PersonalDetailActivity.startActivity(getContext(), PersonalDetailActivity.PERSONAL_ORDERS);
        });
        call_us.setOnClickListener(v -> {
            PersonalDetailActivity.startActivity(getContext(), PersonalDetailActivity.PERSONAL_CAll_US);
        });


        share_code.setOnClickListener(v -> {
            ShareActivity.startActivity(getContext());
        });
        // Copies the member ID as plain text, the same value initdata shows in tvInvite.
        copy_invite.setOnClickListener(v -> {
            // Nothing to copy until the member has loaded.
            if (null == CacheData.person || null == CacheData.person.getInfo()) return;
            //获取剪贴板管理器：
            ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            // 创建普通字符型ClipData
            ClipData mClipData = ClipData.newPlainText("Label", "" + CacheData.person.getInfo().getMemberID());
            // 将ClipData内容放到系统剪贴板里。
            cm.setPrimaryClip(mClipData);
            ToastUtil.showTextToast(getContext(), "邀请码已经复制到剪贴板");
        });
        settings_layout.setOnClickListener(v -> {
            startActivity(new Intent(getContext(), SettingActivity.class));
        });
        llShoppingdetials.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), CommonDetialActiuvity.class);
                intent.putExtra("type", CommonDetialActiuvity.ShoppingDetails);
                startActivity(intent);
            }
        });

        rl_question_answer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle info = new Bundle();
                info.putString("url", NetUtils.question);
                info.putString("title", "常见问题");
                info.putInt("fragment", GeneralDetailActivity.FRAGMENT_H5_PAGE);
                GeneralDetailActivity.startActivity(getContext(), info);
            }
        });
        llMypublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle info = new Bundle();
                info.putString("url", NetUtils.ActivitiesBooking);
                info.putString("title", "官方活动");
                info.putInt("fragment", GeneralDetailActivity.FRAGMENT_H5_PAGE);
                GeneralDetailActivity.startActivity(getContext(), info);
            }
        });

        memberBenefit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getContext(), MemberBenefitActivity.class));
            }
        });
        drawCash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any earlier dialog is dismissed and dropped before a new one is made, so only
                // one withdraw dialog is referenced at a time.
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
                dialog = new WithDrawDialog(getActivity());
                // After a withdrawal dialog closes, initdata rereads CacheData so the balance
                // texts show the cached values again.
                dialog.setOnDismissListener(d -> initdata());
                dialog.show();
            }
        });
        // llother and rlOtherDetial both open CommonDetialActiuvity with BalanceOfOther, so both
        // rows lead to the same screen.
        llother.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), CommonDetialActiuvity.class);
                intent.putExtra("type", CommonDetialActiuvity.BalanceOfOther);
                startActivity(intent);
            }
        });
        llGuide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle info = new Bundle();
                info.putString("url", NetUtils.guide);
                info.putString("title", "新手指引");
                info.putInt("fragment", GeneralDetailActivity.FRAGMENT_H5_PAGE);
                GeneralDetailActivity.startActivity(getContext(), info);
            }
        });
        rlOtherDetial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), CommonDetialActiuvity.class);
                intent.putExtra("type", CommonDetialActiuvity.BalanceOfOther);
                startActivity(intent);
            }
        });
        message_letter.setOnClickListener(v -> {
            PersonalDetailActivity.startActivity(getContext(), PersonalDetailActivity.PERSONAL_MESSAGE);
        });


    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPause: polling runs only while the fragment is resumed.
        getMessage();
    }

    @Override
    public void onPause() {
        super.onPause();
        // A cancelled Timer cannot accept new tasks, so it is nulled here and getMessage builds a
        // fresh one on the next resume.
        if (null != messageTimer) {
            messageTimer.cancel();
            messageTimer = null;
        }
    }

    /**
     * Builds a new MessageTask on every call and schedules it with no delay and a period of 600000
     * ms, which is ten minutes. The listener is attached to the task right after scheduling.
     */
    private void getMessage() {
        MessageTask task = new MessageTask(getContext());
        if (null == messageTimer) {
            messageTimer = new Timer();
        }
        messageTimer.schedule(task, 0, 600000);
        task.setListener(bean -> {

            LsLog.i(TAG, "onListener bean .... " + bean.getDescription());
            int unreadSize = bean.getUnreadSize();
            // The badge view can be null once the views are cleared; the callback then returns
            // without touching the UI.
            if (null == unread_message) {
                return;
            }
            // Example: unreadSize 3 shows the badge with the text "3"; 0 hides it with GONE so it
            // takes no space.
            if (unreadSize != 0) {
                unread_message.setVisibility(View.VISIBLE);
                unread_message.setText("" + unreadSize);
            } else {
                unread_message.setVisibility(View.GONE);
            }

        });

    }
}

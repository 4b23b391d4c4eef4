/*
 * Backs the settings screen, where the clean row, the exit button and the back image all go
 * through onViewClicked, and the update row goes through its own lambda. Both destructive actions
 * first show the inner TipDialog, whose type value (1 for cache clearing, 2 for logout) picks what
 * its OK button does. The field mTipdialog holds the single dialog in use: each branch dismisses a
 * showing one before replacing it, and the dialog's buttons close it through that field. Logout
 * clears the in-memory session fields and the stored SessionKey, finishes every activity, then
 * starts MainActivity.
 */
package com.ixnelix.hongxiuzhao.hotshow.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixnelix.hongxiuzhao.R;
import com.ixnelix.hongxiuzhao.hotshow.MainActivity;
import com.ixnelix.hongxiuzhao.hotshow.dialog.PopupDialog;
import com.ixnelix.hongxiuzhao.network.HttpRequest;
import com.ixnelix.hongxiuzhao.utils.ActivityStackControlUtil;
import com.ixnelix.hongxiuzhao.utils.CacheData;
import com.ixnelix.hongxiuzhao.utils.DevicesUtils;
import com.ixnelix.hongxiuzhao.utils.FileUtils;
import com.ixnelix.hongxiuzhao.utils.PreferencesUtils;
import com.ixnelix.hongxiuzhao.utils.ToastUtil;
import com.ixnelix.hongxiuzhao.utils.Tool;

/**
 * Settings screen: clears the external cache dir and logs out, each behind a confirmation
 * TipDialog, and checks for a newer version of the app.
 */
public class SettingActivity extends BaseActivity {

    @BindView(R.id.background)
    ImageView background;
    @BindView(R.id.split)
    View split;
    @BindView(R.id.titletextview)
    TextView titletextview;
    @BindView(R.id.leftimageview)
    ImageView leftimageview;
    @BindView(R.id.rightimageview)
    ImageView rightimageview;
    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;
    @BindView(R.id.split1)
    View split1;
    @BindView(R.id.ll_clean)
    LinearLayout llClean;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.jiancha_gengxin)
    LinearLayout jianchaGengxin;
    @BindView(R.id.exit_btn)
    Button exitBtn;
    /**
     * The one confirmation dialog in use; TipDialog's buttons dismiss it through this field rather
     * than through themselves.
     */
    private TipDialog mTipdialog;
    /**
     * Recomputed on every tap of the clean row, so the prompt always shows the size at that
     * moment.
     */
    private long mcacheSize;
    private String mcacheSizeString;
    private PopupDialog mUpdateDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initdata writes to the view fields, so it must stay after the layout is set and init()
        // has run.
        setContentView(R.layout.setting_activity);


        init();
        initdata();
    }

    private void initdata() {
        tvVersion.setText(DevicesUtils.packageName(this));
        leftimageview.setImageResource(R.drawable.img_back);
        rightimageview.setVisibility(View.GONE);
        titletextview.setText("设置");
        // This row is not in the @OnClick list, so onViewClicked never sees it; it is wired here
        // instead.
        jianchaGengxin.setOnClickListener(v -> checkVersion());
    }

    /**
     * Asks the server for the latest version. A VERAndroid above this build's versionCode offers
     * URLAndroid, opened in the app's page view; otherwise the app is up to date.
     */
    private void checkVersion() {
        HttpRequest.getVersionCode(this, (code, bean) -> {
            // A transport error or a non-zero server result ends the check silently, with no
            // toast.
            if (code != 0 || bean.getResult() != 0) {
                return;
            }
            // For example, a server version of 12 against a build code of 11 offers the update,
            // while 11 or lower shows the up-to-date toast.
            if (bean.getVERAndroid() > DevicesUtils.packageCode(this)) {
                // The field is assigned before the button lambda can ever run, so the lambda's
                // dismiss reaches this same dialog.
                mUpdateDialog = PopupDialog.create(this, "发现新版本", "有新版本可以更新，是否前往下载？", "去更新", v -> {
                    mUpdateDialog.dismiss();
                    Bundle bundle = new Bundle();
                    // The fragment selector tells GeneralDetailActivity to open the page view,
                    // which loads the "url" entry.
                    bundle.putInt(GeneralDetailActivity.ARG_FRAGMENT, GeneralDetailActivity.FRAGMENT_H5_PAGE);
                    bundle.putString("url", bean.getURLAndroid());
                    bundle.putString(GeneralDetailActivity.ARG_TITLE, "版本更新");
                    GeneralDetailActivity.startActivity(this, bundle);
                });
                mUpdateDialog.show();
            } else {
                ToastUtil.showTextToast(this, "当前已是最新版本");
            }
        });
    }

    @OnClick({R.id.exit_btn, R.id.ll_clean, R.id.leftimageview})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.exit_btn:
                // A showing dialog is dismissed before it is replaced, so two confirmations never
                // stack.
                if (mTipdialog != null && mTipdialog.isShowing()) {
                    mTipdialog.dismiss();
                    mTipdialog = null;
                }
                // Type 2 makes the OK button log out.
                mTipdialog = new TipDialog(this, R.style.SettingDialog, "确定要退出登录吗？", "退出登录", 2);
                mTipdialog.show();
                // Called after show(), once the dialog window exists, so the dialog is sized to
                // its content.
                mTipdialog.getWindow().setLayout(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                break;

            case R.id.ll_clean:
                mcacheSize = FileUtils.getFolderSize(getExternalCacheDir());
                mcacheSizeString = FileUtils.getFormatSize(mcacheSize);
                // An empty cache (size 0) gets only a toast and no dialog.
                if (mcacheSize > 0) {
                    if (mTipdialog != null && mTipdialog.isShowing()) {
                        mTipdialog.dismiss();
                        mTipdialog = null;
                    }
                    // Type 1 makes the OK button delete the external cache dir; the prompt embeds
                    // the formatted size.
                    mTipdialog = new TipDialog(this, R.style.SettingDialog, "确定要将 " + mcacheSizeString + " 缓存清除吗？", "缓存清除", 1);
                    mTipdialog.show();
                    mTipdialog.getWindow().setLayout(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                } else {
                    ToastUtil.showTextToast(this, "无需清理缓存");
                }

                break;
            case R.id.leftimageview:
                finish();
                break;
        }
    }


    /**
     * Two-button confirmation whose OK action depends on type; any value other than 1 or 2 just
     * dismisses. Because it is an inner class, getExternalCacheDir, finish and startActivity
     * resolve to the enclosing activity.
     */
    class TipDialog extends Dialog {

        String content;
        String title;
        int type;
        Context context;

        /**
         * Leaves content and title null and type 0, so OK only dismisses.
         */
        public TipDialog(Context context) {
            super(context);
            this.context = context;
        }

        public TipDialog(Context context, int theme, String content, String title, int type) {
            super(context, theme);
            this.context = context;
            this.content = content;
            this.title = title;
            this.type = type;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Runs on the first show(), so the text set here comes from the constructor arguments.
            this.setContentView(R.layout.dialog_setting);

            TextView contentTextView = findViewById(R.id.content_textview);
            TextView tv_title = findViewById(R.id.tv_title);
            Button cancel_button = findViewById(R.id.bu_no);
            Button ok_button = findViewById(R.id.bu_ok);

            // Both buttons are forced visible whatever the layout's defaults are.
            cancel_button.setVisibility(View.VISIBLE);
            ok_button.setVisibility(View.VISIBLE);
            contentTextView.setText(content);
            tv_title.setText(title);

            //按钮确认
            ok_button.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (mTipdialog != null) {
                        mTipdialog.dismiss();
                    }
                    if (type == 1) {
                        Tool.deleteFile(getExternalCacheDir());
                        ToastUtil.showTextToast(SettingActivity.this, "缓存清理成功");
                    } else if (type == 2) {
                        // The in-memory session fields and the saved preference are both emptied
                        // before MainActivity starts, so neither still holds the old session.
                        CacheData.person = null;
                        CacheData.SessionKey = null;
                        CacheData.taobaoAccessToken = null;
                        // Every activity is finished first; the fresh MainActivity then becomes
                        // the only screen, and finish() ends this one too.
                        ActivityStackControlUtil.finishAllActivity();
                        PreferencesUtils.putString(SettingActivity.this, "SessionKey", "");

                        Intent  intent = new Intent(SettingActivity.this,MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
            });
            cancel_button.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (mTipdialog != null) {
                        mTipdialog.dismiss();
                    }
                }
            });
        }
    }

}

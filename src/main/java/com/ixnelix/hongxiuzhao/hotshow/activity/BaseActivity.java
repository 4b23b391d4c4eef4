/*
 * Base for the app's compat activities. It keeps each instance registered in
 * ActivityStackControlUtil while alive and reports resume and pause to the MobclickAgent analytics
 * SDK. On destroy it cancels OkGo requests tagged with the subclass's simple name. It also saves
 * and restores the shared session key across process loss. Subclasses call init() after
 * setContentView, because it binds views.
 */
package com.ixnelix.hongxiuzhao.hotshow.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.ixnelix.hongxiuzhao.R;
import com.ixnelix.hongxiuzhao.misc.LsLog;
import com.ixnelix.hongxiuzhao.utils.ActivityStackControlUtil;
import com.ixnelix.hongxiuzhao.utils.CacheData;
import com.lzy.okgo.OkGo;
import com.umeng.analytics.MobclickAgent;

import qiu.niorgai.StatusBarCompat;

public class BaseActivity extends AppCompatActivity {

    private static final String TAG = "BaseActivity";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStackControlUtil.add(this);
        LsLog.i(TAG,"onCreate");
    }

    @Override
    protected void onResume() {
        MobclickAgent.onResume(this);
        LsLog.i(TAG,"onResume");
        super.onResume();
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPause(this);
        super.onPause();
    }

    /**
     * The current layout must contain R.id.container. The replacement is not added to the back
     * stack, so Back closes the activity rather than undoing the swap.
     */
    public void tranToFragment(Fragment fragment){
        FragmentTransaction btran = getSupportFragmentManager().beginTransaction();
        btran.replace(R.id.container, fragment);
        btran.commit();
    }

    /**
     * Hides the action bar, makes the status bar translucent, and binds this activity's annotated
     * fields. The content view must already be set for view lookups to succeed.
     */
    protected void init(){
        if (getSupportActionBar() != null){
            getSupportActionBar().hide();
        }
        StatusBarCompat.translucentStatusBar(this,true);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // Only requests whose tag equals the concrete class's simple name are cancelled, for
        // example "CommonDetialActiuvity".
        OkGo.cancelTag(OkGo.getInstance().getOkHttpClient(),getClass().getSimpleName());
        super.onDestroy();
        ActivityStackControlUtil.remove(this);
    }


    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The saved key comes back only when the shared one was lost with the process; a key set
        // since by a newer activity stays.
        if (CacheData.SessionKey == null) {
            CacheData.SessionKey = savedInstanceState.getString("SessionKey");
        }
        LsLog.i(TAG,"onRestoreInstanceState " + (CacheData.SessionKey != null));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        LsLog.i(TAG,"onSaveInstanceState");
        // The shared key may be null here, and null is stored as is.
        outState.putString("SessionKey",CacheData.SessionKey);

    }
}

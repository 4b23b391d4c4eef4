/*
 * Runs the launch screen. It checks the storage permission and initialises the database, fills the
 * shared cache with a device id and the stored session key, and records the screen size. It then
 * routes to the welcome guide on first run, or to the main screen after a two-second timer. On API
 * 23 and up, routing may come later, from the permission result callback.
 */
package com.ixnelix.hongxiuzhao.hotshow;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.ButterKnife;

import com.ixnelix.hongxiuzhao.R;
import com.ixnelix.hongxiuzhao.database.DbHelper;
import com.ixnelix.hongxiuzhao.misc.Constant;
import com.ixnelix.hongxiuzhao.misc.LsLog;
import com.ixnelix.hongxiuzhao.utils.CacheData;
import com.ixnelix.hongxiuzhao.utils.PreferencesUtils;

import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends Activity {
    private static final String TAG = "SplashActivity";

    @BindString(R.string.write_permission_denial) String permissionDenial;
    private String imei;
    private Timer timer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        // goToMain can be reached from here and call finish() before initdata and gitScreenMetrics
        // run. finish() returns normally, so the rest of onCreate still executes.
        checkWritePermission();
        initdata();
        gitScreenMetrics();

    }

    private void initdata() {
        CacheData.imei = getDeviceID();
        // With a null default, an absent preference leaves the shared key null. Only its presence
        // is logged, never its value.
        CacheData.SessionKey = PreferencesUtils.getString(SplashActivity.this, "SessionKey",null);
        LsLog.i(TAG,"SessionKey present = " + (CacheData.SessionKey != null));
    }

    /**
     * Stores the default display's size in pixels in Constant's static fields, where other screens
     * can read it.
     */
    private void gitScreenMetrics() {
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        Constant.screenWidth = dm.widthPixels;
        Constant.screenHeight = dm.heightPixels;
    }

    private void goToMain() {
        // A missing "is_frist" preference counts as a first run. WelcomeGuideActivity writes it
        // false as soon as it opens.
        if (PreferencesUtils.getBoolean(SplashActivity.this, "is_frist", true)){
            WelcomeGuideActivity.startActivity(this);
            finish();
        }else {
            timer = new Timer();
            // The delay is 2000 ms. The scheduled task is the only route to the main screen on
            // this branch.
            timer.schedule(new MyTask(), 2000);
        }

    }

    @Override
    protected void onDestroy() {
        // Leaving during the delay cancels the pending start of the main screen.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    /**
     * java.util.Timer runs this on the timer's own background thread, not the UI thread. It opens
     * the main screen and closes the splash.
     */
    class MyTask extends TimerTask {

        @Override
        public void run() {
            Intent intent = new Intent(SplashActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }


    /**
     * A non-empty "imei" preference is returned at once. Otherwise a random 15-digit value is made
     * first, and it is kept whenever the real id can't be read yet.
     */
    private String getDeviceID() {
        imei = PreferencesUtils.getString(SplashActivity.this,"imei","");
        if (!TextUtils.isEmpty(imei)) return imei;
        imei = getRandomImei();

        TelephonyManager telephonyManager = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
        // On API 23+ without READ_PHONE_STATE, both permissions are requested with code 0, the
        // same code checkWritePermission uses. The random value is stored, so later launches reuse
        // it instead of asking the telephony service.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(SplashActivity.this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE}, 0);
                PreferencesUtils.putString(SplashActivity.this,"imei",imei);
                return imei;
            }
        }
        // Reached below API 23, or when the phone-state permission is held. The telephony id
        // replaces the random one in both the cache and the preferences.
        imei = telephonyManager.getDeviceId();
        PreferencesUtils.putString(SplashActivity.this,"imei",imei);
        return imei;
    }

    /**
     * Builds "86" plus 3 + 5 + 5 random digits, each part kept in range because Math.random() is
     * below 1. For example, 0.5 for every part gives 550, 55000 and 55000, so the result is
     * "865505500055000".
     */
    private String getRandomImei() {
        String head = (int)(Math.random()*900 + 100) + "";
        String middle = (int)(Math.random()*90000 + 10000) + "";
        String end = (int)(Math.random()*90000 + 10000) + "";
        return "86"+head+middle+end;
    }


    /**
     * Below API 23 permissions are granted at install, so the database is initialised and routing
     * is immediate. On 23+ this either initialises the database and routes, or prompts.
     */
    private void checkWritePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkWriteExternalStorage()){
                DbHelper.initDbManager(this);
            }else {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_PHONE_STATE}, 0);
            }
        }else {
            DbHelper.initDbManager(this);
            goToMain();
        }


    }

    /**
     * Has a side effect: when the write permission is held, it routes onward before returning
     * true. Below API 23 it always returns false.
     */
    private boolean checkWriteExternalStorage() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED){
                goToMain();
                return true;
            }
        }
        return false;
    }

   @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
       super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (int i = 0, len = permissions.length; i < len; i++) {
            LsLog.i(TAG,permissions[i] + " permission is " + grantResults[i]);
            // Only a granted write permission initialises the database and routes onward. If it is
            // refused, a toast is shown and the splash stays open.
            if (permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED ){
                    //init DbManager
                    DbHelper.initDbManager(this);
                    goToMain();
                } else {
                    LsLog.i(TAG,"refuse the permission.");
                    Toast.makeText(this,permissionDenial, Toast.LENGTH_LONG).show();
                }
            }
            // A refused phone-state permission only shows the toast. The random id saved earlier
            // stays in use.
            if (permissions[i].equals(Manifest.permission.READ_PHONE_STATE)){
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED ){
                    LsLog.i(TAG,"refuse the permission.");
                    Toast.makeText(this,permissionDenial, Toast.LENGTH_LONG).show();
                }
            }
        }
    }

}

/*
 * Withdrawal dialog tied to the member cached in CacheData. Each time it starts it shows the
 * cached balance. On confirm, withdraw checks the typed amount against that balance and posts it
 * with the stored session key, and this dialog receives the HttpListener reply itself. On success
 * it lowers the cached balance by the amount still in the field and closes; on failure it shows
 * the message and stays open.
 */
package com.ixnelix.hongxiuzhao.hotshow.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.ixnelix.hongxiuzhao.R;
import com.ixnelix.hongxiuzhao.hotshow.myinterface.HttpListener;
import com.ixnelix.hongxiuzhao.utils.CacheData;
import com.ixnelix.hongxiuzhao.utils.HttpManager;
import com.ixnelix.hongxiuzhao.utils.NetUtils;
import com.ixnelix.hongxiuzhao.utils.PreferencesUtils;
import com.ixnelix.hongxiuzhao.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 提现
 * The member enters a whole amount in yuan, at most the balance, and confirms; the request goes
 * to api/withdraw with SessionKey and Money.
 */
public class WithDrawDialog extends Dialog implements HttpListener {

    Activity activity;
    private TextView tvBalance;
    private EditText etMoney;

    public WithDrawDialog(@NonNull Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(R.color.black_transparent_20);
        // Ties the dialog to the activity that created it.
        setOwnerActivity(activity);
        setContentView(R.layout.dialog_withdraw);
        tvBalance = findViewById(R.id.withdraw_balance);
        etMoney = findViewById(R.id.withdraw_money);
        findViewById(R.id.withdraw_ok).setOnClickListener(v -> withdraw());
        findViewById(R.id.withdraw_cancel).setOnClickListener(v -> dismiss());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs on every show, so the balance text is refreshed from CacheData each time,
        // not only once.
        tvBalance.setText("可提现余额：￥" + balance());
    }

    @Override
    public void show() {
        // A second show while the dialog is visible is ignored.
        if (isShowing()) {
            return;
        }
        super.show();
        // Set after super.show() so the translucent backdrop covers the whole screen.
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.gravity = Gravity.FILL;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(wl);
    }

    /**
     * The member's balance in yuan; 0 while the member info has not arrived.
     */
    private int balance() {
        if (CacheData.person == null || CacheData.person.getInfo() == null) {
            return 0;
        }
        return CacheData.person.getInfo().getBalance();
    }

    private void withdraw() {
        String text = etMoney.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            ToastUtil.showTextToast(activity, "请输入提现金额");
            return;
        }
        // The field takes digits only, at most nine of them, so this always parses.
        int money = Integer.parseInt(text);
        // Checks run in order: empty, then non-positive, then over balance. With a balance of 50,
        // "60" gives 余额不足, "0" gives the must-be-positive toast, and "30" is sent.
        if (money <= 0) {
            ToastUtil.showTextToast(activity, "提现金额必须大于0");
            return;
        }
        if (money > balance()) {
            ToastUtil.showTextToast(activity, "余额不足");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        // The session key is read from preferences at the moment of the request.
        map.put("SessionKey", PreferencesUtils.getString(activity, "SessionKey"));
        map.put("Money", money);
        HttpManager.PostData(activity, map, NetUtils.GET_Money, this);
    }

    @Override
    public void OnSuccess(JSONObject json) {
        ToastUtil.showTextToast(activity, "提现申请已提交");
        // Keeps the cached balance in step without a refetch: with 50 before and 30 entered it
        // becomes 20, which onStart shows the next time.
        CacheData.person.getInfo().setBalance(balance() - Integer.parseInt(etMoney.getText().toString().trim()));
        dismiss();
    }

    @Override
    public void OnFail(String msg) {
        // The dialog stays open, so the member can correct the amount and try again.
        ToastUtil.showTextToast(activity, msg);
    }
}

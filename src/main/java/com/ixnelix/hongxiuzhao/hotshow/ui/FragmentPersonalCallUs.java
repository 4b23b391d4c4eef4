/*
 * A feedback form fragment. The user types a phone number and a message and picks a consulting
 * direction in a radio group. Tapping submit posts these values, the session key and the app
 * version code to NetUtils.CALL_US. The radio listener installed in initView writes ModuleId, and
 * onViewClicked reads it at send time, so the chosen direction reaches the request through that
 * field. HttpManager reports the outcome through the HttpListener callbacks; a success shows a
 * confirmation toast.
 */
package com.ixnelix.hongxiuzhao.hotshow.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.OnClick;

import com.ixnelix.hongxiuzhao.R;
import com.ixnelix.hongxiuzhao.hotshow.myinterface.HttpListener;
import com.ixnelix.hongxiuzhao.utils.DevicesUtils;
import com.ixnelix.hongxiuzhao.utils.HttpManager;
import com.ixnelix.hongxiuzhao.utils.NetUtils;
import com.ixnelix.hongxiuzhao.utils.PreferencesUtils;
import com.ixnelix.hongxiuzhao.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class FragmentPersonalCallUs extends FragmentBase implements HttpListener {

    private static final String TAG = "FragmentPersonalCallUs";
    @BindView(R.id.phone_informal)
    EditText phoneInformal;
    @BindView(R.id.consulting_direction)
    RadioGroup consultingDirection;
    @BindView(R.id.content)
    EditText content;
    @BindView(R.id.tv_sunmit)
    TextView tvSunmit;

    @BindColor(R.color.FontSelectedRed)
    int fontSelectedRed;
    @BindColor(R.color.PrimarySilver)
    int primarySilver;

    /**
     * Stays 0 if the user submits without choosing a radio button; otherwise it holds 10, 11 or 12
     * from the listener in initView.
     */
    private int ModuleId = 0;

    public static FragmentPersonalCallUs newInstance(String param1, String param2) {
        FragmentPersonalCallUs fragment = new FragmentPersonalCallUs();
        // Arguments are attached only when both params are non-null; the single & evaluates both
        // operands but gives the same result as &&.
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
        view = inflater.inflate(R.layout.fragment_personal_call_us, container, false);
        // The @BindView and @BindColor fields are only usable after this binding has run on the
        // inflated view.
        bindButterKnife(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every onStart; setOnCheckedChangeListener replaces the earlier listener, so
        // listeners never pile up.
        initView();
    }

    private void initView() {

        consultingDirection.setOnCheckedChangeListener((radioGroup, i) -> {
            // Example: checking agent_problem sets ModuleId to 10. Any other id leaves the
            // previous value in place.
            switch (i) {
                case R.id.line_report_cooperation:
                    ModuleId = 11;
                    break;
                case R.id.agent_problem:
                    ModuleId = 10;
                    break;
                case R.id.other:
                    ModuleId = 12;
                    break;
            }
        });
    }

    @OnClick(R.id.tv_sunmit)
    public void onViewClicked() {
        Map<String, Object> map = new HashMap<>();
        // Both inputs are trimmed, but empty strings are still sent; this method does no
        // validation before posting.
        String phone_informalString = phoneInformal.getText().toString().trim();
        String contentString = content.getText().toString().trim();
        map.put("Phone", phone_informalString);
        map.put("SessionKey", PreferencesUtils.getString(getContext(), "SessionKey"));
        map.put("ModuleId", ModuleId);
        map.put("Content", contentString);
        // The version code is turned into a String by concatenating it with "".
        map.put("Version", "" + DevicesUtils.packageCode(getContext()));
        HttpManager.PostData(getContext(), map, NetUtils.CALL_US, this);

    }

    @Override
    public void OnSuccess(JSONObject jsonObject) {
        // Shown on any success callback; the form fields are not cleared afterwards.
        ToastUtil.showTextToast(getContext(), "已收到您的反馈，我们会安排尽快处理");
    }

    @Override
    public void OnFail(String msg) {

    }
}

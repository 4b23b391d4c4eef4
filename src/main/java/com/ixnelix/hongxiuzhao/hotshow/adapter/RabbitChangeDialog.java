/*
 * Shows a confirm dialog asking whether to exchange the item described by content. On confirmation
 * it posts the stored session key and item id to the RABBIT_TO_GOOD endpoint through HttpManager.
 * The dialog is its own HttpListener, so the reply comes back to OnSuccess or OnFail, and both of
 * them dismiss it. Only success shows a toast. The cancel button dismisses the dialog without
 * sending any request.
 */
package com.ixnelix.hongxiuzhao.hotshow.adapter;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixnelix.hongxiuzhao.R;
import com.ixnelix.hongxiuzhao.hotshow.myinterface.HttpListener;
import com.ixnelix.hongxiuzhao.utils.HttpManager;
import com.ixnelix.hongxiuzhao.utils.NetUtils;
import com.ixnelix.hongxiuzhao.utils.PreferencesUtils;
import com.ixnelix.hongxiuzhao.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RabbitChangeDialog extends Dialog implements HttpListener {
    Context context;
    String content;
    int id;
    /**
     * This constructor sets neither content nor id, so content stays null and id stays 0 for the
     * prompt and the request.
     */
    public RabbitChangeDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * content is the item text placed into the prompt; id is sent as the ID parameter of the
     * exchange request.
     */
    public RabbitChangeDialog(Context context, int themeResId, String content, int id) {
        super(context, themeResId);
        this.context = context;
        this.content = content;
        this.id = id;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_setting);

        TextView content_textview = findViewById(R.id.content_textview);
        TextView tv_title = findViewById(R.id.tv_title);
        Button bu_no = findViewById(R.id.bu_no);
        Button bu_ok = findViewById(R.id.bu_ok);

        // Both choices are made visible here regardless of the layout's defaults.
        bu_no.setVisibility(View.VISIBLE);
        bu_ok.setVisibility(View.VISIBLE);
        content_textview.setText(content);
        tv_title.setText("商品兑换");
        content_textview.setText("是否兑换" + content);

        bu_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Map<String, Object> params = new HashMap<>();
                // The session key is read from preferences at click time, so the request carries
                // the login state that is current when the user confirms.
                params.put("SessionKey", PreferencesUtils.getString(context,"SessionKey"));
                params.put("ID", id);
                HttpManager.PostData(context, params, NetUtils.RABBIT_TO_GOOD,RabbitChangeDialog.this);
                // One exchange per dialog: the reply closes it.
                v.setEnabled(false);
            }
        });

        bu_no.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    @Override
    public void OnSuccess(JSONObject response) {
        ToastUtil.showTextToast(context,"恭喜您,商品兑换成功");
        dismiss();
    }

    @Override
    public void OnFail(String errMsg) {
        // A failed exchange closes the dialog without any message, and errMsg is not shown by this
        // class.
        dismiss();
    }
}

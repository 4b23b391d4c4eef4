package com.ixnelix.hongxiuzhao.hotshow.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ixnelix.hongxiuzhao.R;
import com.ixnelix.hongxiuzhao.hotshow.adapter.ImageAdapter;
import com.ixnelix.hongxiuzhao.hotshow.myinterface.HttpListener;
import com.ixnelix.hongxiuzhao.misc.Constant;
import com.ixnelix.hongxiuzhao.utils.HttpManager;
import com.ixnelix.hongxiuzhao.utils.NetUtils;
import com.ixnelix.hongxiuzhao.utils.PreferencesUtils;
import com.ixnelix.hongxiuzhao.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 选择用户头像。
 */

public class ImagePickActivity extends BaseActivity implements HttpListener{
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
    @BindView(R.id.gridview)
    GridView gridview;

    private Integer[] mImageIds = new Integer[]{R.mipmap.hongxiu01, R.mipmap.hongxiu02, R.mipmap.hongxiu03, R.mipmap.hongxiu04, R.mipmap.hongxiu05, R.mipmap.hongxiu06, R.mipmap.hongxiu07, R.mipmap.hongxiu08, R.mipmap.hongxiu09, R.mipmap.hongxiu10, R.mipmap.hongxiu11, R.mipmap.hongxiu12, R.mipmap.hongxiu13, R.mipmap.hongxiu14, R.mipmap.hongxiu15, R.mipmap.hongxiu16, R.mipmap.hongxiu17, R.mipmap.hongxiu18, R.mipmap.hongxiu19, R.mipmap.hongxiu20};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imagagepick);
        init();
        initview();
        initlistener();
    }

    private void initlistener() {
        leftimageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void initview() {
        leftimageview.setImageResource(R.drawable.img_back);
        rightimageview.setVisibility(View.GONE);
        titletextview.setText("用户头像");
        gridview.setAdapter(new ImageAdapter(this,mImageIds));
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stored for OnSuccess, which has no other way to know the pick; if a second cell
                // is tapped before the first reply, the later position is the one saved.
                PICPOSTION = position;
                Map<String, String> params = new HashMap<>();
                params.put("SessionKey", PreferencesUtils.getString(ImagePickActivity.this, "SessionKey"));
                params.put("Avatar", "avatar://"+position);
                HttpManager.PostData(ImagePickActivity.this, params, NetUtils.CHANGE_PIC,ImagePickActivity.this);
            }
        });
    }

    @Override
    public void OnSuccess(JSONObject jsonObject) {
        ToastUtil.showTextToast(this,"头像修改成功");
        // Continuing the example, position 3 stores R.mipmap.hongxiu04 under Constant.USERPIC.
        PreferencesUtils.putInt(this,Constant.USERPIC,mImageIds[PICPOSTION]);
        finish();
    }

    @Override
    public void OnFail(String msg) {

    }

    //选中是第几个图片
    private int PICPOSTION;
}

/*
 * Shares one goods image, either as the picture itself or as a link with a thumbnail, chosen by
 * the "shareType" extra. getItemBitmap reads the "bitmapUrl", "shareType" and "shareUrl" extras
 * once in onCreate, and Glide loads the image into imageview_goods. onViewClicked later takes its
 * bitmap straight from that view. Link mode, where shareType equals SHAREURL, hides the share
 * notice and sends a 99×99 thumbnail with the link.
 */
package com.ixnelix.hongxiuzhao.hotshow.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.ixnelix.hongxiuzhao.R;
import com.ixnelix.hongxiuzhao.hotshow.view.GeneralTitleView;
import com.ixnelix.hongxiuzhao.wxapi.WeixinUtil;

public class ShareGoodsActivity extends BaseActivity {

    /**
     * A null extra starts the screen with no extras, so getItemBitmap does nothing and no image
     * loads.
     */
    public static void startActivity(Context context, Bundle extra) {
        Intent intent = new Intent(context, ShareGoodsActivity.class);
        if (extra != null) {
            intent.putExtras(extra);
        }

        context.startActivity(intent);
    }

    @BindView(R.id.ll_share_friend)
    LinearLayout llShareFriend;
    @BindView(R.id.ll_share_allfriend)
    LinearLayout llShareAllfriend;
    @BindView(R.id.title)
    GeneralTitleView title;
    @BindView(R.id.imageview_goods)
    ImageView imageview_goods;
    @BindView(R.id.share_notify)
    TextView share_notify;
    /**
     * Starts as picture mode; getItemBitmap overwrites it with the "shareType" extra whenever
     * extras exist.
     */
    String shareType = "share_pic";
    String shareUrl;
    /**
     * The value a caller puts under "shareType" to ask for link sharing.
     */
    public static String SHAREURL = "share_url";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_goods);
        ButterKnife.bind(this);
        init();
        initTitle();
        getItemBitmap();
    }

    private void getItemBitmap() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String url = bundle.getString("bitmapUrl");
            if (!TextUtils.isEmpty(url)) {
                shareType = "share_pic";
                // Glide fills the view asynchronously; the image view is the only place the bitmap
                // is kept.
                Glide.with(this).load(url).into(imageview_goods);
            }
            // Any value other than SHAREURL, including a missing one, leads onViewClicked to
            // picture sharing.
            shareType = bundle.getString("shareType");
            if (SHAREURL.equals(shareType)) {
                share_notify.setVisibility(View.GONE);
                shareUrl = bundle.getString("shareUrl");
            }
        }
    }

    private void initTitle() {
        title.setTitle("");
        title.setLeftIcon(R.drawable.img_back);
        title.setBackgroundTransparent(true);
        title.setOnLeftIconClick(v -> finish());
    }


    @OnClick({R.id.ll_share_friend, R.id.ll_share_allfriend})
    public void onViewClicked(View view) {

        // Both share paths use the loaded image's bitmap; until it has loaded there is nothing to
        // share.
        if (!(imageview_goods.getDrawable() instanceof BitmapDrawable)) {
            return;
        }
        Bitmap bitmap = ((BitmapDrawable) imageview_goods.getDrawable()).getBitmap();

        switch (view.getId()) {
            case R.id.ll_share_friend:
                if (SHAREURL.equals(shareType)) {
                    // Link sharing sends a shrunk thumbnail, while picture sharing passes the full
                    // bitmap.
                    Bitmap thumbBitmap = createBitmapThumbnail(bitmap);
                    WeixinUtil.shareUrl(shareUrl, "红秀招", thumbBitmap, "快来领取你的专属福利", 0);
                } else {
                    WeixinUtil.sharePic(bitmap, "text", 0);
                }
                // The screen closes right after handing off the share, whichever row was tapped.
                finish();
                break;
            case R.id.ll_share_allfriend:
                if (SHAREURL.equals(shareType)) {
                    Bitmap thumbBitmap = createBitmapThumbnail(bitmap);
                    WeixinUtil.shareUrl(shareUrl, "红秀招", thumbBitmap, "快来领取你的专属福利", 1);
                } else {
                    WeixinUtil.sharePic(bitmap, "text", 1);
                }
                finish();
                break;
        }
    }

    /**
     * Scales each axis on its own to exactly 99×99, so the aspect ratio is not kept; a 400×200
     * image uses factors 0.2475 and 0.495. Filtering is on, to smooth the downscale.
     */
    public Bitmap createBitmapThumbnail(Bitmap bitMap) {
        int width = bitMap.getWidth();
        int height = bitMap.getHeight();
        int newWidth = 99;
        int newHeight = 99;
        // 计算缩放比例
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片
        bitMap = Bitmap.createBitmap(bitMap, 0, 0, width, height, matrix, true);
        return bitMap;
    }

}

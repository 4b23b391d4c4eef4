/*
 * Wraps Glide calls that load a URL or a drawable resource into an ImageView. Variants add a
 * centre crop with rounded corners, a circle crop, or a circle crop with a default image. Each
 * call starts a new request bound to the given context through Glide.with, so the request follows
 * that context's lifecycle.
 */
package com.ixnelix.hongxiuzhao.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.ixnelix.hongxiuzhao.R;

/**
 * Glide 加载图片：原图、圆角、圆形
 */
public class GlideUtils {
    /** 圆角半径，单位 dp */
    private static final int ROUND_RADIUS_DP = 5;

    public static void LoadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * 居中裁剪后加圆角
     */
    public static void LoadRoundImage(Context context, String url, ImageView imageView) {
        // CenterCrop runs before RoundedCorners, so the corners are cut from the cropped image
        // that fills the view. The radius is converted from dp: 5 dp at density 2 gives 10 px.
        RequestOptions options = new RequestOptions()
                .transform(new CenterCrop(), new RoundedCorners(BitMapUtil.dip2px(context, ROUND_RADIUS_DP)));
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    public static void LoadCircleImage(Context context, int resId, ImageView imageView) {
        // Loads a drawable resource with the same circle crop as the URL overload below.
        Glide.with(context).load(resId).apply(RequestOptions.circleCropTransform()).into(imageView);
    }

    public static void LoadCircleImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).apply(RequestOptions.circleCropTransform()).into(imageView);
    }

    /**
     * 加载中和加载失败时显示默认头像
     */
    public static void LoadCircleImagehasDefault(Context context, String url, ImageView imageView) {
        // One drawable serves both as the placeholder and as the error image, so the view shows
        // the same default from the start of the request through a failed end.
        RequestOptions options = RequestOptions.circleCropTransform()
                .placeholder(R.mipmap.hongxiu01)
                .error(R.mipmap.hongxiu01);
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    /**
     * 加载本地资源图片
     */
    public static void LoadImageWithLocation(Context context, int resId, ImageView imageView) {
        Glide.with(context).load(resId).into(imageView);
    }
}

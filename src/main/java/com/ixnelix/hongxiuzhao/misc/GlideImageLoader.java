/*
 * Adapts Glide to the banner library's ImageLoader so banner images load through Glide.
 */
package com.ixnelix.hongxiuzhao.misc;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {
    /**
     * Hands the path object to Glide unchanged, whatever its type.
     */
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        //Glide 加载图片简单用法
        Glide.with(context).load(path).into(imageView);

    }
}

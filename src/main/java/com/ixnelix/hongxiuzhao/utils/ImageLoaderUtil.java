/*
 * Thin wrappers around the Universal Image Loader singleton, plus one set of display options.
 * getPhotoImageOption builds options that cache in memory and on disk and show a default banner
 * while loading, on failure or for an empty URI. The displayImage overloads pass those options,
 * and optionally a listener, to the shared loader.
 */
package com.ixnelix.hongxiuzhao.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.ixnelix.hongxiuzhao.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class ImageLoaderUtil {

    /**
     * The context is not used; the library singleton must already be initialized with a
     * configuration before the display calls.
     */
    public static ImageLoader getImageLoader(Context context) {
        return ImageLoader.getInstance();
    }

    /**	 * 系统头像设置 */
    public static DisplayImageOptions getPhotoImageOption() {
        // Handed to the downloader as extra data for each request made with these options.
        Integer stubId = 1;
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageForEmptyUri(R.drawable.banner_default)
                .showImageOnFail(R.drawable.banner_default)
                .showImageOnLoading(R.drawable.banner_default)
                .extraForDownloader(stubId)// 需要的额外信息
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        return options;
    }
    /**   * 加载图片 */
    public static void displayImage(
            Context mContext,
            ImageView imageView, String uri,
            DisplayImageOptions options
    ) {
        getImageLoader(mContext).displayImage(uri, imageView, options);
    }
    /**    * 加载图片 */
    public static void displayImage(Context mContext, ImageView imageView, String uri,
            DisplayImageOptions options, ImageLoadingListener listener) {
        // The listener receives the loading callbacks for this one request.
        getImageLoader(mContext).displayImage(uri, imageView, options, listener);
    }
}

/* Stand-in for the banner library's ImageLoader (com.youth.banner.loader): loads one page's image. */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public ImageLoader() {
    }

    /** Shows path (one item of Banner.setImages) in imageView. */
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}

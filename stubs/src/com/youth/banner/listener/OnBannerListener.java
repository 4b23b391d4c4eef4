/* Stand-in for the banner library's click listener (com.youth.banner.listener), taken by Banner.setOnBannerListener. */
package com.youth.banner.listener;

public interface OnBannerListener {

    void OnBannerClick(int position);
}

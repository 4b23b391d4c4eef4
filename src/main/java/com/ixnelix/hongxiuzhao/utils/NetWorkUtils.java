/*
 * Reports the kind of active network and records in CacheData.hasNet whether one is usable. Wi-Fi,
 * mobile and Ethernet give 1, 0 and 9, which match ConnectivityManager's own type constants;
 * anything else gives -1 and sets hasNet false.
 */
package com.ixnelix.hongxiuzhao.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWorkUtils {
    /** 无网络*/
    public static final int NETWORK_NONE = -1;
    /** wifi网络*/
    private static final int NETWORK_WIFI = 1;
    /**移动数据*/
    private static final int NETWORK_MOBILE= 0;
    /**有线网络*/
    private static final int TYPE_ETHERNET = 9;

    /**
     * 获取网络状态
     * @param context 上下文
     * @return 网络类型
     */
    public static int getNetWorkState(Context context){
        ConnectivityManager manager =  (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netWorkInfo = manager.getActiveNetworkInfo();
        // No active network, or one not yet connected, counts as none.
        if(netWorkInfo == null || !netWorkInfo.isConnected()) {
            CacheData.hasNet = false;
            return NETWORK_NONE;
        }

        if(netWorkInfo.getType()==ConnectivityManager.TYPE_WIFI){
            CacheData.hasNet = true;
            return NETWORK_WIFI;
        } else if (netWorkInfo.getType()==ConnectivityManager.TYPE_MOBILE) {
            CacheData.hasNet = true;
            return NETWORK_MOBILE;
        } else if (netWorkInfo.getType() == ConnectivityManager.TYPE_ETHERNET){
            CacheData.hasNet = true;
            return TYPE_ETHERNET;
        }
        // Other connected types, such as Bluetooth or VPN, are treated as no network.
        CacheData.hasNet = false;
        return NETWORK_NONE ;
    }
}

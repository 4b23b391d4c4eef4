package com.ixnelix.hongxiuzhao.hotshow.myinterface;

import org.json.JSONObject;

/**
 * Like HttpListener, but both callbacks also carry the position the request belongs to.
 */
public interface HttpMoreListener {
    void OnSuccess(JSONObject jsonObject,int postion);
    void OnFail(String string,int postion);
}

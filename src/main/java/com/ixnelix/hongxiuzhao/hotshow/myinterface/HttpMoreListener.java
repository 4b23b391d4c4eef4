package com.ixnelix.hongxiuzhao.hotshow.myinterface;

import org.json.JSONObject;

/**
 * Like HttpListener, but both callbacks also carry the tag the request was sent with.
 */
public interface HttpMoreListener {
    void OnSuccess(JSONObject jsonObject,int tag);
    void OnFail(String string,int tag);
}

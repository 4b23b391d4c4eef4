/*
 * Callback pair for an HTTP request: parsed JSON on success, a message on failure.
 */
package com.ixnelix.hongxiuzhao.hotshow.myinterface;

import org.json.JSONObject;

public interface HttpListener {
    void OnSuccess(JSONObject jsonObject);

    void OnFail(String string);
}

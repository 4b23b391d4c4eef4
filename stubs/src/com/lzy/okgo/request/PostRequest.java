/* Stand-in for OkGo's PostRequest (com.lzy.okgo.request): a POST whose body is the upString text. */
package com.lzy.okgo.request;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PostRequest<T> extends Request<T> {

    private static final MediaType TEXT = MediaType.parse("text/plain;charset=utf-8");

    private String content = "";

    public PostRequest(String url) {
        super(url);
    }

    public PostRequest<T> tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public PostRequest<T> upString(String content) {
        this.content = content;
        return this;
    }

    @Override
    okhttp3.Request buildRequest() {
        return new okhttp3.Request.Builder()
                .url(url)
                .tag(tag)
                .post(RequestBody.create(TEXT, content))
                .build();
    }
}

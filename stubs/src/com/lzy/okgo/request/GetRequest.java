/* Stand-in for OkGo's GetRequest (com.lzy.okgo.request): a plain GET. */
package com.lzy.okgo.request;

public class GetRequest<T> extends Request<T> {

    public GetRequest(String url) {
        super(url);
    }

    public GetRequest<T> tag(Object tag) {
        this.tag = tag;
        return this;
    }

    @Override
    okhttp3.Request buildRequest() {
        return new okhttp3.Request.Builder()
                .url(url)
                .tag(tag)
                .get()
                .build();
    }
}

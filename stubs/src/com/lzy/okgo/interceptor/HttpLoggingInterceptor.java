/* Stand-in for OkGo's HttpLoggingInterceptor (com.lzy.okgo.interceptor): logs each call through java.util.logging. */
package com.lzy.okgo.interceptor;

import java.io.IOException;
import java.util.logging.Logger;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;

/**
 * BASIC logs method, URL and reply code; HEADERS adds the headers; BODY adds the request and
 * reply bodies. Everything goes to the Logger named by the tag, at the colour level.
 */
public class HttpLoggingInterceptor implements Interceptor {

    public enum Level {
        NONE, BASIC, HEADERS, BODY
    }

    private final Logger logger;
    private Level printLevel = Level.NONE;
    private java.util.logging.Level colorLevel = java.util.logging.Level.INFO;

    public HttpLoggingInterceptor(String tag) {
        logger = Logger.getLogger(tag);
    }

    public void setPrintLevel(Level level) {
        printLevel = level;
    }

    public void setColorLevel(java.util.logging.Level level) {
        colorLevel = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (printLevel == Level.NONE) {
            return chain.proceed(request);
        }
        StringBuilder out = new StringBuilder("--> ").append(request.method()).append(' ').append(request.url());
        if (printLevel == Level.HEADERS || printLevel == Level.BODY) {
            out.append('\n').append(request.headers());
        }
        if (printLevel == Level.BODY && request.body() != null) {
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            out.append('\n').append(buffer.readUtf8());
        }
        logger.log(colorLevel, out.toString());

        Response response = chain.proceed(request);
        out = new StringBuilder("<-- ").append(response.code()).append(' ').append(response.request().url());
        if (printLevel == Level.HEADERS || printLevel == Level.BODY) {
            out.append('\n').append(response.headers());
        }
        if (printLevel == Level.BODY) {
            // Logs any reply body in full as text, unlike OkGo's interceptor, which prints only
            // plain-text bodies and marks the others as omitted.
            out.append('\n').append(response.peekBody(Long.MAX_VALUE).string());
        }
        logger.log(colorLevel, out.toString());
        return response;
    }
}

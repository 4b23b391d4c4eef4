/*
 * Verifies HTTPS host names by delegating each check to HttpsURLConnection's default hostname
 * verifier.
 */
package com.ixnelix.hongxiuzhao.utils;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class SafeHostnameVerifier implements HostnameVerifier {
    @Override
    public boolean verify(String s, SSLSession sslSession) {
        // The default is fetched on each call, so a later change of the default takes effect here.
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
    }
}

/*
 * A DELETE request that can carry a body, since its base class lets a request entity be set.
 */
package com.example.jiebao.http;

import java.net.URI;

import cz.msebera.android.httpclient.client.methods.HttpEntityEnclosingRequestBase;

/**
 * 可以带请求体的 DELETE 请求
 */
public class HttpDeleteWithBody extends HttpEntityEnclosingRequestBase {

    public static final String METHOD_NAME = "DELETE";

    public HttpDeleteWithBody(String uri) {
        super();
        // URI.create throws IllegalArgumentException on a malformed string.
        setURI(URI.create(uri));
    }

    @Override
    public String getMethod() {
        return METHOD_NAME;
    }
}

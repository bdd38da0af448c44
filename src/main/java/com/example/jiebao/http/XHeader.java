/*
 * A name/value request header whose only addition to its parent is a public constructor.
 */
package com.example.jiebao.http;

import cz.msebera.android.httpclient.message.BasicHeader;

/**
 * 请求头，名字和值在创建时确定
 */
public class XHeader extends BasicHeader {

    public XHeader(String name, String value) {
        super(name, value);
    }
}

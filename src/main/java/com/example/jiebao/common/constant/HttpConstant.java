/*
 * Network request constants: company and product identifiers plus the server host.
 */
package com.example.jiebao.common.constant;

/**
 * Describe:网络请求相关常量
 */
public class HttpConstant {
    //常用的公共配置，以方便修改
    public static final String COMPANY_ID = "YOUR_COMPANY_ID";
    public static final String PRODUCT_ID = "YOUR_PRODUCT_ID";

    //服务器的地址
    public static final String HOST = "";
}

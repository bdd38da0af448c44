/*
 * Each call builds a fresh Gson, and the date pattern applies to Date fields both when reading and
 * when writing.
 */
package com.example.jiebao.http;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * 网络层共用的工具
 */
public class Public {

    /**
     * 解析接口返回的 Gson，日期按 "yyyy-MM-dd HH:mm:ss" 读写
     */
    public static Gson getGsonDetTime() {
        return new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
    }
}

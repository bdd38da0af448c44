/*
 * Lazily created singleton that holds a weak reference to a Context and a public list of
 * GizWifiDevice objects. init must run first: it stores the context and replaces the list with a
 * new empty one, so calling it again drops any earlier entries.
 */
package com.example.jiebao.common.manage;

import android.content.Context;

import com.gizwits.gizwifisdk.api.GizWifiDevice;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class DiscoverDeviceManager {

    private static final String TAG = "DiscoverDeviceManager";

    private WeakReference<Context> mContext;

    /**
     * Public and mutable, so callers fill and read it directly; it is null until init.
     */
    public List<GizWifiDevice> mDevices;

    private static class LazyHolder {
        private static final DiscoverDeviceManager INSTANCE = new DiscoverDeviceManager();
    }

    /**
     * 静态内部类单例获得实例
     */
    public static DiscoverDeviceManager getInstance() {
        return LazyHolder.INSTANCE;
    }


    public void init(Context context) {
        this.mContext = new WeakReference<>(context);
        this.mDevices = new ArrayList<>();
    }

    /**
     * 获取context
     */
    public Context getContext() {
        if (this.mContext == null || this.mContext.get() == null) {
            throw new NullPointerException("context is null");
        }
        return this.mContext.get();
    }

}

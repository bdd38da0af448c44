/*
 * Singleton that shows toasts from any thread. Calls made on the main thread show immediately;
 * calls from other threads are posted to a Handler on the main looper. Short toasts always use the
 * application context.
 */
package com.example.jiebao.common.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.example.jiebao.JieBaoApp;

/**
 * Toast 工具。短 Toast 用应用的 Context 显示，可以在任意线程调用。
 */
public class ToastUtil {

    /**
     * The holder class is initialised on the first getInstance call. JVM class initialisation
     * guarantees exactly one instance, without any locking.
     */
    private static class LazyHolder {
        private static final ToastUtil INSTANCE = new ToastUtil();
    }

    /**
     * Bound to the main looper, so posted toasts always run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private ToastUtil() {
    }

    public static ToastUtil getInstance() {
        return LazyHolder.INSTANCE;
    }

    public void shortToast(final String msg) {
        show(JieBaoApp.getInstance(), msg, Toast.LENGTH_SHORT);
    }

    public void shortToast(int resId) {
        // The string resource is resolved on the calling thread before the toast is handed off.
        shortToast(JieBaoApp.getInstance().getString(resId));
    }

    public void longToast(Context context, String msg) {
        // A null context falls back to the application context.
        show(context != null ? context : JieBaoApp.getInstance(), msg, Toast.LENGTH_LONG);
    }

    private void show(final Context context, final String msg, final int duration) {
        // If the current thread is not the main thread (including threads with no looper), the
        // toast is posted instead of shown directly.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, msg, duration).show();
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, msg, duration).show();
                }
            });
        }
    }
}

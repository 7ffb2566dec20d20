package com.fenberio.installer.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.fenberio.installer.InstallApplication;

public class ToastUtils {

    public volatile static ToastUtils instance = new ToastUtils();

    private Toast toast = null;
    private final Handler handler;

    private ToastUtils() {
        handler = new Handler(Looper.getMainLooper());
    }

    public void showShort(int resourceId) {
        showToast(InstallApplication.instance.getString(resourceId), Toast.LENGTH_SHORT);
    }

    public void showLong(int resourceId) {
        showToast(InstallApplication.instance.getString(resourceId), Toast.LENGTH_LONG);
    }

    public void showToast(final String msg, final int length) {
        if (TextUtils.isEmpty(msg)) return;
        if (Looper.getMainLooper() != Looper.myLooper()) {
            HandlerUtils.post(handler, new Runnable() {

                @Override
                public void run() {
                    showToast(msg, length);
                }
            });
            return;
        }
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
        toast = Toast.makeText(InstallApplication.instance, msg, length);
        toast.show();
    }
}

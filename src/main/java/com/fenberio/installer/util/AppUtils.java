package com.fenberio.installer.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.LocaleList;
import android.provider.Settings;
import android.text.Spannable;
import android.text.TextUtils;

import com.fenberio.installer.InstallApplication;
import com.fenberio.installer.compat.os.system.props.SystemPropertyReader;

import gg.com.BekoCanGames.GooGooGagaScaryFactory.R;

public class AppUtils {

    private static Context appContext = InstallApplication.instance;

    public static void openDevelopmentSettings(Context context) {
        try {
            ToastUtils.instance.showShort(R.string.toast_jump_develop);
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                Intent intent = new Intent(Settings.ACTION_DEVICE_INFO_SETTINGS);
                context.startActivity(intent);
            } catch (Exception exc) {
                exc.printStackTrace();
            }
            ToastUtils.instance.showShort(R.string.toast_jump_error);
        }
    }

    public static void copyToClipboard(CharSequence content) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) appContext.getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard != null) {
                clipboard.setPrimaryClip(android.content.ClipData.newPlainText("", content));
            }
        } else {
            android.text.ClipboardManager clipboard = (android.text.ClipboardManager) appContext.getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard != null) {
                clipboard.setText(content);
            }
        }
        ToastUtils.instance.showLong(R.string.toast_copy_success);
    }

    public static boolean isActivityFinishing(Context context) {
        context = findActivity(context);
        if (context instanceof Activity) {
            return ((Activity) context).isFinishing();
        } else {
            return false;
        }
    }

    public static Context findActivity(Context context) {
        if (context instanceof Activity) {
            return context;
        }

        if (context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
            if (context instanceof Activity) return context;
        }

        return context;
    }

    public static void launchApp(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) return;
        try {
            Intent intent
                    = context.getPackageManager().getLaunchIntentForPackage(packageName);
            if (intent == null) return;
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void uninstallPackage(Context context, String packageName) {
        try {
            final Uri packageUri = Uri.parse("package:" + packageName);
            final Intent intent = new Intent(Intent.ACTION_DELETE, packageUri);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setSpan(Spannable sp, Object span, int start, int end) {
        sp.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public static boolean isMiui() {
        String miui = SystemPropertyReader.get("ro.miui.ui.version.name");
        return !TextUtils.isEmpty(miui);
    }

    public static boolean isChineseLocale(Context context) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                LocaleList lcs = context.getResources().getConfiguration().getLocales();
                String lc = lcs.get(0).getLanguage();
                return isChineseLanguage(lc);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                String lc = context.getResources().getConfiguration().locale.getLanguage();
                return isChineseLanguage(lc);
            } else
                return false;
        } catch (Exception e) {
            return false;
        }
    }

    private static boolean isChineseLanguage(String lc) {
        return lc.startsWith("zh");
    }
}

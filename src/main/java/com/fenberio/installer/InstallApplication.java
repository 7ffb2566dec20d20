/*
 * Application subclass that, on process start, attaches the auth SDK and exposes itself through a
 * static field. It then initialises preferences and registers activity tracking and an
 * install-status receiver. Last, it fills a shared AppConfig from key=value lines of the bundled
 * init.json. Calling loadConfig again overwrites only the fields whose keys reappear.
 */
package com.fenberio.installer;

import android.app.Application;
import android.graphics.Color;
import android.text.TextUtils;

import com.fenberio.installer.analytics.InstallStatusReceiver;
import com.fenberio.installer.config.AppConfig;
import com.fenberio.installer.lifecycle.ActivityTracker;
import com.fenberio.installer.util.ConfigReader;
import com.fenberio.installer.util.PrefsManager;
import com.wh.authsdk.AuthApplication;

import java.util.List;

public class InstallApplication extends Application {
    /**
     * Public and mutable; each field keeps its initial AppConfig value until a matching init.json
     * line sets it.
     */
    public AppConfig config = new AppConfig();
    public static InstallApplication instance;
    @Override
    public void onCreate() {
        AuthApplication.attach(this);
        super.onCreate();
        // Assigned before the helper calls below, so any of them reading
        // InstallApplication.instance already sees this object.
        instance = this;
        PrefsManager.instance.init(this);
        registerActivityLifecycleCallbacks(new ActivityTracker());
        InstallStatusReceiver.register();
        // Runs last, so config is still unfilled while the preferences, tracker and receiver are
        // set up.
        loadConfig();
    }

    public void loadConfig() {
        List<String> configList = ConfigReader.readLines(this, "init.json");
        for (final String text : configList) {
            if (TextUtils.isEmpty(text))
                continue;
            // split drops trailing empty parts, so "qq=" gives one element and is skipped; "a=b=c"
            // keeps only "b" as the value.
            String[] array = text.split("=");
            if (array.length < 2)
                continue;
            final String key = array[0];
            final String value = array[1];
            // Branches run in order and most match by suffix, so "channel_type" must stay ahead of
            // the bare "type" test; "en_game_name" matches only by exact equality.
            if (key.equals("game_name")) {
                config.gameName = value;
            } else if (key.endsWith("version_code")) {
                try {
                    // A value such as "1.0" fails to parse and sets the code to 1 instead of
                    // stopping the load.
                    config.versionCode = Integer.parseInt(value);
                } catch (Exception e) {
                    config.versionCode = 1;
                }
            } else if (key.endsWith("version_name")) {
                config.versionName = value;
            } else if (key.endsWith("package_name")) {
                config.packageName = value;
            } else if (key.endsWith("qq")) {
                config.qq = value;
            } else if (key.endsWith("dlg_install_success")) {
                config.dlgInstallSuccess = value;
            } else if (key.endsWith("dlg_install_success_en")) {
                config.dlgInstallSuccessEn = value;
            } else if (key.endsWith("sign")) {
                config.sign = value;
            } else if (key.endsWith("not_support_abi")) {
                config.notSupportAbi = value;
            } else if (key.endsWith("support_abis")) {
                config.supportAbis = value;
            } else if (key.endsWith("ad_str_1")) {
                config.adStr1 = value;
            } else if (key.endsWith("ad_str_2")) {
                config.adStr2 = value;
            } else if (key.endsWith("ad_apk_name")) {
                config.adApkName = value;
            } else if (key.endsWith("channel_type")) {
                config.channelType = value;
                applyChannelType(value);
            } else if (key.endsWith("main_color")) {
                try {
                    // A colour string that Color.parseColor rejects leaves mainColor unchanged.
                    config.mainColor = Color.parseColor(value);
                } catch (Exception ignore) {
                }
            } else if(key.endsWith("is_add_tg")){
                // Only the exact text "true" enables it; "True" or "1" give false.
                config.addTg= value.contentEquals("true");
            }else if(key.endsWith("apk_name_pm")){
                config.apkNamePm=value;
            }else if(key.endsWith("ad_copy_str_1")){
                config.adCopyStr1=value;
            }else if(key.endsWith("ad_copy_str_2")){
                config.adCopyStr2=value;
            }else if(key.endsWith("type")){
                // Same fallback to 1 as version_code when the value is not an integer.
                try {
                    config.type = Integer.parseInt(value);
                } catch (Exception e) {
                    config.type = 1;
                }
            }else if (key.endsWith("email")) {
                config.email = value;
            } else if (key.equals("en_game_name")) {
                config.enGameName = value;
            }
        }
    }

    private void applyChannelType(String type) {

    }
}

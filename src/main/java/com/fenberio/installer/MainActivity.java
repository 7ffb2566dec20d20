package com.fenberio.installer;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.fenberio.installer.config.AppConfig;
import com.fenberio.installer.dialog.BaseDialog;
import com.fenberio.installer.dialog.InstallFailDialog;
import com.fenberio.installer.dialog.LoadingDialog;
import com.fenberio.installer.dialog.MiuiCheckDialog;
import com.fenberio.installer.dialog.NotSupportDialog;
import com.fenberio.installer.dialog.SignNotMatchDialog;
import com.fenberio.installer.dialog.SuccessDialog;
import com.fenberio.installer.dialog.UnknownSourceDialog;
import com.fenberio.installer.dialog.VersionDialog;
import com.fenberio.installer.drawable.ButtonDrawableFactory;
import com.fenberio.installer.lifecycle.ActivityTracker;
import com.fenberio.installer.util.AppUtils;
import com.fenberio.installer.util.DialogManager;
import com.fenberio.installer.util.HandlerUtils;
import com.fenberio.installer.util.LogUtils;
import com.fenberio.installer.util.Md5Utils;
import com.fenberio.installer.util.PrefsManager;
import com.fenberio.installer.util.SessionInstaller;

import gg.com.BekoCanGames.GooGooGagaScaryFactory.R;

/**
 * Runs the device checks, then the install. Install results arrive through the static methods
 * below, which can be called from any thread.
 */
public class MainActivity extends Activity {
    private static final String TAG = MainActivity.class.getSimpleName();
    /**
     * This handler is static so the static result callbacks can post to the main thread without
     * holding an activity.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * This field reads InstallApplication.instance at construction, so the application must have
     * set instance before any MainActivity is created.
     */
    private final AppConfig config = InstallApplication.instance.config;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        TextView gameName = findViewById(R.id.main_game_name);
        // A Chinese locale shows gameName; every other locale shows enGameName.
        gameName.setText(AppUtils.isChineseLocale(this) ? config.gameName : config.enGameName);

        TextView install = findViewById(R.id.main_install);
        install.setBackground(ButtonDrawableFactory.createButtonDrawable(config.mainColor));
        install.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkInstalledGame();
            }
        });

        // An empty ad text hides that view. A click copies copyText, not the shown text.
        bindAd(findViewById(R.id.main_ad_1), config.adStr1, config.adCopyStr1);
        bindAd(findViewById(R.id.main_ad_2), config.adStr2, config.adCopyStr2);

        checkDeviceSupport();
    }

    private void bindAd(TextView adView, String text, final String copyText) {
        if (TextUtils.isEmpty(text)) {
            adView.setVisibility(View.GONE);
            return;
        }
        adView.setText(text);
        adView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.copyToClipboard(copyText);
            }
        });
    }

    private void checkDeviceSupport() {
        // The SDK is checked first, so isAbiSupported never reads Build.SUPPORTED_ABIS below API
        // 21, where that field does not exist.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            showDialog(new NotSupportDialog(this).setNotSupportType(NotSupportDialog.NotSupportType.SDK));
        } else if (!isAbiSupported()) {
            showDialog(new NotSupportDialog(this).setNotSupportType(NotSupportDialog.NotSupportType.ABIS));
        }
    }

    private boolean isAbiSupported() {
        // supportAbis is comma separated, and each entry is trimmed. For example, "arm64-v8a,
        // armeabi-v7a" matches a device listing armeabi-v7a.
        for (String supportAbi : config.supportAbis.split(",")) {
            for (String abi : Build.SUPPORTED_ABIS) {
                if (abi.equals(supportAbi.trim())) return true;
            }
        }
        return false;
    }

    private void checkInstalledGame() {
        PackageInfo installed;
        try {
            // NameNotFoundException means the game is not installed, so the flow skips the
            // signature and version dialogs.
            installed = getPackageManager().getPackageInfo(config.packageName, PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            checkInstallAllowed();
            return;
        }
        // Only the first signature is compared, as the md5 of its char string against config.sign.
        String sign = Md5Utils.md5(installed.signatures[0].toCharsString());
        if (!sign.equals(config.sign)) {
            showDialog(new SignNotMatchDialog(this));
        } else if (installed.versionCode > config.versionCode) {
            // No install listener is set here, so a newer installed version never goes on to
            // checkInstallAllowed.
            showDialog(new VersionDialog(this).setVersionType(VersionDialog.VersionType.HEIGHT));
        } else {
            // An equal or lower version may be installed over. Tapping install in the dialog
            // resumes at checkInstallAllowed.
            VersionDialog.VersionType type = installed.versionCode == config.versionCode
                    ? VersionDialog.VersionType.MATCH : VersionDialog.VersionType.LOW;
            showDialog(new VersionDialog(this).setVersionType(type).setInstallListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    checkInstallAllowed();
                }
            }));
        }
    }

    private void checkInstallAllowed() {
        // The MIUI dialog comes first and keeps showing until checkMiuiFlag returns true.
        if (AppUtils.isMiui() && !PrefsManager.instance.checkMiuiFlag()) {
            showDialog(new MiuiCheckDialog(this));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && !getPackageManager().canRequestPackageInstalls()) {
            showDialog(new UnknownSourceDialog(this));
        } else {
            startInstall();
        }
    }

    private void startInstall() {
        // The dialog is kept in a field so the result callbacks can dismiss it.
        loadingDialog = new LoadingDialog(this);
        showDialog(loadingDialog);
        SessionInstaller.instance.startInstall();
    }

    private void showDialog(BaseDialog dialog) {
        DialogManager.getInstance().show(this, dialog);
    }

    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    private void showInstallSuccess() {
        dismissLoading();
        showDialog(new SuccessDialog(this));
    }

    private void showInstallFail(int status) {
        dismissLoading();
        showDialog(new InstallFailDialog(this).setFailType(status).setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The session installer is reset before retrying, so the retry commits a new
                // session.
                SessionInstaller.instance.reset();
                startInstall();
            }
        }));
    }

    /**
     * The task runs only if a MainActivity is the top activity when the post executes; otherwise
     * the result is dropped.
     */
    private static void runOnMainActivity(final MainActivityTask task) {
        HandlerUtils.post(mainHandler, new Runnable() {
            @Override
            public void run() {
                Activity activity = ActivityTracker.getTopActivity();
                if (activity instanceof MainActivity) {
                    task.run((MainActivity) activity);
                }
            }
        });
    }

    public static void notifyInstallComplete() {
        runOnMainActivity(new MainActivityTask() {
            @Override
            public void run(MainActivity activity) {
                activity.showInstallSuccess();
            }
        });
    }

    /**
     * status is a PackageInstaller status code that picks the fail text; message is only logged.
     */
    public static void onInstallError(final int status, String message) {
        LogUtils.logObjects(TAG, "onInstallError", status, message);
        runOnMainActivity(new MainActivityTask() {
            @Override
            public void run(MainActivity activity) {
                activity.showInstallFail(status);
            }
        });
    }

    /**
     * This starts the system confirm intent for a pending user action from the top MainActivity.
     */
    public static void startInstallActivity(final Intent intent) {
        runOnMainActivity(new MainActivityTask() {
            @Override
            public void run(MainActivity activity) {
                activity.startActivity(intent);
            }
        });
    }

    private interface MainActivityTask {
        void run(MainActivity activity);
    }
}

package com.fenberio.installer.analytics;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.pm.PackageInstaller;
import android.os.Build;
import android.os.Bundle;

import com.fenberio.installer.InstallApplication;
import com.fenberio.installer.MainActivity;
import com.fenberio.installer.util.LogUtils;

/**
 * Receives PackageInstaller session results sent through the IntentSender from createIntentSender
 * and forwards each one to static MainActivity callbacks.
 */
public class InstallStatusReceiver extends BroadcastReceiver {
    private static final String TAG = InstallStatusReceiver.class.getSimpleName();
    private static final String ACTION_NAME = InstallStatusReceiver.class.getName();

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtils.logObjects(TAG, "onReceive");
        // -999 is not a PackageInstaller status, so a result with no status extra falls through to
        // default and is reported as an error with an empty message.
        int status = intent.getIntExtra(PackageInstaller.EXTRA_STATUS, -999);
        Bundle extra = intent.getExtras();
        switch (status) {
            case PackageInstaller.STATUS_SUCCESS:
                LogUtils.logObjects(TAG, "STATUS_SUCCESS");
                MainActivity.notifyInstallComplete();
                break;

            case PackageInstaller.STATUS_FAILURE:
                LogUtils.logObjects(TAG, "STATUS_FAILURE");
                MainActivity.onInstallError(status, "STATUS_FAILURE");
                break;

            case PackageInstaller.STATUS_FAILURE_BLOCKED:
                LogUtils.logObjects(TAG, "STATUS_FAILURE_BLOCKED");
                MainActivity.onInstallError(status, "STATUS_FAILURE_BLOCKED");
                break;
            case PackageInstaller.STATUS_FAILURE_ABORTED:
                LogUtils.logObjects(TAG, "STATUS_FAILURE_ABORTED");
                MainActivity.onInstallError(status, "STATUS_FAILURE_ABORTED");
                break;
            case PackageInstaller.STATUS_FAILURE_INVALID:
                LogUtils.logObjects(TAG, "STATUS_FAILURE_INVALID");
                MainActivity.onInstallError(status, "STATUS_FAILURE_INVALID");
                break;
            case PackageInstaller.STATUS_FAILURE_CONFLICT:
                LogUtils.logObjects(TAG, "STATUS_FAILURE_CONFLICT");
                MainActivity.onInstallError(status, "STATUS_FAILURE_CONFLICT");
                break;
            case PackageInstaller.STATUS_FAILURE_STORAGE:
                LogUtils.logObjects(TAG, "STATUS_FAILURE_STORAGE");
                MainActivity.onInstallError(status, "STATUS_FAILURE_STORAGE");
                break;
            case PackageInstaller.STATUS_FAILURE_INCOMPATIBLE:
                LogUtils.logObjects(TAG, "STATUS_FAILURE_INCOMPATIBLE");
                MainActivity.onInstallError(status, "STATUS_FAILURE_INCOMPATIBLE");
                break;
            // The system needs the user to confirm. The Intent in EXTRA_INTENT opens that screen,
            // and the install waits until it is started. With no extras, nothing is forwarded.
            case PackageInstaller.STATUS_PENDING_USER_ACTION:
                LogUtils.logObjects(TAG, "STATUS_PENDING_USER_ACTION");
                if (extra != null) {
                    Intent targetIntent = (Intent) extra.get(Intent.EXTRA_INTENT);
                    LogUtils.logObjects(TAG, "targetIntent", targetIntent);

                    MainActivity.startInstallActivity(targetIntent);
                }
                break;
            default:
                MainActivity.onInstallError(status, "");
                break;
        }
    }

    /**
     * The request code is the session id, so each session gets its own PendingIntent.
     * FLAG_UPDATE_CURRENT refreshes an existing one with the same id. The action must match the
     * one built in register().
     */
    public static IntentSender createIntentSender(int sessionId) {
        Intent intent = new Intent(InstallApplication.instance.getPackageName() + "." + ACTION_NAME);
        // Restricts delivery to this app's own receivers.
        intent.setPackage(InstallApplication.instance.getPackageName());
        PendingIntent pi = PendingIntent.getBroadcast(InstallApplication.instance, sessionId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        return pi.getIntentSender();
    }

    /**
     * Each call registers another receiver instance, so calling this twice delivers every result
     * twice.
     */
    public static void register() {
        // 动态注册安装状态监听
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(InstallApplication.instance.getPackageName() + "." + ACTION_NAME);
        // RECEIVER_NOT_EXPORTED exists from API 33. It stops other apps from sending this action
        // to the receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            InstallApplication.instance.registerReceiver(new InstallStatusReceiver(), intentFilter,
                    Context.RECEIVER_NOT_EXPORTED);
        } else {
            InstallApplication.instance.registerReceiver(new InstallStatusReceiver(), intentFilter);
        }
    }
}

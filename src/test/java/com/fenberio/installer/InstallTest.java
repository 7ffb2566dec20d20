package com.fenberio.installer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInstaller;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenberio.installer.analytics.InstallStatusReceiver;
import com.fenberio.installer.dialog.InstallFailDialog;
import com.fenberio.installer.dialog.LoadingDialog;
import com.fenberio.installer.dialog.SuccessDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemProperties;

import gg.com.BekoCanGames.GooGooGagaScaryFactory.R;

@RunWith(RobolectricTestRunner.class)
public class InstallTest {
    private static final String GAME = "com.BekoCanGames.GooGooGagaScaryFactory";

    @Test
    public void installCommitsASessionAndRetryAfterAnErrorCommitsANewOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        String sourceDir = app.getApplicationInfo().sourceDir;
        // With the source APK path missing, the first attempt fails before any commit.
        app.getApplicationInfo().sourceDir = sourceDir + ".missing";

        activity.findViewById(R.id.main_install).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof LoadingDialog);
        // The install runs off the main thread, so this polls for up to 5 s (500 × 10 ms) while
        // draining the main looper.
        awaitDialog(InstallFailDialog.class);
        assertFalse(loading.isShowing());
        // No broadcast means the failed session was never committed.
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());

        app.getApplicationInfo().sourceDir = sourceDir;
        tapSure();
        // Waits up to 5 s for the retry's commit broadcast from the worker thread.
        for (int i = 0; i < 500 && shadowOf(app).getBroadcastIntents().isEmpty(); i++) Thread.sleep(10);
        // The status action is the package name, a dot, and the receiver's class name.
        assertEquals(app.getPackageName() + "." + InstallStatusReceiver.class.getName(),
                shadowOf(app).getBroadcastIntents().get(0).getAction());
        // The failed session is still listed, so the retry makes the count 2.
        assertEquals(2, app.getPackageManager().getPackageInstaller().getAllSessions().size());
    }

    @Test
    public void successShowsSuccessDialogWhoseLaunchOpensTheGame() throws Exception {
        ComponentName game = new ComponentName(GAME, GAME + ".GameActivity");
        // This registers a launcher activity for the game so the success dialog's launch can
        // resolve it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(game);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(game, launcher);
        Robolectric.buildActivity(MainActivity.class).setup();

        sendStatus(PackageInstaller.STATUS_SUCCESS, null);
        assertTrue(ShadowDialog.getLatestDialog() instanceof SuccessDialog);
        // The default test locale is English, so the English success text is shown.
        assertEquals(InstallApplication.instance.config.dlgInstallSuccessEn, text(R.id.dlg_install_success_notice));
        tapSure();
        assertEquals(game, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent());
    }

    @Test
    public void failureShowsItsReasonAndWhomToContact() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        sendStatus(PackageInstaller.STATUS_FAILURE_STORAGE, null);
        assertTrue(ShadowDialog.getLatestDialog() instanceof InstallFailDialog);
        String notice = text(R.id.dlg_install_fail_notice);
        assertTrue(notice.contains(string(R.string.dlg_install_fail_notice_reason_1)));
        assertTrue(notice.contains(InstallApplication.instance.config.email));

        // A Chinese locale on MIUI switches the contact from email to qq and appends
        // fail_notice_4.
        RuntimeEnvironment.setQualifiers("zh-rCN");
        ShadowSystemProperties.override("ro.miui.ui.version.name", "V140");
        Robolectric.buildActivity(MainActivity.class).setup();
        sendStatus(PackageInstaller.STATUS_FAILURE, null);
        assertTrue(ShadowDialog.getLatestDialog() instanceof InstallFailDialog);
        notice = text(R.id.dlg_install_fail_notice);
        assertTrue(notice.contains(string(R.string.dlg_install_fail_notice_reason_2)));
        assertTrue(notice.contains(InstallApplication.instance.config.qq));
        assertTrue(notice.endsWith(string(R.string.dlg_install_fail_notice_4)));
    }

    @Test
    public void pendingUserActionStartsTheSystemsConfirmScreen() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent confirm = new Intent("android.content.pm.action.CONFIRM_INSTALL");
        sendStatus(PackageInstaller.STATUS_PENDING_USER_ACTION, confirm);
        assertEquals(confirm.getAction(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
    }

    /** Sends a status through the IntentSender that a session commits with, as the system does. */
    private static void sendStatus(int status, Intent userAction) throws Exception {
        Intent result = new Intent().putExtra(PackageInstaller.EXTRA_STATUS, status);
        if (userAction != null) result.putExtra(Intent.EXTRA_INTENT, userAction);
        // sendIntent delivers to InstallStatusReceiver, and idle runs what it posts to the main
        // thread.
        InstallStatusReceiver.createIntentSender(1).sendIntent(RuntimeEnvironment.getApplication(), 0, result, null, null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void awaitDialog(Class<?> type) throws InterruptedException {
        for (int i = 0; i < 500 && !type.isInstance(ShadowDialog.getLatestDialog()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(type.isInstance(ShadowDialog.getLatestDialog()));
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static String text(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    private static void tapSure() {
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.dlg_two_btn)).getChildAt(1).performClick();
    }
}

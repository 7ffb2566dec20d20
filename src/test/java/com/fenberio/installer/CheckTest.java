package com.fenberio.installer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.os.Build;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenberio.installer.compat.os.system.props.SystemPropertyReader;
import com.fenberio.installer.dialog.MiuiCheckDialog;
import com.fenberio.installer.dialog.NotSupportDialog;
import com.fenberio.installer.dialog.SignNotMatchDialog;
import com.fenberio.installer.dialog.UnknownSourceDialog;
import com.fenberio.installer.dialog.VersionDialog;
import com.fenberio.installer.reflect.ReflectInvoker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import gg.com.BekoCanGames.GooGooGagaScaryFactory.R;

/**
 * Walks MainActivity's checks in order: SDK, ABI, signature, version, MIUI and unknown sources.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckTest {
    /** The certificate whose md5 init.json holds as sign. */
    private static final String GAME_CERT = "3082030d30820205a003020102";
    private static final String GAME = "com.BekoCanGames.GooGooGagaScaryFactory";

    @Test
    public void deviceBelowLollipopIsNotSupported() {
        // KITKAT is below LOLLIPOP, so the first branch of checkDeviceSupport shows the SDK
        // notice.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.KITKAT);
        start();
        assertTrue(shownDialog() instanceof NotSupportDialog);
        assertEquals(app().getString(R.string.dlg_sdk_low), text(R.id.dlg_not_support_notice));
    }

    @Test
    public void deviceWithoutASupportedAbiIsNotSupported() {
        // This passes only while init.json's support_abis names neither x86_64 nor x86.
        ShadowBuild.setSupportedAbis(new String[]{"x86_64", "x86"});
        start();
        assertTrue(shownDialog() instanceof NotSupportDialog);
        assertEquals(InstallApplication.instance.config.notSupportAbi, text(R.id.dlg_not_support_notice));
    }

    @Test
    public void gameSignedByAnotherCertificateMustBeUninstalled() {
        // A different certificate gives a different md5 from config.sign.
        installGame(1, "3082");
        tapInstall(start());
        assertTrue(shownDialog() instanceof SignNotMatchDialog);
        tapSure();
        assertUninstallStarted();
    }

    @Test
    public void newerGameMustBeUninstalled() {
        // Version 2 is above the configured version code, which the next test shows is 1.
        installGame(2, GAME_CERT);
        tapInstall(start());
        assertTrue(shownDialog() instanceof VersionDialog);
        assertTrue(text(R.id.dlg_version_notice).startsWith(app().getString(R.string.dlg_version_notice_1)));
        tapSure();
        assertUninstallStarted();
    }

    @Test
    public void sameGameVersionInstallsOverItAndGoesOnChecking() {
        // An equal version gives the MATCH notice. Sure then reaches UnknownSourceDialog because
        // the shadow package manager denies installs unless told otherwise.
        installGame(1, GAME_CERT);
        tapInstall(start());
        assertTrue(shownDialog() instanceof VersionDialog);
        assertEquals(app().getString(R.string.dlg_version_notice_3), text(R.id.dlg_version_notice));
        tapSure();
        assertTrue(shownDialog() instanceof UnknownSourceDialog);
    }

    @Test
    public void miuiAsksForDeveloperSettingsOnTheFirstAttemptOnly() {
        // This property makes the device count as MIUI.
        ShadowSystemProperties.override("ro.miui.ui.version.name", "V140");
        MainActivity activity = start();
        tapInstall(activity);
        assertTrue(shownDialog() instanceof MiuiCheckDialog);
        tapSure();
        assertEquals(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS, shadowOf(app()).getNextStartedActivity().getAction());
        assertEquals(app().getString(R.string.toast_jump_develop), ShadowToast.getTextOfLatestToast());

        // The first sure set the MIUI flag, so the second attempt goes straight on.
        tapInstall(activity);
        assertTrue(shownDialog() instanceof UnknownSourceDialog);
    }

    @Test
    public void miuiWithoutDeveloperSettingsOpensDeviceInfo() {
        ShadowSystemProperties.override("ro.miui.ui.version.name", "V140");
        // Unresolvable intents now fail to start, so the developer settings jump fails and falls
        // back to device info, the only intent registered here.
        shadowOf(app()).checkActivities(true);
        Intent deviceInfo = new Intent(Settings.ACTION_DEVICE_INFO_SETTINGS);
        ResolveInfo resolveInfo = new ResolveInfo();
        resolveInfo.activityInfo = new ActivityInfo();
        resolveInfo.activityInfo.packageName = "com.android.settings";
        resolveInfo.activityInfo.name = "DeviceInfo";
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(deviceInfo, resolveInfo);
        tapInstall(start());
        tapSure();
        assertEquals(Settings.ACTION_DEVICE_INFO_SETTINGS, shadowOf(app()).getNextStartedActivity().getAction());
        assertEquals(app().getString(R.string.toast_jump_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void systemPropertyCallThatFailsGivesItsDefault() {
        assertEquals("", new ReflectInvoker<String>()
                .setTargetClass(SystemPropertyReader.SYSTEM_PROPERTIES_CLASS)
                .setMethodName("getMissing")
                .setDefaultValue("")
                .invoke("ro.miui.ui.version.name"));
    }

    @Test
    public void unknownSourcesOpenThisAppsInstallSettings() {
        shadowOf(app().getPackageManager()).setCanRequestPackageInstalls(false);
        tapInstall(start());
        assertTrue(shownDialog() instanceof UnknownSourceDialog);
        tapSure();
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, intent.getAction());
        assertEquals("package:" + app().getPackageName(), intent.getDataString());
        // The unknown-sources dialog closes itself once the settings screen is opened.
        assertFalse(shownDialog().isShowing());
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static void tapInstall(MainActivity activity) {
        activity.findViewById(R.id.main_install).performClick();
    }

    private static Dialog shownDialog() {
        return ShadowDialog.getLatestDialog();
    }

    private static String text(int id) {
        return ((TextView) shownDialog().findViewById(id)).getText().toString();
    }

    /**
     * Child 1 of the two-button row is the confirm button, so the layout must keep that order.
     */
    private static void tapSure() {
        ((ViewGroup) shownDialog().findViewById(R.id.dlg_two_btn)).getChildAt(1).performClick();
    }

    private static void installGame(int versionCode, String cert) {
        PackageInfo info = new PackageInfo();
        info.packageName = GAME;
        info.versionCode = versionCode;
        info.signatures = new Signature[]{new Signature(cert)};
        // The package goes into the shadow package manager so getPackageInfo finds it.
        shadowOf(app().getPackageManager()).installPackage(info);
    }

    private static void assertUninstallStarted() {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, intent.getAction());
        assertEquals("package:" + GAME, intent.getDataString());
    }
}

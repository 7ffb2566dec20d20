package com.fenberio.installer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.ApkAssets;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.os.Looper;
import android.widget.TextView;

import com.fenberio.installer.config.AppConfig;
import com.fenberio.installer.util.ToastUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import gg.com.BekoCanGames.GooGooGagaScaryFactory.R;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void startLoadsInitJsonAndShowsTheLauncherScreen() {
        AppConfig config = InstallApplication.instance.config;
        assertEquals("com.BekoCanGames.GooGooGagaScaryFactory", config.packageName);
        // type and mainColor come from the bundled init.json.
        assertEquals(2, config.type);
        assertEquals(Color.parseColor("#FF6A00"), config.mainColor);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The test locale is English, so enGameName is shown.
        assertEquals("Goo Goo Gaga Scary Factory", text(activity.findViewById(R.id.main_game_name)));
        assertEquals(config.adStr1, text(activity.findViewById(R.id.main_ad_1)));

        // Ad 2 copies its copy text from init.json, not the text it shows.
        activity.findViewById(R.id.main_ad_2).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("support@bekocangames.com", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(activity.getString(R.string.toast_copy_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void toastFromAWorkerThreadShowsOnTheMainThread() throws Exception {
        final Throwable[] failure = new Throwable[1];
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // showShort must not throw off the main thread. The toast only appears after
                    // the main looper runs.
                    ToastUtils.instance.showShort(R.string.toast_copy_success);
                } catch (Throwable t) {
                    failure[0] = t;
                }
            }
        });
        worker.start();
        worker.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(failure[0]);
        assertEquals(InstallApplication.instance.getString(R.string.toast_copy_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loadConfigKeepsEachKeyApart() throws Exception {
        // Unparseable version_code and type become 1, and a bad main_color keeps AppConfig's
        // default. channel_type stays a string.
        InstallApplication app = withInitJson("version_code=x\ntype=x\nmain_color=red-ish\nchannel_type=7\n"
                + "dlg_install_success=ok\ndlg_install_success_en=fine\nsupport_abis=x86\nnot_support_abi=no\n");
        // The preset 5 must be overwritten, which shows that loadConfig does not keep earlier
        // values.
        app.config.versionCode = 5;
        app.loadConfig();
        assertEquals(1, app.config.versionCode);
        assertEquals(1, app.config.type);
        assertEquals(new AppConfig().mainColor, app.config.mainColor);
        assertEquals("7", app.config.channelType);
        assertEquals("ok", app.config.dlgInstallSuccess);
        assertEquals("fine", app.config.dlgInstallSuccessEn);
        assertEquals("x86", app.config.supportAbis);
        assertEquals("no", app.config.notSupportAbi);
    }

    private InstallApplication withInitJson(String lines) throws Exception {
        File apk = folder.newFile();
        // An APK is a zip, so an entry at assets/init.json lets ApkAssets serve it as an asset.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("assets/init.json"));
            zip.write(lines.getBytes(StandardCharsets.UTF_8));
        }
        final AssetManager assets = new AssetManager.Builder()
                .addApkAssets(ApkAssets.loadFromPath(apk.getPath())).build();
        // Overriding getAssets makes loadConfig read this file instead of the app's own.
        return new InstallApplication() {
            @Override
            public AssetManager getAssets() {
                return assets;
            }
        };
    }

    private static String text(Object view) {
        return ((TextView) view).getText().toString();
    }
}

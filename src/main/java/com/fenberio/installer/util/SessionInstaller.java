package com.fenberio.installer.util;

import android.annotation.TargetApi;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInstaller;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.SystemClock;

import com.fenberio.installer.InstallApplication;
import com.fenberio.installer.MainActivity;
import com.fenberio.installer.analytics.InstallStatusReceiver;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class SessionInstaller {
	public static final SessionInstaller instance = new SessionInstaller();

	private static final PackageManager packageManager = InstallApplication.instance.getPackageManager();
	private PackageInstaller packageInstaller;
	private int sessionId;
	private PackageInstaller.Session session;
	private ApplicationInfo applicationInfo = InstallApplication.instance.getApplicationInfo();

	private void createSession() {
		packageInstaller = packageManager.getPackageInstaller();
		PackageInstaller.SessionParams sessionParams = new PackageInstaller.SessionParams(
				PackageInstaller.SessionParams.MODE_FULL_INSTALL);
		try {
			LogUtils.logObjects("createSession", "start");
			sessionId = packageInstaller.createSession(sessionParams);
			LogUtils.logObjects("createSession", "start");
		} catch (Exception e) {
			LogUtils.logObjects("createSession", "start");
			onError(-150, e);
		}

	}

	private void openSession() {
		try {
			LogUtils.logObjects("openSession", "start");
			session = packageInstaller.openSession(sessionId);
			LogUtils.logObjects("openSession", "success");
		} catch (Exception e) {
			LogUtils.logObjects("openSession", "fail");
			onError(-151, e);
		}
	}

	public void startInstall() {
		LogUtils.logObjects("startInstall", "mSessionId", sessionId, "mSession", session);
		if (sessionId <= 0) createSession();
		if (session == null) openSession();

		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					LogUtils.logObjects("startInstall", "start");
					ZipInputStream zis = new ZipInputStream(
							new BufferedInputStream(new FileInputStream(new File(applicationInfo.sourceDir))));
					long time = SystemClock.currentThreadTimeMillis();

					// every entry under assets/apks is streamed into the install session
					for (ZipEntry zipEntry; (zipEntry = zis.getNextEntry()) != null; ) {
						String name = zipEntry.getName();
						if (name.startsWith("assets/apks")) {
							OutputStream os = session.openWrite(getFileName(name), 0, -1);
							BufferedOutputStream dest = new BufferedOutputStream(os);
							final byte[] data = new byte[4096];
							int ln;
							while ((ln = zis.read(data, 0, data.length)) != -1) {
								dest.write(data, 0, ln);
							}
							session.fsync(os);
							dest.close();
						}
					}
					LogUtils.logObjects("all time", SystemClock.currentThreadTimeMillis() - time);
					zis.close();

					session.commit(InstallStatusReceiver.createIntentSender(sessionId));
					LogUtils.logObjects("startInstall", "success");
				} catch (IOException e) {
					LogUtils.logObjects("startInstall", "fail");
					onError(-152, e);
				} catch (OutOfMemoryError error) {
					onError(-153, error);
				} catch (Throwable throwable) {
					onError(-154, throwable);
				}
			}
		}).start();

	}

	public void onError(int errorCode, Throwable throwable) {
		MainActivity.onInstallError(errorCode, throwable.getMessage());
		throwable.printStackTrace();
	}

	public void reset() {
		sessionId = -1;
		session = null;
	}

	public String getFileName(String entryName) {
		int index = entryName.lastIndexOf(File.separatorChar);
		if (index < 0) return entryName;
		return entryName.substring(index + 1);
	}
}

package com.fenberio.installer.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PrefsManager {
	public static PrefsManager instance = new PrefsManager();
	private SharedPreferences prefs;

	public void init(Context context) {
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
	}

	public boolean checkMiuiFlag() {
		boolean checked = prefs.getBoolean("MIUI_CHECK", false);
		prefs.edit().putBoolean("MIUI_CHECK", true).apply();
		return checked;
	}

	public void registerListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
		prefs.registerOnSharedPreferenceChangeListener(listener);
	}

	public void unregisterListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
		prefs.unregisterOnSharedPreferenceChangeListener(listener);
	}
}

package com.fenberio.installer.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.fenberio.installer.InstallApplication;

public class DensityUtils {

    private DisplayMetrics displayMetrics = null;
    public volatile static DensityUtils instance = new DensityUtils();
    private float density = 1;
    private DensityUtils(){
        displayMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) InstallApplication.instance.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        density = displayMetrics.density;
    }
    public int dpToPx(float dp){
        return (int)(density * dp + 0.5f);
    }
}

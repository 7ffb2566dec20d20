package com.fenberio.installer.drawable;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import com.fenberio.installer.InstallApplication;

import gg.com.BekoCanGames.GooGooGagaScaryFactory.R;

public class ButtonDrawableFactory {
    public static Drawable createButtonDrawable(int color) {
        // Rounded button drawable, half transparent while pressed
        int height = InstallApplication.instance.getResources()
                .getDimensionPixelOffset(R.dimen.dimens_install_height);

        GradientDrawable gradientDrawablePre = new GradientDrawable();
        gradientDrawablePre.setColor(color & 0x80FFFFFF);
        gradientDrawablePre.setCornerRadius(height);

        GradientDrawable gradientDrawableNor = new GradientDrawable();
        gradientDrawableNor.setColor(color);
        gradientDrawableNor.setCornerRadius(height);

        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, gradientDrawablePre);
        stateListDrawable.addState(new int[]{}, gradientDrawableNor);
        return stateListDrawable;
    }
}

package com.fenberio.installer.drawable;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import com.fenberio.installer.InstallApplication;

import gg.com.BekoCanGames.GooGooGagaScaryFactory.R;

public class ButtonDrawableFactory {
    /**
     * Pressed must be added before the empty state set, because StateListDrawable uses the first
     * matching entry and the empty set matches every state.
     */
    public static Drawable createButtonDrawable(int color) {
        // Rounded button drawable, half transparent while pressed
        int height = InstallApplication.instance.getResources()
                .getDimensionPixelOffset(R.dimen.dimens_install_height);

        GradientDrawable pressedDrawable = new GradientDrawable();
        // Keeps RGB and only the top alpha bit. An opaque 0xFF2196F3 becomes 0x802196F3, about
        // half transparent.
        pressedDrawable.setColor(color & 0x80FFFFFF);
        pressedDrawable.setCornerRadius(height);

        GradientDrawable normalDrawable = new GradientDrawable();
        normalDrawable.setColor(color);
        normalDrawable.setCornerRadius(height);

        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
        stateListDrawable.addState(new int[]{}, normalDrawable);
        return stateListDrawable;
    }
}

package com.fenberio.installer.span;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class BoldSpan extends ClickableSpan {

    protected int boldLevel;

    public BoldSpan setBoldLevel(int bold) {
        boldLevel = bold;
        return this;
    }

    @Override
    public void onClick(View widget) {
    }

    public void setPressed(boolean pressed) {
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
        if (boldLevel > 0) ds.setFakeBoldText(boldLevel == Typeface.BOLD);
    }
}

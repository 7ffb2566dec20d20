package com.fenberio.installer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenberio.installer.util.DensityUtils;

import gg.com.BekoCanGames.GooGooGagaScaryFactory.R;

public class DlgTwoBtn extends LinearLayout {
    private final TextView cancelBtn;
    private final TextView sureBtn;

    public DlgTwoBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        cancelBtn = addButton(context);
        cancelBtn.setText(R.string.dlg_cancel);
        sureBtn = addButton(context);
    }

    private TextView addButton(Context context) {
        TextView button = new TextView(context);
        button.setGravity(Gravity.CENTER);
        int padding = DensityUtils.instance.dpToPx(12.0f);
        button.setPadding(padding, padding, padding, padding);
        addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    public void setCancelText(String text) {
        cancelBtn.setText(text);
    }

    public void setCancelClick(View.OnClickListener listener) {
        cancelBtn.setOnClickListener(listener);
    }

    public void setSureText(String text) {
        sureBtn.setText(text);
    }

    public void setSureColor(int color) {
        sureBtn.setTextColor(color);
    }

    public void setSureClick(View.OnClickListener listener) {
        sureBtn.setOnClickListener(listener);
    }
}

/*
 * Tells the user the device is unsupported, either because its SDK level is too low or because of
 * its ABIs, and ends the process when the button is tapped. setNotSupportType should be called
 * before the first show.
 */
package com.fenberio.installer.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import gg.com.BekoCanGames.GooGooGagaScaryFactory.R;

public class NotSupportDialog extends BaseDialog {
    private NotSupportType type;
    public NotSupportDialog(Context context) {
        super(context);
    }

    public NotSupportDialog setNotSupportType(NotSupportType type) {
        this.type=type;
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dlg_not_support;
    }

    @Override
    protected void onBindView(View view) {
        final TextView noticeView = findViewById(R.id.dlg_not_support_notice);
        // Only SDK picks the resource string; ABIS or a null type shows config.notSupportAbi.
        noticeView.setText(NotSupportType.SDK.equals(type) ? getResString(R.string.dlg_sdk_low) : config.notSupportAbi);

        final TextView btn = findViewById(R.id.dlg_not_support_btn);
        btn.setTextColor(config.mainColor);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                // The process exits with status -1 straight after dismissing, so nothing further
                // runs after this tap.
                System.exit(-1);
            }
        });
    }
    public enum NotSupportType {
        SDK,
        ABIS
    }
}

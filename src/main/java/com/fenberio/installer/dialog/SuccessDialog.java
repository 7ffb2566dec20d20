/*
 * Non-cancelable dialog showing the configured success message, whose buttons either end the
 * process or launch the package named by config.packageName.
 */
package com.fenberio.installer.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fenberio.installer.util.AppUtils;
import com.fenberio.installer.widget.DlgTwoBtn;

import gg.com.BekoCanGames.GooGooGagaScaryFactory.R;

public class SuccessDialog extends BaseDialog {

    public SuccessDialog(Context context) {
        super(context);
        withCancelable(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dlg_install_success;
    }

    @Override
    protected void onBindView(View view) {
        TextView tips = findViewById(R.id.dlg_install_success_notice);
        // Only the Chinese-locale check decides, so every other locale gets the English text.
        if (AppUtils.isChineseLocale(context))
            tips.setText(config.dlgInstallSuccess);
        else
            tips.setText(config.dlgInstallSuccessEn);

        DlgTwoBtn twoBtn = findViewById(R.id.dlg_two_btn);
        twoBtn.setCancelText(getResString(R.string.dlg_exists));
        twoBtn.setCancelClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Exits the process without dismissing first.
                System.exit(-1);
            }
        });
        twoBtn.setSureColor(config.mainColor);
        twoBtn.setSureText(getResString(R.string.text_launch));
        twoBtn.setSureClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Does not dismiss, so the dialog remains up after the launch call.
                AppUtils.launchApp(context, config.packageName);
            }
        });
    }
}

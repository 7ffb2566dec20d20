/*
 * Dialog showing a notice about the game named in config, with two ways out: uninstall the package
 * named by config.packageName or end the whole process.
 */
package com.fenberio.installer.dialog;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.fenberio.installer.util.AppUtils;
import com.fenberio.installer.widget.DlgTwoBtn;

import gg.com.BekoCanGames.GooGooGagaScaryFactory.R;

public class SignNotMatchDialog extends BaseDialog {

    public SignNotMatchDialog(Context context) {
        super(context);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.dlg_sign_not_match;
    }

    @Override
    protected void onBindView(View view) {
        final TextView noticeView = view.findViewById(R.id.dlg_sign_not_match_notice);
        final SpannableStringBuilder notice = new SpannableStringBuilder();
        notice.append(getResString(R.string.dlg_sign_not_match_notice_1));
        // The coloured range starts at the opening quote and runs through notice part 2, so the
        // game name and the text after it share config.mainColor while part 3 stays plain.
        final int start = notice.length();
        notice.append("“").append(config.gameName).append("”");
        notice.append(getResString(R.string.dlg_sign_not_match_notice_2));
        final int end = notice.length();
        notice.append(getResString(R.string.dlg_sign_not_match_notice_3));
        AppUtils.setSpan(notice, new ForegroundColorSpan(config.mainColor), start, end);
        noticeView.setText(notice);

        final DlgTwoBtn twoBtn = findViewById(R.id.dlg_two_btn);
        twoBtn.setCancelText(getDialogResources().getString(R.string.dlg_exists));
        twoBtn.setCancelClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                // Ends the whole process with status -1, not just this dialog.
                System.exit(-1);
            }
        });
        // The sure button takes the configured main colour, matching the highlighted name.
        twoBtn.setSureColor(config.mainColor);
        twoBtn.setSureText(getResString(R.string.dlg_uninstall));
        twoBtn.setSureClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.uninstallPackage(context, config.packageName);
                dismiss();
            }
        });
    }
}

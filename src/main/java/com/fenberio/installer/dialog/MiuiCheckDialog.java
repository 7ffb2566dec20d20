/*
 * Non-cancelable dialog that assembles two notices from string resources, bolding selected pieces
 * of each. Its sure button closes the dialog and opens the system development settings through
 * AppUtils, while the cancel button only closes it.
 */
package com.fenberio.installer.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import com.fenberio.installer.span.BoldSpan;
import com.fenberio.installer.util.AppUtils;
import com.fenberio.installer.widget.DlgTwoBtn;

import gg.com.BekoCanGames.GooGooGagaScaryFactory.R;

public class MiuiCheckDialog extends BaseDialog {

    public MiuiCheckDialog(Context context) {
        super(context);
        withCancelable(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dlg_miui_check;
    }

    @Override
    protected void onBindView(View view) {
        // The first notice alternates plain and bold pieces: parts 1, 3, 5 and 7 stay plain while
        // parts 2, 4 and 6 are bolded.
        TextView noticeView = findViewById(R.id.dlg_miui_check_notice);
        SpannableStringBuilder notice = new SpannableStringBuilder();

        notice.append(getDialogResources().getString(R.string.dlg_miui_check_notice_1));
        // start and end bracket only the piece appended between them; for a 10-character part 1
        // and a 4-character part 2, the bold span covers offsets 10 to 14.
        int start = notice.length();
        notice.append(getDialogResources().getString(R.string.dlg_miui_check_notice_2));
        int end = notice.length();
        // Each range gets its own BoldSpan object; on a Spannable, attaching one object a second
        // time moves it instead of adding a range.
        BoldSpan boldSpan = new BoldSpan();
        boldSpan.setBoldLevel(Typeface.BOLD);
        AppUtils.setSpan(notice, boldSpan, start, end);
        notice.append(getDialogResources().getString(R.string.dlg_miui_check_notice_3));
        start = notice.length();
        notice.append(getDialogResources().getString(R.string.dlg_miui_check_notice_4));
        end = notice.length();
        boldSpan = new BoldSpan();
        boldSpan.setBoldLevel(Typeface.BOLD);
        AppUtils.setSpan(notice, boldSpan, start, end);
        notice.append(getDialogResources().getString(R.string.dlg_miui_check_notice_5));
        start = notice.length();
        notice.append(getDialogResources().getString(R.string.dlg_miui_check_notice_6));
        end = notice.length();
        boldSpan = new BoldSpan();
        boldSpan.setBoldLevel(Typeface.BOLD);
        AppUtils.setSpan(notice, boldSpan, start, end);
        notice.append(getDialogResources().getString(R.string.dlg_miui_check_notice_7));
        noticeView.setText(notice);

        // The second notice reuses the same local variables for a separate view: part 9 is bold,
        // parts 8 and 10 stay plain.
        noticeView = findViewById(R.id.dlg_miui_check_notice_2);
        notice = new SpannableStringBuilder();
        notice.append(getDialogResources().getString(R.string.dlg_miui_check_notice_8));
        start = notice.length();
        notice.append(getDialogResources().getString(R.string.dlg_miui_check_notice_9));
        end = notice.length();
        boldSpan = new BoldSpan();
        boldSpan.setBoldLevel(Typeface.BOLD);
        AppUtils.setSpan(notice, boldSpan, start, end);
        notice.append(getDialogResources().getString(R.string.dlg_miui_check_notice_10));
        noticeView.setText(notice);

        DlgTwoBtn twoBtn = findViewById(R.id.dlg_two_btn);
        twoBtn.setSureColor(config.mainColor);
        twoBtn.setCancelClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        twoBtn.setSureText(getDialogResources().getString(R.string.dlg_miui_check_btn));
        twoBtn.setSureClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses before leaving for settings, so the dialog is already closed when the
                // user returns.
                dismiss();
                AppUtils.openDevelopmentSettings(context);
            }
        });
    }
}

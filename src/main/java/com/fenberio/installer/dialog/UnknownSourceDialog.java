/*
 * Dialog with a notice naming the game and a button that opens this app's "install unknown apps"
 * settings page, then closes. It is built on the dlg_sign_not_match layout and its view ids.
 */
package com.fenberio.installer.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.fenberio.installer.util.AppUtils;
import com.fenberio.installer.widget.DlgTwoBtn;

import gg.com.BekoCanGames.GooGooGagaScaryFactory.R;

public class UnknownSourceDialog extends BaseDialog {
    public UnknownSourceDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        // Borrows the dlg_sign_not_match layout, so the notice and button ids used below must
        // exist in that layout.
        return R.layout.dlg_sign_not_match;
    }

    @Override
    protected void onBindView(View view) {
        final TextView noticeView = view.findViewById(R.id.dlg_sign_not_match_notice);
        final SpannableStringBuilder notice = new SpannableStringBuilder();
        notice.append(getResString(R.string.dlg_tip_install_notice_1));
        // The coloured range ends right after the closing quote, so only the quoted game name
        // takes config.mainColor.
        final int start = notice.length();
        notice.append("“").append(config.gameName).append("”");
        final int end = notice.length();
        notice.append(getResString(R.string.dlg_tip_install_notice_2));
        AppUtils.setSpan(notice, new ForegroundColorSpan(config.mainColor), start, end);
        noticeView.setText(notice);

        final DlgTwoBtn twoBtn = findViewById(R.id.dlg_two_btn);
        twoBtn.setCancelClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        twoBtn.setSureColor(config.mainColor);
        twoBtn.setSureText(getResString(R.string.dlg_setting));
        twoBtn.setSureClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openUnknownSourcesSettings(getContext());
                dismiss();
            }
        });
    }

    public void openUnknownSourcesSettings(Context context) {
        // ACTION_MANAGE_UNKNOWN_APP_SOURCES exists from API 26; the package: URI built from this
        // app's own package name opens the toggle for this installer rather than the general list.
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        context.startActivity(intent);
    }
}

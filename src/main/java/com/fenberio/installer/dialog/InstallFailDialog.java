/*
 * Shows a non-cancelable install-failure message built from string resources according to the fail
 * type, the locale, config values and the device, followed by a cancel button and a retry button.
 * setFailType and setRetryListener should be called before the first show, because onBindView
 * reads the fail type only when the dialog is created.
 */
package com.fenberio.installer.dialog;

import android.content.Context;
import android.content.pm.PackageInstaller;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import com.fenberio.installer.util.AppUtils;
import com.fenberio.installer.util.ClickSpanMovementMethod;
import com.fenberio.installer.widget.DlgTwoBtn;

import gg.com.BekoCanGames.GooGooGagaScaryFactory.R;

public class InstallFailDialog extends BaseDialog {

    /**
     * Optional; when null the retry button only closes the dialog.
     */
    private View.OnClickListener retryListener;
    /**
     * Compared with PackageInstaller status codes; if never set it stays 0, which takes the
     * non-storage branch.
     */
    private int failType;

    public InstallFailDialog(Context context) {
        super(context);
        withCancelable(false);
    }

    public InstallFailDialog setRetryListener(View.OnClickListener listener) {
        this.retryListener = listener;
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dlg_install_fail;
    }

    @Override
    protected void onBindView(View view) {
        TextView tips = findViewById(R.id.dlg_install_fail_notice);
        final SpannableStringBuilder notice = new SpannableStringBuilder();
        // A storage failure gets reason_1 and follow-up 1_1; any other status, for example
        // STATUS_FAILURE, gets reason_2 and 1_2.
        if (PackageInstaller.STATUS_FAILURE_STORAGE == failType) {
            notice.append(getDialogResources().getString(R.string.dlg_install_fail_notice_1, getResString(R.string.dlg_install_fail_notice_reason_1)));
            notice.append(getDialogResources().getString(R.string.dlg_install_fail_notice_1_1));
        } else {
            notice.append(getDialogResources().getString(R.string.dlg_install_fail_notice_1, getResString(R.string.dlg_install_fail_notice_reason_2)));
            notice.append(getDialogResources().getString(R.string.dlg_install_fail_notice_1_2));
        }
        notice.append(getDialogResources().getString(R.string.dlg_install_fail_notice_2));
        // The email line is chosen only when config.type is 2 and the locale is not Chinese; type
        // 2 with a Chinese locale, or type 1 with any locale, falls through to the line with
        // config.qq.
        if (config.type==2&&!AppUtils.isChineseLocale(context)) {
            notice.append(getDialogResources().getString(R.string.dlg_install_fail_notice_email, config.email));
        } else {
            notice.append(getDialogResources().getString(R.string.dlg_install_fail_notice_3, config.qq));
        }
        // On MIUI a blank line separates one extra notice paragraph from the rest.
        if (AppUtils.isMiui()) {
            notice.append("\n");
            notice.append("\n");
            notice.append(getResString(R.string.dlg_install_fail_notice_4));
        }
        tips.setText(notice);
        // Lets the TextView pass taps on the notice to any clickable spans it holds.
        tips.setMovementMethod(ClickSpanMovementMethod.getInstance());

        DlgTwoBtn twoBtn = findViewById(R.id.dlg_two_btn);
        twoBtn.setSureColor(config.mainColor);
        twoBtn.setCancelClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        twoBtn.setSureText(getDialogResources().getString(R.string.dlg_retry));
        twoBtn.setSureClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The retry listener runs first, while the dialog is still showing, and the dialog
                // is dismissed afterwards whether or not a listener was set.
                if (retryListener != null) {
                    retryListener.onClick(view);
                }
                dismiss();
            }
        });
    }

    public InstallFailDialog setFailType(int failType) {
        this.failType = failType;
        return this;
    }
}

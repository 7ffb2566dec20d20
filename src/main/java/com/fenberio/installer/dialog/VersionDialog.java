/*
 * Dialog that reacts to a VersionType chosen by the caller. HEIGHT shows a highlighted notice with
 * uninstall and exit buttons. Every other value, including none, shows a plain notice with install
 * and exit buttons. Callers set the type and the install listener through the chaining setters
 * before the view is bound, because onBindView reads both.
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

public class VersionDialog extends BaseDialog {

    private VersionType versionType;
    /**
     * Optional; when null, the install button only closes the dialog.
     */
    private View.OnClickListener installListener;

    public VersionDialog(Context context) {
        super(context);
    }

    public VersionDialog setInstallListener(View.OnClickListener listener) {
        this.installListener = listener;
        return this;
    }

    /**
     * Returns this so the setters can be chained after construction.
     */
    public VersionDialog setVersionType(VersionType versionType) {
        this.versionType = versionType;
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dlg_version;
    }

    @Override
    protected void onBindView(View view) {
        final TextView noticeView = view.findViewById(R.id.dlg_version_notice);
        final SpannableStringBuilder notice = new SpannableStringBuilder();
        // Comparing from the constant makes a null versionType safe: it simply takes the else
        // branch, as MATCH and LOW do.
        if (VersionType.HEIGHT.equals(versionType)) {
            notice.append(getResString(R.string.dlg_version_notice_1));
            final int start = notice.length();
            notice.append(getResString(R.string.dlg_version_notice_2_1));
            final int end = notice.length();
            // Only dlg_version_notice_2_1 is coloured; parts 1 and 2_2 keep the default text
            // colour.
            AppUtils.setSpan(notice, new ForegroundColorSpan(config.mainColor), start, end);
            notice.append(getResString(R.string.dlg_version_notice_2_2));
            noticeView.setText(notice);
        } else {
            noticeView.setText(R.string.dlg_version_notice_3);
        }

        if (VersionType.HEIGHT.equals(versionType)) {
            final DlgTwoBtn twoBtn = findViewById(R.id.dlg_two_btn);
            twoBtn.setCancelText(getDialogResources().getString(R.string.dlg_exists));
            twoBtn.setCancelClick(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                    // In both branches the cancel button ends the process with status -1.
                    System.exit(-1);
                }
            });
            twoBtn.setSureColor(config.mainColor);
            twoBtn.setSureText(getResString(R.string.dlg_uninstall));
            twoBtn.setSureClick(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppUtils.uninstallPackage(context, config.packageName);
                    dismiss();
                }
            });
        } else {
            final DlgTwoBtn twoBtn = findViewById(R.id.dlg_two_btn);
            twoBtn.setCancelText(getDialogResources().getString(R.string.dlg_exists));
            twoBtn.setCancelClick(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                    System.exit(-1);
                }
            });
            twoBtn.setSureColor(config.mainColor);
            twoBtn.setSureText(getDialogResources().getString(R.string.dlg_install));
            twoBtn.setSureClick(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Dismisses before handing off, then passes the clicked button view to the
                    // listener.
                    dismiss();
                    if (installListener != null) {
                        installListener.onClick(view);
                    }
                }
            });
        }
    }

    /**
     * Only HEIGHT is handled specially here; MATCH and LOW get identical treatment in onBindView.
     */
    public enum VersionType {
        HEIGHT,
        MATCH,
        LOW
    }
}

/*
 * Provides a shared base for the installer's alert dialogs. Subclasses supply a layout id and bind
 * their views, and the base inflates that layout when the dialog is created, turns off background
 * dimming, and sends show calls to the main thread. onBindView and then onViewReady run inside
 * onCreate, so they see views only once the dialog is first shown. Dismissing also removes the
 * dialog from DialogManager, and chained setters such as withCancelable and display return the
 * dialog so it can be built and shown in one expression.
 */
package com.fenberio.installer.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.fenberio.installer.InstallApplication;
import com.fenberio.installer.config.AppConfig;
import com.fenberio.installer.util.AppUtils;
import com.fenberio.installer.util.DialogManager;
import com.fenberio.installer.util.HandlerUtils;

public abstract class BaseDialog extends AlertDialog {
    protected Context context;
    protected View contentView;
    /**
     * Bound to the main looper so that show() called from another thread can post the real show to
     * the UI thread.
     */
    protected Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Read once at construction from the application instance; subclasses take colors and contact
     * text from it.
     */
    protected AppConfig config = InstallApplication.instance.config;

    protected BaseDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    public BaseDialog(Context context) {
        // The one-argument form always uses the traditional alert theme.
        this(context, AlertDialog.THEME_TRADITIONAL);
    }

    public BaseDialog withCancelable(boolean cancelable) {
        setCancelable(cancelable);
        return this;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = LayoutInflater.from(context).inflate(getLayoutId(), null);
        setContentView(contentView);
        // onBindView runs before onViewReady, so onViewReady can rely on views already being
        // bound.
        onBindView(contentView);
        onViewReady();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // A dim amount of zero leaves whatever is behind the dialog undimmed.
        layoutParams.dimAmount = 0.0f;
        getWindow().setAttributes(layoutParams);
    }

    protected abstract int getLayoutId();

    protected abstract void onBindView(View view);

    protected void onViewReady() {
    }

    public BaseDialog display() {
        show();
        return this;
    }

    public String getResString(int resId) {
        return context.getResources().getString(resId);
    }

    @Override
    public void dismiss() {
        // super.dismiss runs first and removal from DialogManager follows, so overrides that call
        // super also unregister the dialog.
        super.dismiss();
        DialogManager.getInstance().removeDialog(this);
    }

    public Resources getDialogResources() {
        return context.getResources();
    }

    @Override
    public void show() {
        // Nothing is shown once isActivityFinishing reports true for the context.
        if (AppUtils.isActivityFinishing(context)) {
            return;
        }
        // 如果是UI线程
        if (Looper.getMainLooper() == Looper.myLooper()) {
            super.show();
        } else {
            // Off the main thread the show is posted and this call returns before the dialog
            // appears; BaseDialog.super.show() calls AlertDialog's show directly, so this override
            // is not re-entered.
            HandlerUtils.post(handler, new Runnable() {

                @Override
                public void run() {
                    BaseDialog.super.show();
                }
            });
        }
    }

    public Context getDialogContext() {
        return context;
    }

}

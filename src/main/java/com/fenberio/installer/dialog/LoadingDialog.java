/*
 * Shows a non-cancelable loading dialog with a spinning arc drawable tinted in the configured main
 * color. The spinner is created and sized in the constructor, attached to the image view and
 * started in onBindView, and stopped on dismiss.
 */
package com.fenberio.installer.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenberio.installer.drawable.ArcSpinnerDrawable;
import com.fenberio.installer.util.DensityUtils;

import gg.com.BekoCanGames.GooGooGagaScaryFactory.R;

public class LoadingDialog extends BaseDialog {
    private ArcSpinnerDrawable progressDrawable;
    
    public LoadingDialog(Context context) {
        super(context);
        // Built in the constructor, before onCreate, so it exists for onBindView and also for a
        // dismiss that comes before any show.
        progressDrawable=new ArcSpinnerDrawable(config.mainColor);
        progressDrawable.setSize(context.getResources().getDimensionPixelOffset(R.dimen.dimens_dlg_install_loading_width));
        progressDrawable.setStrokeWidth(DensityUtils.instance.dpToPx(4.0f));
        withCancelable(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dlg_install_ing;
    }

    @Override
    protected void onBindView(View view) {
        ImageView logo = view.findViewById(R.id.dlg_install_ing_animation);
        logo.setImageDrawable(progressDrawable);
        // The image view is the callback, so each invalidation of the drawable redraws it while
        // spinning.
        progressDrawable.setCallback(logo);
        progressDrawable.setSpinning(true);
        final TextView tip=view.findViewById(R.id.dlg_install_ing_notice);
        tip.setTextColor(config.mainColor);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Spinning stops after super.dismiss, which has already removed the dialog from
        // DialogManager.
        progressDrawable.setSpinning(false);
    }
}

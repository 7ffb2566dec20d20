package com.fenberio.installer.util;

import android.app.Dialog;
import android.content.Context;

import com.fenberio.installer.dialog.BaseDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DialogManager {

    private static volatile DialogManager instance;

    public static DialogManager getInstance() {
        if (instance == null) {
            synchronized (DialogManager.class) {
                if (instance == null) instance = new DialogManager();
            }
        }
        return instance;
    }

    private DialogManager() {
    }

    private Map<String, List<Dialog>> dialogsByContext = CollectionFactory.newMap();

    private List<Dialog> getDialogs(Context context, boolean canAddIfAbsent, boolean canRemove) {
        String key;
        if (context != null) key = context.toString();
        else key = "";

        List<Dialog> dialogs;
        if (canRemove) dialogs = dialogsByContext.remove(key);
        else dialogs = dialogsByContext.get(key);

        if (dialogs == null && canAddIfAbsent) {
            dialogs = new ArrayList<>();
            dialogsByContext.put(key, dialogs);
        }

        return dialogs;
    }

    public void show(Context context, BaseDialog alertDialog) {
        if (AppUtils.isActivityFinishing(context)) return;
        List<Dialog> dialogs = getDialogs(context, true, false);
        if (!dialogs.contains(alertDialog)) {
            alertDialog.display();
            dialogs.add(alertDialog);
        } else {
            alertDialog.display();
        }
    }

    public void dismissAll(Context context) {
        List<Dialog> dialogs = getDialogs(context, false, true);
        LogUtils.log(dialogs);
        if (dialogs != null) {
            for (Dialog baseAlertDialog : dialogs) {
                try {
                    baseAlertDialog.dismiss();
                } catch (Exception e) {
                }
            }
            dialogs.clear();
        }
    }

    public void removeDialog(BaseDialog dialog) {
        dialogsByContext.values().remove(dialog);
    }

    public void addDialog(BaseDialog dialog) {
        show(dialog.getDialogContext(), dialog);
    }
}

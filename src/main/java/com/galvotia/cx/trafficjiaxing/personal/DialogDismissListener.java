/*
 * Click handler that only dismisses the ConfirmDialog it was given; the dialog is fixed at
 * construction, so each listener serves one dialog instance.
 */
package com.galvotia.cx.trafficjiaxing.personal;

import android.view.View;

import com.galvotia.cx.trafficjiaxing.widget.ConfirmDialog;

class DialogDismissListener implements View.OnClickListener {

    final PersonalCenterSetting owner;
    private final ConfirmDialog dialog;

    DialogDismissListener(PersonalCenterSetting personalcentersetting, ConfirmDialog confirmdialog) {
        owner = personalcentersetting;
        dialog = confirmdialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}

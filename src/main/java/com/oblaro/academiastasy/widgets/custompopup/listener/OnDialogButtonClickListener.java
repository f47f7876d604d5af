package com.oblaro.academiastasy.widgets.custompopup.listener;

import android.app.Dialog;

/**
 * Button clicks of an AcademiaDialog; by default either button just closes the dialog.
 */
public class OnDialogButtonClickListener {

    public void onPositiveClicked(Dialog dialog) {
        dialog.dismiss();
    }

    public void onNegativeClicked(Dialog dialog) {
        dialog.dismiss();
    }
}

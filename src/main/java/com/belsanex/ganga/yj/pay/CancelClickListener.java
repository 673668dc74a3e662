/*
 * Dialog button handler that only dismisses the dialog; UnionPayActivity attaches it to its
 * cancel-labelled button.
 */
package com.belsanex.ganga.yj.pay;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

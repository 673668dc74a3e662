/*
 * Turns result codes from EmailRegisterDialog.dismissAndNotify into actions: 1 runs
 * notifyLoginSuccess, and 2, 4 and 5 show login, register and network error toasts. Any other
 * code, including 3, is ignored.
 */
package com.belsanex.ganga.ui.usercenter;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class RegisterHandler extends Handler
{
    private EmailRegisterDialog owner;
    
    RegisterHandler(final EmailRegisterDialog owner) {
        // The no-argument constructor binds to the Looper of the current thread, the one creating
        // the dialog.
        super();
        this.owner = owner;
    }
    
    @Override
    public final void handleMessage(final Message message) {
        // Toasts use the dialog's stored context, which stays usable after the dialog is
        // dismissed.
        switch (message.what) {
            case 1: {
                this.owner.notifyLoginSuccess();
                break;
            }
            case 2: {
                Toast.makeText(this.owner.context, UserCenter.getStringByName(this.owner.context, "sf_login_error"), Toast.LENGTH_LONG).show();
                break;
            }
            case 4: {
                Toast.makeText(this.owner.context, UserCenter.getStringByName(this.owner.context, "sf_register_error"), Toast.LENGTH_LONG).show();
                break;
            }
            case 5: {
                Toast.makeText(this.owner.context, UserCenter.getStringByName(this.owner.context, "sf_network_error"), Toast.LENGTH_LONG).show();
                break;
            }
        }
    }
}

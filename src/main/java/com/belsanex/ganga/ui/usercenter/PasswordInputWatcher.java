/*
 * Clears SetPasswordDialog's password-length error once the user edits the password again; the
 * other two callbacks do nothing.
 */
package com.belsanex.ganga.ui.usercenter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 
 * PasswordInputWatcher 功能描述:EditText内容变化监听
 *
 */
final class PasswordInputWatcher implements TextWatcher {
    private SetPasswordDialog dialog;
    PasswordInputWatcher (SetPasswordDialog dialog) {
        
        this.dialog = dialog;
    }
    
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The error is shown by SetPasswordDialog.onClick when the length is rejected; any later
        // edit, even a deletion, hides it until the next click.
        if (this.dialog.invalidPasswordView.getVisibility() == View.VISIBLE) {
            this.dialog.invalidPasswordView.setVisibility(View.INVISIBLE);
        }
        
    }
}

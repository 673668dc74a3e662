/*
 * TextWatcher for ResetPasswordDialog's code field that writes straight to the dialog's
 * package-visible views; it keeps no state of its own besides the dialog reference.
 */
package com.belsanex.ganga.ui.usercenter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 
 * CodeInputWatcher 功能描述:EditText内容变化监听
 *
 */
final class CodeInputWatcher implements TextWatcher {
    /**
     * Watches the code field of ResetPasswordDialog; it toggles clearCodeButton and hides
     * the new-password error as the user edits.
     */
    private ResetPasswordDialog dialog;
    CodeInputWatcher (ResetPasswordDialog dialog) {
        
        this.dialog = dialog;
    }
    
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Visibility follows the length after each change: typing one character shows the clear
        // button, and deleting back to empty hides it.
        if (s.length() > 0) {
            this.dialog.clearCodeButton.setVisibility(View.VISIBLE);
        }else {
            this.dialog.clearCodeButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
        // Runs before each edit of the code field, hiding the new-password clear button on every
        // keystroke.
        this.dialog.clearNewPasswordButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (this.dialog.invalidNewPasswordText.getVisibility() == View.VISIBLE) {
            this.dialog.invalidNewPasswordText.setVisibility(View.INVISIBLE);
        }
        
    }
}

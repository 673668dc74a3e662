/*
 * Keeps the password field's hints in step with its text: the invalid-password label follows
 * UserCenterConfig.isValidPasswordLength and the password clear button shows only while the field
 * holds text. Before each edit it hides the email clear button, so at most the edited field offers
 * clearing.
 */
package com.belsanex.ganga.ui.usercenter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class PasswordTextWatcher implements TextWatcher
{
    private EmailRegisterDialog owner;
    
    PasswordTextWatcher(final EmailRegisterDialog owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public final void afterTextChanged(final Editable editable) {
        // Checked after every edit, so the label reflects the whole current text rather than the
        // change.
        if (UserCenterConfig.isValidPasswordLength(editable.toString())) {
            this.owner.invalidPasswordText.setVisibility(View.INVISIBLE);
        }
        else {
            this.owner.invalidPasswordText.setVisibility(View.VISIBLE);
        }
    }
    
    @Override
    public final void beforeTextChanged(final CharSequence s, final int start, final int before, final int count) {
        this.owner.clearEmailButton.setVisibility(View.INVISIBLE);
    }
    
    @Override
    public final void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
        // Uses the new text length, so deleting the last character hides the button at once.
        if (s.length() > 0) {
            this.owner.clearPasswordButton.setVisibility(View.VISIBLE);
        }
        else {
            this.owner.clearPasswordButton.setVisibility(View.INVISIBLE);
        }
    }
}

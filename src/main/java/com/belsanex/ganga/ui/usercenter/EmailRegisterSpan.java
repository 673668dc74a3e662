/*
 * Clickable text span that, when tapped, closes the username RegisterDialog and opens
 * EmailRegisterDialog with the same preset account. updateDrawState keeps ClickableSpan's default
 * link styling.
 */
package com.belsanex.ganga.ui.usercenter;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

final class EmailRegisterSpan extends ClickableSpan
{
  private RegisterDialog dialog = null;
  
  EmailRegisterSpan(RegisterDialog dialog)
  {
    this.dialog = dialog;
  }
  
  public final void onClick(View widget)
  {
    this.dialog.dismiss();
    new EmailRegisterDialog(this.dialog.getContext(), this.dialog.presetAccount).show();
  }
  
  public final void updateDrawState(TextPaint paint)
  {
    super.updateDrawState(paint);
  }
}

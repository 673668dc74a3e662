/*
 * Progress dialog that shows the given account in its own layout. Each show() replaces the content
 * after the base show and hides the change-account view. The dialog dismisses itself once its
 * window loses focus.
 */
package com.belsanex.ganga.ui.usercenter;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

public final class WaitingDialog extends ProgressDialog
{
  private String account;
  
  private int getResourceId(String name)
  {
    return UserCenter.getViewId(getContext(), name);
  }
  
  public WaitingDialog(Context context, String account)
  {
    super(context);
    this.account = account;
  }
  
  public final void onWindowFocusChanged(boolean hasFocus)
  {
    // Losing focus, e.g. when another window comes in front, closes this dialog.
    if (!hasFocus) {
      dismiss();
    }
  }
  
  public final void show()
  {
    super.show();
    View view = View.inflate(getContext(), UserCenter.getLayoutId(getContext(), "belsanex_auto_login"), null);
    setContentView(view);
    ((TextView)view.findViewById(getResourceId("user_account"))).setText(this.account);
    view.findViewById(getResourceId("change_accout")).setVisibility(View.GONE);
  }
}

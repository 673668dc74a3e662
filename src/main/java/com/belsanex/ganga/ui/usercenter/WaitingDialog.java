package com.belsanex.ganga.ui.usercenter;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public final class WaitingDialog extends ProgressDialog
{
  private String account;
  
  private int getResourceId(String paramString)
  {
    return UserCenter.getViewId(getContext(), paramString);
  }
  
  public WaitingDialog(Context paramContext, String paramString)
  {
    super(paramContext);
    this.account = paramString;
  }
  
  public final void onWindowFocusChanged(boolean paramBoolean)
  {
    if (!paramBoolean) {
      dismiss();
    }
  }
  
  public final void show()
  {
    super.show();
    View localView = View.inflate(getContext(), UserCenter.getLayoutId(getContext(), "belsanex_auto_login"), null);
    setContentView(localView);
    ((TextView)localView.findViewById(getResourceId("user_account"))).setText(this.account);
    ((Button)localView.findViewById(getResourceId("change_accout"))).setVisibility(View.GONE);
  }
}

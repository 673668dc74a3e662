/*
 * Applies the outcome of a bind-email request to its dialog. On success it passes the typed
 * address to UserCenter.setEmail and sets bit 0x02 of the registration state. The reply "bound"
 * shows an inline error and leaves the dialog open, while network and other failures show a toast
 * and close it.
 */
package com.belsanex.ganga.ui.usercenter;

import android.view.View;
import android.widget.Toast;

import com.belsanex.ganga.usercenter.info.UserInfo;

//绑定邮箱请求回调事件
final class BindEmailResultListener implements RequestCallback
{

	private BindEmailDialog dialog;

	BindEmailResultListener(BindEmailDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public final void RequestResult(boolean success, Object response)
	{
		
		if(success)
		{
			// 修改本地邮箱配置
			UserCenter.getInstance().setEmail(dialog.emailInput.getText().toString());
			//修改注册状态
			UserCenter.getInstance().setRegState(
					(UserInfo.getRegState() | 0x02));
			// 绑定邮箱成功
			Toast.makeText(
						this.dialog.getContext(),
						UserCenter.getStringByName(
								this.dialog.getOwnerActivity(), "sf_bind_success"),
						Toast.LENGTH_LONG).show();
			dialog.dismiss();
		}
		// 网络异常
		else if(response.equals("networkerror"))
		{
			Toast.makeText(
					this.dialog.getContext(),
					UserCenter.getStringByName(
							this.dialog.getOwnerActivity(), "sf_network_error"),
					Toast.LENGTH_LONG).show();
			dialog.dismiss();
			
			//邮箱已绑定
		}else if (response.equals("bound"))
		{
			this.dialog.invalidEmailText.setText(UserCenter.getStringByName(
					this.dialog.getOwnerActivity(), "sf_bind_email_error"));
			this.dialog.invalidEmailText.setVisibility(View.VISIBLE);
		}
		else
		{
			//绑定邮箱失败 其他情况
			Toast.makeText(
					this.dialog.getContext(),
					UserCenter.getStringByName(
							this.dialog.getOwnerActivity(), "sf_bind_fail"),
					Toast.LENGTH_LONG).show();
			dialog.dismiss();
		}
	}
}

/*
 * Keeps the bind-email dialog's controls in step with its input. The clear button shows only while
 * the text is non-empty, and a visible invalid-address message is hidden after each edit.
 */
package com.belsanex.ganga.ui.usercenter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class EmailTextWatcher implements TextWatcher
{

	private BindEmailDialog dialog;

	EmailTextWatcher(BindEmailDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count)
	{
		// 清除按钮
		if (s.length() > 0)
		{
			this.dialog.clearButton.setVisibility(View.VISIBLE);
		} else
		{
			this.dialog.clearButton.setVisibility(View.GONE);
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after)
	{
	}

	@Override
	public final void afterTextChanged(Editable s)
	{
		// 恢复非法字符的提示
		if (this.dialog.invalidEmailText.getVisibility() == View.VISIBLE)
		{
			// INVISIBLE rather than GONE keeps the message's space, so the layout does not shift.
			this.dialog.invalidEmailText.setVisibility(View.INVISIBLE);
		}
	}
}

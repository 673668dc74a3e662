package com.belsanex.cn.ganga.sfonline.stub;

import android.content.Context;

import com.belsanex.cn.ganga.base.IPay;
import com.belsanex.cn.ganga.base.PayInfo;

/**
 * The own channel's pay piece.
 */
final class GangaPay implements IPay {

	@Override
	public void pay(Context context, PayInfo info) {
		info.listener.onFailed("pay is not available");
	}

	@Override
	public void charge(Context context, PayInfo info) {
		info.listener.onFailed("pay is not available");
	}
}

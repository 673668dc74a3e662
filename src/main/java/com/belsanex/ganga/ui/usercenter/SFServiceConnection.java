/*
 * Keeps SFUserCenter.mSFService in step with the service binding: it is set from the binder
 * through HotspotBase.asInterface on connect and set to null on disconnect, so the field is null
 * while no service is bound.
 */
package com.belsanex.ganga.ui.usercenter;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.belsanex.ganga.usercenter.SFUserCenter;

public final class SFServiceConnection implements ServiceConnection {
    private SFUserCenter userCenter;
    public SFServiceConnection(SFUserCenter uc)
    {
        userCenter = uc;
    }
	
	@Override
	public final void onServiceDisconnected(ComponentName name) {
		userCenter.mSFService = null;
	}

	@Override
	public final void onServiceConnected(ComponentName name, IBinder service) {
		userCenter.mSFService = HotspotBase.asInterface(service);
	}
}

package com.belsanex.cn.ganga.sfonline.stub;

import com.belsanex.cn.ganga.base.IActivityStub;
import com.belsanex.cn.ganga.base.IAdapterFactory;
import com.belsanex.cn.ganga.base.IExtend;
import com.belsanex.cn.ganga.base.IPay;
import com.belsanex.cn.ganga.base.IUserManager;

/**
 * The own channel's adapter: its pieces join SdkManager to the own account system, the own pay
 * system and statistics.
 */
public final class GangaAdapterFactory implements IAdapterFactory {
	/**
	 * Pieces are built once per factory and the same instances are handed out on every call. Keep
	 * the class public with its implicit no-argument constructor, because SdkManager loads it by
	 * name.
	 */
	private final IActivityStub activityStub = new GangaActivityStub();
	private final IUserManager userManager = new GangaUserManager();
	private final IExtend extend = new GangaExtend();
	private final IPay pay = new GangaPay();

	@Override
	public IActivityStub activityStub() {
		return activityStub;
	}

	@Override
	public IUserManager userManager() {
		return userManager;
	}

	@Override
	public IExtend extend() {
		return extend;
	}

	@Override
	public IPay pay() {
		return pay;
	}
}

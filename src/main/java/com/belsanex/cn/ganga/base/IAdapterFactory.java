package com.belsanex.cn.ganga.base;

/**
 * Hands out the pieces of a channel adapter. Loaded by SdkManager through its public no-argument
 * constructor.
 */
public interface IAdapterFactory {
	/**
	 * A piece may be asked for repeatedly; GangaAdapterFactory returns the same instance.
	 */
	IActivityStub activityStub();

	IUserManager userManager();

	IExtend extend();

	IPay pay();
}

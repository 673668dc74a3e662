package com.belsanex.cn.ganga.sfonline.stub;

/**
 * The holder class SdkManager loads by name: it names the own channel's adapter factory. The own
 * channel offers no init listener, pay extension or expand piece.
 */
public final class SFOnlineHolder {
	public static String getFactory() {
		// getName keeps this in step with renames; the method name must stay "getFactory", as
		// LogMessages names it.
		return GangaAdapterFactory.class.getName();
	}
}

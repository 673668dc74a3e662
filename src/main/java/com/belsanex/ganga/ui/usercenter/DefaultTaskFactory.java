/*
 * Builds an HttpTask for any request and claims URLs that start with either of two prefixes
 * produced by UserCenterConfig.bytesToString when the class loads.
 */
package com.belsanex.ganga.ui.usercenter;

public final class DefaultTaskFactory implements TaskFactory {
	private static String schemePrefix = UserCenterConfig.bytesToString(new byte[]{});
	private static String altSchemePrefix = UserCenterConfig
			.bytesToString(new byte[]{});

	@Override
	public final boolean matchesUrl(final String url) {
		return url.startsWith(schemePrefix)
				|| url.startsWith(altSchemePrefix);
	}

	@Override
	public final Task createTask(final RequestOptions request) {
		// Builds the task without consulting matchesUrl.
		return new HttpTask(request);
	}
}

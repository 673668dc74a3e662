package com.belsanex.cn.ganga.base;

import android.content.Context;

import java.util.Map;

/**
 * Optional channel piece for calls the facade has no method for.
 */
public interface IExpand {
	/**
	 * name picks the call; params is a raw map passed as given.
	 */
	String expand(Context context, String name, @SuppressWarnings("rawtypes") Map params);
}

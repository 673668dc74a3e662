/*
 * Callbacks the game registers for login success, login failure and logout.
 */
package com.belsanex.cn.ganga.helper;

/**
 * The game's login listener.
 */
public interface SFOnlineLoginListener {
	void onLoginSuccess(SFOnlineUser user, Object customParams);

	void onLoginFailed(String reason, Object customParams);

	void onLogout(Object customParams);
}

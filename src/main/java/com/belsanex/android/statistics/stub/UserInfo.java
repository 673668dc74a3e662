/*
 * Record of a user's id, role id and level.
 */
package com.belsanex.android.statistics.stub;

public class UserInfo {
	public long userid = 0L;
	public String userRoleId = "NULL";
	public int userLevel = 0;
	
	/**
	 * Matches only a non-null user whose three fields are all equal, and only when userid is
	 * nonzero.
	 */
	public boolean equals(UserInfo user) {
		return user != null && user.userid == userid &&
				user.userRoleId.equals(userRoleId) && 
				user.userLevel == userLevel &&
				userid != 0;
	}
}

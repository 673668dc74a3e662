package com.belsanex.cn.ganga.sfonline.stub;

import android.app.Activity;
import android.content.Context;

import com.belsanex.ganga.usercenter.YijieUserCenter;
import com.belsanex.cn.ganga.base.IExtend;
import com.plugin.frame.SFOnlinePluginHelper;

import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Game data for the own channel: extra data goes to the account system's extend call, role data
 * updates the statistics user.
 */
final class GangaExtend implements IExtend {

	@Override
	public void setData(Context context, String key, Object value) {
		// context must be an Activity, or the cast throws ClassCastException; the key and value go
		// as a one-entry map.
		YijieUserCenter.extendFunction((Activity) context, Collections.singletonMap(key, value));
	}

	@Override
	public void setRoleData(Context context, String roleId, String roleName, String roleLevel, String zoneId,
			String zoneName) {
		try {
			JSONObject user = new JSONObject();
			// userid comes from GangaSFUserListener's static field; roleName, zoneId and zoneName
			// are not sent.
			user.put("userid", GangaSFUserListener.userId);
			user.put("userLevel", roleLevel);
			user.put("userRoleId", roleId);
			SFOnlinePluginHelper.updateUser((Activity) context, user.toString());
		} catch (JSONException e) {
			// On a JSON error the trace is printed and no update is sent.
			e.printStackTrace();
		}
	}
}

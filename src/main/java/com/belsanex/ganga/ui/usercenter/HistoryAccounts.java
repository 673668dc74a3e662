/*
 * Keeps the accounts used on this device as a JSON array of strings in private SharedPreferences;
 * each change loads the whole list, edits it and writes it back synchronously with commit.
 */
package com.belsanex.ganga.ui.usercenter;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/** 本机登录过的账号，最近的在前，不重复 */
public final class HistoryAccounts
{
	private static SharedPreferences prefs(Context context)
	{
		return context.getSharedPreferences("usersys_history", Context.MODE_PRIVATE);
	}

	public static ArrayList loadHistory(Context context)
	{
		ArrayList accounts = new ArrayList();
		try
		{
			JSONArray array = new JSONArray(prefs(context).getString("accounts", "[]"));
			for (int i = 0; i < array.length(); i++)
			{
				accounts.add(array.getString(i));
			}
		} catch (JSONException e)
		{
			DebugLog.log("history: " + e.getMessage());
		}
		return accounts;
	}

	public static void saveAccount(Context context, String account)
	{
		ArrayList accounts = loadHistory(context);
		// Removing before inserting at 0 moves an entry that already exists to the front: [a, b,
		// c] saving b gives [b, a, c].
		accounts.remove(account);
		accounts.add(0, account);
		store(context, accounts);
	}

	public static void removeAccount(Context context, String account)
	{
		ArrayList accounts = loadHistory(context);
		accounts.remove(account);
		store(context, accounts);
	}

	private static void store(Context context, ArrayList accounts)
	{
		prefs(context).edit().putString("accounts", new JSONArray(accounts).toString()).commit();
	}
}

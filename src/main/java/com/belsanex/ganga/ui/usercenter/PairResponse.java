/*
 * Holds two unsigned byte values, tagged with the command passed to the base class.
 */
package com.belsanex.ganga.ui.usercenter;

public final class PairResponse extends ParsedValue
{
	public int first;
	public int second;

	public PairResponse(int command)
	{
		super(command);
	}
}

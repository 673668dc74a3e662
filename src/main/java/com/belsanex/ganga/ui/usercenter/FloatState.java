package com.belsanex.ganga.ui.usercenter;

/**
 * State of the floating icon: closed, its menu open, or sliding to an edge.
 */
public enum FloatState
{
	Close,
	Open,
	/**
	 * Sliding is its own state, neither Close nor Open.
	 */
	Animating;
}

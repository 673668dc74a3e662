/*
 * Records which screen edge the floating icon touches, with Invalid for neither.
 */
package com.belsanex.ganga.ui.usercenter;

public enum DockSide
{
	Left,
	Right,
	Invalid;
}

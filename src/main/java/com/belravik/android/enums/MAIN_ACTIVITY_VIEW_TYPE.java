/*
 * Lists the views the main activity can switch between, plus UNKNOWN.
 */
package com.belravik.android.enums;

public enum MAIN_ACTIVITY_VIEW_TYPE {
	UNKNOWN,
	MAP,
	TRIP,
	MESSAGES,
	SETTINGS
}

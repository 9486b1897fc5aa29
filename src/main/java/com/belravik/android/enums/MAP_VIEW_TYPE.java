/*
 * Lists the map screen's view states, from map and list to popups and regions, plus UNKNOWN.
 */
package com.belravik.android.enums;

public enum MAP_VIEW_TYPE {
	UNKNOWN,
	MAP,
	LIST,
	CAR_POPUP,
	PETROL_STATION_POPUP,
	REGIONS
}

/*
 * Maps trip status strings to constants; any string that matches none of them resolves to OTHER.
 */
package com.belravik.android.enums;

public enum TRIP_STATUS_TYPE {
	BOOKED("booked"), //забронировано, аренда еще не началась
	RENTED("rented"), //аренда активна
	COMPLETE_PENDING("complete_pending"), //завершается
	CANCELED("canceled"), //отменено
	COMPLETED("completed"), //завершено
	OTHER("other"),
	FREE("free");

	private String value;

	TRIP_STATUS_TYPE(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	/**
	 * Matching is exact and case-sensitive, so "Rented" or null give OTHER, not RENTED.
	 */
	public static TRIP_STATUS_TYPE fromValue(String value) {
		for(TRIP_STATUS_TYPE m:values()) {
			if(m.getValue().equals(value)) {
				return m;
			}
		}
		return OTHER;
	}
}

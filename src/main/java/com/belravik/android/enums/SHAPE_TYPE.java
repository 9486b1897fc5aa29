/*
 * Maps shape strings to CIRCLE or POLYGON and back.
 */
package com.belravik.android.enums;

public enum SHAPE_TYPE {
	CIRCLE("circle"),
	POLYGON("polygon");

	private String value;

	SHAPE_TYPE(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	/**
	 * Unknown or null input falls back to CIRCLE; for example, "square" returns CIRCLE.
	 */
	public static SHAPE_TYPE fromValue(String value) {
		for(SHAPE_TYPE m:values()) {
			if(m.getValue().equals(value)) {
				return m;
			}
		}
		return CIRCLE;
	}
}

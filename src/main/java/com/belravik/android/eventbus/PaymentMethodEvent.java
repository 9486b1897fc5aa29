/*
 * Carries one success flag for a payment method result; the flag can be changed after
 * construction.
 */
package com.belravik.android.eventbus;

public class PaymentMethodEvent {
	private boolean mSuccess;

	public PaymentMethodEvent(boolean success) {
		mSuccess = success;
	}

	public boolean isSuccess() {
		return mSuccess;
	}

	public void setSuccess(boolean success) {
		mSuccess = success;
	}
}

/*
 * Pairs a response code with a message. Success means exactly 0, so the negative codes IabHelper
 * makes for local errors count as failures just as store errors do.
 */
package com.alnorix.candytime.iabutil;

/** Outcome of a billing call: the store's response code (0 is success) and a message. */
public class IabResult {
	final int mResponse;
	final String mMessage;

	IabResult(int response, String message) {
		mResponse = response;
		mMessage = message;
	}

	public boolean isSuccess() { return mResponse == 0; }
	public boolean isFailure() { return mResponse != 0; }
	public String toString() { return "IabResult: " + mMessage + " (response " + mResponse + ")"; }
}

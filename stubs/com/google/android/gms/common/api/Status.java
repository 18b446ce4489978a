// Stand-in for Play services' Status of a call.
package com.google.android.gms.common.api;

public class Status {
	private final int code;
	private final String message;

	public Status(int code, String message) {
		this.code = code;
		this.message = message;
	}

	public boolean isSuccess() {
		// Negatives fail here, unlike Play services.
		return code == 0;
	}

	public int getStatusCode() {
		return code;
	}

	public String getStatusMessage() {
		return message;
	}
}

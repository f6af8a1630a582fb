/*
 * Immutable outcome of a billing call: a success flag and a message, which toString prefixes.
 */
package com.zenlalix.tianlaitheme.files.billing;

public class IabResult {
	final boolean success;
	final String message;

	IabResult(boolean success, String message) {
		this.success = success;
		this.message = message;
	}

	public boolean isSuccess() {
		return success;
	}

	public boolean isFailure() {
		return !success;
	}

	@Override
	public String toString() {
		return "IabResult: " + message;
	}
}
